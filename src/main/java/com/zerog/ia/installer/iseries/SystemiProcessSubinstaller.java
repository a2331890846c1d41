/*
 * Runs merge-module subinstallers against a System i host. installSubinstaller collects the merge
 * modules, either from an install-time path or from the bundled resource copied into a temporary
 * zip. For each module, setInstallTempDirs derives the remote IFS directory and classpath.
 * launchSubinstaller then either stages files on the IFS and starts a silent remote install (off
 * System i) or runs it locally, and afterwards merges output variables back. A progress server
 * feeds a dialog while this runs. Remote paths, classpath and JVM parameter are held in static
 * fields so the static monitor thread can read them. The uninstall hooks parse uninstall data into
 * static fields too.
 */
package com.zerog.ia.installer.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.zerog.ia.api.pub.UninstallerAccess;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallerMetaData;
import com.zerog.ia.installer.InstallerMetaDataCache;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.actions.Subuninstaller;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.events.iseries.SystemiMMProgressListener;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.iseries.service.i5OSServiceImpl;
import com.zerog.ia.installer.iseries.util.RemoteJavaCallService;
import com.zerog.ia.installer.iseries.util.SystemiMMProgressServer;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.SystemiSubinstallerProgressDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.zip.ZipCreator;

import java.awt.Frame;
import java.beans.Beans;
import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import unnamed.ActionUninstallEntry;
import unnamed.UninstallRecorder;
import unnamed.FileWriteTask;
import unnamed.FileWriteTaskFactory;
import unnamed.ActionRegistry;
import unnamed.CustomCodeZipper;
import unnamed.LogFileInput;
import unnamed.ArchiveResources;
import unnamed.HostPlatform;
import unnamed.Platform;
import unnamed.PathUtil;
import unnamed.SortComparisonObject;
import unnamed.ZeroGUtil;
import unnamed.RegistryManager;
import unnamed.InstallMode;
import unnamed.TempDirectory;
import unnamed.ZeroGFeatures;
import unnamed.DebugLog;

/**
 * Subinstaller that runs merge modules on a remote System i host, uploading the
 * needed files to the IFS and launching the subinstaller there.
 */
public class SystemiProcessSubinstaller extends Subinstaller implements ResourceUser, PleaseWaitPanelUser, UninstallService, SystemiMMProgressListener, OS400Action
{

	public static final String defaultVisualName = IAResourceBundle.getValue("Designer.Customizer.ASystemiProcessSubinstaller.visualName");
	/**
	 * Created lazily by getI5OSService. Several methods read this field directly, so
	 * getI5OSService must have run first; setInstallTempDirs calls it before any upload or
	 * retrieval.
	 */
	public transient i5OSService i5OSServiceHandle; // transient for serialization
	/**
	 * Local staging zip in the installer temp directory, named by nextAvailableName. A copied
	 * resource or a remote merge module is launched from it.
	 */
	public File tempZipFile = null;
	public String defaultResourcePath;
	public String defaultResourceName;
	/**
	 * Set once installSubinstaller treats the install-time path as a single module file instead of
	 * a directory. It switches launching to tempZipFile, changes the remote classpath layout and
	 * changes where the properties file is looked for.
	 */
	private boolean remoteMergeModuleInstall;
	/**
	 * Recorded only in remote-module mode. Its parent directory is used to locate the properties
	 * file passed to the remote install.
	 */
	private File remoteMergeModuleFile;
	private boolean remoteFlag;

	// Set once a module's launch has run through; only then is its uninstall entry recorded.
	private boolean launched;
	/**
	 * This field and iaTempPath are written by setInstallTempDirs and read by the static monitor
	 * thread, so every instance shares the latest values.
	 */
	private static String remoteClasspath = "";
	private static String iaTempPath = "";
	private static String uninstallClientClassName;
	private static String uninstallClientArgs;
	private static String remoteJvmParam = "";
	/**
	 * Recreated on each installSubinstaller call and disconnected after the remote run, or on
	 * failure in installSelf.
	 */
	private SystemiMMProgressServer progressServer;
	/**
	 * A fresh instance is made on each installSubinstaller call; runLocalJavaSubinstaller
	 * configures and runs it.
	 */
	private static RemoteJavaCallService remoteCallService;
	private static RemoteJavaCallService secondaryCallService;
	private boolean showPleaseWaitPanel = true;
	private boolean showProgressDialog = true;
	public final VariableManager variableManager = VariableManager.getInstance();
	public final String buildPathKey = "OS400_BUILD_PATH";
	/**
	 * Set when installer metadata exists; its path is handed to the subinstaller through the
	 * properties file.
	 */
	private File variableManagerOutputFile = null;

	public static Class cachedClass;

	static {
		// Resolves the class once through class$ and caches it, then registers the designer icon
		// and default name for this action.
		ActionRegistry.register(cachedClass == null ? (cachedClass = class$("com.zerog.ia.installer.iseries.SystemiProcessSubinstaller")) : cachedClass, defaultVisualName, "com/zerog/ia/designer/images/actions/SystemiProcessSubinstaller.png");
	}

	/**
	 * Default constructor
	 */
	public SystemiProcessSubinstaller()
	{

		super();
		defaultResourcePath = "";
		defaultResourceName = "";
		remoteMergeModuleInstall = false;
		remoteMergeModuleFile = null;
		remoteFlag = false;
		setInheritsParentInstallDir(true);
	}// end default constructor

	/**
	 * getI5OSService
	 *
	 *
	 * @return com.zerog.ia.installer.iseries.service.i5OSService
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	private i5OSService getI5OSService() throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{

		// The first call creates the service through the factory; later calls return the same
		// handle.
		if (i5OSServiceHandle == null)
		{
			i5OSServiceHandle = i5OSServiceFactory.newInstance();
		}
		return i5OSServiceHandle;
	}

	/**
	 * Returns the visualName String that shall appear next to the icon representing that action.
	 */
	private String buildVisualName()
	{

		// Shows the NONE_YET marker until a resource name is set, e.g. "<visual name>:
		// <resource>".
		return defaultVisualName + ": " + ((getResourceName().equals("")) ? Subinstaller.NONE_YET : getResourceName());
	}// end buildVisualName()

