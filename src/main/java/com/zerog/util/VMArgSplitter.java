package com.zerog.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class VMArgSplitter {

	/**
	 * List of standard VM argument prefixes
	 */
	private final static String[] vmOptionPrefixes =
		{ "-X", "-XX", "-D", "-server", "-d32", "-d64" };

	/**
	 * Search for the command prefix
	 * 
	 * @return String prefix, or an empty string if none is found
	 */
	private static String findVmOptionPrefix(String anCmdLineString) {
		for (int i = 0; i < vmOptionPrefixes.length; i++) {
			if (anCmdLineString.startsWith(vmOptionPrefixes[i])) {
				if (!vmOptionPrefixes[i].equals("-X")) {
					return vmOptionPrefixes[i];
				} else {
					if (anCmdLineString.startsWith("-XX"))
						return "-XX";
					else
						return "-X";
				}
			}
		}
		return "";
	}

	public static String[] splitVmArgs(String vmArgsString, boolean aCmdArgsValidate) throws Exception {
		if (vmArgsString == null)
			return new String[] { "" };
		StringTokenizer st = new StringTokenizer(vmArgsString);
		String[] vmArgs = new String[st.countTokens()];
		int cnt = 0;
		while (st.hasMoreTokens()) {
			String cmdString = st.nextToken();
			// If this is invalid Token need to concatenate to next token
			// Example -Dopen.debug=yes,"no -debug" has an invalid token
			// -Dopen.debug=yes,"no and -debug
			boolean tokenError = false;
			boolean tokenFixed = false;
			if (cmdString.indexOf("\"") != -1) {
				tokenError = true;
				if (cmdString.indexOf("\"") != cmdString.lastIndexOf("\"")) {
					//if there are two quotes in token it is valid
					tokenError = false;
				}
				//Concatenate with next Token
				if (!tokenFixed && tokenError) {
					String catToken = st.nextToken();
					while (catToken.indexOf("\"") == -1 && !tokenFixed) {
						cmdString = cmdString + " " + catToken;
						catToken = st.nextToken();
					}
					if (catToken.indexOf("\"") != -1) {
						//the closing quote was found
						tokenFixed = true;
						tokenError = false;
						cmdString = cmdString + " " + catToken;
					}
				}
			}
			if (aCmdArgsValidate) {
				String prefixStr = findVmOptionPrefix(cmdString);
				if (prefixStr != "") {
					vmArgs[cnt++] = cmdString;
				} else {
					throw new Exception("Invalid String token in the VM Arguements Option");
				}
			} else {
				vmArgs[cnt++] = cmdString;
			}
		}
		return removeNullEntries(vmArgs);
	}

	private static String[] removeNullEntries(String[] anVMArgs) {
		ArrayList nullArgs = new ArrayList();
		for (int i = 0; i < anVMArgs.length; i++)
			if (anVMArgs[i] != null)
				nullArgs.add(anVMArgs[i]);

		String sAry[] = new String[nullArgs.size()];
		int i = 0;
		for (Iterator iter = nullArgs.iterator(); iter.hasNext();) {
			sAry[i++] = (String) iter.next();
		}
		return sAry;
	}

}
