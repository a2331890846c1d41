package com.zerog.ia.installer;

/**
 * Runs the phases of an install or uninstall and knows which one is under way.
 */
public class LifeCycleManager {
	// --- (h4b) the installers running in this JVM, the outermost first (merge modules run in process add theirs) ---
	public static java.util.Vector installers = new java.util.Vector();
	// --- end h4b ---
	// --- (h7) the project the designer has open ---
	private Installer installer;

	public void setInstaller(Installer installer) {
		this.installer = installer;
	}

	public Installer getInstaller() {
		return installer;
	}
	// --- end h7 ---
	// --- (h4) a phase of the install run on the life cycle's own thread ---
	/** Runs the task on a LifeCycleManagerClosure3 thread and waits until it is done. */
	public void runTask(String name, unnamed.LifeCycleTask task) throws InterruptedException {
		Thread thread = new LifeCycleManagerClosure3(this, name, task);
		thread.start();
		thread.join();
	}
	// --- end h4 ---

	// true while the install phase runs
	public static boolean installing = false;
	// true when this installer runs as a merge module of another installer
	private static boolean mergeModule = false;

	public static boolean isMergeModule() {
		return mergeModule;
	}

	public static void setMergeModule(boolean value) {
		mergeModule = value;
	}

	/** Runs one task of the life cycle for the manager; a failing task is reported on stderr. */
	static void executeTask(LifeCycleManager manager, unnamed.LifeCycleTask task) {
		try {
			task.execute();
		} catch (Exception e) {
			System.err.println("LifeCycleManager: task failed: " + e);
			e.printStackTrace();
		}
	}

	// build-time variables of the build under way
	private static LifeCycleManager lifeCycleManager = new LifeCycleManager();
	private com.zerog.ia.installer.util.BuildTimeVariableManager buildTimeVariableManager;

	public static LifeCycleManager getInstance() {
		return lifeCycleManager;
	}

	public synchronized com.zerog.ia.installer.util.BuildTimeVariableManager getBuildTimeVariableManager() {
		if (buildTimeVariableManager == null) {
			buildTimeVariableManager = new com.zerog.ia.installer.util.BuildTimeVariableManager();
		}
		return buildTimeVariableManager;
	}

}