	/**
	 * Returns the visualName String that shall appear next to the icon representing that action. The behavior depends on wheather you're running
	 * design time or runtimes. See the methods buildVisualName() and buildDefaultVisualName() for helping on the differences.
	 */
	public String getVisualNameSelf()
	{

		// Design time shows the prefixed label; at runtime the resource name alone is used, or the
		// default name when it is empty.
		return (Beans.isDesignTime()) ? buildVisualName() : buildDefaultVisualName();
	}// end getVisualNameSelf()

	public String getResourceName()
	{

		// Falls back to the locally kept name when the superclass holds none, so callers always
		// get a non-null value once the constructor has run.
		String x = super.getResourceName();
		if (x == null)
		{
			return defaultResourceName;
		}
		else
		{
			return x;
		}

	}

	public void setResourceName(String resourceName)
	{

		// Kept in both places so getResourceName's fallback always matches what was last set.
		defaultResourceName = resourceName;
		super.setResourceName(defaultResourceName);
	}

	/**
	 * @return Returns the showProgressDialog.
	 */
	public boolean shouldShowProgressDialog()
	{

		// Evaluated afresh on each call. installSubinstaller checks it several times but creates
		// the dialog only under the first check.
		return (showProgressDialog && (InstallMode.getUIModeNumber() == 2 || InstallMode.getUIModeNumber() == 1));
	}

	/**
	 * Installs a Subinstaller object
	 * <p>
	 *
	 * @return An IAStatus object describing the results of the installation. IAStatus objects should be instantiated with arguments that are
	 *         acceptable to that class's constructor.
	 */
	public IAStatus installSelf()
	{

		// Without an install-time subinstaller the inherited behaviour is used, so
		// installSubinstaller is reached from here only in install-time mode.
		if (!usesInstallTimeSubInstaller)
			return super.installSelf();
		System.out.println("INSTALLSELF SYSTEM I REMOTE SUBINSTALLER");
		// Global registry updates follow the inverse of the installer's not-update setting.
		RegistryManager.getInstance().setUpdateGlobalRegistry(!installer.getNotUpdateGlobalRegistry());
		IAStatus status = new IAStatus(this, 95);
		try
		{
			status = installSubinstaller();
		}
		catch (Throwable t)
		{
			status = new IAStatus(this, t.toString(), 97);
			t.printStackTrace();
			// The server was started in installSubinstaller, so it is released when that method
			// throws.
			progressServer.disconnect();
		}
		return status;
	}// end installSelf()

