package com.zerog.ia.api.pub;

/**
 * The build step a custom code action may bring in its jar (the class <action class>Builder):
 * the build runs it with the services it may use.
 */
public interface CustomCodeActionBuilder {
    public void build(CustomBuildServices services);
}
