/*
 * Checks the writers that EntryWriter.create returns for codes 1 and 7, each writing into a
 * temporary .lax file that is then read back line by line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EntryWriterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private List<String> lines(File f) throws Exception {
		return Files.readAllLines(f.toPath());
	}

	@Test
	public void mergingWriterUpdatesExistingEntriesAndAppendsNewOnes() throws Exception {
		File file = tmp.newFile("installer.lax");
		Files.write(file.toPath(), Arrays.asList("# a=1", "a=1", "", "b=2", "# old=0", "old=0", ""));
		EntryWriter writer = EntryWriter.create(1, file);
		writer.setKeys(Arrays.asList("old"));
		writer.writeLine("free text is dropped when the file has content");
		writer.writeEntry("# a=5", "a", "5");
		writer.writeEntry("# c=3", "c", "3");
		writer.writeEntry("# old=9", "old", "9");
		writer.close();
		// a is rewritten in place, b is kept, old is dropped because it is in setKeys, and c is
		// appended with its comment and a blank line.
		assertEquals(Arrays.asList("# a=5", "a=5", "", "b=2", "# c=3", "c=3", ""), lines(file));
	}

	@Test
	public void directWriterWritesEntriesAsTheyComeAndAnyOtherCodeGivesIt() throws Exception {
		File file = tmp.newFile("out.lax");
		EntryWriter writer = EntryWriter.create(7, file);
		writer.setKeys(Arrays.asList("skip"));
		writer.writeText("head");
		writer.writeLine("er");
		writer.writeEntry("# k", "k", "v");
		writer.writeEntry("# skip", "skip", "x");
		writer.close();
		// The text and the line join into "header"; the skip entry is left out, and each entry is
		// its comment, key=value and a blank line.
		assertEquals(Arrays.asList("header", "# k", "k=v", ""), lines(file));
	}
}