	/**
	 * Installs the configured merge modules on the remote host.
	 *
	 * @return com.zerog.ia.installer.IAStatus
	 * @throws Exception
	 */
	public IAStatus installSubinstaller() throws Exception
	{

		IAStatus action_status = new IAStatus(this, 95);
		File[] mmList = null;
		SystemiSubinstallerProgressDialog dialog = null;
		// check whether progressServer can be started
		progressServer = new SystemiMMProgressServer();
		// get the remote callservice
		remoteCallService = new RemoteJavaCallService();
		// Only remoteCallService is configured and run below.
		secondaryCallService = new RemoteJavaCallService();
		// start the monitor server class
		try
		{
			// The server is pointed at the installer temp directory before starting. The resulting
			// path is published as ZG_MERGE_PROGRESS_PORT for later substitution.
			progressServer.setPath(InstallPiece.variableFacade.substitute("$INSTALLER_TEMP_DIR$"));
			progressServer.startProgressServer();
			VariableFacade.getInstance().setVariable("ZG_MERGE_PROGRESS_PORT", String.valueOf(progressServer.getPath()));
		}
		catch (BindException re)
		{
		}

		// This action listens to progress itself. The dialog, when shown, is added as a second
		// listener.
		progressServer.addProgressListener(this);
		if (shouldShowProgressDialog())
		{
			String title = new StringBuffer().append(IAResourceBundle.getValue("Indeterminate.iSeriesMM")).append(" ").toString();
			String pathToLog = "                                                ";
			String product = InstallPiece.variableFacade.substitute("$PRODUCT_NAME$");
			dialog = new SystemiSubinstallerProgressDialog((Frame) (AAMgr.getInstance().getAAFrame()), InstallPiece.variableFacade.substitute(product), pathToLog, this);
			progressServer.addProgressListener(dialog);
			dialog.setProgressText(title);
			dialog.show();
			AAMgr.getInstance().setWaiting(true);
		}

		String dir = InstallPiece.variableFacade.substitute("$INSTALLER_TEMP_DIR$");
		// Picks the first free SubInstallerN.zip. For example, if SubInstaller1.zip exists, the
		// file is SubInstaller2.zip.
		tempZipFile = new File(dir, nextAvailableName(dir, "SubInstaller", ".zip") + ".zip");

		if (usesInstallTimeSubInstaller)
		{
			String pathToMMs = getInstallTimeSubInstallerPath();
			DebugLog.debug(" getInstallTimeSubInstallerPath " + pathToMMs);
			if (pathToMMs != null && !pathToMMs.trim().equals(""))
			{
				File pathToMMsFile = new File(pathToMMs);
				// A directory yields every *.iam.zip inside it. An existing plain file, or a path
				// that does not exist, is treated as one remote merge module.
				if (pathToMMsFile.exists())
				{
					if (pathToMMsFile.isDirectory())
					{

						// Only direct children are scanned; subdirectories are not searched.
						String[] fileList = pathToMMsFile.list();
						Vector mmFileVector = new Vector();
						for (int i = 0; i < fileList.length; i++)
						{
							if (fileList[i].endsWith(".iam.zip"))
							{
								mmFileVector.addElement(new File(pathToMMs, fileList[i]));
							}
						}
						int mmFileVectorSize = mmFileVector.size();
						if (mmFileVectorSize > 0)
						{
							mmList = new File[mmFileVectorSize];
							mmFileVector.copyInto(mmList);
						}
						else
						{
							action_status.addMessage("No Merge Modules found at location " + pathToMMs, 98);
						}
					}
					else
					{
						// pathToMMs is the full path to the merge module
						remoteMergeModuleInstall = true;
						// From here on, each module is launched through tempZipFile and its own
						// path goes to remoteMergeModuleFile.
						DebugLog.debug(" getInstallTimeSubInstallerPath remoteMMInstall1 " + remoteMergeModuleInstall);
						mmList = new File[1];
						mmList[0] = new File(pathToMMs);
						action_status.addMessage("No Merge Modules found at location " + pathToMMs, 98);
					}
				}
				else
				{
					// pathToMMs is the full path to the merge module
					remoteMergeModuleInstall = true;
					DebugLog.debug(" getInstallTimeSubInstallerPath remoteMMInstall2 " + remoteMergeModuleInstall);
					mmList = new File[1];
					mmList[0] = new File(pathToMMs);
					action_status.addMessage("No Merge Modules found at location " + pathToMMs, 98);
				}
			}
			else
			{
				action_status.addMessage("No path specified for install-time Merge Modules", 98);
			}
		}
		else
		{
			// When reached from installSelf this branch never runs, because installSelf delegates
			// unless install-time mode is on. Only direct callers use the bundled resource.
			if ((getResourceName() != null) && !getResourceName().trim().equals(""))
			{
				mmList = new File[1];
				mmList[0] = copyResourceToFile(tempZipFile);
				// Records where the resource was unpacked; copyResourceToFile returns null on
				// failure, which makes this line throw.
				lastUnpackPath = mmList[0].getAbsolutePath();
			}
			else
			{
				action_status.addMessage("No Merge Modules were specified", 98);
			}
		}

		try
		{

			// Runs once before the loop. A failure here, or in any module, ends the loop and its
			// message is appended with status 97.
			checkPoolPrerequisites();
			if (mmList != null)
			{
				for (int i = 0; i < mmList.length; i++)
				{
					action_status.addMessage("Installing: " + mmList[i].getName(), 94);
					if (shouldShowProgressDialog())
					{
						dialog.incrementValue(7);
					}

					// Must precede launching, because it sets the static remote temp path and
					// classpath that the launch and monitor thread read.
					setInstallTempDirs(mmList[i], tempZipFile);

					DebugLog.debug("SystemiProcessSubinstaller setIATMPdir = " + getIaTempPath());
					launched = false;

					// In remote-module mode every iteration launches the same tempZipFile. Only
					// remoteMergeModuleFile changes between iterations.
					if (!remoteMergeModuleInstall)
					{
						launchSubinstaller(mmList[i]);
					}
					else
					{
						remoteMergeModuleFile = mmList[i];
						launchSubinstaller(tempZipFile);
					}
					// its uninstall entry, for a module launched: the uninstaller client, its arguments (the module's remote temp path) and the module
					if (launched)
					{
						UninstallRecorder.getInstance().addEntry(new ActionUninstallEntry("iseries", getClass().getName(), getInstallComponent(), Subuninstaller.class.getName() + " " + getIaTempPath() + " " + mmList[i].getName()));
					}
					else
					{
						action_status.addMessage("Merge Module was not installed: " + mmList[i].getName(), 97);
					}
				}
			}
		}
		catch (Exception e)
		{
			action_status.addMessage(e.getMessage(), 97);
		}

		if (shouldShowProgressDialog())
		{
			AAMgr.getInstance().setWaiting(false);
			if (dialog != null)
			{
				// Polls every 100 ms until the dialog reports visible, then hides and disposes it.
				do
				{
					try
					{
						Thread.sleep(100);
					}
					catch (Exception e)
					{
					}
				}
				while (!dialog.isVisible());
				dialog.setVisible(false);
				dialog.dispose();
			}

		}

		return action_status;
	}// end installSubinstaller()

	public void checkPoolPrerequisites() throws Exception
	{

		if (HostPlatform.isSystemi)
		{
			return;
		}
		else
		{
			// Only off System i is the connection pool validated, since the install then talks to
			// a remote host.
			i5OSObjectCoord objCoord = new i5OSObjectCoord();
			objCoord.validatePoolPrerequisites();
			return;
		}
	}

	/**
	 * copyResourceToFile
	 *
	 *
	 * @param placeFile
	 * @return File
	 */
	private File copyResourceToFile(File placeFile)
	{

		FileWriteTask tempFile = null;
		String path = PathUtil.joinPath(getResourcePath(), getResourceName());
		DebugLog.debug("entryName = " + path);
		ArchiveResources manager = ArchiveResources.getInstance();
		try
		{
			// Resolves the bundled resource from its path and name joined by buildEntryPath, then
			// streams it into placeFile.
			FileActionResource far = manager.getResource(path);
			long resourceSize = far.getSize();
			InputStream is = far.getInputStream();

			// A zero size or missing stream returns placeFile unwritten; a debug line is logged
			// only when the size was positive but the stream was missing.
			if (resourceSize == 0 || is == null)
			{
				if (resourceSize > 0)
				{
					DebugLog.debug("Source file for installation was missing");
				}
				return placeFile;
			}
			tempFile = FileWriteTaskFactory.getInstance().createTask(placeFile.getAbsolutePath());
			tempFile.setShouldUninstall(false); // a temporary copy: the uninstaller has nothing to remove
			InstallFile.installStream(is, tempFile, this, resourceSize);
			System.out.println("*************************************** outputAbstractFile = " + tempFile.getPath());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure yields null instead of a file.
			return null;
		}
		return placeFile;
	}

