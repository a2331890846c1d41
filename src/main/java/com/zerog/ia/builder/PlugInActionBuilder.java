/*
 * Builds plug-in actions exactly as CustomActionBuilder does; build only forwards its arguments to
 * the inherited implementation.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.InstallPiece;

public class PlugInActionBuilder extends CustomActionBuilder
{
  public void build(BuildServices buildServices, InstallPiece installPiece)
  {
    super.build(buildServices, installPiece);
  }

}
