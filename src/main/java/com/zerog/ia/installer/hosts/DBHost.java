package com.zerog.ia.installer.hosts;

/** A database server in the install tree: what is below it runs against that database. */
public class DBHost extends InstallHost {
}
