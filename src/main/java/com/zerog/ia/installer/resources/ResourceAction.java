/*
 * An action that installs a resource of the product (a registry entry, ...): installing the action
 * installs the resource (installResource); a resource already installed in this run answers null.
 */
package com.zerog.ia.installer.resources;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

public abstract class ResourceAction extends Action {

    /** Installs the resource; null when there was nothing (more) to do. */
    public abstract IAStatus installResource();

    public IAStatus installSelf() throws Exception {
        IAStatus status = installResource();
        return status == null ? new IAStatus(this, IAStatus.UNREPORTED) : status;
    }
}
