package com.zerog.ia.builder;

/**
 * The build step of an uninstall custom code action: the same as an install one (run the
 * action's own builder from its jar).
 */
public class UCustomActionBuilder extends CustomActionBuilder
{
}
