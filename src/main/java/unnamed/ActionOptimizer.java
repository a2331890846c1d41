/*
 * Computes which installer classes must be kept. It seeds a list from four sources: a fixed
 * built-in set, externally requested classes, registered action classes and rule classes. It then
 * keeps adding each member's direct superclass and the classes its static
 * getActionAndPanelClassResources method reports, until a full pass adds nothing, and finally
 * appends the BeanInfo classes of the selected classes. Only classes whose names begin with a
 * prefix in excludedPackages pass the filter, and isNeededResource uses the kept list to decide,
 * per archive path, whether a file is needed. Callers must register classes before the first
 * getOptimizedClasses or isNeededResource call, because the result stays cached until reset. The
 * static initializer loads every built-in class once, and a missing fixed entry fails the whole
 * class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the registration vectors for one build and the cached result. Because getInstance hands
 * out a single shared object, every caller adds to and reads the same vectors until reset replaces
 * them.
 */
public class ActionOptimizer implements ActionOptimizerInterface
{
	/**
	 * Created lazily by getInstance and never cleared afterwards, so reset empties the vectors of
	 * this same object rather than replacing it.
	 */
	private static ActionOptimizer instance = null;
	private boolean active = false;
	/**
	 * Seeds from addAction and addSelectedClasses. addAction admits only Action subtypes within
	 * the listed packages and skips repeats, while addSelectedClasses appends without any check,
	 * so this vector can hold duplicates and out-of-package classes until addIncludedClasses
	 * screens them during a build.
	 */
	private Vector actionClasses = new Vector();
	/**
	 * Cached result of getOptimizedClasses; null means not yet built. Once set it is returned as
	 * is, so classes registered afterwards have no effect until reset sets it back to null.
	 */
	private Vector optimizedClasses = null;
	/**
	 * Classes handed in by addRequestedClasses, stored unfiltered; the package filter and the name
	 * check apply only when getOptimizedClasses copies them into the result.
	 */
	private Vector requestedClasses = new Vector();
	/**
	 * Classes from addSelectedClasses whose BeanInfo companions are appended at the end of
	 * getOptimizedClasses; the same objects are also in actionClasses, so they act as seeds too.
	 */
	private Vector selectedClasses = new Vector();

	/**
	 * Rule classes from addRule. Unlike the other vectors, reset leaves this one intact, so rules
	 * registered before a reset still shape the next result.
	 */
	private Vector ruleClasses = new Vector();

	/**
	 * Private so that the only instance comes from getInstance.
	 */
	private ActionOptimizer()
	{
	}

	/**
	 * Returns the shared optimizer, creating it on the first call. Every later call returns that
	 * same object, including after reset, which clears state inside the object instead of
	 * discarding it.
	 */
	public static ActionOptimizer getInstance()
	{
		if (instance == null)
		{
			instance = new ActionOptimizer();
		}

		return instance;
	}

	/**
	 * Registers an action class for the next build. It is kept only when it is the installer's
	 * Action base class or a subtype, its name begins with one of the listed package prefixes, and
	 * the identical Class object is not already present; anything else is dropped without a
	 * message.
	 */
	public void addAction(Class actionClass)
	{
		// The base class is looked up on first use and cached in installerActionClass; if it
		// cannot be loaded, loadClass throws NoClassDefFoundError out of this call. The && chain
		// stops at the first false test, so the package and duplicate checks run only for Action
		// subtypes. Example: a subtype named …actions.InstallFile passes all three tests on the
		// first call and fails only the contains test on a second call.
		if ((installerActionClass == null ? (installerActionClass = loadClass("com.zerog.ia.installer.Action")) : installerActionClass).isAssignableFrom(actionClass) &&
				  isIncludedClass(actionClass) &&
				  !actionClasses.contains(actionClass))
		{
			// Appended at the end, so registration order is the order in which getOptimizedClasses
			// later copies these classes into the result.
			actionClasses.addElement(actionClass);
		}

	}

	/**
	 * Registers a rule class. It must be the installer's Rule base class or a subtype and not
	 * already present; no package prefix test applies, so rules from any package are accepted and
	 * later expanded by addResourceClasses.
	 */
	public void addRule(Class ruleClass)
	{
		// installerRuleClass is loaded once on first use and fails with the same
		// NoClassDefFoundError as in addAction. contains compares by equals, which for Class
		// objects means identity.
		if ((installerRuleClass == null ? (installerRuleClass = loadClass("com.zerog.ia.installer.Rule")) : installerRuleClass).isAssignableFrom(ruleClass) && !ruleClasses.contains(ruleClass))
		{
			ruleClasses.addElement(ruleClass);
		}

	}

	/**
	 * Builds, caches and returns the kept class list. It seeds the list from four sources, expands
	 * it to a fixed point by following direct superclasses and declared resource classes, then
	 * appends BeanInfo classes of the selected classes. The returned Vector is the cached object
	 * itself, so a caller that changes it changes what later calls and isNeededResource see.
	 */
	public Vector getOptimizedClasses()
	{
		// A cached result short-circuits the whole build; reset is the only way back to a fresh
		// computation.
		if (optimizedClasses != null)
		{
			// Returned without copying, so every caller shares this one Vector.
			return optimizedClasses;
		}

		// A fresh list for every build, so nothing from a build discarded by reset carries over.
		Vector classList = new Vector();

		// Built-ins go first, and addIncludedClasses keeps the first class of each name. So when a
		// requested or action class shares a name with a built-in, the built-in entry is the one
		// retained. Built-ins outside the listed packages are dropped at this step.
		addIncludedClasses(classList, builtInClasses);
		// Requested classes are filtered now rather than when they were added, so a requested
		// class outside the listed packages never enters the result from this source.
		addIncludedClasses(classList, requestedClasses);
		// Classes from addAction already passed the package test, but those from
		// addSelectedClasses did not, so this call is what screens them.
		addIncludedClasses(classList, actionClasses);
		// Rule classes are not put in the list themselves; only their direct superclass and
		// declared resources are added, and the superclass skips the package filter. Example: a
		// rule extending a class outside the listed packages brings that superclass into the
		// result, where the expansion loop then walks it further.
		addResourceClasses(classList, ruleClasses);

		// size starts at 0, so the loop runs at least once when the seeded list is non-empty. With
		// an empty list the condition is already false and expansion is skipped entirely.
		int size = 0;
		int iterations = 0;
		// Fixed-point loop. A pass that ends with the same size it began with proves that no class
		// gained a new superclass or resource, so the list is closed. It terminates because each
		// addition must carry a name not yet present. Example: start [A]; the first pass adds A's
		// superclass B, which lies in a listed package, and because the for loop rereads the size
		// it also visits B and finds nothing new. Size went from 1 to 2, so a second pass runs,
		// adds nothing, and the loop stops.
		while (size != classList.size())
		{
			iterations++;
			// Snapshot taken before the pass and compared with the list size at the next loop
			// test.
			size = classList.size();

			// The bound rereads classList.size() on every step, so classes appended during this
			// pass are visited in the same pass.
			for (int i = 0; i < classList.size(); i++)
			{
				// Every element is a Class here, because each source vector was cast element by
				// element in addIncludedClasses or addResourceClasses.
				Class includedClass = (Class) classList.elementAt(i);

				// Each member's superclass and resources are recomputed on every pass, including
				// the reflective BeanInfo lookup. So a class whose resource method throws prints
				// its report once per pass.
				Vector superClassesAndResources = getSuperclassesAndResources(includedClass);
				// Filtered by package prefix and by name, so a superclass such as java.lang.Object
				// is never admitted along this path.
				addIncludedClasses(classList, superClassesAndResources);
			}
		}

		//
		// Add the BeanInfo for the selected Classes
		//
		addBeanInfoClasses(classList);
		// Stored only after the BeanInfo classes are appended, so the cache always holds the
		// complete list. Those BeanInfo classes are not expanded, because the fixed-point loop has
		// already finished.
		optimizedClasses = classList;

		return classList;
	}

	/**
	 * For each class in targetClasses, adds its direct superclass and its declared resource
	 * classes to allClasses. Only the resources pass through the package filter, inside
	 * getSuperclassesAndResources; the superclass is added whatever its package. Duplicates are
	 * detected with contains, which compares Class objects by identity rather than by name as
	 * addIncludedClasses does.
	 */
	public void addResourceClasses(Vector allClasses, Vector targetClasses)
	{
		// Every element of targetClasses must be a Class, or the cast below throws
		// ClassCastException.
		for (Enumeration ruleClassEnumeration = targetClasses.elements(); ruleClassEnumeration.hasMoreElements();)
		{
			Class ruleClass = (Class) ruleClassEnumeration.nextElement();
			// The returned vector starts with the superclass, when there is one, followed by the
			// screened resources.
			Vector superClassesAndResources = getSuperclassesAndResources(ruleClass);
			for (Enumeration resourceClassEnumeration = superClassesAndResources.elements(); resourceClassEnumeration.hasMoreElements();)
			{
				Class resourceClass = (Class) resourceClassEnumeration.nextElement();
				// A class already present, whether seeded earlier or added for a previous target,
				// is skipped, so two rules sharing a superclass add it only once.
				if (!allClasses.contains(resourceClass))
				{
					// add is the List form of addElement and appends in the same way.
					allClasses.add(resourceClass);
				}
			}
		}
	}

	/**
	 * Tests whether a class falls in the optimized package set. The result is true when the class
	 * name begins with any entry of excludedPackages and false otherwise. Example: a name ending
	 * in …installer.actions.InstallFile starts with the second entry and gives true, while
	 * java.lang.String matches no entry and gives false.
	 */
	public boolean isIncludedClass(Class actionClass)
	{
		// getName yields the binary name, with $ before nested class names, and that is the text
		// compared against the prefixes.
		String actionClassname = actionClass.getName();
		// Entries are checked in array order, and the first match returns at once. The order
		// affects only how soon a match is found, not the result.
		for (int i = 0; i < excludedPackages.length; i++)
		{
			// A plain text prefix test with no check for a following dot, so a package whose name
			// continues an entry with more letters also matches. The length check keeps substring
			// from throwing for names shorter than the prefix.
			if (actionClassname != null &&
					  actionClassname.length() >= excludedPackages[i].length() &&
					  actionClassname.substring(0, excludedPackages[i].length()).equals(excludedPackages[i]))
			{
				// One matching prefix is enough; the remaining entries are not examined.
				return true;
			}
		}

		// Reached only when no entry matched, which includes the case of an empty prefix array.
		return false;
	}

	/**
	 * Returns the direct superclass of a class followed by the resource classes it declares,
	 * screened to the listed packages. Resources come from a static no-argument
	 * getActionAndPanelClassResources method. The method is looked up first on the companion class
	 * named by appending BeanInfo and, if that path fails in any way, on the class itself. Any
	 * failure leaves the resource part empty, and only InvocationTargetException, meaning the
	 * method itself threw, is reported on standard error.
	 */
	private Vector getSuperclassesAndResources(Class actionClass)
	{
		Vector superclassesAndResources = new Vector();

		// Object and any class without a superclass, such as an interface or a primitive type,
		// yield an empty vector, and this ends the upward walk in the fixed-point loop.
		// objectClass is loaded and cached on first use.
		if (actionClass == (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass) || actionClass.getSuperclass() == null)
		{
			// There are no superclasses.
			return superclassesAndResources;
		}

		// Added before any filter, so the caller decides: addIncludedClasses screens it, while
		// addResourceClasses does not.
		superclassesAndResources.addElement(actionClass.getSuperclass());

		// Starts empty, so a failed lookup leaves nothing to add rather than a null vector.
		Vector resourcesClassesList = new Vector();

		try
		{
			// Follows the BeanInfo naming convention: for a class p.Foo the companion is
			// p.FooBeanInfo, loaded and initialized through this class's loader. A missing
			// companion throws ClassNotFoundException, which the catch below turns into the
			// fallback.
			Class beanInfoClass = Class.forName(actionClass.getName() + "BeanInfo");
			// A null parameter-type array selects the method with no parameters. getMethod also
			// finds public methods inherited from superclasses.
			Method m = beanInfoClass.getMethod("getActionAndPanelClassResources", null);
			// invoke with a null target works only because the method is static; an instance
			// method called this way throws NullPointerException, which the catch below also turns
			// into the fallback. The result must be a Vector of Class objects, as this cast and
			// the casts in addIncludedClasses require.
			resourcesClassesList = (Vector) m.invoke(null, null);
		}
		catch (Throwable e)
		{
			// Only a failure thrown by the resource method itself is printed. A missing companion
			// class, a missing method or a wrong return type falls through to the fallback without
			// output.
			if (e instanceof InvocationTargetException)
			{
				// The report goes to standard error and the walk continues, so one failing
				// resource method does not stop the build.
				System.err.println("\n****************************************************************");
				System.err.println("AO: Exception invoking getActionAndPanelClassResources() method!");
				System.err.println("    Invoked Class: " + actionClass);
				System.err.println("    Initial Exception: " + e);
				// getTargetException returns the exception that the invoked method itself threw,
				// which tells more than the wrapper; its stack trace follows the summary.
				Throwable targetException = ((InvocationTargetException) e).getTargetException();
				System.err.println("\n    Target Exception: " + targetException + "\n");
				targetException.printStackTrace();
				System.err.println("****************************************************************");
			}

			// Try looking in the Action class itself for a static declaration.
			try
			{
				// The fallback runs after every failure of the first path, including a companion
				// whose method threw. So a class can be queried twice and can report twice.
				Method m = actionClass.getMethod("getActionAndPanelClassResources", null);
				// The same static-call and return-type rules apply as on the companion path.
				resourcesClassesList = (Vector) m.invoke(null, null);
			}
			catch (InvocationTargetException e2)
			{
				System.err.println("\n****************************************************************");
				System.err.println("AO: Exception invoking getActionAndPanelClassResources() method!");
				System.err.println("    Invoked Class: " + actionClass);
				System.err.println("    Initial Exception: " + e);
				Throwable targetException = e2.getTargetException();
				System.err.println("\n    Target Exception: " + targetException + "\n");
				targetException.printStackTrace();
				System.err.println("****************************************************************");
			}
			catch (Exception e2)
			{
			}
		}

		// Resources are screened by package and by name against a vector that already holds the
		// superclass, so a resource equal to the superclass is not listed twice. Example:
		// superclass S in a listed package plus resources [S, R, java.util.Vector], with R in a
		// listed package, gives [S, R].
		addIncludedClasses(superclassesAndResources, resourcesClassesList);
		// The superclass comes first, then resources in the order the method returned them.
		return superclassesAndResources;
	}

	/**
	 * Appends to baseClassesVector every class from possiblyIncludedClasses that passes
	 * isIncludedClass and whose name is not yet present, keeping input order. Both tests run per
	 * element, so duplicates inside the input collapse to the first occurrence. Both vectors must
	 * hold only Class objects, and a null input vector throws NullPointerException at size().
	 */
	private void addIncludedClasses(Vector baseClassesVector, Vector possiblyIncludedClasses)
	{
		int baseClassesCount = baseClassesVector.size();

		Class possibleClass;

		// The bound is read on each step, but in every call within this class the input differs
		// from the vector being appended to, so it stays fixed during the loop.
		for (int i = 0; i < possiblyIncludedClasses.size(); i++)
		{
			// A non-Class element throws ClassCastException here and aborts the whole build.
			possibleClass = (Class) possiblyIncludedClasses.elementAt(i);

			// The cheap prefix test runs first. The name scan walks the growing base vector, so a
			// full build costs time roughly quadratic in the number of kept classes.
			if (isIncludedClass(possibleClass) && !containsClassName(baseClassesVector, possibleClass))
			{
				baseClassesVector.addElement(possibleClass);
			}
		}
	}

