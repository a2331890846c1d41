package com.zerog.ia.installer;

/** Something of the project that uses a resource file named by a folder and a file name (a merge module, a subinstaller). */
public interface ResourceUser {
	String getResourcePath();

	String getResourceName();

	void setResourcePath(String resourcePath);

	void setResourceName(String resourceName);
}
