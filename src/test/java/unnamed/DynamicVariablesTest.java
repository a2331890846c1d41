/*
 * Registers dynamic variables with the VariableManager returned by getInstance and checks both
 * directions: substitute reads values out of a stub Source, and setVariable writes selections,
 * paths, numbers and disk space back into it. Source keeps the chosen install set in plain fields,
 * so a test can assert on them after each setVariable. No test unregisters its variables or the
 * disk-space listener it adds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.util.VariableManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The dynamic variables answer and react once registered with VariableManager.
 */
public class DynamicVariablesTest {
	private final VariableManager variables = VariableManager.getInstance();

	/** The install sets Typical (A, B) and Minimal (A), and the custom set. */
	static class Source extends ZeroGVariableSource {
		InstallBundle a = bundle("A");
		InstallBundle b = bundle("B");
		InstallSet typical = set("Typical", new InstallBundle[] { a, b });
		InstallSet minimal = set("Minimal", new InstallBundle[] { a });
		/**
		 * Typical is selected at the start, which is why the first substitution reads Typical:A,B.
		 */
		InstallSet selected = typical;
		/**
		 * Null until getEmptyCustomInstallSet runs; each call makes a fresh empty Custom set, and
		 * the test checks that the selection ends up on that same object.
		 */
		InstallSet custom;

		public InstallSet getSelectedInstallSet() {
			return selected;
		}

		public void selectInstallSet(InstallSet installSet) {
			selected = installSet;
		}

		public InstallSet getEmptyCustomInstallSet() {
			custom = set("Custom", new InstallBundle[0]);
			return custom;
		}

		public InstallSet getInstallSetByName(String name) {
			// Any other name, Custom included, gives null.
			return name.equals("Typical") ? typical : name.equals("Minimal") ? minimal : null;
		}

		public InstallBundle getFeatureByName(String name) {
			// Unknown names give null; in the test, X in "B, X" finds nothing, and only B reaches
			// the custom set.
			return name.equals("A") ? a : name.equals("B") ? b : null;
		}

		/**
		 * The short name is the letter and the bundle name is "Feature " plus it, which is how the
		 * expected A,B of $CHOSEN_INSTALL_FEATURE_LIST$ differs from the Feature A,Feature B of
		 * $CHOSEN_FEATURE_LIST$.
		 */
		static InstallBundle bundle(String name) {
			InstallBundle bundle = new InstallBundle();
			bundle.setShortName(name);
			bundle.setBundleName("Feature " + name);
			return bundle;
		}

		/**
		 * Features are added in array order, and the expected answers rely on it: the second
		 * feature of Typical is B.
		 */
		static InstallSet set(String name, InstallBundle[] bundles) {
			InstallSet set = new InstallSet();
			set.setShortName(name);
			for (int i = 0; i < bundles.length; i++) {
				set.addFeature(bundles[i]);
			}
			return set;
		}
	}

	@Test
	public void installSetAndFeatureListSelectAndAnswer() {
		Source source = new Source();
		variables.registerDynamicVariable(new ZeroGChosenFeatureListVariable(source));
		variables.registerDynamicVariable(new ZeroGChosenInstallSetVariable(source));
		variables.registerDynamicVariable(new ZeroGChosenInstallFeatureListVariable(source));
		// Reads, in order, the set's short name, the features' short names, the count 2, the
		// second feature B and the bundle names.
		assertEquals("Typical:A,B:2:B:Feature A,Feature B", variables.substitute(
				"$CHOSEN_INSTALL_SET$:$CHOSEN_INSTALL_FEATURE_LIST$:$CHOSEN_INSTALL_BUNDLE_NUM$:$CHOSEN_INSTALL_FEATURE_2$:$CHOSEN_FEATURE_LIST$"));

		// Setting the set by name selects Minimal through getInstallSetByName; with one feature
		// the count is 1 and $CHOSEN_INSTALL_FEATURE_2$ expands to empty text.
		variables.setVariable("CHOSEN_INSTALL_SET", "Minimal");
		assertSame(source.minimal, source.selected);
		assertEquals("Minimal:A:1::Feature A", variables.substitute(
				"$CHOSEN_INSTALL_SET$:$CHOSEN_INSTALL_FEATURE_LIST$:$CHOSEN_INSTALL_FEATURE_NUM$:$CHOSEN_INSTALL_FEATURE_2$:$CHOSEN_FEATURE_LIST$"));

		// A feature list that names no install set ends up in the custom set, which holds B only.
		variables.setVariable("CHOSEN_INSTALL_FEATURE_LIST", "B, X");
		assertSame(source.custom, source.selected);
		assertEquals("Custom:B", variables.substitute("$CHOSEN_INSTALL_SET$:$CHOSEN_INSTALL_FEATURE_LIST$"));
	}

	@Test
	public void instanceVariablesStoreOnlyWhenEnabled() {
		ZeroGInstanceModifyPathVariable path = new ZeroGInstanceModifyPathVariable(new Source());
		ZeroGInstanceNumberVariable number = new ZeroGInstanceNumberVariable(new Source());
		variables.registerDynamicVariable(path);
		variables.registerDynamicVariable(number);
		variables.setVariable("IA_INSTANCE_MODIFY_PATH", "/opt/one");
		variables.setVariable("IA_INSTALL_INSTANCE_NUM", "2");
		// While the variables are not enabled, the values set above are not kept: the path reads
		// empty and the number reads -1.
		assertEquals("|-1", variables.substitute("$IA_INSTANCE_MODIFY_PATH$|$IA_INSTALL_INSTANCE_NUM$"));
		path.setEnabled(true);
		number.setEnabled(true);
		// Set again after enabling, because the earlier calls were not stored.
		variables.setVariable("IA_INSTANCE_MODIFY_PATH", "/opt/one");
		variables.setVariable("IA_INSTALL_INSTANCE_NUM", "2");
		assertEquals("/opt/one|2", variables.substitute("$IA_INSTANCE_MODIFY_PATH$|$IA_INSTALL_INSTANCE_NUM$"));
	}

	@Test
	public void diskSpaceTellsListenersOfValidChanges() {
		final List changes = new ArrayList();
		// addListener is static, so the listener is attached before any disk-space variable
		// exists.
		ZeroGAdditionalDiskSpaceVariable.addListener(new ZeroGDiskSpaceListener() {
			public void diskSpaceChanged(long newSpace, long previousSpace, int changeId) {
				changes.add(newSpace + "/" + previousSpace);
			}
		});
		variables.registerDynamicVariable(new ZeroGAdditionalDiskSpaceVariable(new Source()));
		variables.setVariable("DEVELOPER_DISK_SPACE_ADDITIONAL", "500");
		variables.setVariable("DEVELOPER_DISK_SPACE_ADDITIONAL", "-3");
		variables.setVariable("DEVELOPER_DISK_SPACE_ADDITIONAL", "700");
		// The -3 produces no call, so the 700 change reports 500 as its previous value; the first
		// change reports 0.
		assertEquals("[500/0, 700/500]", changes.toString());
		assertEquals("700", variables.substitute("$DEVELOPER_DISK_SPACE_ADDITIONAL$"));
	}

	@Test
	public void os400InstallDirKeepsTheSetPath() {
		variables.registerDynamicVariable(new ZeroGOS400InstallDirVariable());
		variables.setVariable("OS400_INSTALL_DIR", "/QIBM/App");
		// The value set is read back unchanged.
		assertEquals("/QIBM/App", variables.substitute("$OS400_INSTALL_DIR$"));
	}
}
