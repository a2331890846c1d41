package com.zerog.util.expanders;

import java.util.EventObject;

/**
 * How many bytes an expander has written so far.
 */
public class ExpandEvent extends EventObject {
	private final long byteCount;

	public ExpandEvent(Object source, long byteCount) {
		super(source);
		this.byteCount = byteCount;
	}

	public long currentByteCount() {
		return byteCount;
	}
}
