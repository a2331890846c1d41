package com.zerog.ia.installer.hosts;

/** An application server in the install tree: what is below it deploys to that server. */
public class JEEHost extends InstallHost {
}
