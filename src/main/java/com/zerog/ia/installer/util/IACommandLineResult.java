package com.zerog.ia.installer.util;

/**
 * One thing found on the command line by IACommandLineParserNew.
 */
public interface IACommandLineResult
{
}
