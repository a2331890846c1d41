package com.zerog.util.expanders;

/**
 * Chooses the expander for an archive by its file name's extension (zip, jar, war, ear, txt);
 * an archive of another kind is written as it is (ExpandToDisk).
 */
public class ExpanderFactory {
	private static final String[] KINDS = {"zip", "jar", "war", "ear", "txt"};

	public ExpandToDiskInterface expandToDiskFactory(String archivePath) throws ClassNotFoundException {
		String name = archivePath.toLowerCase();
		for (int i = 0; i < KINDS.length; i++) {
			if (name.endsWith("." + KINDS[i])) {
				String className = "com.zerog.util.expanders.ExpandToDisk" + Character.toUpperCase(KINDS[i].charAt(0)) + KINDS[i].substring(1);
				try {
					return (ExpandToDiskInterface) Class.forName(className).newInstance();
				} catch (InstantiationException e) {
					throw new ClassNotFoundException(className, e);
				} catch (IllegalAccessException e) {
					throw new ClassNotFoundException(className, e);
				}
			}
		}
		return new ExpandToDisk();
	}
}