	public boolean hasInstallPermissions()
	{

		return (ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ISERIES));
	}

	public String getResourcePath()
	{

		String x = super.getResourcePath();
		if (x == null)
		{
			return defaultResourcePath;
		}
		else
		{
			return x;
		}
	}

	public void setResourcePath(String resourcePath)
	{

		defaultResourcePath = resourcePath;
		super.setResourcePath(defaultResourcePath);
	}

	private String buildDefaultVisualName()
	{

		// Runtime label: the resource name, or the default visual name when no resource is set.
		return (getResourceName().equals("")) ? defaultVisualName : getResourceName();
	}// end buildDefaultVisualName()

	public static boolean canBeDisplayed()
	{

		return (ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ISERIES));
	}

	public void zipCustomCodeSelf(ZipCreator creator)
	{

		Vector filesVector = new Vector(16);
		System.out.println("*********************launchSubinstaller : zipCustomCodeSelf ");
		// Registers the System i access jar and the PCML archive from the installer home as
		// custom-code dependencies of this action.
		DependenciesPropertyData addDependentFor = new DependenciesPropertyData("jt400Small.jar", ZeroGUtil.getSupportDirectory() + File.separator + "ibm" + File.separator + "OS400");
		filesVector.add(addDependentFor);
		DependenciesPropertyData addDependentFor2 = new DependenciesPropertyData("pcml.zip", ZeroGUtil.getSupportDirectory() + File.separator + "ibm" + File.separator + "os400" + File.separator + "res");
		filesVector.add(addDependentFor2);
		CustomCodeZipper.addDependencies(creator, this, filesVector);
		return;
	} // end zipCustomCodeSelf()

	/** Indicates whether a please wait window should be shown while the time-consuming action is executed. */

	public boolean getShowPleaseWaitPanel()
	{

		return showPleaseWaitPanel;
	}

	/** Indicates whether a please wait window should be shown while the time-consuming action is executed. */
	public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel)
	{

		this.showPleaseWaitPanel = showPleaseWaitPanel;
	}

	/**
	 * Runs the subinstaller for the given merge module, remotely when not running on System i,
	 * and then applies its output variables.
	 */
	public void launchSubinstaller(File mmFile)
	{

		// Read before branching and passed on, so runLocalJavaSubinstaller can choose its layout
		// from it.
		boolean isOS400native = !Platform.isJavaOnly();

		// Off System i the subinstaller runs remotely and its output file must be copied back. On
		// System i it runs in place.
		if (!HostPlatform.isSystemi)
		{
			try
			{
				System.out.println("running non iSeries Native: ");
				runLocalJavaSubinstaller(mmFile, isOS400native);
				retrieveOutputFile(); // When a subinstaller has run, it will
										// have
										// outputted variables to be retrieved
			}
			catch (Exception e)
			{
				System.out.println(e.getLocalizedMessage());
			}
		}
		else
		{
			System.out.println("running non iSeries Native: ");
			launchPureJavaSubinstaller(mmFile);
			progressServer.disconnect();
			launched = true;
		}

		// Runs on both paths. In the remote path, a failure inside the try still reaches these
		// calls with whatever output was retrieved.
		handleOutputVariables(); // Take the output variables from the
									// subinstaller and put them into the variable manager
		handleVariableManager(); // Add any new variables to the target
									// installer

		return;
	}

	private void retrieveOutputFile() throws Exception
	{

		// The remote output file has the local output file's name and sits under the current
		// remote temp path; it is copied to the local output path only if it exists.
		IFSFile i5Output = new IFSFile(i5OSServiceHandle.geti5(), getIaTempPath() + "/" + outputTempFile.getName());
		if (i5Output.exists())
		{
			moveIFSToClient(getI5OSService(), i5Output, outputTempFile.getPath());
		}
	}

	/**
	 * nextAvailableName
	 *
	 *
	 * @param dir
	 * @param root
	 * @param extension
	 * @return String
	 */
	private String nextAvailableName(String dir, String root, String extension)
	{

		// Counts up from 1 until the name is free and returns the name without the extension; the
		// caller appends it again.
		int i = 1;
		File testFile = new File(dir, root + Integer.toString(i) + extension);
		while (testFile.exists())
		{
			i++;
			testFile = new File(dir, root + Integer.toString(i) + extension);
		}
		return root + Integer.toString(i);
	}

	/**
	 * writeVariablesToProperties
	 *
	 *
	 * @param data
	 * @param props
	 */
	private void writeVariablesToProperties(InstallerMetaData data, Properties props)
	{

		System.out.println("*********************writeVariablesToProperties : props " + props.toString());

		// The subinstaller's metadata is made current so its variable manager writes in its own
		// context. The finally block restores the previous metadata even if writing throws.
		LifeCycleManager.pushMetaData(data);
		try
		{
			data.getVariableManager().exportTo(props);

		}
		finally
		{
			LifeCycleManager.popMetaData();
		}
	}

	public static Thread startJvmMonitorThread()
	{

		Thread monitorThread = new Thread()
		{

			public void run()
			{

				// Reads the static values set by setInstallTempDirs, so the thread must start
				// after that call and after setRemoteJvmParam.
				String classpath = getStaticRemoteClasspath();
				String path = getStaticIaTempPath();
				String[] values = new String[1];

				try
				{
					i5OSObjectCoord poolCoord = new i5OSObjectCoord();
					// When the pool is not ready, it is set up with 10 requested connections and a
					// recycle value of 2 before a connection is borrowed.
					if (!poolCoord.isConnectionPoolReady())
					{
						int requestedConnections = 10;
						int recycle = 2;
						poolCoord.setupPool(requestedConnections, recycle);
					}
					AS400 as400 = poolCoord.i5OSCoordPoolGet(true);

					// Builds a RUNJVA command for the monitor class, with the remote JVM
					// parameter, the quoted temp path and the classpath as arguments, and the same
					// classpath as CLASSPATH.
					values[0] = "RUNJVA CLASS(\'com.zerog.ia.installer.iseries.util.MonitorInstallJVMHandler\') PARM(" + getRemoteJvmParam() + " \'" + path + "\' '" + classpath + "') CLASSPATH(\'" + classpath + "\')";
					try
					{
						CommandCall cmdCall = new CommandCall(as400);
						cmdCall.run(values[0]);
					}
					finally
					{
						// Returns the borrowed connection through a new coordinator instance,
						// even if the command throws; errors are only logged.
						new i5OSObjectCoord().i5OSCoordPoolReturn(as400);
					}

				}
				catch (Exception ex)
				{
					DebugLog.error("Error on inStream.readLine()");
					ex.printStackTrace();
				}

			}
		};
		monitorThread.start();
		return monitorThread;
	}

	private void runLocalJavaSubinstaller(File mmFile, boolean isOS400native)
	{

		// The directory holding this class's jar (or class root) is the local source uploaded when
		// not native.
		File jarFile = new File(getJarPathOfClass(this.getClass()));

		DebugLog.debug("launchPureJavaSubinstOni5OS :  jarFile " + jarFile);
		String jarFileParam = jarFile.getAbsolutePath();

		String localL = null;

		// Non-native runs upload the directory of this class's jar. Native runs upload the merge
		// module's own directory.
		if (!isOS400native)
		{
			localL = jarFileParam;
		}
		else
		{
			localL = mmFile.getAbsolutePath();
		}
		String zgDirTmpLoc = new File(localL).getParent();
		File local = new File(zgDirTmpLoc);

		try
		{
			String iaTMPdir = null;
			iaTMPdir = getIaTempPath();

			String ifsfile = null;
			// Non-native runs use install.properties; native runs name the file after the
			// installer.
			if (!isOS400native)
			{
				ifsfile = "install.properties";
			}
			else
			{
				ifsfile = getInstaller().getInstallerInfoData().getInstallerName() + ".properties";
			}
			File propFile = new File(zgDirTmpLoc, ifsfile);

			DebugLog.debug("launchPureJavaSubinstOni5OS :  propFile " + propFile);

			String root = getIaTempPath();
			// Derives the remote JVM parameter from the last path segment without its extension.
			// For example, ".../I42.tmp" gives "QIAI42".
			setRemoteJvmParam("QIA" + root.substring(root.lastIndexOf("/") + 1, root.lastIndexOf(".")));
			DebugLog.debug("launchPureJavaSubinstOni5OS :  ifsPath " + root);
			boolean exists = getI5OSService().testIFSPathExists(root);

			// Staging happens only when the remote directory is absent, so later modules that map
			// to the same directory reuse the earlier upload.
			if (!exists)
			{
				writeSubinstallerProperties(zgDirTmpLoc, iaTMPdir, ifsfile);
				getI5OSService().createIFSFile(root);
				uploadToIFS(local, iaTMPdir); // upload all from local temp path

				if (!Platform.isJavaOnly())
				{
					uploadToIFS(new File(jarFileParam), iaTMPdir); // jar file
				}
				else
				{
					// Off native, the uploaded IAClasses.zip is renamed to <installer name>.jar,
					// the name the remote classpath expects.
					IFSFile inputFile = new IFSFile(i5OSServiceHandle.geti5(), iaTMPdir + "/IAClasses.zip");
					IFSFile outputFile = new IFSFile(i5OSServiceHandle.geti5(), iaTMPdir + "/" + getInstaller().getInstallerInfoData().getInstallerName() + ".jar");
					inputFile.renameTo(outputFile);
				}
				// IFS copy of tempZipFile to use
				uploadToIFS(tempZipFile, iaTMPdir);
			} // end if (!exists)

			// Waits for this class's jar to appear on the IFS, at most 300 polls of 100 ms, about
			// 30 seconds. The sleep always happens at least once.
			int wait = 300;
			IFSFile f = new IFSFile(getI5OSService().geti5(), getIaTempPath() + "/" + jarFile.getName());
			do
			{
				wait--;
				Thread.sleep(100);
				DebugLog.debug("launchPureJavaSubinstOni5OS :  waiting on a friend " + remoteJvmParam);
			}
			while (!f.exists() && wait > 0);

			// The monitor JVM starts before the install call and reuses the static path, classpath
			// and JVM parameter set above.
			startJvmMonitorThread();

			String classpath = getRemoteClasspath();
			DebugLog.debug("classpath is :" + classpath);
			DebugLog.debug("propFile.getAbsolutePath :" + propFile.getAbsolutePath());

			// Remote modules read properties from the remote module's parent directory. Others
			// read them from the staged temp directory and pass -NORELAUNCH.
			if (this.remoteMergeModuleInstall)
			{
				String[] mmParams = new String[] { "-classpath", classpath, "install", "-i", "silent", "-f", remoteMergeModuleFile.getParent() + "/" + ifsfile };
				remoteCallService.setParametersAndExec(mmParams, local.getAbsolutePath(), iaTMPdir, this.getRemoteJvmParam());
			}
			else
			{
				String[] mmParams = new String[] { "-classpath", classpath, "install", "-NORELAUNCH", "-i", "silent", "-f", iaTMPdir + "/" + ifsfile };
				remoteCallService.setParametersAndExec(mmParams, local.getAbsolutePath(), iaTMPdir, this.getRemoteJvmParam());
			}
			// The call blocks in run; the progress server is disconnected after it returns or
			// fails.
			remoteCallService.setCaptureOutputEnabled(true);
			remoteCallService.run();
			launched = true;

		}
		catch (Exception e)
		{
			DebugLog.error(e.getLocalizedMessage());
		}
		finally
		{
			progressServer.disconnect();
		}
		return;
	}

	/*
	 * Writes the properties file that drives the silent subinstaller run.
	 */
	private void writeSubinstallerProperties(String zgDirTmpLoc, String iaTMPdir, String ifsfile)
	{

		System.out.println("Subinstaller variable dir: " + iaTMPdir);
		Properties iseriesProps = System.getProperties();
		// Resolved and source library lists are paired by position. For example, sources "A B" and
		// resolved "X Y" give os400.libname.A=X and os400.libname.B=Y.
		String[] libraries = InstallPiece.variableFacade.substitute("$ResolvedLibrary$").split(" ");
		String[] srcLibraryNames = InstallPiece.variableFacade.substitute("$ResolvedSrcLibrary$").split(" ");
		Properties props = new Properties();
		// get the variable manager from the M/N installer and resolve
		// variables to output

		InstallerMetaData data = InstallerMetaDataCache.instance.getMetaData(this);
		// The variable manager file entry is added only when metadata exists for this action.
		if (data != null)
		{
			writeVariablesToProperties(data, props);
			try
			{
				variableManagerOutputFile = new File(TempDirectory.getInstallerTempDir(), "variableManager.output");
				props.put("__subinstaller.variableManager.filename", variableManagerOutputFile.getAbsolutePath());
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
		// put iseries properties into the props object
		props.put("INSTALLER_UI", "SILENT");
		props.put("MERGE_MODULE", "true");

		for (int i = 0; i < srcLibraryNames.length; i++)
		{
			props.put("os400.libname." + srcLibraryNames[i], libraries[i]);
		}
		System.err.println("********SystemiProcessSubinstaller is outputting variables************" + ZeroGUtil.getSupportDirectory().getAbsolutePath());
		DebugLog.debug(props.toString());

		// Installer environment values win; otherwise defaults under the remote temp directory are
		// used.
		String rsrcInLoc = InstallMode.getSuperInstallerProperties().getProperty("ZG_SUPER_INSTALLER_RESOURCE_DIR", iaTMPdir + "/" + "InstallerData");
		String jarInLoc = InstallMode.getSuperInstallerProperties().getProperty("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR", iaTMPdir + "/install.jar");
		props.put("ZG_SUPER_INSTALLER_RESOURCE_DIR", rsrcInLoc);
		props.put("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR", jarInLoc);

		// Tells the subinstaller to skip pre or post install when this action is set not to run
		// them.
		if (!runPostInstall)
			props.put("subinstaller.no_post_install", "true");
		if (!runPreInstall)
			props.put("subinstaller.no_pre_install", "true");
		// Carries the remote temp directory with a trailing slash, matching the remote path given
		// to the progress server in setInstallTempDirs.
		props.put("ZG_MERGE_PROGRESS_PORT", iaTMPdir + "/");
		Enumeration enumer = InstallPiece.variableFacade.getVariableNames();
		// Copies every lax.nl.env variable, substituted to its current value, so the subinstaller
		// sees the same environment settings.
		while (enumer.hasMoreElements())
		{
			String envVar = (String) enumer.nextElement();
			if (envVar.startsWith("lax.nl.env"))
			{
				props.put(envVar, InstallPiece.variableFacade.substitute("$" + envVar + "$"));
			}
		}

		// Get the list of variables that are inbound and outbound for the
		// subInstaller
		Enumeration xVec = outboundVariables.elements();

		// Only phase-1 atoms are used. Type 0 sends a resolved input value; type 1 asks for the
		// variable to be returned.
		Vector outboundToBeSent = new Vector();
		while (xVec.hasMoreElements())
		{
			SubInstallerVariableAtom tmp = (SubInstallerVariableAtom) xVec.nextElement();
			if (tmp.getPhase() != 1)
			{
				continue;
			}

			// Names are normalized before use as property keys.
			String varName = VariableManager.normalizeVariableName(tmp.getName());
			if (0 == tmp.getType())
			{
				DebugLog.debug("Input parameter " + varName + " = " + tmp.getValue());
				props.put(varName, VariableManager.getInstance().substitute(tmp.getValue()));
			}
			else if (1 == tmp.getType())
			{
				outboundToBeSent.addElement(varName);
			}

		}
		try
		{
			// The output file entry names a path under the remote temp path, which
			// retrieveOutputFile later copies back to outputTempFile's local path.
			if (outboundToBeSent.size() > 0)
			{
				DebugLog.debug("SubInstaller OUTPUT Variables: " + outboundToBeSent.toString());
				outputTempFile = new File(TempDirectory.getInstallerTempDir(), "subinstaller.output");
				props.put("__subinstaller.output.filename", this.getIaTempPath() + "/" + outputTempFile.getName());
				props.put("__subinstaller.output.variables", outboundToBeSent.toString());
			}
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}

		// When inheriting the parent's directory, the subinstaller's install directory becomes the
		// resolved OS400_INSTALL_DIR.
		if (getInheritsParentInstallDir())
		{
			props.put("USER_INSTALL_DIR", VariableFacade.getInstance().substitute("$OS400_INSTALL_DIR$"));
		}

		try
		{
			// The properties file is written into the local directory that is later uploaded, so
			// it arrives remotely under the same name.
			File jProps = new File(zgDirTmpLoc, ifsfile);
			if (!jProps.exists())
			{
				jProps.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(new File(zgDirTmpLoc, ifsfile));
			try
			{
				props.store(fos, "Install Merge Module Properties/Variables File");
			}
			finally
			{
				fos.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return;
	}

	private void moveModuleToHost(i5OSService move, File input, String output) throws FileNotFoundException, IOException, Exception
	{

		// The host connection comes from the passed service, and the move is performed by this
		// object's own service.
		getI5OSService().moveModule2Host(move.geti5(), input, output, true);

		return;
	}

	private void moveIFSToClient(i5OSService move, IFSFile input, String output) throws FileNotFoundException, IOException, Exception
	{

		getI5OSService().moveIFS2Client(move.geti5(), input, output, true);
		return;
	}

	private void uploadToIFS(File file, String remPath)
	{

		try
		{
			// Missing local files are skipped. The remote directory is created if absent, and
			// failures are only logged.
			if (file.exists())
			{
				IFSFile ifsFile = new IFSFile(i5OSServiceHandle.geti5(), remPath);
				if (!ifsFile.exists())
				{
					ifsFile.mkdir();
				}
				// Subdirectories map to remPath/<name>; plain files go directly into remPath.
				if (file.isDirectory())
				{
					File[] localFiles = file.listFiles();
					//send children of directory
					for (int i = 0; i < localFiles.length; i++)
					{
						if (localFiles[i].isDirectory())
						{
							uploadToIFS(localFiles[i], remPath + "/" + localFiles[i].getName());
						}
						else
						{
							uploadToIFS(localFiles[i], remPath);
						}
					}
				}
				else
				{
					IFSFile outputFile = new IFSFile(i5OSServiceHandle.geti5(), remPath + "/" + file.getName());
					// Files already present remotely are not overwritten.
					if (!outputFile.exists())
					{
						moveModuleToHost(getI5OSService(), file.getAbsoluteFile(), remPath + "/" + file.getName());
					}
				}
			}
		}
		catch (Exception ex)
		{
			DebugLog.error(ex.getLocalizedMessage() + " Problem accessing file for FTP Put");
		}
	}

	public String[] uninstall(String data)
	{

		DebugLog.debug(" in uninstall +++++++++++++++++++++ setupUninstallEnvironment(s) +++++++++++++++++++");
		// Parses the class name and argument part of data into static fields before anything else,
		// so UninstallerAccessCAImpl can read them.
		setupUninstallEnvironment2(data);

		IAStatus stat = null;
		stat = new IAStatus(this, 95);

		// 19 is the length of "IFS_DELETE_REQUIRED". Data starting with it skips the
		// subuninstaller and only logs the status.
		if (!data.regionMatches(0, "IFS_DELETE_REQUIRED", 0, 19))
		{
			if (data != null)
				DebugLog.debug(" uninstall  :  data " + data);
			// Strips everything after the last space. For example, "A B C" gives the single
			// command "A B".
			String[] commandLineArgs = generateDeleteFromUninstallData(data);
			if (commandLineArgs == null)
			{
				stat.setSuccessLevel(97);
				IAStatusLog.getInstance().addStatus(stat);
				return null;
			}
			Subuninstaller si = new Subuninstaller();
			try
			{
				stat = si.installSelf();
				i5OSService i5OSServiceHandle = new i5OSServiceImpl();
				for (int i = 0; i < commandLineArgs.length; i++)
				{
				}
			}
			catch (Exception uninEx)
			{
				stat.setSuccessLevel(97);
				System.out.println(uninEx.getLocalizedMessage());
			}
		} // end if(!data.regionMatches(..))
		// The status is logged on every path, and null is always returned.
		IAStatusLog.getInstance().addStatus(stat);
		return null;
	}

	public String[] generateDeleteFromUninstallData(String data)
	{

		System.out.println("*********************generateDeleteFromUninstallData ");
		System.out.println("*********************generateDeleteFromUninstallData : data " + data);
		//remove LAST deps information
		String delCmds = data.substring(0, data.lastIndexOf(" "));
		return new String[] { delCmds };
	}

	public int getUninstallSequenceNum()
	{

		System.out.println("*********************getUninstallSequenceNum ");
		return 1630;
	}

	public String getUninstallDisplayName(String data)
	{

		System.out.println("*********************getUninstallDisplayName ");
		System.out.println("*********************getUninstallDisplayName : data " + data);
		return null;
	}

	public long getEstimatedTimeToUninstall(String data)
	{

		System.out.println("*********************getEstimatedTimeToUninstall ");
		System.out.println("*********************getEstimatedTimeToUninstall : data " + data);
		return 0;
	}

	public int getUninstallSortType()
	{

		return 0;
	}

	public SortComparisonObject createSortComparisonObject()
	{

		return null;
	}

	public String getUninstallFilePath(String data)
	{

		System.out.println("*********************getUninstallFilePath ");
		System.out.println("*********************getUninstallFilePath : data " + data);

		return null;
	}

	public static void setupUninstallEnvironment2(String s)
	{

		System.out.println("*********************setupUninstallEnvironment ");
		System.out.println("*********************setupUninstallEnvironment : s " + s);
		// Both parse results are stored statically for getUninstallClientArgs.
		uninstallClientClassName = parseUninstallClientClassName(s);
		uninstallClientArgs = parseUninstallClientArgs(s);
	}

	public static String parseUninstallClientClassName(String s)
	{

		System.out.println("*********************parseUninstallClientClassName ");
		System.out.println("*********************parseUninstallClientClassName : s " + s);
		// Returns the text before the first space. Input without a space makes substring(0, -1)
		// throw.
		return s.substring(0, s.indexOf(' '));
	}

	public static String parseUninstallClientArgs(String s)
	{

		System.out.println("*********************parseUninstallClientClassName ");
		System.out.println("*********************parseUninstallClientClassName : s " + s);
		// Returns the text after the first space. Without a space, indexOf gives -1, so the whole
		// string is returned.
		return s.substring(s.indexOf(' ') + 1);
	}

	public String getRemoteClasspath()
	{

		return remoteClasspath;
	}

	/**
	 * Sets the remote IFS temp directory and the remote classpath for the given merge module.
	 *
	 *
	 * @param mmFile
	 * @param remoteMMFile
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public void setInstallTempDirs(File mmFile, File remoteMMFile) throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{

		String mmFilePath = null;
		// Remote-module mode derives paths from the staging zip, not the module.
		if (!this.remoteMergeModuleInstall)
		{
			mmFilePath = mmFile.getAbsolutePath();
		}
		else
		{
			mmFilePath = remoteMMFile.getAbsolutePath();
		}
		String zgDirLocTmp = tempZipFile.getParent();
		if (usesInstallTimeSubInstaller && !this.remoteMergeModuleInstall)
		{
			DebugLog.debug("SystemiProcessSubinstaller setIATMPdir replaceMMPath = " + zgDirLocTmp);
			// Swaps "Merge_Modules" in the module path for the staging directory segment, taken
			// from its last separator through the next "tmp". For example, "/tmp/I42.tmp" gives
			// "/I42.tmp".
			this.installTimeSubInstallerPath = mmFilePath.replaceFirst("Merge_Modules", zgDirLocTmp.substring(zgDirLocTmp.lastIndexOf(File.separator), zgDirLocTmp.indexOf("tmp", zgDirLocTmp.lastIndexOf(File.separator)) + 3));
			DebugLog.debug("setIATMPdir installTimeSubInstallerPath = " + this.installTimeSubInstallerPath);
			mmFilePath = this.installTimeSubInstallerPath;
		}
		String zgDirTmpLoc = new File(mmFilePath).getParent();
		File local = new File(zgDirTmpLoc);

		// get the path of iseries temp on i5OS
		String iaTMPdir = getI5OSService().getIATempPath() + "/" + zgDirTmpLoc.substring(zgDirTmpLoc.lastIndexOf(File.separator) + 1);
		// The remote temp directory is the i5 IA temp path plus the last segment of the local
		// directory; for example, local "/tmp/I42.tmp" maps to "<iaTemp>/I42.tmp".
		progressServer.setRemotePath(i5OSServiceHandle, iaTMPdir);
		// Stored statically so getIaTempPath, the monitor thread and the output retrieval all see
		// this module's directory.
		iaTempPath = iaTMPdir;
		DebugLog.debug(" setIATMPdir remoteMMInstall1 " + remoteMergeModuleInstall);
		// Four classpath layouts: install-time module first, then jar; remote module jar plus
		// Resource1.zip; on System i jar, module, resource and directory; native module, jar and
		// resource; otherwise module, jar, directory, Execute.zip and Disk1 resource.
		if (this.usesInstallTimeSubInstaller && !this.remoteMergeModuleInstall)
		{
			remoteClasspath = iaTempPath + "/" + mmFile.getName() + ":" + iaTempPath + "/" + getInstaller().getInstallerInfoData().getInstallerName() + ".jar";
		}
		else if (this.remoteMergeModuleInstall)
		{
			remoteClasspath = iaTempPath + "/" + getInstaller().getInstallerInfoData().getInstallerName() + ".jar:" + iaTempPath + "/InstallerData/Disk1/Resource1.zip";
		}
		else
		{
			if (HostPlatform.isSystemi)
			{
				remoteClasspath = iaTempPath + "/" + getInstaller().getInstallerInfoData().getInstallerName() + ".jar:" + iaTempPath + "/" + mmFile.getName() + ":" + iaTempPath + "/InstallerData/Disk1/Resource1.zip:" + iaTempPath + "/";
			}
			else if (!Platform.isJavaOnly())
			{
				remoteClasspath = iaTempPath + "/" + mmFile.getName() + ":" + iaTempPath + "/" + getInstaller().getInstallerInfoData().getInstallerName() + ".jar:" + iaTempPath + "/InstallerData/Disk1/Resource1.zip";
			}
			else
			{
				remoteClasspath = iaTempPath + "/" + mmFile.getName() + ":" + iaTempPath + "/" + getInstaller().getInstallerInfoData().getInstallerName() + ".jar:" + iaTempPath + ":" + iaTempPath + "/Execute.zip:" + iaTempPath + "/Disk1/InstData/Resource1.zip";
			}
		}
		DebugLog.debug("In SystemiPSI : setIATMPdir " + remoteClasspath + " i5ppkPath  " + iaTempPath + " iaTMPdir");
		return;
	}

	public String getIaTempPath()
	{

		return iaTempPath;
	}

	public void setRemoteJvmParam(String remoteJvm)
	{

		remoteJvmParam = remoteJvm;
	}

	public static String getRemoteJvmParam()
	{

		return remoteJvmParam;
	}

	public static String getJarPathOfClass(Class cls)
	{

		String pkgName = cls.getName().replace('.', '/');
		String relativePathBackToJarFile = "/" + pkgName + ".class";
		// Looks up this class's own .class resource to learn whether it was loaded from a jar or a
		// directory.
		URL res = cls.getResource(relativePathBackToJarFile);
		String protocol = res.getProtocol();
		String path = res.getFile();
		try
		{
			// Percent-encoded characters, such as %20 for a space, are decoded; on failure the raw
			// path is kept.
			path = URLDecoder.decode(res.getFile(), "UTF-8");
		}
		catch (UnsupportedEncodingException uee)
		{
			DebugLog.logException("SystemiProcessSubinstaller:getResourceHome", uee);
		}
		String outputLocPath = "";
		if (protocol.equalsIgnoreCase("jar"))
		{
			// A jar URL file looks like "file:/C:/x/a.jar!/com/...". Cutting 6 characters and
			// everything from "!" gives "C:/x/a.jar".
			outputLocPath = path.substring(6, path.indexOf("!"));
		}
		else if (protocol.equalsIgnoreCase("file"))
		{
			// For a directory, the leading slash is dropped and the class's relative path is cut
			// off. For example, "/C:/cls/com/.../X.class" gives "C:/cls". Other protocols return
			// "".
			int start = 0;
			if (path.startsWith("/"))
			{
				start = 1;
			}
			outputLocPath = path.substring(start, path.indexOf(relativePathBackToJarFile));
		}
		return outputLocPath;
	}

	public static Class class$(String arg0)
	{

		try
		{
			// Used by the static initializer. A missing class becomes NoClassDefFoundError, with
			// the original exception as its cause.
			return Class.forName(arg0);
		}
		catch (ClassNotFoundException arg1)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(arg1);
		}
	}

	public static String getStaticRemoteClasspath()
	{

		return remoteClasspath;
	}

	public static String getStaticIaTempPath()
	{

		return iaTempPath;
	}

	public static String getUninstallClientArgs()
	{

		return uninstallClientArgs;
	}

	static class UninstallerAccessCAImpl implements UninstallerAccess
	{

		public LogFileInput logInput;

		public UninstallerAccessCAImpl()
		{
		}

		public DataInput getLogInput()
		{

			System.out.println("*********************UninstallerAccessCAImpl ");
			// Built lazily from the static arguments, so setupUninstallEnvironment2 must run
			// before the first call.
			if (logInput == null)
			{
				logInput = new LogFileInput(SystemiProcessSubinstaller.getUninstallClientArgs());
			}
			return logInput;
		}

	} // end UninstallerAccessCAImpl class

}