	/**
	 * Reports whether a class with the same fully qualified name is already listed. Matching by
	 * name rather than identity means two Class objects with one name, such as copies from
	 * different class loaders, count as the same class. A null or empty name is reported as
	 * present, so such a class is never added.
	 */
	private boolean containsClassName(Vector basicClassList, Class possibleClass)
	{
		// getName is called on the argument before any check, so a null class throws
		// NullPointerException here.
		String possibleClassName = possibleClass.getName();
		// Reporting these names as present is what keeps them out, because the caller adds a class
		// only when this returns false.
		if (possibleClassName == null || possibleClassName.equals(""))
		{
			return true;
		}

		Class baseClass;

		// Linear scan in list order that returns at the first match.
		for (int i = 0; i < basicClassList.size(); i++)
		{
			baseClass = (Class) basicClassList.elementAt(i);

			// Names are compared with equals on the binary names, so nested classes match only
			// their exact $ form.
			if (possibleClassName.equals(baseClass.getName()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts a new build by replacing the registration vectors and dropping the cached result, so
	 * the next getOptimizedClasses recomputes. ruleClasses is left untouched. A Vector returned
	 * earlier by getOptimizedClasses stays valid for whoever holds it, because only the field
	 * reference is cleared.
	 */
	public void reset()
	{
		actionClasses = new Vector();
		optimizedClasses = null;
		requestedClasses = new Vector();
		selectedClasses = new Vector();
	}

	/**
	 * Does nothing; shared state stays in place until reset.
	 */
	public void release()
	{
	}

	// Resources outside the analyzed packages are always needed.
	public boolean isNeededResource(String resourceStringMaybe)
	{
		// Starts as true and flips to false only when the path lies inside one of the listed
		// packages.
		boolean isExcluded = true;
		for (int i = 0; i < excludedPackages.length; i++)
		{
			// Resource paths use slashes, so each dotted prefix is first turned into a path
			// prefix. Example: an entry a.b.actions becomes a/b/actions, which matches the path
			// a/b/actions/Foo.class.
			String packageName = excludedPackages[i].replace('.', '/');
			// A null path matches nothing, so isExcluded stays true and the method returns true
			// for it. As in isIncludedClass, there is no trailing separator in the test.
			if (resourceStringMaybe != null && resourceStringMaybe.startsWith(packageName))
			{
				isExcluded = false;
				break;
			}
		}

		if (isExcluded)
		{
			return true;
		}

		// May trigger the full build on first use, which freezes the result: classes registered
		// after this call are ignored until reset.
		Vector v = getOptimizedClasses();
		// The whole kept list is scanned for each query, so the cost per path grows with the
		// number of kept classes.
		for (Enumeration enumeration = v.elements(); enumeration.hasMoreElements();)
		{
			Class aClass = (Class) enumeration.nextElement();
			// A null entry is skipped rather than dereferenced.
			if (aClass == null)
			{
				continue;
			}

			String className = aClass.getName();
			// Turns the class name into the path its class file has in an archive. Example:
			// p.q.Foo gives p/q/Foo.class for the class itself and the prefix p/q/Foo$ for its
			// nested and anonymous classes, such as p/q/Foo$1.class.
			className = className.replace('.', '/');
			String classFileName = className + ".class";
			String innerClassName = className + "$";

			// A kept class keeps its own file and every file that starts with its name plus $. So
			// keeping an outer class keeps all of its nested classes even when they were never
			// registered. Any other path in a listed package, including files that are not
			// classes, falls through to false.
			if (resourceStringMaybe != null &&
					  (resourceStringMaybe.equals(classFileName) ||
					  resourceStringMaybe.startsWith(innerClassName)))
			{
				return true;
			}
		}
		// Reached for a path inside a listed package that belongs to no kept class.
		return false;
	}

	/**
	 * Queues externally requested classes for the next build. The parameter shadows the field,
	 * hence the this prefix below. Elements are appended as they are, without type check, filter
	 * or duplicate test. getOptimizedClasses later applies the package filter and the name check
	 * and casts each element to Class.
	 */
	public void addRequestedClasses(Vector requestedClasses)
	{
		// Writes the count of incoming classes to standard error on every call. A null vector
		// throws NullPointerException here, before anything is added.
		System.err.println("add Externally Requested Classes" + requestedClasses.size());

		for (Enumeration e = requestedClasses.elements(); e.hasMoreElements();)
		{
			// Appended in the order the caller's vector enumerates them; repeated calls accumulate
			// until reset.
			this.requestedClasses.addElement(e.nextElement());
		}

		return;
	}

	/**
	 * Marks classes as selected. Each one goes into actionClasses, so it seeds the build, and into
	 * selectedClasses, so its BeanInfo is appended at the end. Unlike addAction, no Action subtype
	 * check, package test or duplicate test runs here. The package filter still applies when
	 * getOptimizedClasses copies actionClasses.
	 */
	public void addSelectedClasses(Vector selectedClasses)
	{
		Object element;

		for (Enumeration e = selectedClasses.elements(); e.hasMoreElements();)
		{
			element = e.nextElement();

			// Both vectors receive each element in the same sequence, so their relative order
			// matches.
			actionClasses.addElement(element);
			this.selectedClasses.addElement(element);
		}
	}

	//
	// Add the BeanInfo classes for the selected Classes
	//
	private void addBeanInfoClasses(Vector classList)
	{
		Class beanInfoClass;
		Class selectedClass;
		String selectedClassName;

		// Runs for every selected class, even one that the package filter kept out of the list. So
		// its BeanInfo can appear in the result while the class itself does not. BeanInfo classes
		// skip the package filter and are checked for duplicates by identity.
		for (Enumeration e = selectedClasses.elements(); e.hasMoreElements();)
		{
			// Each element must be a Class, or this cast throws ClassCastException out of
			// getOptimizedClasses.
			selectedClass = (Class) e.nextElement();

			try
			{
				// Loads and initializes p.FooBeanInfo for a selected class p.Foo through this
				// class's loader.
				beanInfoClass = Class.forName(selectedClass.getName() + "BeanInfo");
				// A BeanInfo already present, for example as a built-in or as a resource, is not
				// added again.
				if (!classList.contains(beanInfoClass))
				{
					classList.addElement(beanInfoClass);
				}
			}
			catch (ClassNotFoundException cnfe)
			{
				// A selected class without a companion is only reported, and the build goes on.
				// Other failures of forName, such as a linkage error, are not caught here and
				// propagate out of getOptimizedClasses.
				System.err.println("Action Optimizer: Uninstaller class does not have bean info: " + selectedClass);
			}
		}
	}

	/**
	 * Optional extra built-ins. Each name is tried once in the static initializer and skipped
	 * without a message if Class.forName throws an Exception, unlike the fixed entries that
	 * follow, which abort class initialization. The array must stay declared above the static
	 * block, because static initializers run in text order and the block reads it. Changing the
	 * array after initialization has no effect, since builtInClasses is filled only once.
	 */
	public static String preloadClassNames[] = new String[]
	{
	  "com.zerog.ia.installer.actions.ReadReplaceXML",
	  "com.zerog.ia.installer.actions.ReadReplaceXMLBeanInfo",
      "com.zerog.ia.installer.iseries.RAIRSpecBeanInfo",
      "com.flexera.ia.swtag.ObjectFactory",
      "com.flexera.ia.swtag.SoftwareIdentificationTagWriter"
	};

	// Packages whose classes are subject to optimization
	private final String[] excludedPackages = new String[]
	{
	  "com.zerog.ia.installer.consoles",
	  "com.zerog.ia.installer.actions",
	  "com.zerog.ia.installer.iseries",
	  "com.zerog.ia.installer.installpanels",
	  "com.zerog.ia.installer.util.editors",
	  "com.zerog.util.expanders",
	};

	private final String[] blankNames = new String[]
	{
	  ""
	};

	/**
	 * Fixed seed list, filled once by the static initializer. Entries outside the listed packages
	 * are loaded and initialized there, but addIncludedClasses discards them when a build copies
	 * this vector, so they never enter the result from here. isNeededResource still treats their
	 * files as needed, because they lie outside the listed packages.
	 */
	private static final Vector builtInClasses;

	/**
	 * Lazily filled caches, one per looked-up class. Each is set on first use by the pattern field
	 * == null ? (field = loadClass(name)) : field. loadClass never returns null, so once a field
	 * is set it keeps its Class and later uses skip the lookup. Being public and not final, any
	 * assignment made elsewhere would be what later expressions see.
	 */
	public static Class installerActionClass;
	/**
	 * Cache for the Rule base class tested in addRule.
	 */
	public static Class installerRuleClass;
	/**
	 * Cache for java.lang.Object, compared by identity in getSuperclassesAndResources to end the
	 * upward walk.
	 */
	public static Class objectClass;
	/**
	 * From here to the end of the list, each field is filled only by the static initializer below,
	 * which both caches the loaded Class and adds it to builtInClasses.
	 */
	public static Class expand7zipArchieveClass;
	public static Class expand7zipArchieveBeanInfoClass;
	public static Class expandFileClass;
	public static Class expandFileBeanInfoClass;
	public static Class expandTarArchiveClass;
	public static Class expandTarArchiveBeanInfoClass;
	public static Class installDirectoryClass;
	public static Class installDirectoryBeanInfoClass;
	public static Class installFileClass;
	public static Class installFileBeanInfoClass;
	public static Class installZipfileClass;
	public static Class installZipfileBeanInfoClass;
	public static Class checkDiskSpaceClass;
	public static Class checkDiskSpaceConsoleClass;
	public static Class installProgressActionClass;
	public static Class installConsoleActionClass;
	public static Class installConsoleActionBeanInfoClass;
	public static Class installProgressConsoleClass;
	public static Class aSCIIFileManipulatorClass;
	public static Class aSCIIFileManipulatorBeanInfoClass;
	public static Class makeExecutableClass;
	public static Class makeExecutableBeanInfoClass;
	public static Class createShortcutClass;
	public static Class createShortcutBeanInfoClass;
	public static Class makeRegEntryClass;
	public static Class makeRegEntryBeanInfoClass;
	public static Class installNTServiceClass;
	public static Class installNTServiceBeanInfoClass;
	public static Class subinstallerClass;
	public static Class rmiServerClass;
	public static Class messageReceiverRmiClass;
	public static Class subinstallerBeanInfoClass;
	public static Class subInstallerVariableAtomClass;
	public static Class subInstallerVariableAtomBeanInfoClass;
	public static Class subinstallerPackageCustomizeeClass;
	public static Class subinstallerVariableAtomViewClass;
	public static Class mergeModuleProgressListenerClass;
	public static Class subinstallerProgressDialogClass;
	public static Class customActionClass;
	public static Class customActionBeanInfoClass;
	public static Class customActionPostClass;
	public static Class editEnvironmentClass;
	public static Class editEnvironmentBeanInfoClass;
	public static Class installRPMPackageClass;
	public static Class installRPMPackageBeanInfoClass;
	public static Class installSolarisPackageClass;
	public static Class installSolarisPackageBeanInfoClass;
	public static Class installHPUXPackageClass;
	public static Class installHPUXPackageBeanInfoClass;
	public static Class editMultipleVariablesClass;
	public static Class editMultipleVariablesBeanInfoClass;
	public static Class allOrFeaturesActionConsoleClass;
	public static Class allOrFeaturesActionConsoleBeanInfoClass;
	public static Class customizeBundlesConsoleClass;
	public static Class customizeBundlesConsoleBeanInfoClass;
	public static Class uninstallCompleteActionConsoleClass;
	public static Class uninstallCompleteActionConsoleBeanInfoClass;
	public static Class subuninstallerBeanInfoClass;
	public static Class subuninstallerClass;
	public static Class displayMessageClass;
	public static Class displayMessageBeanInfoClass;
	public static Class displayScrollingMessageClass;
	public static Class displayScrollingMessageBeanInfoClass;
	public static Class licenseAgrActionClass;
	public static Class licenseAgrActionBeanInfoClass;
	public static Class licenseAgrActionConsoleClass;
	public static Class licenseAgrActionConsoleBeanInfoClass;
	public static Class printToConsoleClass;
	public static Class printToConsoleBeanInfoClass;
	public static Class displayMessageConsoleClass;
	public static Class displayMessageConsoleBeanInfoClass;
	public static Class performXSLTClass;
	public static Class execFileClass;
	public static Class commentBeanInfoClass;
	public static Class copyFileActionBeanInfoClass;
	public static Class copyFolderActionBeanInfoClass;
	public static Class chooseInstallSetActionClass;
	public static Class chooseInstallSetActionConsoleClass;
	public static Class chooseInstallSetActionBeanInfoClass;
	public static Class chooseInstallSetActionConsoleBeanInfoClass;
	public static Class deleteFileActionBeanInfoClass;
	public static Class deleteFolderActionBeanInfoClass;
	public static Class evaluateDependenciesActionBeanInfoClass;
	public static Class antRunnerBeanInfoClass;
	public static Class execBeanInfoClass;
	public static Class executeScriptBeanInfoClass;
	public static Class execFileBeanInfoClass;
	public static Class registryFindActionBeanInfoClass;
	public static Class getRegEntryBeanInfoClass;
	public static Class launchDefaultBrowserBeanInfoClass;
	public static Class speedASCIIFileManipulatorBeanInfoClass;
	public static Class dumpDebugInfoBeanInfoClass;
	public static Class ismpSoftwareInfoBeanInfoClass;
	public static Class refreshEnvironmentBeanInfoClass;
	public static Class rebootActionBeanInfoClass;
	public static Class editVariableTableBeanInfoClass;
	public static Class speedRegistryBeanInfoClass;
	public static Class showDialogActionBeanInfoClass;
	public static Class nTServiceControllerBeanInfoClass;
	public static Class speedRegistryClass;
	public static Class nTServiceControllerClass;
	public static Class aSCIIFileManipulatorZipBeanInfoClass;
	public static Class performXSLTBeanInfoClass;
	public static Class performXSLTZipBeanInfoClass;
	public static Class uninstallAllOrFeaturesActionBeanInfoClass;
	public static Class installPanelActionBeanInfoClass;
	public static Class patternMatchingZipperClass;
	public static Class plugInPanelActionClass;
	public static Class actionGroupClass;
	public static Class buildTimeMergeModuleClass;
	public static Class actionContainerClass;
	public static Class actionContainerParentOrganizerClass;
	public static Class getRegEntryClass;
	public static Class maintModeActionClass;
	public static Class maintModeActionBeanInfoClass;
	public static Class executeUninstallActionClass;
	public static Class uninstallCategoryClass;
	public static Class uninstallCategoryBeanInfoClass;
	public static Class uninstallHostClass;
	public static Class rPMSpecClass;
	public static Class rPMSpecBeanInfoClass;
	public static Class lodrunSpecClass;
	public static Class lodrunSpecBeanInfoClass;
	public static Class rairSpecClass;
	public static Class i5OSProgramBeanInfoClass;
	public static Class i5OSCommandBeanInfoClass;
	public static Class i5OSFilesBeanInfoClass;
	public static Class i5OSIFSBeanInfoClass;
	public static Class i5OSLibraryBeanInfoClass;
	public static Class i5OSLibraryOverridePanelBeanInfoClass;
	public static Class i5OSLicensedPgmBeanInfoClass;
	public static Class i5OSLoginCredentialBeanInfoClass;
	public static Class i5OSObjectBeanInfoClass;
	public static Class i5OSPTFBeanInfoClass;
	public static Class i5OSQueryRAIRBeanInfoClass;
	public static Class installIFSActionBeanInfoClass;
	public static Class systemiProcessSubinstallerBeanInfoClass;
	public static Class expandListenerClass;
	public static Class expandEventClass;
	public static Class zGCoreConsoleInterfaceClass;
	public static Class introActionConsoleUIClass;
	public static Class checkDiskSpaceConsoleUIClass;
	public static Class chooseInstallSetActionConsoleUIClass;
	public static Class uninstallRollbackConsoleUIClass;
	public static Class installProgressActionPanelClass;
	public static Class billboardImagePanelClass;
	public static Class maintModePanelClass;
	public static Class installerBeanInfoClass;
	public static Class tagClass;
	public static Class tagBeanInfoClass;
	public static Class relatedProjectSettingsClass;
	public static Class relatedProjectSettingsBeanInfoClass;
	public static Class instanceDefinitionClass;
	public static Class instanceDefinitionBeanInfoClass;
	public static Class tagPayloadOptimizableClass;
	public static Class buildConfigurationClass;
	public static Class buildConfigurationBeanInfoClass;
	public static Class buildTargetClass;
	public static Class buildTargetBeanInfoClass;
	public static Class buildPlatformClass;
	public static Class instanceDetectorClass;
	public static Class buildDistributionClass;
	public static Class buildDistributionBeanInfoClass;
	public static Class buildSettingsClass;
	public static Class determineInstanceNumForWindowsRegistryClass;
	public static Class chooseBundledVMsClass;
	public static Class addFeaturesTreeModelClass;
	public static Class featureSelectionCommitterForAddFeaturesClass;
	public static Class installDirContClass;
	public static Class installDirContBeanInfoClass;
	public static Class searchResultsWindowClass;
	public static Class searchTagsClass;
	public static Class tagSearchResultClass;
	public static Class tagSearchResultOptionsClass;
	public static Class tagSearchResultTreePanelClass;
	public static Class designerSearchResultsTreeClass;
	public static Class variableSearchableClass;
	public static Class searchVariablesClass;
	public static Class variableSearchResultClass;
	public static Class variableSearchFilterOptionsClass;
	public static Class variableSearchResultTreePanelClass;
	public static Class getPasswordClass;
	public static Class getPasswordBeanInfoClass;
	public static Class getPasswordConsoleClass;
	public static Class getPasswordConsoleBeanInfoClass;
	public static Class setSerialNumberClass;
	public static Class setSerialNumberBeanInfoClass;
	public static Class setSerialNumberConsoleClass;
	public static Class setSerialNumberConsoleBeanInfoClass;
	public static Class hTMLPanelActionClass;
	public static Class hTMLPanelActionBeanInfoClass;
	public static Class plugInActionClass;
	public static Class plugInActionBeanInfoClass;
	public static Class plugInConsoleActionClass;
	public static Class plugInConsoleActionBeanInfoClass;
	public static Class plugInUActionClass;
	public static Class plugInUActionBeanInfoClass;
	public static Class serialNumberManagerClass;
	public static Class inputStreamUtilClass;
	public static Class fileUtilClass;
	public static Class propertiesUtilClass;
	public static Class stringUtilClass;
	public static Class nullInputStreamClass;
	public static Class nullOutputStreamClass;
	public static Class debugOutputConfigClass;
	public static Class filterClass;
	public static Class introspectorClass;
	public static Class jVMInformationRetrieverClass;
	public static Class jVMInformationRetrieverServerClass;
	public static Class runningVMIntrospectorClass;
	public static Class validatorClass;
	public static Class validatorTimeoutExceptionClass;
	public static Class validatorUtilsClass;
	public static Class versionClass;
	public static Class catalogClass;
	public static Class idClass;
	public static Class installpClass;
	public static Class inutocClass;
	public static Class pkgaddClass;
	public static Class pkginfoClass;
	public static Class pkgrmClass;
	public static Class plutilClass;
	public static Class rpmClass;
	public static Class swinstallClass;
	public static Class swremoveClass;
	public static Class tarClass;
	public static Class debugLogClass;
	public static Class stringResolverClass;
	public static Class regexEvaluatorClass;
	public static Class regExprSyntaxExceptionClass;
	public static Class serviceProviderClass;
	public static Class serviceManagerClass;
	public static Class serviceManagerFacadeClass;
	public static Class stringResolverWrapperClass;
	public static Class regexEvaluatorWrapperClass;
	public static Class serviceExceptionClass;
	public static Class softwareObjectKeyClass;
	public static Class softwareVersionClass;
	public static Class hpuxRegistryServiceImplClass;
	public static Class hpuxSoftObjClass;
	public static Class oSHostableClass;
	public static Class jEEHostableClass;
	public static Class dBHostableClass;
	public static Class consolesDisplayableInInstallPhaseClass;
	public static Class bidiUtilImplClass;
	public static Class bidiUtilJava13ImplClass;
	public static Class uninstallCategoryFactoryClass;
	public static Class getUserInputClass;
	public static Class getUserInputConsoleClass;
	public static Class getUserInputBeanInfoClass;
	public static Class getUserInputConsoleBeanInfoClass;
	public static Class installSummaryClass;
	public static Class installSummaryBeanInfoClass;
	public static Class installSummaryConsoleClass;
	public static Class installSummaryConsoleBeanInfoClass;
	public static Class environmentEditorFactoryClass;
	public static Class environmentEditorClass;
	public static Class editUnixBashClass;
	public static Class editUnixCshClass;
	public static Class editUnixKshClass;
	public static Class editUnixShClass;
	public static Class editUnixTcshClass;
	public static Class editUnixZshClass;
	public static Class editUnixClass;
	public static Class editUnixQshClass;
	public static Class environmentEditorNotFoundExceptionClass;
	public static Class environmentFileWriterClass;
	public static Class editWinntClass;
	public static Class environmentNotFoundExceptionClass;
	public static Class multipleEnvironmentEditorClass;
	public static Class moveFileActionBeanInfoClass;
	public static Class moveFolderActionBeanInfoClass;
	public static Class moveFileActionClass;
	public static Class moveFolderActionClass;
	public static Class customActionResourceClass;
	public static Class jVMFileParseExpectionClass;
	public static Class jVMResolutionFileSpecClass;
	public static Class jVMResolutionSpecParserClass;
	public static Class jVMResolutionSpecParserImplClass;
	public static Class discoverJavaVMSpecFileUtilityClass;
	public static Class aNDOperatorClass;
	public static Class doubleArguementRuleOperatorClass;
	public static Class leftParenthesisOperatorClass;
	public static Class evaluatableOperatorsClass;
	public static Class notOperatorClass;
	public static Class oROperatorClass;
	public static Class parenthesisOperatorClass;
	public static Class rightParenthesisOperatorClass;
	public static Class ruleEvaluationUtilityClass;
	public static Class ruleExpressionClass;
	public static Class ruleOperationExceptionClass;
	public static Class ruleOperatorClass;
	public static Class singleArguementRuleOperatorClass;
	public static Class mergeModuleActionResourceClass;
	public static Class dynamicMergeModuleClass;
	public static Class listVariablesClass;
	public static Class listVariableCategoryClass;
	public static Class listVariableDialogClass;
	public static Class abstractCellEditorClass;
	public static Class abstractTreeTableModelClass;
	public static Class listVariablesDialogModelClass;
	public static Class variableNodeClass;
	public static Class variableCategoryNodeClass;
	public static Class listVariableTreeTableClass;
	public static Class listVariableTreeTableModelClass;
	public static Class listVariableTreeTableModelAdapterClass;
	public static Class listVariableTreeTableNodeSelectionListenerClass;
	public static Class listVariableTreeTableCellRendererClass;
	public static Class treeTableCellEditorClass;
	public static Class listToTreeSelectionModelWrapperClass;
	public static Class createDialogClass;
	public static Class createDialogBeanInfoClass;
	public static Class abstractFileOperationsClass;
	public static Class copyDirectoryClass;
	public static Class copyFileClass;
	public static Class customActionBaseClass;
	public static Class extractZipClass;
	public static Class installNativePackageBaseClass;
	public static Class progressPanelActionClass;
	public static Class renameFileActionClass;
	public static Class antRunnerClass;
	public static Class aSCIIFileManipulatorZipClass;
	public static Class copyFileActionClass;
	public static Class copyFolderActionClass;
	public static Class deleteFileActionClass;
	public static Class deleteFolderActionClass;
	public static Class dumpDebugInfoClass;
	public static Class editVariableTableClass;
	public static Class evaluateDependenciesActionClass;
	public static Class execClass;
	public static Class executeScriptClass;
	public static Class installPanelActionClass;
	public static Class ismpSoftwareInfoClass;
	public static Class launchDefaultBrowserClass;
	public static Class performXSLTZipClass;
	public static Class rebootActionClass;
	public static Class refreshEnvironmentClass;
	public static Class registryFindActionClass;
	public static Class showDialogActionClass;
	public static Class speedASCIIFileManipulatorClass;
	public static Class uninstallAllOrFeaturesActionClass;
	public static Class actionGroupBeanInfoClass;
	public static Class buildTimeMergeModuleBeanInfoClass;
	public static Class plugInPanelActionBeanInfoClass;
	public static Class bOMActionClass;
	public static Class bOMActionBeanInfoClass;
	public static Class chooseFileClass;
	public static Class chooseFileBeanInfoClass;
	public static Class chooseFolderClass;
	public static Class chooseFolderBeanInfoClass;
	public static Class chooseJavaVMActionClass;
	public static Class chooseJavaVMActionBeanInfoClass;
	public static Class chooseJavaVMActionConsoleClass;
	public static Class chooseJavaVMActionConsoleBeanInfoClass;
	public static Class createDIMFileShortcutClass;
	public static Class createDIMFileShortcutBeanInfoClass;
	public static Class customizeBundlesClass;
	public static Class customizeBundlesBeanInfoClass;
	public static Class executeUninstallCategoryAIXClass;
	public static Class executeUninstallCategoryAIXBeanInfoClass;
	public static Class executeUninstallCategoryDBScriptClass;
	public static Class executeUninstallCategoryDBScriptBeanInfoClass;
	public static Class executeUninstallCategoryEnvVariablesClass;
	public static Class executeUninstallCategoryEnvVariablesBeanInfoClass;
	public static Class executeUninstallCategoryFilesClass;
	public static Class executeUninstallCategoryFilesBeanInfoClass;
	public static Class executeUninstallCategoryFoldersClass;
	public static Class executeUninstallCategoryFoldersBeanInfoClass;
	public static Class executeUninstallCategoryJEEArchiveClass;
	public static Class executeUninstallCategoryJEEArchiveBeanInfoClass;
	public static Class executeUninstallCategoryLAXClass;
	public static Class executeUninstallCategoryLAXBeanInfoClass;
	public static Class executeUninstallCategoryLinksClass;
	public static Class executeUninstallCategoryLinksBeanInfoClass;
	public static Class executeUninstallCategoryMergeModulesClass;
	public static Class executeUninstallCategoryMergeModulesBeanInfoClass;
	public static Class executeUninstallCategoryNativePackagesClass;
	public static Class executeUninstallCategoryNativePackagesBeanInfoClass;
	public static Class executeUninstallCategoryRAIRClass;
	public static Class executeUninstallCategoryRAIRBeanInfoClass;
	public static Class executeUninstallCategoryRegistriesClass;
	public static Class executeUninstallCategoryRegistriesBeanInfoClass;
	public static Class executeUninstallCategoryRPMEntriesClass;
	public static Class executeUninstallCategoryRPMEntriesBeanInfoClass;
	public static Class executeUninstallCategorySwDBClass;
	public static Class executeUninstallCategorySwDBBeanInfoClass;
	public static Class findFileOrFolderClass;
	public static Class findFileOrFolderBeanInfoClass;
	public static Class importantNoteActionClass;
	public static Class importantNoteActionBeanInfoClass;
	public static Class importantNoteActionConsoleClass;
	public static Class importantNoteActionConsoleBeanInfoClass;
	public static Class inProcessSubinstallerClass;
	public static Class inProcessSubinstallerBeanInfoClass;
	public static Class installCompleteActionClass;
	public static Class installCompleteActionBeanInfoClass;
	public static Class installCompleteActionConsoleClass;
	public static Class installCompleteActionConsoleBeanInfoClass;
	public static Class installDirActionClass;
	public static Class installDirActionBeanInfoClass;
	public static Class installDirActionConsoleClass;
	public static Class installDirActionConsoleBeanInfoClass;
	public static Class installFailedActionClass;
	public static Class installFailedActionBeanInfoClass;
	public static Class installFailedActionConsoleClass;
	public static Class installFailedActionConsoleBeanInfoClass;
	public static Class installFinishActionClass;
	public static Class installFinishActionBeanInfoClass;
	public static Class installUninstallerClass;
	public static Class installUninstallerBeanInfoClass;
	public static Class introActionClass;
	public static Class introActionBeanInfoClass;
	public static Class introActionAddFeatureClass;
	public static Class introActionAddFeatureBeanInfoClass;
	public static Class introActionAddFeatureConsoleClass;
	public static Class introActionAddFeatureConsoleBeanInfoClass;
	public static Class introActionConsoleClass;
	public static Class introActionConsoleBeanInfoClass;
	public static Class introActionRemoveFeatureClass;
	public static Class introActionRemoveFeatureBeanInfoClass;
	public static Class introActionRemoveFeatureConsoleClass;
	public static Class introActionRemoveFeatureConsoleBeanInfoClass;
	public static Class introActionRepairFeatureClass;
	public static Class introActionRepairFeatureBeanInfoClass;
	public static Class introActionRepairFeatureConsoleClass;
	public static Class introActionRepairFeatureConsoleBeanInfoClass;
	public static Class jumpActionClass;
	public static Class jumpActionBeanInfoClass;
	public static Class jumpLabelClass;
	public static Class jumpLabelBeanInfoClass;
	public static Class promptUserConsoleClass;
	public static Class promptUserConsoleBeanInfoClass;
	public static Class readyToInstallActionConsoleClass;
	public static Class readyToInstallActionConsoleBeanInfoClass;
	public static Class shortcutLocActionClass;
	public static Class shortcutLocActionBeanInfoClass;
	public static Class shortcutLocActionConsoleClass;
	public static Class shortcutLocActionConsoleBeanInfoClass;
	public static Class triggerRollbackActionClass;
	public static Class triggerRollbackActionBeanInfoClass;
	public static Class uCustomActionClass;
	public static Class uCustomActionBeanInfoClass;
	public static Class uninstallCompleteActionClass;
	public static Class uninstallCompleteActionBeanInfoClass;
	public static Class uninstallFromRegistryClass;
	public static Class uninstallFromRegistryBeanInfoClass;
	public static Class uninstallIntroActionClass;
	public static Class uninstallIntroActionBeanInfoClass;
	public static Class uninstallIntroActionConsoleClass;
	public static Class uninstallIntroActionConsoleBeanInfoClass;
	public static Class uninstallIsmpSoftwareClass;
	public static Class uninstallIsmpSoftwareBeanInfoClass;
	public static Class uninstallProgressActionClass;
	public static Class uninstallProgressActionConsoleClass;
	public static Class updateServiceClientClass;
	public static Class updateServiceClientBeanInfoClass;
	public static Class downloadFileClass;
	public static Class downloadFileBeanInfoClass;
	public static Class downloadProgressListenerClass;
	public static Class downloaderClass;
	public static Class abstractDownloaderClass;
	public static Class fTPDownloaderClass;
	public static Class hTTPDownloaderClass;
	public static Class sFTPDownloaderClass;
	public static Class bundlesSignedJarsClass;
	public static Class extendedInformationClass;
	public static Class productVersionClass;
	public static Class softwareCreatorClass;
	public static Class softwareIDClass;
	public static Class softwareLicensorClass;
	public static Class softwareTagGeneratorClass;
	public static Class tagCreatorClass;
	public static Class softwareIdentificationTagClass;
	public static Class softwareIdentificationTagBeanInfoClass;

	/**
	 * Runs once, when the class is initialized, and builds builtInClasses in two stages. First
	 * come the optional names from preloadClassNames, whose failures are ignored. Then comes a
	 * fixed sequence of lookups through loadClass, each cached in its static field. Every lookup
	 * goes through Class.forName, so each class is initialized here and its own static code runs.
	 * A missing fixed class makes loadClass throw NoClassDefFoundError, which leaves this
	 * initializer unchanged and marks the class as failed, so later uses also throw
	 * NoClassDefFoundError.
	 */
	static
	{
		// Assigned here rather than at the declaration; a final static field must be set exactly
		// once, and this block is where that happens.
		builtInClasses = new Vector();
		for (int i = 0; i < preloadClassNames.length; i++)
		{
			try
			{
				// Class.forName with one argument loads through this class's loader and runs the
				// loaded class's static initialization.
				Class aClass = Class.forName(preloadClassNames[i]);
				// Added in array order, ahead of every fixed entry, so these come first in the
				// seed list.
				builtInClasses.addElement(aClass);
			}
			catch (Exception e)
			{
				// Failed optional names are skipped without a message, so builtInClasses simply
				// lacks them. Errors such as a linkage failure are not Exceptions and are not
				// caught here.
				;
			}
		}
		// Each line below has the same shape: return the cached field if it is set, otherwise load
		// the class by name, store it and add it. The order of lines is the order of
		// builtInClasses and, through it, the leading order of every built result. The entries up
		// to the rmi ones lie in the listed actions package and are kept.
		builtInClasses.addElement(expand7zipArchieveClass == null ? (expand7zipArchieveClass = loadClass("com.zerog.ia.installer.actions.Expand7zipArchieve")) : expand7zipArchieveClass);
		builtInClasses.addElement(expand7zipArchieveBeanInfoClass == null ? (expand7zipArchieveBeanInfoClass = loadClass("com.zerog.ia.installer.actions.Expand7zipArchieveBeanInfo")) : expand7zipArchieveBeanInfoClass);
		builtInClasses.addElement(expandFileClass == null ? (expandFileClass = loadClass("com.zerog.ia.installer.actions.ExpandFile")) : expandFileClass);
		builtInClasses.addElement(expandFileBeanInfoClass == null ? (expandFileBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExpandFileBeanInfo")) : expandFileBeanInfoClass);
		builtInClasses.addElement(expandTarArchiveClass == null ? (expandTarArchiveClass = loadClass("com.zerog.ia.installer.actions.ExpandTarArchive")) : expandTarArchiveClass);
		builtInClasses.addElement(expandTarArchiveBeanInfoClass == null ? (expandTarArchiveBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExpandTarArchiveBeanInfo")) : expandTarArchiveBeanInfoClass);
		builtInClasses.addElement(installDirectoryClass == null ? (installDirectoryClass = loadClass("com.zerog.ia.installer.actions.InstallDirectory")) : installDirectoryClass);
		builtInClasses.addElement(installDirectoryBeanInfoClass == null ? (installDirectoryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallDirectoryBeanInfo")) : installDirectoryBeanInfoClass);
		builtInClasses.addElement(installFileClass == null ? (installFileClass = loadClass("com.zerog.ia.installer.actions.InstallFile")) : installFileClass);
		builtInClasses.addElement(installFileBeanInfoClass == null ? (installFileBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallFileBeanInfo")) : installFileBeanInfoClass);
		builtInClasses.addElement(installZipfileClass == null ? (installZipfileClass = loadClass("com.zerog.ia.installer.actions.InstallZipfile")) : installZipfileClass);
		builtInClasses.addElement(installZipfileBeanInfoClass == null ? (installZipfileBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallZipfileBeanInfo")) : installZipfileBeanInfoClass);
		builtInClasses.addElement(checkDiskSpaceClass == null ? (checkDiskSpaceClass = loadClass("com.zerog.ia.installer.actions.CheckDiskSpace")) : checkDiskSpaceClass);
		builtInClasses.addElement(checkDiskSpaceConsoleClass == null ? (checkDiskSpaceConsoleClass = loadClass("com.zerog.ia.installer.actions.CheckDiskSpaceConsole")) : checkDiskSpaceConsoleClass);
		builtInClasses.addElement(installProgressActionClass == null ? (installProgressActionClass = loadClass("com.zerog.ia.installer.actions.InstallProgressAction")) : installProgressActionClass);
		builtInClasses.addElement(installConsoleActionClass == null ? (installConsoleActionClass = loadClass("com.zerog.ia.installer.actions.InstallConsoleAction")) : installConsoleActionClass);
		builtInClasses.addElement(installConsoleActionBeanInfoClass == null ? (installConsoleActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallConsoleActionBeanInfo")) : installConsoleActionBeanInfoClass);
		builtInClasses.addElement(installProgressConsoleClass == null ? (installProgressConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallProgressConsole")) : installProgressConsoleClass);
		builtInClasses.addElement(aSCIIFileManipulatorClass == null ? (aSCIIFileManipulatorClass = loadClass("com.zerog.ia.installer.actions.ASCIIFileManipulator")) : aSCIIFileManipulatorClass);
		builtInClasses.addElement(aSCIIFileManipulatorBeanInfoClass == null ? (aSCIIFileManipulatorBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ASCIIFileManipulatorBeanInfo")) : aSCIIFileManipulatorBeanInfoClass);
		builtInClasses.addElement(makeExecutableClass == null ? (makeExecutableClass = loadClass("com.zerog.ia.installer.actions.MakeExecutable")) : makeExecutableClass);
		builtInClasses.addElement(makeExecutableBeanInfoClass == null ? (makeExecutableBeanInfoClass = loadClass("com.zerog.ia.installer.actions.MakeExecutableBeanInfo")) : makeExecutableBeanInfoClass);
		builtInClasses.addElement(createShortcutClass == null ? (createShortcutClass = loadClass("com.zerog.ia.installer.actions.CreateShortcut")) : createShortcutClass);
		builtInClasses.addElement(createShortcutBeanInfoClass == null ? (createShortcutBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CreateShortcutBeanInfo")) : createShortcutBeanInfoClass);
		builtInClasses.addElement(makeRegEntryClass == null ? (makeRegEntryClass = loadClass("com.zerog.ia.installer.actions.MakeRegEntry")) : makeRegEntryClass);
		builtInClasses.addElement(makeRegEntryBeanInfoClass == null ? (makeRegEntryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.MakeRegEntryBeanInfo")) : makeRegEntryBeanInfoClass);
		builtInClasses.addElement(installNTServiceClass == null ? (installNTServiceClass = loadClass("com.zerog.ia.installer.actions.InstallNTService")) : installNTServiceClass);
		builtInClasses.addElement(installNTServiceBeanInfoClass == null ? (installNTServiceBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallNTServiceBeanInfo")) : installNTServiceBeanInfoClass);
		builtInClasses.addElement(subinstallerClass == null ? (subinstallerClass = loadClass("com.zerog.ia.installer.actions.Subinstaller")) : subinstallerClass);
		// The next two entries lie in an rmi package, outside every listed prefix, so a build
		// discards them.
		builtInClasses.addElement(rmiServerClass == null ? (rmiServerClass = loadClass("com.zerog.ia.installer.rmi.RmiServer")) : rmiServerClass);
		builtInClasses.addElement(messageReceiverRmiClass == null ? (messageReceiverRmiClass = loadClass("com.zerog.ia.installer.rmi.MessageReceiverRmi")) : messageReceiverRmiClass);
		// This BeanInfo is back in the listed actions package and is kept.
		builtInClasses.addElement(subinstallerBeanInfoClass == null ? (subinstallerBeanInfoClass = loadClass("com.zerog.ia.installer.actions.SubinstallerBeanInfo")) : subinstallerBeanInfoClass);
		// These live in the installer's util package. Only util.editors is listed, so they are
		// loaded here but filtered out of the result.
		builtInClasses.addElement(subInstallerVariableAtomClass == null ? (subInstallerVariableAtomClass = loadClass("com.zerog.ia.installer.util.SubInstallerVariableAtom")) : subInstallerVariableAtomClass);
		builtInClasses.addElement(subInstallerVariableAtomBeanInfoClass == null ? (subInstallerVariableAtomBeanInfoClass = loadClass("com.zerog.ia.installer.util.SubInstallerVariableAtomBeanInfo")) : subInstallerVariableAtomBeanInfoClass);
		builtInClasses.addElement(subinstallerPackageCustomizeeClass == null ? (subinstallerPackageCustomizeeClass = loadClass("com.zerog.ia.installer.util.SubinstallerPackageCustomizee")) : subinstallerPackageCustomizeeClass);
		builtInClasses.addElement(subinstallerVariableAtomViewClass == null ? (subinstallerVariableAtomViewClass = loadClass("com.zerog.ia.installer.util.SubinstallerVariableAtomView")) : subinstallerVariableAtomViewClass);
		// The events and ui entries here also match no listed prefix and are dropped by the build.
		builtInClasses.addElement(mergeModuleProgressListenerClass == null ? (mergeModuleProgressListenerClass = loadClass("com.zerog.ia.installer.events.MergeModuleProgressListener")) : mergeModuleProgressListenerClass);
		builtInClasses.addElement(subinstallerProgressDialogClass == null ? (subinstallerProgressDialogClass = loadClass("com.zerog.ui.gui.SubinstallerProgressDialog")) : subinstallerProgressDialogClass);
		// From here the entries are back in the actions package, which is listed, so they pass the
		// filter and seed the result.
		builtInClasses.addElement(customActionClass == null ? (customActionClass = loadClass("com.zerog.ia.installer.actions.CustomAction")) : customActionClass);
		builtInClasses.addElement(customActionBeanInfoClass == null ? (customActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CustomActionBeanInfo")) : customActionBeanInfoClass);
		builtInClasses.addElement(customActionPostClass == null ? (customActionPostClass = loadClass("com.zerog.ia.installer.actions.CustomActionPost")) : customActionPostClass);
		builtInClasses.addElement(editEnvironmentClass == null ? (editEnvironmentClass = loadClass("com.zerog.ia.installer.actions.EditEnvironment")) : editEnvironmentClass);
		builtInClasses.addElement(editEnvironmentBeanInfoClass == null ? (editEnvironmentBeanInfoClass = loadClass("com.zerog.ia.installer.actions.EditEnvironmentBeanInfo")) : editEnvironmentBeanInfoClass);
		builtInClasses.addElement(installRPMPackageClass == null ? (installRPMPackageClass = loadClass("com.zerog.ia.installer.actions.InstallRPMPackage")) : installRPMPackageClass);
		builtInClasses.addElement(installRPMPackageBeanInfoClass == null ? (installRPMPackageBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallRPMPackageBeanInfo")) : installRPMPackageBeanInfoClass);
		builtInClasses.addElement(installSolarisPackageClass == null ? (installSolarisPackageClass = loadClass("com.zerog.ia.installer.actions.InstallSolarisPackage")) : installSolarisPackageClass);
		builtInClasses.addElement(installSolarisPackageBeanInfoClass == null ? (installSolarisPackageBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallSolarisPackageBeanInfo")) : installSolarisPackageBeanInfoClass);
		builtInClasses.addElement(installHPUXPackageClass == null ? (installHPUXPackageClass = loadClass("com.zerog.ia.installer.actions.InstallHPUXPackage")) : installHPUXPackageClass);
		builtInClasses.addElement(installHPUXPackageBeanInfoClass == null ? (installHPUXPackageBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallHPUXPackageBeanInfo")) : installHPUXPackageBeanInfoClass);
		builtInClasses.addElement(editMultipleVariablesClass == null ? (editMultipleVariablesClass = loadClass("com.zerog.ia.installer.actions.EditMultipleVariables")) : editMultipleVariablesClass);
		builtInClasses.addElement(editMultipleVariablesBeanInfoClass == null ? (editMultipleVariablesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.EditMultipleVariablesBeanInfo")) : editMultipleVariablesBeanInfoClass);
		builtInClasses.addElement(allOrFeaturesActionConsoleClass == null ? (allOrFeaturesActionConsoleClass = loadClass("com.zerog.ia.installer.actions.AllOrFeaturesActionConsole")) : allOrFeaturesActionConsoleClass);
		builtInClasses.addElement(allOrFeaturesActionConsoleBeanInfoClass == null ? (allOrFeaturesActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.AllOrFeaturesActionConsoleBeanInfo")) : allOrFeaturesActionConsoleBeanInfoClass);
		builtInClasses.addElement(customizeBundlesConsoleClass == null ? (customizeBundlesConsoleClass = loadClass("com.zerog.ia.installer.actions.CustomizeBundlesConsole")) : customizeBundlesConsoleClass);
		builtInClasses.addElement(customizeBundlesConsoleBeanInfoClass == null ? (customizeBundlesConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CustomizeBundlesConsoleBeanInfo")) : customizeBundlesConsoleBeanInfoClass);
		builtInClasses.addElement(uninstallCompleteActionConsoleClass == null ? (uninstallCompleteActionConsoleClass = loadClass("com.zerog.ia.installer.actions.UninstallCompleteActionConsole")) : uninstallCompleteActionConsoleClass);
		builtInClasses.addElement(uninstallCompleteActionConsoleBeanInfoClass == null ? (uninstallCompleteActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallCompleteActionConsoleBeanInfo")) : uninstallCompleteActionConsoleBeanInfoClass);
		builtInClasses.addElement(subuninstallerBeanInfoClass == null ? (subuninstallerBeanInfoClass = loadClass("com.zerog.ia.installer.actions.SubuninstallerBeanInfo")) : subuninstallerBeanInfoClass);
		builtInClasses.addElement(subuninstallerClass == null ? (subuninstallerClass = loadClass("com.zerog.ia.installer.actions.Subuninstaller")) : subuninstallerClass);
		builtInClasses.addElement(displayMessageClass == null ? (displayMessageClass = loadClass("com.zerog.ia.installer.actions.DisplayMessage")) : displayMessageClass);
		builtInClasses.addElement(displayMessageBeanInfoClass == null ? (displayMessageBeanInfoClass = loadClass("com.zerog.ia.installer.actions.DisplayMessageBeanInfo")) : displayMessageBeanInfoClass);
		builtInClasses.addElement(displayScrollingMessageClass == null ? (displayScrollingMessageClass = loadClass("com.zerog.ia.installer.actions.DisplayScrollingMessage")) : displayScrollingMessageClass);
		builtInClasses.addElement(displayScrollingMessageBeanInfoClass == null ? (displayScrollingMessageBeanInfoClass = loadClass("com.zerog.ia.installer.actions.DisplayScrollingMessageBeanInfo")) : displayScrollingMessageBeanInfoClass);
		builtInClasses.addElement(licenseAgrActionClass == null ? (licenseAgrActionClass = loadClass("com.zerog.ia.installer.actions.LicenseAgrAction")) : licenseAgrActionClass);
		builtInClasses.addElement(licenseAgrActionBeanInfoClass == null ? (licenseAgrActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.LicenseAgrActionBeanInfo")) : licenseAgrActionBeanInfoClass);
		builtInClasses.addElement(licenseAgrActionConsoleClass == null ? (licenseAgrActionConsoleClass = loadClass("com.zerog.ia.installer.actions.LicenseAgrActionConsole")) : licenseAgrActionConsoleClass);
		builtInClasses.addElement(licenseAgrActionConsoleBeanInfoClass == null ? (licenseAgrActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.LicenseAgrActionConsoleBeanInfo")) : licenseAgrActionConsoleBeanInfoClass);
		builtInClasses.addElement(printToConsoleClass == null ? (printToConsoleClass = loadClass("com.zerog.ia.installer.actions.PrintToConsole")) : printToConsoleClass);
		builtInClasses.addElement(printToConsoleBeanInfoClass == null ? (printToConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PrintToConsoleBeanInfo")) : printToConsoleBeanInfoClass);
		builtInClasses.addElement(displayMessageConsoleClass == null ? (displayMessageConsoleClass = loadClass("com.zerog.ia.installer.actions.DisplayMessageConsole")) : displayMessageConsoleClass);
		builtInClasses.addElement(displayMessageConsoleBeanInfoClass == null ? (displayMessageConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.DisplayMessageConsoleBeanInfo")) : displayMessageConsoleBeanInfoClass);
		builtInClasses.addElement(performXSLTClass == null ? (performXSLTClass = loadClass("com.zerog.ia.installer.actions.PerformXSLT")) : performXSLTClass);
		builtInClasses.addElement(execFileClass == null ? (execFileClass = loadClass("com.zerog.ia.installer.actions.ExecFile")) : execFileClass);
		builtInClasses.addElement(commentBeanInfoClass == null ? (commentBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CommentBeanInfo")) : commentBeanInfoClass);
		builtInClasses.addElement(copyFileActionBeanInfoClass == null ? (copyFileActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CopyFileActionBeanInfo")) : copyFileActionBeanInfoClass);
		builtInClasses.addElement(copyFolderActionBeanInfoClass == null ? (copyFolderActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CopyFolderActionBeanInfo")) : copyFolderActionBeanInfoClass);
		builtInClasses.addElement(chooseInstallSetActionClass == null ? (chooseInstallSetActionClass = loadClass("com.zerog.ia.installer.actions.ChooseInstallSetAction")) : chooseInstallSetActionClass);
		builtInClasses.addElement(chooseInstallSetActionConsoleClass == null ? (chooseInstallSetActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ChooseInstallSetActionConsole")) : chooseInstallSetActionConsoleClass);
		builtInClasses.addElement(chooseInstallSetActionBeanInfoClass == null ? (chooseInstallSetActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ChooseInstallSetActionBeanInfo")) : chooseInstallSetActionBeanInfoClass);
		builtInClasses.addElement(chooseInstallSetActionConsoleBeanInfoClass == null ? (chooseInstallSetActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ChooseInstallSetActionConsoleBeanInfo")) : chooseInstallSetActionConsoleBeanInfoClass);
		builtInClasses.addElement(deleteFileActionBeanInfoClass == null ? (deleteFileActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.DeleteFileActionBeanInfo")) : deleteFileActionBeanInfoClass);
		builtInClasses.addElement(deleteFolderActionBeanInfoClass == null ? (deleteFolderActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.DeleteFolderActionBeanInfo")) : deleteFolderActionBeanInfoClass);
		builtInClasses.addElement(evaluateDependenciesActionBeanInfoClass == null ? (evaluateDependenciesActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.EvaluateDependenciesActionBeanInfo")) : evaluateDependenciesActionBeanInfoClass);
		builtInClasses.addElement(antRunnerBeanInfoClass == null ? (antRunnerBeanInfoClass = loadClass("com.zerog.ia.installer.actions.AntRunnerBeanInfo")) : antRunnerBeanInfoClass);
		builtInClasses.addElement(execBeanInfoClass == null ? (execBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecBeanInfo")) : execBeanInfoClass);
		builtInClasses.addElement(executeScriptBeanInfoClass == null ? (executeScriptBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteScriptBeanInfo")) : executeScriptBeanInfoClass);
		builtInClasses.addElement(execFileBeanInfoClass == null ? (execFileBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecFileBeanInfo")) : execFileBeanInfoClass);
		builtInClasses.addElement(registryFindActionBeanInfoClass == null ? (registryFindActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.RegistryFindActionBeanInfo")) : registryFindActionBeanInfoClass);
		builtInClasses.addElement(getRegEntryBeanInfoClass == null ? (getRegEntryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.GetRegEntryBeanInfo")) : getRegEntryBeanInfoClass);
		builtInClasses.addElement(launchDefaultBrowserBeanInfoClass == null ? (launchDefaultBrowserBeanInfoClass = loadClass("com.zerog.ia.installer.actions.LaunchDefaultBrowserBeanInfo")) : launchDefaultBrowserBeanInfoClass);
		// aSCIIFileManipulatorBeanInfoClass was set earlier in this block, so the ternary takes
		// the cached branch and adds the same Class again. addIncludedClasses keeps only the first
		// of them, by name.
		builtInClasses.addElement(aSCIIFileManipulatorBeanInfoClass == null ? (aSCIIFileManipulatorBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ASCIIFileManipulatorBeanInfo")) : aSCIIFileManipulatorBeanInfoClass);
		builtInClasses.addElement(speedASCIIFileManipulatorBeanInfoClass == null ? (speedASCIIFileManipulatorBeanInfoClass = loadClass("com.zerog.ia.installer.actions.SpeedASCIIFileManipulatorBeanInfo")) : speedASCIIFileManipulatorBeanInfoClass);
		builtInClasses.addElement(dumpDebugInfoBeanInfoClass == null ? (dumpDebugInfoBeanInfoClass = loadClass("com.zerog.ia.installer.actions.DumpDebugInfoBeanInfo")) : dumpDebugInfoBeanInfoClass);
		builtInClasses.addElement(ismpSoftwareInfoBeanInfoClass == null ? (ismpSoftwareInfoBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IsmpSoftwareInfoBeanInfo")) : ismpSoftwareInfoBeanInfoClass);
		builtInClasses.addElement(refreshEnvironmentBeanInfoClass == null ? (refreshEnvironmentBeanInfoClass = loadClass("com.zerog.ia.installer.actions.RefreshEnvironmentBeanInfo")) : refreshEnvironmentBeanInfoClass);
		builtInClasses.addElement(installNTServiceBeanInfoClass == null ? (installNTServiceBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallNTServiceBeanInfo")) : installNTServiceBeanInfoClass);
		builtInClasses.addElement(rebootActionBeanInfoClass == null ? (rebootActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.RebootActionBeanInfo")) : rebootActionBeanInfoClass);
		builtInClasses.addElement(editMultipleVariablesBeanInfoClass == null ? (editMultipleVariablesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.EditMultipleVariablesBeanInfo")) : editMultipleVariablesBeanInfoClass);
		builtInClasses.addElement(editVariableTableBeanInfoClass == null ? (editVariableTableBeanInfoClass = loadClass("com.zerog.ia.installer.actions.EditVariableTableBeanInfo")) : editVariableTableBeanInfoClass);
		builtInClasses.addElement(makeRegEntryBeanInfoClass == null ? (makeRegEntryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.MakeRegEntryBeanInfo")) : makeRegEntryBeanInfoClass);
		builtInClasses.addElement(speedRegistryBeanInfoClass == null ? (speedRegistryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.SpeedRegistryBeanInfo")) : speedRegistryBeanInfoClass);
		builtInClasses.addElement(showDialogActionBeanInfoClass == null ? (showDialogActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ShowDialogActionBeanInfo")) : showDialogActionBeanInfoClass);
		builtInClasses.addElement(nTServiceControllerBeanInfoClass == null ? (nTServiceControllerBeanInfoClass = loadClass("com.zerog.ia.installer.actions.NTServiceControllerBeanInfo")) : nTServiceControllerBeanInfoClass);
		builtInClasses.addElement(speedRegistryClass == null ? (speedRegistryClass = loadClass("com.zerog.ia.installer.actions.SpeedRegistry")) : speedRegistryClass);
		builtInClasses.addElement(nTServiceControllerClass == null ? (nTServiceControllerClass = loadClass("com.zerog.ia.installer.actions.NTServiceController")) : nTServiceControllerClass);
		builtInClasses.addElement(aSCIIFileManipulatorZipBeanInfoClass == null ? (aSCIIFileManipulatorZipBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ASCIIFileManipulatorZipBeanInfo")) : aSCIIFileManipulatorZipBeanInfoClass);
		builtInClasses.addElement(performXSLTBeanInfoClass == null ? (performXSLTBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PerformXSLTBeanInfo")) : performXSLTBeanInfoClass);
		builtInClasses.addElement(performXSLTZipBeanInfoClass == null ? (performXSLTZipBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PerformXSLTZipBeanInfo")) : performXSLTZipBeanInfoClass);
		builtInClasses.addElement(uninstallAllOrFeaturesActionBeanInfoClass == null ? (uninstallAllOrFeaturesActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallAllOrFeaturesActionBeanInfo")) : uninstallAllOrFeaturesActionBeanInfoClass);
		builtInClasses.addElement(installPanelActionBeanInfoClass == null ? (installPanelActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallPanelActionBeanInfo")) : installPanelActionBeanInfoClass);
		builtInClasses.addElement(patternMatchingZipperClass == null ? (patternMatchingZipperClass = loadClass("com.zerog.ia.installer.actions.PatternMatchingZipper")) : patternMatchingZipperClass);
		builtInClasses.addElement(plugInPanelActionClass == null ? (plugInPanelActionClass = loadClass("com.zerog.ia.installer.actions.PlugInPanelAction")) : plugInPanelActionClass);
		builtInClasses.addElement(actionGroupClass == null ? (actionGroupClass = loadClass("com.zerog.ia.installer.actions.ActionGroup")) : actionGroupClass);
		builtInClasses.addElement(buildTimeMergeModuleClass == null ? (buildTimeMergeModuleClass = loadClass("com.zerog.ia.installer.actions.BuildTimeMergeModule")) : buildTimeMergeModuleClass);
		builtInClasses.addElement(actionContainerClass == null ? (actionContainerClass = loadClass("com.zerog.ia.installer.actions.ActionContainer")) : actionContainerClass);
		builtInClasses.addElement(actionContainerParentOrganizerClass == null ? (actionContainerParentOrganizerClass = loadClass("com.zerog.ia.installer.actions.ActionContainerParentOrganizer")) : actionContainerParentOrganizerClass);
		builtInClasses.addElement(getRegEntryClass == null ? (getRegEntryClass = loadClass("com.zerog.ia.installer.actions.GetRegEntry")) : getRegEntryClass);
		builtInClasses.addElement(maintModeActionClass == null ? (maintModeActionClass = loadClass("com.zerog.ia.installer.actions.MaintModeAction")) : maintModeActionClass);
		builtInClasses.addElement(maintModeActionBeanInfoClass == null ? (maintModeActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.MaintModeActionBeanInfo")) : maintModeActionBeanInfoClass);
		builtInClasses.addElement(executeUninstallActionClass == null ? (executeUninstallActionClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallAction")) : executeUninstallActionClass);
		builtInClasses.addElement(uninstallCategoryClass == null ? (uninstallCategoryClass = loadClass("com.zerog.ia.installer.actions.UninstallCategory")) : uninstallCategoryClass);
		builtInClasses.addElement(uninstallCategoryBeanInfoClass == null ? (uninstallCategoryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallCategoryBeanInfo")) : uninstallCategoryBeanInfoClass);
		// UninstallHost lives in the uninstall package, which no entry lists, so it does not
		// survive the filter.
		builtInClasses.addElement(uninstallHostClass == null ? (uninstallHostClass = loadClass("com.zerog.ia.installer.uninstall.UninstallHost")) : uninstallHostClass);
		// RPMSpec and its BeanInfo sit directly in the installer package, which no entry lists, so
		// they are dropped as well.
		builtInClasses.addElement(rPMSpecClass == null ? (rPMSpecClass = loadClass("com.zerog.ia.installer.RPMSpec")) : rPMSpecClass);
		builtInClasses.addElement(rPMSpecBeanInfoClass == null ? (rPMSpecBeanInfoClass = loadClass("com.zerog.ia.installer.RPMSpecBeanInfo")) : rPMSpecBeanInfoClass);
		// The iseries entries fall under a listed prefix and are kept when a build copies them.
		builtInClasses.addElement(lodrunSpecClass == null ? (lodrunSpecClass = loadClass("com.zerog.ia.installer.iseries.LodrunSpec")) : lodrunSpecClass);
		builtInClasses.addElement(lodrunSpecBeanInfoClass == null ? (lodrunSpecBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.LodrunSpecBeanInfo")) : lodrunSpecBeanInfoClass);
		builtInClasses.addElement(rairSpecClass == null ? (rairSpecClass = loadClass("com.zerog.ia.installer.iseries.RAIRSpec")) : rairSpecClass);
		builtInClasses.addElement(i5OSProgramBeanInfoClass == null ? (i5OSProgramBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSProgramBeanInfo")) : i5OSProgramBeanInfoClass);
		builtInClasses.addElement(i5OSCommandBeanInfoClass == null ? (i5OSCommandBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSCommandBeanInfo")) : i5OSCommandBeanInfoClass);
		builtInClasses.addElement(i5OSFilesBeanInfoClass == null ? (i5OSFilesBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSFilesBeanInfo")) : i5OSFilesBeanInfoClass);
		builtInClasses.addElement(i5OSIFSBeanInfoClass == null ? (i5OSIFSBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSIFSBeanInfo")) : i5OSIFSBeanInfoClass);
		builtInClasses.addElement(i5OSLibraryBeanInfoClass == null ? (i5OSLibraryBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryBeanInfo")) : i5OSLibraryBeanInfoClass);
		builtInClasses.addElement(i5OSLibraryOverridePanelBeanInfoClass == null ? (i5OSLibraryOverridePanelBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryOverridePanelBeanInfo")) : i5OSLibraryOverridePanelBeanInfoClass);
		builtInClasses.addElement(i5OSLicensedPgmBeanInfoClass == null ? (i5OSLicensedPgmBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSLicensedPgmBeanInfo")) : i5OSLicensedPgmBeanInfoClass);
		builtInClasses.addElement(i5OSLoginCredentialBeanInfoClass == null ? (i5OSLoginCredentialBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSLoginCredentialBeanInfo")) : i5OSLoginCredentialBeanInfoClass);
		builtInClasses.addElement(i5OSObjectBeanInfoClass == null ? (i5OSObjectBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSObjectBeanInfo")) : i5OSObjectBeanInfoClass);
		builtInClasses.addElement(i5OSPTFBeanInfoClass == null ? (i5OSPTFBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSPTFBeanInfo")) : i5OSPTFBeanInfoClass);
		builtInClasses.addElement(i5OSQueryRAIRBeanInfoClass == null ? (i5OSQueryRAIRBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.i5OSQueryRAIRBeanInfo")) : i5OSQueryRAIRBeanInfoClass);
		builtInClasses.addElement(installIFSActionBeanInfoClass == null ? (installIFSActionBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.InstallIFSActionBeanInfo")) : installIFSActionBeanInfoClass);
		builtInClasses.addElement(systemiProcessSubinstallerBeanInfoClass == null ? (systemiProcessSubinstallerBeanInfoClass = loadClass("com.zerog.ia.installer.iseries.SystemiProcessSubinstallerBeanInfo")) : systemiProcessSubinstallerBeanInfoClass);
		// The expanders entries match the listed util.expanders prefix and are kept.
		builtInClasses.addElement(expandListenerClass == null ? (expandListenerClass = loadClass("com.zerog.util.expanders.ExpandListener")) : expandListenerClass);
		builtInClasses.addElement(expandEventClass == null ? (expandEventClass = loadClass("com.zerog.util.expanders.ExpandEvent")) : expandEventClass);
		builtInClasses.addElement(expandEventClass == null ? (expandEventClass = loadClass("com.zerog.util.expanders.ExpandEvent")) : expandEventClass);
		// The consoles entries are in a listed package and are kept.
		builtInClasses.addElement(zGCoreConsoleInterfaceClass == null ? (zGCoreConsoleInterfaceClass = loadClass("com.zerog.ia.installer.consoles.ZGCoreConsoleInterface")) : zGCoreConsoleInterfaceClass);
		builtInClasses.addElement(introActionConsoleUIClass == null ? (introActionConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.IntroActionConsoleUI")) : introActionConsoleUIClass);
		builtInClasses.addElement(checkDiskSpaceConsoleUIClass == null ? (checkDiskSpaceConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.CheckDiskSpaceConsoleUI")) : checkDiskSpaceConsoleUIClass);
		builtInClasses.addElement(chooseInstallSetActionConsoleUIClass == null ? (chooseInstallSetActionConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.ChooseInstallSetActionConsoleUI")) : chooseInstallSetActionConsoleUIClass);
		builtInClasses.addElement(uninstallRollbackConsoleUIClass == null ? (uninstallRollbackConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.UninstallRollbackConsoleUI")) : uninstallRollbackConsoleUIClass);
		// The installpanels entries likewise fall under a listed prefix and are kept.
		builtInClasses.addElement(installProgressActionPanelClass == null ? (installProgressActionPanelClass = loadClass("com.zerog.ia.installer.installpanels.InstallProgressActionPanel")) : installProgressActionPanelClass);
		builtInClasses.addElement(billboardImagePanelClass == null ? (billboardImagePanelClass = loadClass("com.zerog.ia.installer.installpanels.BillboardImagePanel")) : billboardImagePanelClass);
		builtInClasses.addElement(maintModePanelClass == null ? (maintModePanelClass = loadClass("com.zerog.ia.installer.installpanels.MaintModePanel")) : maintModePanelClass);
		// From here through the build-settings entry, the installer root and designer packages are
		// listed nowhere, so these classes are loaded and initialized here but never reach the
		// result.
		builtInClasses.addElement(installerBeanInfoClass == null ? (installerBeanInfoClass = loadClass("com.zerog.ia.installer.InstallerBeanInfo")) : installerBeanInfoClass);
		builtInClasses.addElement(tagClass == null ? (tagClass = loadClass("com.zerog.ia.installer.Tag")) : tagClass);
		builtInClasses.addElement(tagBeanInfoClass == null ? (tagBeanInfoClass = loadClass("com.zerog.ia.installer.TagBeanInfo")) : tagBeanInfoClass);
		builtInClasses.addElement(relatedProjectSettingsClass == null ? (relatedProjectSettingsClass = loadClass("com.zerog.ia.installer.RelatedProjectSettings")) : relatedProjectSettingsClass);
		builtInClasses.addElement(relatedProjectSettingsBeanInfoClass == null ? (relatedProjectSettingsBeanInfoClass = loadClass("com.zerog.ia.installer.RelatedProjectSettingsBeanInfo")) : relatedProjectSettingsBeanInfoClass);
		builtInClasses.addElement(instanceDefinitionClass == null ? (instanceDefinitionClass = loadClass("com.zerog.ia.installer.InstanceDefinition")) : instanceDefinitionClass);
		builtInClasses.addElement(instanceDefinitionBeanInfoClass == null ? (instanceDefinitionBeanInfoClass = loadClass("com.zerog.ia.installer.InstanceDefinitionBeanInfo")) : instanceDefinitionBeanInfoClass);
		builtInClasses.addElement(tagPayloadOptimizableClass == null ? (tagPayloadOptimizableClass = loadClass("com.zerog.ia.installer.TagPayloadOptimizable")) : tagPayloadOptimizableClass);
		builtInClasses.addElement(buildConfigurationClass == null ? (buildConfigurationClass = loadClass("com.zerog.ia.designer.build.BuildConfiguration")) : buildConfigurationClass);
		builtInClasses.addElement(buildConfigurationBeanInfoClass == null ? (buildConfigurationBeanInfoClass = loadClass("com.zerog.ia.designer.build.BuildConfigurationBeanInfo")) : buildConfigurationBeanInfoClass);
		builtInClasses.addElement(buildTargetClass == null ? (buildTargetClass = loadClass("com.zerog.ia.designer.build.BuildTarget")) : buildTargetClass);
		builtInClasses.addElement(buildTargetBeanInfoClass == null ? (buildTargetBeanInfoClass = loadClass("com.zerog.ia.designer.build.BuildTargetBeanInfo")) : buildTargetBeanInfoClass);
		// Nested classes are looked up by binary name, with $ between the outer and inner class
		// names. A dotted form would not be found and would abort initialization.
		builtInClasses.addElement(buildPlatformClass == null ? (buildPlatformClass = loadClass("com.zerog.ia.designer.build.BuildTarget$BuildPlatform")) : buildPlatformClass);
		builtInClasses.addElement(instanceDetectorClass == null ? (instanceDetectorClass = loadClass("com.zerog.ia.installer.InstanceDetector")) : instanceDetectorClass);
		builtInClasses.addElement(buildDistributionClass == null ? (buildDistributionClass = loadClass("com.zerog.ia.designer.build.BuildDistribution")) : buildDistributionClass);
		builtInClasses.addElement(buildDistributionBeanInfoClass == null ? (buildDistributionBeanInfoClass = loadClass("com.zerog.ia.designer.build.BuildDistributionBeanInfo")) : buildDistributionBeanInfoClass);
		builtInClasses.addElement(buildSettingsClass == null ? (buildSettingsClass = loadClass("com.zerog.ia.designer.build.BuildSettings")) : buildSettingsClass);
		// The util, designer util and util.gui entries match no listed prefix and are dropped.
		builtInClasses.addElement(determineInstanceNumForWindowsRegistryClass == null ? (determineInstanceNumForWindowsRegistryClass = loadClass("com.zerog.ia.installer.util.DetermineInstanceNumForWindowsRegistry")) : determineInstanceNumForWindowsRegistryClass);
		builtInClasses.addElement(chooseBundledVMsClass == null ? (chooseBundledVMsClass = loadClass("com.zerog.ia.designer.util.ChooseBundledVMs")) : chooseBundledVMsClass);
		builtInClasses.addElement(addFeaturesTreeModelClass == null ? (addFeaturesTreeModelClass = loadClass("com.zerog.ia.installer.util.gui.AddFeaturesTreeModel")) : addFeaturesTreeModelClass);
		builtInClasses.addElement(featureSelectionCommitterForAddFeaturesClass == null ? (featureSelectionCommitterForAddFeaturesClass = loadClass("com.zerog.ia.installer.util.gui.FeatureSelectionCommitterForAddFeatures")) : featureSelectionCommitterForAddFeaturesClass);
		// InstallDirCont and its BeanInfo are in the listed actions package and are kept.
		builtInClasses.addElement(installDirContClass == null ? (installDirContClass = loadClass("com.zerog.ia.installer.actions.InstallDirCont")) : installDirContClass);
		builtInClasses.addElement(installDirContBeanInfoClass == null ? (installDirContBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallDirContBeanInfo")) : installDirContBeanInfoClass);
		// The customizers, search and swing entries that follow lie outside the listed packages
		// and are dropped.
		builtInClasses.addElement(searchResultsWindowClass == null ? (searchResultsWindowClass = loadClass("com.zerog.ia.designer.customizers.SearchResultsWindow")) : searchResultsWindowClass);
		builtInClasses.addElement(searchTagsClass == null ? (searchTagsClass = loadClass("com.zerog.ia.installer.SearchTags")) : searchTagsClass);
		builtInClasses.addElement(tagSearchResultClass == null ? (tagSearchResultClass = loadClass("com.zerog.ia.installer.TagSearchResult")) : tagSearchResultClass);
		builtInClasses.addElement(tagSearchResultOptionsClass == null ? (tagSearchResultOptionsClass = loadClass("com.zerog.ia.installer.TagSearchResultOptions")) : tagSearchResultOptionsClass);
		builtInClasses.addElement(tagSearchResultTreePanelClass == null ? (tagSearchResultTreePanelClass = loadClass("com.zerog.ui.gui.swing.TagSearchResultTreePanel")) : tagSearchResultTreePanelClass);
		builtInClasses.addElement(designerSearchResultsTreeClass == null ? (designerSearchResultsTreeClass = loadClass("com.zerog.ui.gui.swing.DesignerSearchResultsTree")) : designerSearchResultsTreeClass);
		builtInClasses.addElement(variableSearchableClass == null ? (variableSearchableClass = loadClass("com.zerog.ia.installer.VariableSearchable")) : variableSearchableClass);
		builtInClasses.addElement(searchVariablesClass == null ? (searchVariablesClass = loadClass("com.zerog.ia.installer.SearchVariables")) : searchVariablesClass);
		builtInClasses.addElement(variableSearchResultClass == null ? (variableSearchResultClass = loadClass("com.zerog.ia.installer.VariableSearchResult")) : variableSearchResultClass);
		builtInClasses.addElement(variableSearchFilterOptionsClass == null ? (variableSearchFilterOptionsClass = loadClass("com.zerog.ia.installer.VariableSearchFilterOptions")) : variableSearchFilterOptionsClass);
		builtInClasses.addElement(variableSearchResultTreePanelClass == null ? (variableSearchResultTreePanelClass = loadClass("com.zerog.ui.gui.swing.VariableSearchResultTreePanel")) : variableSearchResultTreePanelClass);
		// The password, serial-number, HTML panel and plug-in action entries are again in the
		// actions package and are kept.
		builtInClasses.addElement(getPasswordClass == null ? (getPasswordClass = loadClass("com.zerog.ia.installer.actions.GetPassword")) : getPasswordClass);
		builtInClasses.addElement(getPasswordBeanInfoClass == null ? (getPasswordBeanInfoClass = loadClass("com.zerog.ia.installer.actions.GetPasswordBeanInfo")) : getPasswordBeanInfoClass);
		builtInClasses.addElement(getPasswordConsoleClass == null ? (getPasswordConsoleClass = loadClass("com.zerog.ia.installer.actions.GetPasswordConsole")) : getPasswordConsoleClass);
		builtInClasses.addElement(getPasswordConsoleBeanInfoClass == null ? (getPasswordConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.GetPasswordConsoleBeanInfo")) : getPasswordConsoleBeanInfoClass);
		builtInClasses.addElement(setSerialNumberClass == null ? (setSerialNumberClass = loadClass("com.zerog.ia.installer.actions.SetSerialNumber")) : setSerialNumberClass);
		builtInClasses.addElement(setSerialNumberBeanInfoClass == null ? (setSerialNumberBeanInfoClass = loadClass("com.zerog.ia.installer.actions.SetSerialNumberBeanInfo")) : setSerialNumberBeanInfoClass);
		builtInClasses.addElement(setSerialNumberConsoleClass == null ? (setSerialNumberConsoleClass = loadClass("com.zerog.ia.installer.actions.SetSerialNumberConsole")) : setSerialNumberConsoleClass);
		builtInClasses.addElement(setSerialNumberConsoleBeanInfoClass == null ? (setSerialNumberConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.SetSerialNumberConsoleBeanInfo")) : setSerialNumberConsoleBeanInfoClass);
		builtInClasses.addElement(hTMLPanelActionClass == null ? (hTMLPanelActionClass = loadClass("com.zerog.ia.installer.actions.HTMLPanelAction")) : hTMLPanelActionClass);
		builtInClasses.addElement(hTMLPanelActionBeanInfoClass == null ? (hTMLPanelActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.HTMLPanelActionBeanInfo")) : hTMLPanelActionBeanInfoClass);
		builtInClasses.addElement(plugInActionClass == null ? (plugInActionClass = loadClass("com.zerog.ia.installer.actions.PlugInAction")) : plugInActionClass);
		builtInClasses.addElement(plugInActionBeanInfoClass == null ? (plugInActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PlugInActionBeanInfo")) : plugInActionBeanInfoClass);
		builtInClasses.addElement(plugInConsoleActionClass == null ? (plugInConsoleActionClass = loadClass("com.zerog.ia.installer.actions.PlugInConsoleAction")) : plugInConsoleActionClass);
		builtInClasses.addElement(plugInConsoleActionBeanInfoClass == null ? (plugInConsoleActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PlugInConsoleActionBeanInfo")) : plugInConsoleActionBeanInfoClass);
		builtInClasses.addElement(plugInUActionClass == null ? (plugInUActionClass = loadClass("com.zerog.ia.installer.actions.PlugInUAction")) : plugInUActionClass);
		builtInClasses.addElement(plugInUActionBeanInfoClass == null ? (plugInUActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PlugInUActionBeanInfo")) : plugInUActionBeanInfoClass);
		// The util, common and jvm utility entries below match no listed prefix. Only
		// util.expanders is listed, and util.jvm does not start with it.
		builtInClasses.addElement(serialNumberManagerClass == null ? (serialNumberManagerClass = loadClass("com.zerog.ia.installer.util.SerialNumberManager")) : serialNumberManagerClass);
		builtInClasses.addElement(inputStreamUtilClass == null ? (inputStreamUtilClass = loadClass("com.zerog.common.java.io.InputStreamUtil")) : inputStreamUtilClass);
		builtInClasses.addElement(fileUtilClass == null ? (fileUtilClass = loadClass("com.zerog.common.java.io.FileUtil")) : fileUtilClass);
		builtInClasses.addElement(propertiesUtilClass == null ? (propertiesUtilClass = loadClass("com.zerog.common.java.util.PropertiesUtil")) : propertiesUtilClass);
		builtInClasses.addElement(stringUtilClass == null ? (stringUtilClass = loadClass("unnamed.StringUtil")) : stringUtilClass);
		builtInClasses.addElement(nullInputStreamClass == null ? (nullInputStreamClass = loadClass("com.zerog.common.io.NullInputStream")) : nullInputStreamClass);
		builtInClasses.addElement(nullOutputStreamClass == null ? (nullOutputStreamClass = loadClass("com.zerog.common.io.NullOutputStream")) : nullOutputStreamClass);
		builtInClasses.addElement(debugOutputConfigClass == null ? (debugOutputConfigClass = loadClass("com.zerog.util.DebugOutputConfig")) : debugOutputConfigClass);
		builtInClasses.addElement(filterClass == null ? (filterClass = loadClass("com.zerog.util.jvm.Filter")) : filterClass);
		builtInClasses.addElement(introspectorClass == null ? (introspectorClass = loadClass("com.zerog.util.jvm.Introspector")) : introspectorClass);
		builtInClasses.addElement(jVMInformationRetrieverClass == null ? (jVMInformationRetrieverClass = loadClass("com.zerog.util.jvm.JVMInformationRetriever")) : jVMInformationRetrieverClass);
		builtInClasses.addElement(jVMInformationRetrieverServerClass == null ? (jVMInformationRetrieverServerClass = loadClass("com.zerog.util.jvm.JVMInformationRetrieverServer")) : jVMInformationRetrieverServerClass);
		builtInClasses.addElement(runningVMIntrospectorClass == null ? (runningVMIntrospectorClass = loadClass("com.zerog.util.jvm.RunningVMIntrospector")) : runningVMIntrospectorClass);
		builtInClasses.addElement(validatorClass == null ? (validatorClass = loadClass("com.zerog.util.jvm.Validator")) : validatorClass);
		builtInClasses.addElement(validatorTimeoutExceptionClass == null ? (validatorTimeoutExceptionClass = loadClass("com.zerog.util.jvm.ValidatorTimeoutException")) : validatorTimeoutExceptionClass);
		builtInClasses.addElement(validatorUtilsClass == null ? (validatorUtilsClass = loadClass("com.zerog.util.jvm.ValidatorUtils")) : validatorUtilsClass);
		builtInClasses.addElement(versionClass == null ? (versionClass = loadClass("com.zerog.util.jvm.Version")) : versionClass);
		builtInClasses.addElement(catalogClass == null ? (catalogClass = loadClass("com.zerog.util.commands.Catalog")) : catalogClass);
		// These lookups use exact binary names, and Class.forName is case-sensitive, so the
		// lowercase names must match the class files exactly.
		builtInClasses.addElement(idClass == null ? (idClass = loadClass("com.zerog.util.commands.id")) : idClass);
		builtInClasses.addElement(installpClass == null ? (installpClass = loadClass("com.zerog.util.commands.installp")) : installpClass);
		builtInClasses.addElement(inutocClass == null ? (inutocClass = loadClass("com.zerog.util.commands.inutoc")) : inutocClass);
		builtInClasses.addElement(pkgaddClass == null ? (pkgaddClass = loadClass("com.zerog.util.commands.pkgadd")) : pkgaddClass);
		builtInClasses.addElement(pkginfoClass == null ? (pkginfoClass = loadClass("com.zerog.util.commands.pkginfo")) : pkginfoClass);
		builtInClasses.addElement(pkgrmClass == null ? (pkgrmClass = loadClass("com.zerog.util.commands.pkgrm")) : pkgrmClass);
		builtInClasses.addElement(plutilClass == null ? (plutilClass = loadClass("com.zerog.util.commands.plutil")) : plutilClass);
		builtInClasses.addElement(rpmClass == null ? (rpmClass = loadClass("com.zerog.util.commands.rpm")) : rpmClass);
		builtInClasses.addElement(swinstallClass == null ? (swinstallClass = loadClass("com.zerog.util.commands.swinstall")) : swinstallClass);
		builtInClasses.addElement(swremoveClass == null ? (swremoveClass = loadClass("com.zerog.util.commands.swremove")) : swremoveClass);
		builtInClasses.addElement(tarClass == null ? (tarClass = loadClass("com.zerog.util.commands.tar")) : tarClass);
		// The interfaces, util.service and following third-party entries up to the hosts block are
		// all outside the listed packages, so they are loaded but filtered out.
		builtInClasses.addElement(debugLogClass == null ? (debugLogClass = loadClass("unnamed.DebugLog")) : debugLogClass);
		builtInClasses.addElement(stringResolverClass == null ? (stringResolverClass = loadClass("com.zerog.interfaces.util.StringResolver")) : stringResolverClass);
		builtInClasses.addElement(regexEvaluatorClass == null ? (regexEvaluatorClass = loadClass("com.zerog.interfaces.util.regex.RegexEvaluator")) : regexEvaluatorClass);
		builtInClasses.addElement(regExprSyntaxExceptionClass == null ? (regExprSyntaxExceptionClass = loadClass("com.zerog.interfaces.util.regex.RegExprSyntaxException")) : regExprSyntaxExceptionClass);
		builtInClasses.addElement(serviceProviderClass == null ? (serviceProviderClass = loadClass("com.zerog.interfaces.service.ServiceProvider")) : serviceProviderClass);
		builtInClasses.addElement(serviceManagerClass == null ? (serviceManagerClass = loadClass("com.zerog.interfaces.service.ServiceManager")) : serviceManagerClass);
		builtInClasses.addElement(serviceManagerFacadeClass == null ? (serviceManagerFacadeClass = loadClass("com.zerog.ia.installer.util.service.ServiceManagerFacade")) : serviceManagerFacadeClass);
		builtInClasses.addElement(stringResolverWrapperClass == null ? (stringResolverWrapperClass = loadClass("com.zerog.ia.installer.util.service.StringResolverWrapper")) : stringResolverWrapperClass);
		builtInClasses.addElement(regexEvaluatorWrapperClass == null ? (regexEvaluatorWrapperClass = loadClass("com.zerog.ia.installer.util.service.RegexEvaluatorWrapper")) : regexEvaluatorWrapperClass);
		builtInClasses.addElement(serviceExceptionClass == null ? (serviceExceptionClass = loadClass("com.installshield.wizard.service.ServiceException")) : serviceExceptionClass);
		builtInClasses.addElement(softwareObjectKeyClass == null ? (softwareObjectKeyClass = loadClass("com.installshield.product.SoftwareObjectKey")) : softwareObjectKeyClass);
		builtInClasses.addElement(softwareVersionClass == null ? (softwareVersionClass = loadClass("com.installshield.product.SoftwareVersion")) : softwareVersionClass);
		builtInClasses.addElement(hpuxRegistryServiceImplClass == null ? (hpuxRegistryServiceImplClass = loadClass("com.installshield.wizard.platform.hpux.service.registry.HpuxRegistryServiceImpl")) : hpuxRegistryServiceImplClass);
		builtInClasses.addElement(hpuxSoftObjClass == null ? (hpuxSoftObjClass = loadClass("com.installshield.wizard.platform.hpux.service.registry.HpuxSoftObj")) : hpuxSoftObjClass);
		// The hosts interfaces and the util and uninstall entries below are outside the listed
		// packages as well.
		builtInClasses.addElement(oSHostableClass == null ? (oSHostableClass = loadClass("com.zerog.ia.installer.hosts.OSHostable")) : oSHostableClass);
		builtInClasses.addElement(jEEHostableClass == null ? (jEEHostableClass = loadClass("com.zerog.ia.installer.hosts.JEEHostable")) : jEEHostableClass);
		builtInClasses.addElement(dBHostableClass == null ? (dBHostableClass = loadClass("com.zerog.ia.installer.hosts.DBHostable")) : dBHostableClass);
		builtInClasses.addElement(consolesDisplayableInInstallPhaseClass == null ? (consolesDisplayableInInstallPhaseClass = loadClass("com.zerog.ia.installer.hosts.ConsolesDisplayableInInstallPhase")) : consolesDisplayableInInstallPhaseClass);
		builtInClasses.addElement(bidiUtilImplClass == null ? (bidiUtilImplClass = loadClass("com.zerog.ia.installer.util.BidiUtilImpl")) : bidiUtilImplClass);
		builtInClasses.addElement(bidiUtilJava13ImplClass == null ? (bidiUtilJava13ImplClass = loadClass("com.zerog.ia.installer.util.BidiUtilJava13Impl")) : bidiUtilJava13ImplClass);
		builtInClasses.addElement(uninstallCategoryFactoryClass == null ? (uninstallCategoryFactoryClass = loadClass("com.zerog.ia.installer.uninstall.UninstallCategoryFactory")) : uninstallCategoryFactoryClass);
		// The user-input and summary action entries are in the listed actions package and are
		// kept.
		builtInClasses.addElement(getUserInputClass == null ? (getUserInputClass = loadClass("com.zerog.ia.installer.actions.GetUserInput")) : getUserInputClass);
		builtInClasses.addElement(getUserInputConsoleClass == null ? (getUserInputConsoleClass = loadClass("com.zerog.ia.installer.actions.GetUserInputConsole")) : getUserInputConsoleClass);
		builtInClasses.addElement(getUserInputBeanInfoClass == null ? (getUserInputBeanInfoClass = loadClass("com.zerog.ia.installer.actions.GetUserInputBeanInfo")) : getUserInputBeanInfoClass);
		builtInClasses.addElement(getUserInputConsoleBeanInfoClass == null ? (getUserInputConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.GetUserInputConsoleBeanInfo")) : getUserInputConsoleBeanInfoClass);
		builtInClasses.addElement(installSummaryClass == null ? (installSummaryClass = loadClass("com.zerog.ia.installer.actions.InstallSummary")) : installSummaryClass);
		builtInClasses.addElement(installSummaryBeanInfoClass == null ? (installSummaryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallSummaryBeanInfo")) : installSummaryBeanInfoClass);
		builtInClasses.addElement(installSummaryConsoleClass == null ? (installSummaryConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallSummaryConsole")) : installSummaryConsoleClass);
		builtInClasses.addElement(installSummaryConsoleBeanInfoClass == null ? (installSummaryConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallSummaryConsoleBeanInfo")) : installSummaryConsoleBeanInfoClass);
		// util.editors is the one util subpackage in the list, so the environment-editor entries
		// that follow are kept.
		builtInClasses.addElement(environmentEditorFactoryClass == null ? (environmentEditorFactoryClass = loadClass("com.zerog.ia.installer.util.editors.EnvironmentEditorFactory")) : environmentEditorFactoryClass);
		builtInClasses.addElement(environmentEditorClass == null ? (environmentEditorClass = loadClass("com.zerog.ia.installer.util.editors.EnvironmentEditor")) : environmentEditorClass);
		builtInClasses.addElement(editUnixBashClass == null ? (editUnixBashClass = loadClass("com.zerog.ia.installer.util.editors.EditUnixBash")) : editUnixBashClass);
		builtInClasses.addElement(editUnixCshClass == null ? (editUnixCshClass = loadClass("com.zerog.ia.installer.util.editors.EditUnixCsh")) : editUnixCshClass);
		builtInClasses.addElement(editUnixKshClass == null ? (editUnixKshClass = loadClass("com.zerog.ia.installer.util.editors.EditUnixKsh")) : editUnixKshClass);
		builtInClasses.addElement(editUnixShClass == null ? (editUnixShClass = loadClass("com.zerog.ia.installer.util.editors.EditUnixSh")) : editUnixShClass);
		builtInClasses.addElement(editUnixTcshClass == null ? (editUnixTcshClass = loadClass("com.zerog.ia.installer.util.editors.EditUnixTcsh")) : editUnixTcshClass);
		builtInClasses.addElement(editUnixZshClass == null ? (editUnixZshClass = loadClass("com.zerog.ia.installer.util.editors.EditUnixZsh")) : editUnixZshClass);
		builtInClasses.addElement(editUnixClass == null ? (editUnixClass = loadClass("com.zerog.ia.installer.util.editors.EditUnix")) : editUnixClass);
		builtInClasses.addElement(editUnixQshClass == null ? (editUnixQshClass = loadClass("com.zerog.ia.installer.util.editors.EditUnixQsh")) : editUnixQshClass);
		builtInClasses.addElement(environmentEditorNotFoundExceptionClass == null ? (environmentEditorNotFoundExceptionClass = loadClass("com.zerog.ia.installer.util.editors.EnvironmentEditorNotFoundException")) : environmentEditorNotFoundExceptionClass);
		builtInClasses.addElement(environmentFileWriterClass == null ? (environmentFileWriterClass = loadClass("com.zerog.ia.installer.util.editors.EnvironmentFileWriter")) : environmentFileWriterClass);
		builtInClasses.addElement(editWinntClass == null ? (editWinntClass = loadClass("com.zerog.ia.installer.util.editors.EditWinnt")) : editWinntClass);
		builtInClasses.addElement(environmentNotFoundExceptionClass == null ? (environmentNotFoundExceptionClass = loadClass("com.zerog.ia.installer.util.editors.EnvironmentNotFoundException")) : environmentNotFoundExceptionClass);
		builtInClasses.addElement(multipleEnvironmentEditorClass == null ? (multipleEnvironmentEditorClass = loadClass("com.zerog.ia.installer.util.editors.MultipleEnvironmentEditor")) : multipleEnvironmentEditorClass);
		// The move-file and move-folder entries are back in the actions package and are kept.
		builtInClasses.addElement(moveFileActionBeanInfoClass == null ? (moveFileActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.MoveFileActionBeanInfo")) : moveFileActionBeanInfoClass);
		builtInClasses.addElement(moveFolderActionBeanInfoClass == null ? (moveFolderActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.MoveFolderActionBeanInfo")) : moveFolderActionBeanInfoClass);
		builtInClasses.addElement(moveFileActionClass == null ? (moveFileActionClass = loadClass("com.zerog.ia.installer.actions.MoveFileAction")) : moveFileActionClass);
		builtInClasses.addElement(moveFolderActionClass == null ? (moveFolderActionClass = loadClass("com.zerog.ia.installer.actions.MoveFolderAction")) : moveFolderActionClass);
		// The entries from here through the variable-listing ones match no listed prefix:
		// resources, jvmresolution, designer util, rules.operators, the installer root and the ui
		// packages. All of them are dropped by a build.
		builtInClasses.addElement(customActionResourceClass == null ? (customActionResourceClass = loadClass("com.zerog.ia.installer.resources.CustomActionResource")) : customActionResourceClass);
		builtInClasses.addElement(jVMFileParseExpectionClass == null ? (jVMFileParseExpectionClass = loadClass("com.zerog.ia.installer.jvmresolution.JVMFileParseExpection")) : jVMFileParseExpectionClass);
		builtInClasses.addElement(jVMResolutionFileSpecClass == null ? (jVMResolutionFileSpecClass = loadClass("com.zerog.ia.installer.jvmresolution.JVMResolutionFileSpec")) : jVMResolutionFileSpecClass);
		builtInClasses.addElement(jVMResolutionSpecParserClass == null ? (jVMResolutionSpecParserClass = loadClass("com.zerog.ia.installer.jvmresolution.JVMResolutionSpecParser")) : jVMResolutionSpecParserClass);
		builtInClasses.addElement(jVMResolutionSpecParserImplClass == null ? (jVMResolutionSpecParserImplClass = loadClass("com.zerog.ia.installer.jvmresolution.JVMResolutionSpecParserImpl")) : jVMResolutionSpecParserImplClass);
		builtInClasses.addElement(discoverJavaVMSpecFileUtilityClass == null ? (discoverJavaVMSpecFileUtilityClass = loadClass("com.zerog.ia.designer.util.DiscoverJavaVMSpecFileUtility")) : discoverJavaVMSpecFileUtilityClass);
		builtInClasses.addElement(aNDOperatorClass == null ? (aNDOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.ANDOperator")) : aNDOperatorClass);
		builtInClasses.addElement(doubleArguementRuleOperatorClass == null ? (doubleArguementRuleOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.DoubleArguementRuleOperator")) : doubleArguementRuleOperatorClass);
		builtInClasses.addElement(leftParenthesisOperatorClass == null ? (leftParenthesisOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.LeftParenthesisOperator")) : leftParenthesisOperatorClass);
		builtInClasses.addElement(evaluatableOperatorsClass == null ? (evaluatableOperatorsClass = loadClass("com.zerog.ia.installer.rules.operators.EvaluatableOperators")) : evaluatableOperatorsClass);
		builtInClasses.addElement(notOperatorClass == null ? (notOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.NotOperator")) : notOperatorClass);
		builtInClasses.addElement(oROperatorClass == null ? (oROperatorClass = loadClass("com.zerog.ia.installer.rules.operators.OROperator")) : oROperatorClass);
		builtInClasses.addElement(parenthesisOperatorClass == null ? (parenthesisOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.ParenthesisOperator")) : parenthesisOperatorClass);
		builtInClasses.addElement(rightParenthesisOperatorClass == null ? (rightParenthesisOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.RightParenthesisOperator")) : rightParenthesisOperatorClass);
		builtInClasses.addElement(ruleEvaluationUtilityClass == null ? (ruleEvaluationUtilityClass = loadClass("com.zerog.ia.installer.rules.operators.RuleEvaluationUtility")) : ruleEvaluationUtilityClass);
		builtInClasses.addElement(ruleExpressionClass == null ? (ruleExpressionClass = loadClass("com.zerog.ia.installer.rules.operators.RuleExpression")) : ruleExpressionClass);
		builtInClasses.addElement(ruleOperationExceptionClass == null ? (ruleOperationExceptionClass = loadClass("com.zerog.ia.installer.rules.operators.RuleOperationException")) : ruleOperationExceptionClass);
		builtInClasses.addElement(ruleOperatorClass == null ? (ruleOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.RuleOperator")) : ruleOperatorClass);
		builtInClasses.addElement(singleArguementRuleOperatorClass == null ? (singleArguementRuleOperatorClass = loadClass("com.zerog.ia.installer.rules.operators.SingleArguementRuleOperator")) : singleArguementRuleOperatorClass);
		builtInClasses.addElement(mergeModuleActionResourceClass == null ? (mergeModuleActionResourceClass = loadClass("com.zerog.ia.installer.resources.MergeModuleActionResource")) : mergeModuleActionResourceClass);
		builtInClasses.addElement(dynamicMergeModuleClass == null ? (dynamicMergeModuleClass = loadClass("com.zerog.ia.installer.DynamicMergeModule")) : dynamicMergeModuleClass);
		// The variable-listing entries include nested ListVariableTreeTable classes named with $,
		// which must use that binary form to be found.
		builtInClasses.addElement(listVariablesClass == null ? (listVariablesClass = loadClass("com.zerog.ia.installer.util.ListVariables")) : listVariablesClass);
		builtInClasses.addElement(listVariableCategoryClass == null ? (listVariableCategoryClass = loadClass("com.zerog.ia.installer.util.ListVariableCategory")) : listVariableCategoryClass);
		builtInClasses.addElement(listVariableDialogClass == null ? (listVariableDialogClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableDialog")) : listVariableDialogClass);
		builtInClasses.addElement(abstractCellEditorClass == null ? (abstractCellEditorClass = loadClass("com.zerog.ui.gui.util.listvariables.AbstractCellEditor")) : abstractCellEditorClass);
		builtInClasses.addElement(abstractTreeTableModelClass == null ? (abstractTreeTableModelClass = loadClass("com.zerog.ui.gui.util.listvariables.AbstractTreeTableModel")) : abstractTreeTableModelClass);
		builtInClasses.addElement(listVariablesDialogModelClass == null ? (listVariablesDialogModelClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariablesDialogModel")) : listVariablesDialogModelClass);
		builtInClasses.addElement(variableNodeClass == null ? (variableNodeClass = loadClass("com.zerog.ui.gui.util.listvariables.VariableNode")) : variableNodeClass);
		builtInClasses.addElement(variableCategoryNodeClass == null ? (variableCategoryNodeClass = loadClass("com.zerog.ui.gui.util.listvariables.VariableCategoryNode")) : variableCategoryNodeClass);
		builtInClasses.addElement(listVariableTreeTableClass == null ? (listVariableTreeTableClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableTreeTable")) : listVariableTreeTableClass);
		builtInClasses.addElement(listVariableTreeTableModelClass == null ? (listVariableTreeTableModelClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableTreeTableModel")) : listVariableTreeTableModelClass);
		builtInClasses.addElement(listVariableTreeTableModelAdapterClass == null ? (listVariableTreeTableModelAdapterClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableTreeTableModelAdapter")) : listVariableTreeTableModelAdapterClass);
		builtInClasses.addElement(listVariableTreeTableNodeSelectionListenerClass == null ? (listVariableTreeTableNodeSelectionListenerClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableTreeTableNodeSelectionListener")) : listVariableTreeTableNodeSelectionListenerClass);
		builtInClasses.addElement(listVariableTreeTableCellRendererClass == null ? (listVariableTreeTableCellRendererClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableTreeTable$ListVariableTreeTableCellRenderer")) : listVariableTreeTableCellRendererClass);
		builtInClasses.addElement(treeTableCellEditorClass == null ? (treeTableCellEditorClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableTreeTable$TreeTableCellEditor")) : treeTableCellEditorClass);
		builtInClasses.addElement(listToTreeSelectionModelWrapperClass == null ? (listToTreeSelectionModelWrapperClass = loadClass("com.zerog.ui.gui.util.listvariables.ListVariableTreeTable$ListToTreeSelectionModelWrapper")) : listToTreeSelectionModelWrapperClass);
		// From here to the download entries, everything is in the listed actions package and is
		// kept, apart from the events listener.
		builtInClasses.addElement(createDialogClass == null ? (createDialogClass = loadClass("com.zerog.ia.installer.actions.CreateDialog")) : createDialogClass);
		builtInClasses.addElement(createDialogBeanInfoClass == null ? (createDialogBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CreateDialogBeanInfo")) : createDialogBeanInfoClass);
		builtInClasses.addElement(abstractFileOperationsClass == null ? (abstractFileOperationsClass = loadClass("com.zerog.ia.installer.actions.AbstractFileOperations")) : abstractFileOperationsClass);
		builtInClasses.addElement(copyDirectoryClass == null ? (copyDirectoryClass = loadClass("com.zerog.ia.installer.actions.CopyDirectory")) : copyDirectoryClass);
		builtInClasses.addElement(copyFileClass == null ? (copyFileClass = loadClass("com.zerog.ia.installer.actions.CopyFile")) : copyFileClass);
		builtInClasses.addElement(customActionBaseClass == null ? (customActionBaseClass = loadClass("com.zerog.ia.installer.actions.CustomActionBase")) : customActionBaseClass);
		builtInClasses.addElement(extractZipClass == null ? (extractZipClass = loadClass("com.zerog.ia.installer.actions.ExtractZip")) : extractZipClass);
		builtInClasses.addElement(installNativePackageBaseClass == null ? (installNativePackageBaseClass = loadClass("com.zerog.ia.installer.actions.InstallNativePackageBase")) : installNativePackageBaseClass);
		builtInClasses.addElement(progressPanelActionClass == null ? (progressPanelActionClass = loadClass("com.zerog.ia.installer.actions.ProgressPanelAction")) : progressPanelActionClass);
		builtInClasses.addElement(renameFileActionClass == null ? (renameFileActionClass = loadClass("com.zerog.ia.installer.actions.RenameFileAction")) : renameFileActionClass);
		builtInClasses.addElement(antRunnerClass == null ? (antRunnerClass = loadClass("com.zerog.ia.installer.actions.AntRunner")) : antRunnerClass);
		builtInClasses.addElement(aSCIIFileManipulatorZipClass == null ? (aSCIIFileManipulatorZipClass = loadClass("com.zerog.ia.installer.actions.ASCIIFileManipulatorZip")) : aSCIIFileManipulatorZipClass);
		builtInClasses.addElement(copyFileActionClass == null ? (copyFileActionClass = loadClass("com.zerog.ia.installer.actions.CopyFileAction")) : copyFileActionClass);
		builtInClasses.addElement(copyFolderActionClass == null ? (copyFolderActionClass = loadClass("com.zerog.ia.installer.actions.CopyFolderAction")) : copyFolderActionClass);
		builtInClasses.addElement(deleteFileActionClass == null ? (deleteFileActionClass = loadClass("com.zerog.ia.installer.actions.DeleteFileAction")) : deleteFileActionClass);
		builtInClasses.addElement(deleteFolderActionClass == null ? (deleteFolderActionClass = loadClass("com.zerog.ia.installer.actions.DeleteFolderAction")) : deleteFolderActionClass);
		builtInClasses.addElement(dumpDebugInfoClass == null ? (dumpDebugInfoClass = loadClass("com.zerog.ia.installer.actions.DumpDebugInfo")) : dumpDebugInfoClass);
		builtInClasses.addElement(editVariableTableClass == null ? (editVariableTableClass = loadClass("com.zerog.ia.installer.actions.EditVariableTable")) : editVariableTableClass);
		builtInClasses.addElement(evaluateDependenciesActionClass == null ? (evaluateDependenciesActionClass = loadClass("com.zerog.ia.installer.actions.EvaluateDependenciesAction")) : evaluateDependenciesActionClass);
		builtInClasses.addElement(execClass == null ? (execClass = loadClass("com.zerog.ia.installer.actions.Exec")) : execClass);
		builtInClasses.addElement(executeScriptClass == null ? (executeScriptClass = loadClass("com.zerog.ia.installer.actions.ExecuteScript")) : executeScriptClass);
		builtInClasses.addElement(installPanelActionClass == null ? (installPanelActionClass = loadClass("com.zerog.ia.installer.actions.InstallPanelAction")) : installPanelActionClass);
		builtInClasses.addElement(ismpSoftwareInfoClass == null ? (ismpSoftwareInfoClass = loadClass("com.zerog.ia.installer.actions.IsmpSoftwareInfo")) : ismpSoftwareInfoClass);
		builtInClasses.addElement(launchDefaultBrowserClass == null ? (launchDefaultBrowserClass = loadClass("com.zerog.ia.installer.actions.LaunchDefaultBrowser")) : launchDefaultBrowserClass);
		builtInClasses.addElement(performXSLTZipClass == null ? (performXSLTZipClass = loadClass("com.zerog.ia.installer.actions.PerformXSLTZip")) : performXSLTZipClass);
		builtInClasses.addElement(rebootActionClass == null ? (rebootActionClass = loadClass("com.zerog.ia.installer.actions.RebootAction")) : rebootActionClass);
		builtInClasses.addElement(refreshEnvironmentClass == null ? (refreshEnvironmentClass = loadClass("com.zerog.ia.installer.actions.RefreshEnvironment")) : refreshEnvironmentClass);
		builtInClasses.addElement(registryFindActionClass == null ? (registryFindActionClass = loadClass("com.zerog.ia.installer.actions.RegistryFindAction")) : registryFindActionClass);
		builtInClasses.addElement(showDialogActionClass == null ? (showDialogActionClass = loadClass("com.zerog.ia.installer.actions.ShowDialogAction")) : showDialogActionClass);
		builtInClasses.addElement(speedASCIIFileManipulatorClass == null ? (speedASCIIFileManipulatorClass = loadClass("com.zerog.ia.installer.actions.SpeedASCIIFileManipulator")) : speedASCIIFileManipulatorClass);
		builtInClasses.addElement(uninstallAllOrFeaturesActionClass == null ? (uninstallAllOrFeaturesActionClass = loadClass("com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction")) : uninstallAllOrFeaturesActionClass);
		builtInClasses.addElement(actionGroupBeanInfoClass == null ? (actionGroupBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ActionGroupBeanInfo")) : actionGroupBeanInfoClass);
		builtInClasses.addElement(buildTimeMergeModuleBeanInfoClass == null ? (buildTimeMergeModuleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.BuildTimeMergeModuleBeanInfo")) : buildTimeMergeModuleBeanInfoClass);
		builtInClasses.addElement(plugInPanelActionBeanInfoClass == null ? (plugInPanelActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PlugInPanelActionBeanInfo")) : plugInPanelActionBeanInfoClass);
		// The BOM, chooser and DIM shortcut entries are in the actions package and seed the
		// result.
		builtInClasses.addElement(bOMActionClass == null ? (bOMActionClass = loadClass("com.zerog.ia.installer.actions.BOMAction")) : bOMActionClass);
		builtInClasses.addElement(bOMActionBeanInfoClass == null ? (bOMActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.BOMActionBeanInfo")) : bOMActionBeanInfoClass);
		builtInClasses.addElement(chooseFileClass == null ? (chooseFileClass = loadClass("com.zerog.ia.installer.actions.ChooseFile")) : chooseFileClass);
		builtInClasses.addElement(chooseFileBeanInfoClass == null ? (chooseFileBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ChooseFileBeanInfo")) : chooseFileBeanInfoClass);
		builtInClasses.addElement(chooseFolderClass == null ? (chooseFolderClass = loadClass("com.zerog.ia.installer.actions.ChooseFolder")) : chooseFolderClass);
		builtInClasses.addElement(chooseFolderBeanInfoClass == null ? (chooseFolderBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ChooseFolderBeanInfo")) : chooseFolderBeanInfoClass);
		builtInClasses.addElement(chooseJavaVMActionClass == null ? (chooseJavaVMActionClass = loadClass("com.zerog.ia.installer.actions.ChooseJavaVMAction")) : chooseJavaVMActionClass);
		builtInClasses.addElement(chooseJavaVMActionBeanInfoClass == null ? (chooseJavaVMActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ChooseJavaVMActionBeanInfo")) : chooseJavaVMActionBeanInfoClass);
		builtInClasses.addElement(chooseJavaVMActionConsoleClass == null ? (chooseJavaVMActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ChooseJavaVMActionConsole")) : chooseJavaVMActionConsoleClass);
		builtInClasses.addElement(chooseJavaVMActionConsoleBeanInfoClass == null ? (chooseJavaVMActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ChooseJavaVMActionConsoleBeanInfo")) : chooseJavaVMActionConsoleBeanInfoClass);
		builtInClasses.addElement(createDIMFileShortcutClass == null ? (createDIMFileShortcutClass = loadClass("com.zerog.ia.installer.actions.CreateDIMFileShortcut")) : createDIMFileShortcutClass);
		builtInClasses.addElement(createDIMFileShortcutBeanInfoClass == null ? (createDIMFileShortcutBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CreateDIMFileShortcutBeanInfo")) : createDIMFileShortcutBeanInfoClass);
		builtInClasses.addElement(customizeBundlesClass == null ? (customizeBundlesClass = loadClass("com.zerog.ia.installer.actions.CustomizeBundles")) : customizeBundlesClass);
		builtInClasses.addElement(customizeBundlesBeanInfoClass == null ? (customizeBundlesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.CustomizeBundlesBeanInfo")) : customizeBundlesBeanInfoClass);
		// The uninstall-category actions and their BeanInfo classes are in the listed actions
		// package and are kept.
		builtInClasses.addElement(executeUninstallCategoryAIXClass == null ? (executeUninstallCategoryAIXClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryAIX")) : executeUninstallCategoryAIXClass);
		builtInClasses.addElement(executeUninstallCategoryAIXBeanInfoClass == null ? (executeUninstallCategoryAIXBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryAIXBeanInfo")) : executeUninstallCategoryAIXBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryDBScriptClass == null ? (executeUninstallCategoryDBScriptClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryDBScript")) : executeUninstallCategoryDBScriptClass);
		builtInClasses.addElement(executeUninstallCategoryDBScriptBeanInfoClass == null ? (executeUninstallCategoryDBScriptBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryDBScriptBeanInfo")) : executeUninstallCategoryDBScriptBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryEnvVariablesClass == null ? (executeUninstallCategoryEnvVariablesClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryEnvVariables")) : executeUninstallCategoryEnvVariablesClass);
		builtInClasses.addElement(executeUninstallCategoryEnvVariablesBeanInfoClass == null ? (executeUninstallCategoryEnvVariablesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryEnvVariablesBeanInfo")) : executeUninstallCategoryEnvVariablesBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryFilesClass == null ? (executeUninstallCategoryFilesClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryFiles")) : executeUninstallCategoryFilesClass);
		builtInClasses.addElement(executeUninstallCategoryFilesBeanInfoClass == null ? (executeUninstallCategoryFilesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryFilesBeanInfo")) : executeUninstallCategoryFilesBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryFoldersClass == null ? (executeUninstallCategoryFoldersClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryFolders")) : executeUninstallCategoryFoldersClass);
		builtInClasses.addElement(executeUninstallCategoryFoldersBeanInfoClass == null ? (executeUninstallCategoryFoldersBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryFoldersBeanInfo")) : executeUninstallCategoryFoldersBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryJEEArchiveClass == null ? (executeUninstallCategoryJEEArchiveClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryJEEArchive")) : executeUninstallCategoryJEEArchiveClass);
		builtInClasses.addElement(executeUninstallCategoryJEEArchiveBeanInfoClass == null ? (executeUninstallCategoryJEEArchiveBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryJEEArchiveBeanInfo")) : executeUninstallCategoryJEEArchiveBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryLAXClass == null ? (executeUninstallCategoryLAXClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLAX")) : executeUninstallCategoryLAXClass);
		builtInClasses.addElement(executeUninstallCategoryLAXBeanInfoClass == null ? (executeUninstallCategoryLAXBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLAXBeanInfo")) : executeUninstallCategoryLAXBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryLinksClass == null ? (executeUninstallCategoryLinksClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLinks")) : executeUninstallCategoryLinksClass);
		builtInClasses.addElement(executeUninstallCategoryLinksBeanInfoClass == null ? (executeUninstallCategoryLinksBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLinksBeanInfo")) : executeUninstallCategoryLinksBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryMergeModulesClass == null ? (executeUninstallCategoryMergeModulesClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryMergeModules")) : executeUninstallCategoryMergeModulesClass);
		builtInClasses.addElement(executeUninstallCategoryMergeModulesBeanInfoClass == null ? (executeUninstallCategoryMergeModulesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryMergeModulesBeanInfo")) : executeUninstallCategoryMergeModulesBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryNativePackagesClass == null ? (executeUninstallCategoryNativePackagesClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryNativePackages")) : executeUninstallCategoryNativePackagesClass);
		builtInClasses.addElement(executeUninstallCategoryNativePackagesBeanInfoClass == null ? (executeUninstallCategoryNativePackagesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryNativePackagesBeanInfo")) : executeUninstallCategoryNativePackagesBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryRAIRClass == null ? (executeUninstallCategoryRAIRClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryRAIR")) : executeUninstallCategoryRAIRClass);
		builtInClasses.addElement(executeUninstallCategoryRAIRBeanInfoClass == null ? (executeUninstallCategoryRAIRBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryRAIRBeanInfo")) : executeUninstallCategoryRAIRBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryRegistriesClass == null ? (executeUninstallCategoryRegistriesClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryRegistries")) : executeUninstallCategoryRegistriesClass);
		builtInClasses.addElement(executeUninstallCategoryRegistriesBeanInfoClass == null ? (executeUninstallCategoryRegistriesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryRegistriesBeanInfo")) : executeUninstallCategoryRegistriesBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategoryRPMEntriesClass == null ? (executeUninstallCategoryRPMEntriesClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryRPMEntries")) : executeUninstallCategoryRPMEntriesClass);
		builtInClasses.addElement(executeUninstallCategoryRPMEntriesBeanInfoClass == null ? (executeUninstallCategoryRPMEntriesBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategoryRPMEntriesBeanInfo")) : executeUninstallCategoryRPMEntriesBeanInfoClass);
		builtInClasses.addElement(executeUninstallCategorySwDBClass == null ? (executeUninstallCategorySwDBClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategorySwDB")) : executeUninstallCategorySwDBClass);
		builtInClasses.addElement(executeUninstallCategorySwDBBeanInfoClass == null ? (executeUninstallCategorySwDBBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ExecuteUninstallCategorySwDBBeanInfo")) : executeUninstallCategorySwDBBeanInfoClass);
		builtInClasses.addElement(findFileOrFolderClass == null ? (findFileOrFolderClass = loadClass("com.zerog.ia.installer.actions.FindFileOrFolder")) : findFileOrFolderClass);
		builtInClasses.addElement(findFileOrFolderBeanInfoClass == null ? (findFileOrFolderBeanInfoClass = loadClass("com.zerog.ia.installer.actions.FindFileOrFolderBeanInfo")) : findFileOrFolderBeanInfoClass);
		// The note, subinstaller, intro and install-flow entries continue in the actions package
		// and are kept.
		builtInClasses.addElement(importantNoteActionClass == null ? (importantNoteActionClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteAction")) : importantNoteActionClass);
		builtInClasses.addElement(importantNoteActionBeanInfoClass == null ? (importantNoteActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteActionBeanInfo")) : importantNoteActionBeanInfoClass);
		builtInClasses.addElement(importantNoteActionConsoleClass == null ? (importantNoteActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteActionConsole")) : importantNoteActionConsoleClass);
		builtInClasses.addElement(importantNoteActionConsoleBeanInfoClass == null ? (importantNoteActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteActionConsoleBeanInfo")) : importantNoteActionConsoleBeanInfoClass);
		builtInClasses.addElement(inProcessSubinstallerClass == null ? (inProcessSubinstallerClass = loadClass("com.zerog.ia.installer.actions.InProcessSubinstaller")) : inProcessSubinstallerClass);
		builtInClasses.addElement(inProcessSubinstallerBeanInfoClass == null ? (inProcessSubinstallerBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InProcessSubinstallerBeanInfo")) : inProcessSubinstallerBeanInfoClass);
		builtInClasses.addElement(installCompleteActionClass == null ? (installCompleteActionClass = loadClass("com.zerog.ia.installer.actions.InstallCompleteAction")) : installCompleteActionClass);
		builtInClasses.addElement(installCompleteActionBeanInfoClass == null ? (installCompleteActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallCompleteActionBeanInfo")) : installCompleteActionBeanInfoClass);
		builtInClasses.addElement(installCompleteActionConsoleClass == null ? (installCompleteActionConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallCompleteActionConsole")) : installCompleteActionConsoleClass);
		builtInClasses.addElement(installCompleteActionConsoleBeanInfoClass == null ? (installCompleteActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallCompleteActionConsoleBeanInfo")) : installCompleteActionConsoleBeanInfoClass);
		builtInClasses.addElement(installDirActionClass == null ? (installDirActionClass = loadClass("com.zerog.ia.installer.actions.InstallDirAction")) : installDirActionClass);
		builtInClasses.addElement(installDirActionBeanInfoClass == null ? (installDirActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallDirActionBeanInfo")) : installDirActionBeanInfoClass);
		builtInClasses.addElement(installDirActionConsoleClass == null ? (installDirActionConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallDirActionConsole")) : installDirActionConsoleClass);
		builtInClasses.addElement(installDirActionConsoleBeanInfoClass == null ? (installDirActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallDirActionConsoleBeanInfo")) : installDirActionConsoleBeanInfoClass);
		builtInClasses.addElement(installFailedActionClass == null ? (installFailedActionClass = loadClass("com.zerog.ia.installer.actions.InstallFailedAction")) : installFailedActionClass);
		builtInClasses.addElement(installFailedActionBeanInfoClass == null ? (installFailedActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallFailedActionBeanInfo")) : installFailedActionBeanInfoClass);
		builtInClasses.addElement(installFailedActionConsoleClass == null ? (installFailedActionConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallFailedActionConsole")) : installFailedActionConsoleClass);
		builtInClasses.addElement(installFailedActionConsoleBeanInfoClass == null ? (installFailedActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallFailedActionConsoleBeanInfo")) : installFailedActionConsoleBeanInfoClass);
		builtInClasses.addElement(installFinishActionClass == null ? (installFinishActionClass = loadClass("com.zerog.ia.installer.actions.InstallFinishAction")) : installFinishActionClass);
		builtInClasses.addElement(installFinishActionBeanInfoClass == null ? (installFinishActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallFinishActionBeanInfo")) : installFinishActionBeanInfoClass);
		builtInClasses.addElement(installUninstallerClass == null ? (installUninstallerClass = loadClass("com.zerog.ia.installer.actions.InstallUninstaller")) : installUninstallerClass);
		builtInClasses.addElement(installUninstallerBeanInfoClass == null ? (installUninstallerBeanInfoClass = loadClass("com.zerog.ia.installer.actions.InstallUninstallerBeanInfo")) : installUninstallerBeanInfoClass);
		builtInClasses.addElement(introActionClass == null ? (introActionClass = loadClass("com.zerog.ia.installer.actions.IntroAction")) : introActionClass);
		builtInClasses.addElement(introActionBeanInfoClass == null ? (introActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionBeanInfo")) : introActionBeanInfoClass);
		builtInClasses.addElement(introActionAddFeatureClass == null ? (introActionAddFeatureClass = loadClass("com.zerog.ia.installer.actions.IntroActionAddFeature")) : introActionAddFeatureClass);
		builtInClasses.addElement(introActionAddFeatureBeanInfoClass == null ? (introActionAddFeatureBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionAddFeatureBeanInfo")) : introActionAddFeatureBeanInfoClass);
		builtInClasses.addElement(introActionAddFeatureConsoleClass == null ? (introActionAddFeatureConsoleClass = loadClass("com.zerog.ia.installer.actions.IntroActionAddFeatureConsole")) : introActionAddFeatureConsoleClass);
		builtInClasses.addElement(introActionAddFeatureConsoleBeanInfoClass == null ? (introActionAddFeatureConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionAddFeatureConsoleBeanInfo")) : introActionAddFeatureConsoleBeanInfoClass);
		builtInClasses.addElement(introActionConsoleClass == null ? (introActionConsoleClass = loadClass("com.zerog.ia.installer.actions.IntroActionConsole")) : introActionConsoleClass);
		builtInClasses.addElement(introActionConsoleBeanInfoClass == null ? (introActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionConsoleBeanInfo")) : introActionConsoleBeanInfoClass);
		builtInClasses.addElement(introActionRemoveFeatureClass == null ? (introActionRemoveFeatureClass = loadClass("com.zerog.ia.installer.actions.IntroActionRemoveFeature")) : introActionRemoveFeatureClass);
		builtInClasses.addElement(introActionRemoveFeatureBeanInfoClass == null ? (introActionRemoveFeatureBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionRemoveFeatureBeanInfo")) : introActionRemoveFeatureBeanInfoClass);
		builtInClasses.addElement(introActionRemoveFeatureConsoleClass == null ? (introActionRemoveFeatureConsoleClass = loadClass("com.zerog.ia.installer.actions.IntroActionRemoveFeatureConsole")) : introActionRemoveFeatureConsoleClass);
		builtInClasses.addElement(introActionRemoveFeatureConsoleBeanInfoClass == null ? (introActionRemoveFeatureConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionRemoveFeatureConsoleBeanInfo")) : introActionRemoveFeatureConsoleBeanInfoClass);
		builtInClasses.addElement(introActionRepairFeatureClass == null ? (introActionRepairFeatureClass = loadClass("com.zerog.ia.installer.actions.IntroActionRepairFeature")) : introActionRepairFeatureClass);
		builtInClasses.addElement(introActionRepairFeatureBeanInfoClass == null ? (introActionRepairFeatureBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionRepairFeatureBeanInfo")) : introActionRepairFeatureBeanInfoClass);
		builtInClasses.addElement(introActionRepairFeatureConsoleClass == null ? (introActionRepairFeatureConsoleClass = loadClass("com.zerog.ia.installer.actions.IntroActionRepairFeatureConsole")) : introActionRepairFeatureConsoleClass);
		builtInClasses.addElement(introActionRepairFeatureConsoleBeanInfoClass == null ? (introActionRepairFeatureConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.IntroActionRepairFeatureConsoleBeanInfo")) : introActionRepairFeatureConsoleBeanInfoClass);
		// The jump, prompt, shortcut, rollback and uninstall entries are also kept, being in the
		// actions package.
		builtInClasses.addElement(jumpActionClass == null ? (jumpActionClass = loadClass("com.zerog.ia.installer.actions.JumpAction")) : jumpActionClass);
		builtInClasses.addElement(jumpActionBeanInfoClass == null ? (jumpActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.JumpActionBeanInfo")) : jumpActionBeanInfoClass);
		builtInClasses.addElement(jumpLabelClass == null ? (jumpLabelClass = loadClass("com.zerog.ia.installer.actions.JumpLabel")) : jumpLabelClass);
		builtInClasses.addElement(jumpLabelBeanInfoClass == null ? (jumpLabelBeanInfoClass = loadClass("com.zerog.ia.installer.actions.JumpLabelBeanInfo")) : jumpLabelBeanInfoClass);
		builtInClasses.addElement(promptUserConsoleClass == null ? (promptUserConsoleClass = loadClass("com.zerog.ia.installer.actions.PromptUserConsole")) : promptUserConsoleClass);
		builtInClasses.addElement(promptUserConsoleBeanInfoClass == null ? (promptUserConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PromptUserConsoleBeanInfo")) : promptUserConsoleBeanInfoClass);
		builtInClasses.addElement(readyToInstallActionConsoleClass == null ? (readyToInstallActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ReadyToInstallActionConsole")) : readyToInstallActionConsoleClass);
		builtInClasses.addElement(readyToInstallActionConsoleBeanInfoClass == null ? (readyToInstallActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ReadyToInstallActionConsoleBeanInfo")) : readyToInstallActionConsoleBeanInfoClass);
		builtInClasses.addElement(shortcutLocActionClass == null ? (shortcutLocActionClass = loadClass("com.zerog.ia.installer.actions.ShortcutLocAction")) : shortcutLocActionClass);
		builtInClasses.addElement(shortcutLocActionBeanInfoClass == null ? (shortcutLocActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ShortcutLocActionBeanInfo")) : shortcutLocActionBeanInfoClass);
		builtInClasses.addElement(shortcutLocActionConsoleClass == null ? (shortcutLocActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ShortcutLocActionConsole")) : shortcutLocActionConsoleClass);
		builtInClasses.addElement(shortcutLocActionConsoleBeanInfoClass == null ? (shortcutLocActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.ShortcutLocActionConsoleBeanInfo")) : shortcutLocActionConsoleBeanInfoClass);
		builtInClasses.addElement(triggerRollbackActionClass == null ? (triggerRollbackActionClass = loadClass("com.zerog.ia.installer.actions.TriggerRollbackAction")) : triggerRollbackActionClass);
		builtInClasses.addElement(triggerRollbackActionBeanInfoClass == null ? (triggerRollbackActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.TriggerRollbackActionBeanInfo")) : triggerRollbackActionBeanInfoClass);
		builtInClasses.addElement(uCustomActionClass == null ? (uCustomActionClass = loadClass("com.zerog.ia.installer.actions.UCustomAction")) : uCustomActionClass);
		builtInClasses.addElement(uCustomActionBeanInfoClass == null ? (uCustomActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UCustomActionBeanInfo")) : uCustomActionBeanInfoClass);
		builtInClasses.addElement(uninstallCompleteActionClass == null ? (uninstallCompleteActionClass = loadClass("com.zerog.ia.installer.actions.UninstallCompleteAction")) : uninstallCompleteActionClass);
		builtInClasses.addElement(uninstallCompleteActionBeanInfoClass == null ? (uninstallCompleteActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallCompleteActionBeanInfo")) : uninstallCompleteActionBeanInfoClass);
		builtInClasses.addElement(uninstallFromRegistryClass == null ? (uninstallFromRegistryClass = loadClass("com.zerog.ia.installer.actions.UninstallFromRegistry")) : uninstallFromRegistryClass);
		builtInClasses.addElement(uninstallFromRegistryBeanInfoClass == null ? (uninstallFromRegistryBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallFromRegistryBeanInfo")) : uninstallFromRegistryBeanInfoClass);
		builtInClasses.addElement(uninstallIntroActionClass == null ? (uninstallIntroActionClass = loadClass("com.zerog.ia.installer.actions.UninstallIntroAction")) : uninstallIntroActionClass);
		builtInClasses.addElement(uninstallIntroActionBeanInfoClass == null ? (uninstallIntroActionBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallIntroActionBeanInfo")) : uninstallIntroActionBeanInfoClass);
		builtInClasses.addElement(uninstallIntroActionConsoleClass == null ? (uninstallIntroActionConsoleClass = loadClass("com.zerog.ia.installer.actions.UninstallIntroActionConsole")) : uninstallIntroActionConsoleClass);
		builtInClasses.addElement(uninstallIntroActionConsoleBeanInfoClass == null ? (uninstallIntroActionConsoleBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallIntroActionConsoleBeanInfo")) : uninstallIntroActionConsoleBeanInfoClass);
		builtInClasses.addElement(uninstallIsmpSoftwareClass == null ? (uninstallIsmpSoftwareClass = loadClass("com.zerog.ia.installer.actions.UninstallIsmpSoftware")) : uninstallIsmpSoftwareClass);
		builtInClasses.addElement(uninstallIsmpSoftwareBeanInfoClass == null ? (uninstallIsmpSoftwareBeanInfoClass = loadClass("com.zerog.ia.installer.actions.UninstallIsmpSoftwareBeanInfo")) : uninstallIsmpSoftwareBeanInfoClass);
		builtInClasses.addElement(uninstallProgressActionClass == null ? (uninstallProgressActionClass = loadClass("com.zerog.ia.installer.actions.UninstallProgressAction")) : uninstallProgressActionClass);
		builtInClasses.addElement(uninstallProgressActionConsoleClass == null ? (uninstallProgressActionConsoleClass = loadClass("com.zerog.ia.installer.actions.UninstallProgressActionConsole")) : uninstallProgressActionConsoleClass);
		// The update and download entries are in the actions package and are kept.
		builtInClasses.addElement(updateServiceClientClass == null ? (updateServiceClientClass = loadClass("com.zerog.ia.installer.actions.PowerUpdateClient")) : updateServiceClientClass);
		builtInClasses.addElement(updateServiceClientBeanInfoClass == null ? (updateServiceClientBeanInfoClass = loadClass("com.zerog.ia.installer.actions.PowerUpdateClientBeanInfo")) : updateServiceClientBeanInfoClass);
		builtInClasses.addElement(downloadFileClass == null ? (downloadFileClass = loadClass("com.zerog.ia.installer.actions.DownloadFile")) : downloadFileClass);
		builtInClasses.addElement(downloadFileBeanInfoClass == null ? (downloadFileBeanInfoClass = loadClass("com.zerog.ia.installer.actions.DownloadFileBeanInfo")) : downloadFileBeanInfoClass);
		// This listener is in the events package, outside the list, so it is filtered out while
		// its neighbours are kept.
		builtInClasses.addElement(downloadProgressListenerClass == null ? (downloadProgressListenerClass = loadClass("com.zerog.ia.installer.events.DownloadProgressListener")) : downloadProgressListenerClass);
		// The downloader classes and BundlesSignedJars are in the actions package and are kept.
		builtInClasses.addElement(downloaderClass == null ? (downloaderClass = loadClass("com.zerog.ia.installer.actions.Downloader")) : downloaderClass);
		builtInClasses.addElement(abstractDownloaderClass == null ? (abstractDownloaderClass = loadClass("com.zerog.ia.installer.actions.AbstractDownloader")) : abstractDownloaderClass);
		builtInClasses.addElement(fTPDownloaderClass == null ? (fTPDownloaderClass = loadClass("com.zerog.ia.installer.actions.FTPDownloader")) : fTPDownloaderClass);
		builtInClasses.addElement(hTTPDownloaderClass == null ? (hTTPDownloaderClass = loadClass("com.zerog.ia.installer.actions.HTTPDownloader")) : hTTPDownloaderClass);
		builtInClasses.addElement(sFTPDownloaderClass == null ? (sFTPDownloaderClass = loadClass("com.zerog.ia.installer.actions.SFTPDownloader")) : sFTPDownloaderClass);
		builtInClasses.addElement(bundlesSignedJarsClass == null ? (bundlesSignedJarsClass = loadClass("com.zerog.ia.installer.actions.BundlesSignedJars")) : bundlesSignedJarsClass);
		// The tag-writer entries sit outside every listed prefix and are dropped, like the swtag
		// names among the optional preloads.
		builtInClasses.addElement(extendedInformationClass == null ? (extendedInformationClass = loadClass("com.flexera.ia.swtag.ExtendedInformation")) : extendedInformationClass);
		builtInClasses.addElement(productVersionClass == null ? (productVersionClass = loadClass("com.flexera.ia.swtag.ProductVersion")) : productVersionClass);
		builtInClasses.addElement(softwareCreatorClass == null ? (softwareCreatorClass = loadClass("com.flexera.ia.swtag.SoftwareCreator")) : softwareCreatorClass);
		builtInClasses.addElement(softwareIDClass == null ? (softwareIDClass = loadClass("com.flexera.ia.swtag.SoftwareID")) : softwareIDClass);
		builtInClasses.addElement(softwareLicensorClass == null ? (softwareLicensorClass = loadClass("com.flexera.ia.swtag.SoftwareLicensor")) : softwareLicensorClass);
		builtInClasses.addElement(softwareTagGeneratorClass == null ? (softwareTagGeneratorClass = loadClass("com.flexera.ia.swtag.SoftwareTagGenerator")) : softwareTagGeneratorClass);
		builtInClasses.addElement(tagCreatorClass == null ? (tagCreatorClass = loadClass("com.flexera.ia.swtag.TagCreator")) : tagCreatorClass);
		// The last two entries are in the installer root package and do not reach the result. Once
		// this line completes, builtInClasses stays unchanged for the life of the class.
		builtInClasses.addElement(softwareIdentificationTagClass == null ? (softwareIdentificationTagClass = loadClass("com.zerog.ia.installer.SoftwareIdentificationTag")) : softwareIdentificationTagClass);
		builtInClasses.addElement(softwareIdentificationTagBeanInfoClass == null ? (softwareIdentificationTagBeanInfoClass = loadClass("com.zerog.ia.installer.SoftwareIdentificationTagBeanInfo")) : softwareIdentificationTagBeanInfoClass);
	}

	/**
	 * Loads and initializes a class by name through this class's loader. It turns the checked
	 * ClassNotFoundException into an unchecked NoClassDefFoundError, so it can appear inside field
	 * expressions and the static initializer. It never returns null, which is what lets the
	 * caching ternaries treat a non-null field as already loaded.
	 */
	public static Class loadClass(String aClassName)
	{
		try
		{
			// One-argument Class.forName initializes the class, so its static code runs on the
			// first lookup.
			return Class.forName(aClassName);
		}
		catch (ClassNotFoundException e)
		{
			// The original exception is kept as the cause, so a stack trace shows which name
			// failed to load. initCause may be called once on a Throwable created without a cause,
			// as this one is.
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(e);
			// Thrown from addAction or addRule, it reaches their caller. Thrown during static
			// initialization, it fails the whole class.
			throw error;
		}
	}


}
