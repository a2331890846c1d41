/*
 * Checks that VM arguments split at spaces outside quotes, with the quotes kept. It also checks
 * that, with validation on, a token that isn't a VM option makes the call throw.
 */
package com.zerog.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class VMArgSplitterTest {
	@Test
	public void quotedValueStaysOneArgument() throws Exception {
		String[] args = VMArgSplitter.splitVmArgs("-Xmx512m -Dopen.debug=\"yes no\" -server", true);
		assertArrayEquals(new String[] {"-Xmx512m", "-Dopen.debug=\"yes no\"", "-server"}, args);
	}

	@Test(expected = Exception.class)
	public void nonVmTokenIsRejectedWhenValidating() throws Exception {
		VMArgSplitter.splitVmArgs("-Xms64m install.jar", true);
	}
}
