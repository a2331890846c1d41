/*
 * Collects the result of every action run by an install, uninstall, add-feature, remove-feature or
 * repair session in one shared instance, tallies them by severity and writes the final log as
 * plain text or XML. In text mode, openLogFiles creates temporary .details and .notes files, and
 * addStatus appends to them as each status arrives; writeLog then writes the header and summary
 * into the final log and pipes both temporary files after it. In XML mode, addStatus keeps each
 * status in the statuses vector and writeLog builds an XmlNode tree from it. setupForMode fills
 * the mode-specific labels, XML element names and configured log path from InstallMode.getMode(),
 * and the lifecycle setters re-run it. A loggable fatal status on an action that enables rollback,
 * in a rollback-enabled project, records rollbackInfo for writeRollbackLog and fires a rollback
 * event to the registered listeners; inside a merge module run by a parent, statuses are also sent
 * to the parent over RMI.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.rmi.MessageReceiverRmi;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ObjectKeeper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.LicenseStatus;
import unnamed.InstallEvent;
import unnamed.InstallEventListener;
import unnamed.SecondaryInstallEventListener;
import unnamed.UninstallRecorder;
import unnamed.TempDirectory;
import unnamed.Platform;
import unnamed.FilePermissions;
import unnamed.InstallerFile;
import unnamed.StringUtil;
import unnamed.DirectoryUninstallEntry;
import unnamed.XmlNode;
import unnamed.XmlWriter;
import unnamed.XmlConstants;
import unnamed.StreamUtil;
import unnamed.LogFileUninstallEntry;
import unnamed.InstallMode;

/**
 * Only one instance exists, created in the static field instance and returned by getInstance;
 * phase flags and counters live on that instance, while file handles, the log id and the format
 * flag are static.
 */
public class IAStatusLog {
	/** Vector of InstallEventListener listeners */
	private static java.util.Vector listeners;

	/** Vector of SecondaryInstallEventListener listeners */
	private static java.util.Vector secondaryListeners;

	/**
	 * Chooses between the two output paths: true keeps statuses in memory for an XML tree, false
	 * streams them to temporary text files. openLogFiles overwrites whatever setLogFormat set when
	 * it runs for the first time.
	 */
	private static boolean xmlFormat = false;

	/** Variables */
	private static VariableFacade variables = VariableFacade.getInstance();

	/** Localized strings */
	private final static String actionNotesLabel = IAResourceBundle.getValue("Installer.installLog.actionNotes");

	private final static String installLogDetailLabel = IAResourceBundle.getValue("Installer.installLog.installLogDetail");

	private final static String duringPreInstallText = IAResourceBundle.getValue("Installer.installLog.duringPreInstall");

	private final static String duringInstallText = IAResourceBundle.getValue("Installer.installLog.duringInstall");

	private final static String duringPostInstallText = IAResourceBundle.getValue("Installer.installLog.duringPostInstall");

	private final static String duringPostUninstallText = IAResourceBundle.getValue("Installer.installLog.duringPostUninstall");

	private final static String duringPreUninstallText = IAResourceBundle.getValue("Installer.installLog.duringPreUninstall");

	private final static String duringUninstallText = IAResourceBundle.getValue("Installer.installLog.duringUninstall");

	private final static String cancelledText = IAResourceBundle.getValue("Installer.installLog.cancelled");

	private final static String withWarningsText = IAResourceBundle.getValue("Installer.installLog.withWarnings");

	private final static String withErrorsText = IAResourceBundle.getValue("Installer.installLog.withErrors");

	private final static String successfulText = IAResourceBundle.getValue("Installer.installLog.successful");

	private final static String unsuccessfulText = IAResourceBundle.getValue("Installer.installLog.unsuccessful");

	private final static String installationText = IAResourceBundle.getValue("Installer.installLog.installation");

	private final static String uninstallText = IAResourceBundle.getValue("Installer.installLog.uninstall");

	private final static String addText = IAResourceBundle.getValue("Installer.installLog.add");

	private final static String repairText = IAResourceBundle.getValue("Installer.installLog.repair");

	private final static String removeText = IAResourceBundle.getValue("Installer.installLog.Remove");

	private final static String addLogDetailLabel = IAResourceBundle.getValue("Installer.installLog.addLogDetail");

	private final static String repairLogDetailLabel = IAResourceBundle.getValue("Installer.installLog.repairLogDetail");

	private final static String removeLogDetailLabel = IAResourceBundle.getValue("Installer.installLog.removeLogDetail");

	private final static String uninstallLogDetailLabel = IAResourceBundle.getValue("Installer.installLog.uninstallLogDetail");

	private final static String installHeaderTemplate = IAResourceBundle.getValue("Installer.installLog.installHeader");

	private final static String addHeaderTemplate = IAResourceBundle.getValue("Installer.installLog.addHeader");

	private final static String removeHeaderTemplate = IAResourceBundle.getValue("Installer.installLog.removeHeader");

	private static String repairHeaderTemplate = IAResourceBundle.getValue("Installer.installLog.repairHeader");

	private static String uninstallHeaderTemplate = IAResourceBundle.getValue("Installer.installLog.uninstallHeader");

	private final static String installBeginLabel = IAResourceBundle.getValue("Installer.installLog.installBegin");

	private final static String addBeginLabel = IAResourceBundle.getValue("Installer.installLog.addBegin");

	private final static String repairBeginLabel = IAResourceBundle.getValue("Installer.installLog.repairBegin");

	private final static String removeBeginLabel = IAResourceBundle.getValue("Installer.installLog.removeBegin");

	private final static String uninstallBeginLabel = IAResourceBundle.getValue("Installer.installLog.uninstallBegin");

	private final static String installEndLabel = IAResourceBundle.getValue("Installer.installLog.installEnd");

	private final static String addEndLabel = IAResourceBundle.getValue("Installer.installLog.addEnd");

	private final static String repairEndLabel = IAResourceBundle.getValue("Installer.installLog.repairEnd");

	private final static String removeEndLabel = IAResourceBundle.getValue("Installer.installLog.removeEnd");

	private final static String uninstallEndLabel = IAResourceBundle.getValue("Installer.installLog.uninstallEnd");

	private final static String summaryText = IAResourceBundle.getValue("Installer.installLog.summary");

	private final static String noneText = IAResourceBundle.getValue("Installer.installLog.none");

	private final static String nothingInstalledText = IAResourceBundle.getValue("Installer.installLog.nothingWasInstalled");

	private final static String nothingUninstalledText = IAResourceBundle.getValue("Installer.installLog.nothingWasUninstalled");

	private final static String fatalErrorsText = IAResourceBundle.getValue("Installer.installLog.fatalErrors");

	private final static String nonFatalErrorsText = IAResourceBundle.getValue("Installer.installLog.nonFatalErrors");

	private final static String warningsText = IAResourceBundle.getValue("Installer.installLog.warnings");

	private final static String successesText = IAResourceBundle.getValue("Installer.installLog.successes");

	private final static String userInteractionsText = IAResourceBundle.getValue("Installer.installLog.userInteractions");

	/**
	 * Read by getStatusMessage, getCancelMessage and writeLog to switch the summary to
	 * cancellation wording.
	 */
	public boolean installCancelled = false;

	/**
	 * The phase flags here are combined by getStatusMessage and getCancelMessage to name the phase
	 * in which a cancellation happened.
	 */
	private boolean preInstallStarted = false;

	private boolean installStarted = false;

	private boolean postInstallStarted = false;

	/**
	 * Static, so setInstaller affects the single instance; openLogFiles treats a null installer as
	 * logging disabled.
	 */
	private static Installer installer;

	private boolean uninstallStarted = false;

	/**
	 * Set by addStatus when a remedial line reaches the notes file; if it is still false at
	 * writeLog, the notes section gets the "none" text instead.
	 */
	private boolean remedialActionWritten = false;

	/**
	 * The product name with spaces turned into underscores, captured in openLogFiles and written
	 * as ProductName in the XML log.
	 */
	private static String productName = null;

	/**
	 * Trimmed, lower-cased value of $IA_INSTALL_LOG$; "on" or "true" turns logging on and forces
	 * XML format in openLogFiles.
	 */
	private static String installLogSetting = null;

	/**
	 * Static and created lazily by getLogId, so both temporary files of the process share one id.
	 */
	private static String logId = null;

	/**
	 * Temporary text-mode files; writeLog copies both into the final log and deletes them. Both
	 * stay null in XML mode.
	 */
	private static File notesFile = null;

	private static File detailsFile = null;

	/**
	 * Writers over the temporary files; writeLog closes them before reading the files back, so
	 * lines written to them afterwards are lost.
	 */
	private PrintWriter detailsWriter = null;

	private PrintWriter notesWriter = null;

	/**
	 * Streams used by writeLog to pipe the temporary files into the final log.
	 */
	private FileInputStream detailsStream = null;

	private FileInputStream notesStream = null;

	/**
	 * Public and static, true until openLogFiles computes it; the writing methods return early
	 * when it is false.
	 */
	public static boolean logEnabled = true;

	/**
	 * Set at the end of the first openLogFiles call, even when file creation failed, so the files
	 * are never retried.
	 */
	private boolean logFilesOpened = false;

	/**
	 * Within this class only the XML path adds to it, so in text mode it stays empty and the
	 * duplicate check in addStatus only has effect in XML mode.
	 */
	public Vector statuses = new Vector();

	/**
	 * Fatal, error and warning counts grow only for loggable statuses, while successes count every
	 * level-99 status; getInstallationStatus and getExitValue are derived from these counts.
	 */
	private int fatalErrorCount = 0;

	private int errorCount = 0;

	private int warningCount = 0;

	private int successCount = 0;

	/**
	 * First and last accepted status, whose dates give the begin and end lines of the text log;
	 * when they are null the text log reports that nothing was installed or uninstalled.
	 */
	private IAStatus firstStatus = null;

	private IAStatus lastStatus = null;

	/**
	 * The single instance; the static block below registers it with ObjectKeeper.
	 */
	private static final IAStatusLog instance = new IAStatusLog();

	public static boolean flagEnabled = LicenseStatus.isLicensed();

	/**
	 * Recomputed in openLogFiles: true only when the installer allows removing all logs and has an
	 * uninstaller; it gates registering the log file for removal.
	 */
	public boolean uninstallAllLogs = true;

	/**
	 * Filled by recordRollbackInfo when rollback starts; while it is null, writeRollbackLog writes
	 * nothing.
	 */
	private HashMap rollbackInfo = null;

	/**
	 * Kept as the text "true" or "false"; set to "true" when this merge module starts a rollback,
	 * and copied into uninstall properties by storeMergeModuleState.
	 */
	private String mergeModuleRolledBack = "false";

	// Severity so far: 10 fatal error, 7 error, 3 warning, 1 success
	private int successLevel = 1;

	/**
	 * Per-mode log switch taken from the installer by setupForMode and combined with
	 * installer.getLogEnabled() when openLogFiles decides whether to log.
	 */
	private boolean respectiveLogEnabled = false;

	/**
	 * Lets setInstallWasStarted skip the log-file uninstall entry on its first call and add it on
	 * later ones.
	 */
	private boolean installStartedOnce = false;

	/**
	 * XML element names, set per mode by setupForMode and used by writeLog to name the root,
	 * summary, duration and details nodes.
	 */
	private String rootNodeXML;

	private String summaryXML;

	private String durationXML;

	private String logDetailsXML;

	/**
	 * Last log file resolved by getLogFile or set by writeLog; once set, getLogFile reuses its
	 * file name so later calls do not produce a new timestamp, and writeRollbackLog appends to it.
	 */
	private InstallerFile logFileToAppendStdErrAndStdOut = null;

	/**
	 * Joins product name, log name and timestamp parts in log file names, and the fields of the
	 * timestamp itself.
	 */
	private static String separator;

	static {
		ObjectKeeper.keep(instance);
		separator = "_";
	}

	/**
	 * Mode-dependent texts filled by setupForMode and read when the text log and its summary are
	 * written.
	 */
	private String logName = "";

	private String modeLabel = "";

	private String header = "";

	private String logDetailLabel = "";

	private String startTimeLabel = "";

	private String endTimeLabel = "";

	/**
	 * Starts as the empty string; setupForMode sets the configured per-mode path, and getLogFile
	 * overwrites it with the path it settles on.
	 */
	private String logPath = "";

	/**
	 * Private, so getInstance is the only way to obtain the log.
	 */
	private IAStatusLog() {
	}

	public boolean isLogFormatXML() {
		return xmlFormat;
	}

	/**
	 * 0 selects XML; 1 and every other value select text.
	 */
	public void setLogFormat(int format) {
		if (format == 0) {
			xmlFormat = true;
		}
		else if (format == 1) {
			xmlFormat = false;
		}
		else {
			xmlFormat = false;
		}
	}

	public static IAStatusLog getInstance() {
		return instance;
	}

	public static void setInstaller(Installer newInstaller) {
		installer = newInstaller;
	}

	public static Installer getInstaller() {
		return installer;
	}

	/**
	 * Runs once: the logFilesOpened guard makes later calls no-ops. It refreshes the mode fields,
	 * decides logEnabled, uninstallAllLogs and xmlFormat, and only in text mode with logging on
	 * creates the two temporary files and writes their headings.
	 */
	private void openLogFiles() {
		FileOutputStream detailsFOS, notesFOS;
		String logDir;
		if (!logFilesOpened) {
			setupForMode();
			productName = variables.substitute("$PRODUCT_NAME$").replace(' ', '_');
			// Seeds successLevel from an INSTALL_SUCCESS value already present, so later statuses
			// raise severity from there rather than from success.
			if (VariableFacade.getInstance() != null && VariableFacade.getInstance().getVariable("INSTALL_SUCCESS") != null) {
				applyInstallSuccess((String) VariableFacade.getInstance().getVariable("INSTALL_SUCCESS"));
			}
			installLogSetting = variables.substitute("$IA_INSTALL_LOG$").trim().toLowerCase();
			// && binds tighter than ||, so this reads: installer set, and either the setting is
			// "on"/"true" or both the general and the per-mode log switches are on. Example:
			// setting "off", general switch on, per-mode switch off gives false.
			logEnabled = (installer != null) && ("on".equals(installLogSetting) || "true".equals(installLogSetting) || installer.getLogEnabled() && isRespectiveLogEnabled());
			uninstallAllLogs = ((installer != null) && (installer.getUninstallAllLogsEnabled() && (installer.getUninstaller() != null)));
			// Also true when the installer's format is 0. Example: $IA_INSTALL_LOG$ of " ON "
			// becomes "on", so logging is enabled, XML is chosen and no temporary files are made.
			xmlFormat = (installer != null) ? ("on".equals(installLogSetting) || "true".equals(installLogSetting) || installer.getInstallLogFormat() == 0) : false;
			if (!xmlFormat) {
				if (logEnabled) {
					detailsFOS = notesFOS = null;
					// On macOS the platform temp directory holds the files; if either cannot be
					// created, logging is switched off.
					if (Platform.MAC_OS_X) {
						try {
							logDir = TempDirectory.getPlatformTempDir().getPath();
							detailsFile = new File(logDir, getLogId() + ".details");
							detailsFOS = new FileOutputStream(detailsFile);
							notesFile = new File(logDir, getLogId() + ".notes");
							notesFOS = new FileOutputStream(notesFile);
						} catch (IOException ioe) {
							System.err.println("IASL: Unable to create temp files");
							logEnabled = false;
						}
					}
					else {
						// The uninstaller uses the installer temp directory; other runs use bare
						// names, which resolve against the current working directory.
						if (InstallMode.isUninstaller()) {
							String baseTempDir = null;
							try {
								baseTempDir = TempDirectory.getInstallerTempDir().getAbsolutePath() + File.separator;
							} catch (IOException ioe) {
								System.err.println("IASL: Unable to create notes and details temp files");
							}
							detailsFile = new File(baseTempDir + getLogId() + ".details");
							notesFile = new File(baseTempDir + getLogId() + ".notes");
						} else {
							detailsFile = new File(getLogId() + ".details");
							notesFile = new File(getLogId() + ".notes");
						}
						try {
							detailsFOS = new FileOutputStream(detailsFile);
							notesFOS = new FileOutputStream(notesFile);
						} catch (IOException ioex) {
							System.err.println("IASL: Unable to create temp files in current directory");
							logDir = variables.substitute("$EXTRACTOR_DIR$");
							if (logDir != null) {
								detailsFile = new File(logDir, getLogId() + ".details");
								notesFile = new File(logDir, getLogId() + ".notes");
								try {
									detailsFOS = new FileOutputStream(detailsFile);
									notesFOS = new FileOutputStream(notesFile);
								} catch (IOException ioex1) {
									System.err.println("IASL: Unable to create temp files in extractor directory");
									logDir = variables.substitute("$INSTALLER_LAUNCH_DIR$");
									if (logDir != null) {
										detailsFile = new File(logDir, getLogId() + ".details");
										notesFile = new File(logDir, getLogId() + ".notes");
										try {
											detailsFOS = new FileOutputStream(detailsFile);
											notesFOS = new FileOutputStream(notesFile);
										} catch (IOException ioex2) {
											System.err.println("IASL: Unable to create temp files in installer launch directory");
											logDir = System.getProperty("user.home");
											if (logDir != null) {
												detailsFile = new File(logDir, getLogId() + ".details");
												notesFile = new File(logDir, getLogId() + ".notes");
												try {
													detailsFOS = new FileOutputStream(detailsFile);
													notesFOS = new FileOutputStream(notesFile);
												} catch (IOException ioex3) {
													System.err.println("IASL: Unable to create temp files in user's home directory");
													System.err.println("IASL: No user installation log will be created");
													logEnabled = false;
												}
											}
										}
									}
								}
							}
						}
					}
					// Create normal detail file
					if (detailsFOS != null) {
						// Each writer starts its file with a heading and a blank line; the notes
						// file is kept even if no remedial action ever arrives.
						detailsWriter = new PrintWriter(detailsFOS);
						detailsWriter.println(getLogDetailLabel());
						detailsWriter.println();
					}
					// And a notes file in case we get a remedial action
					if (notesFOS != null) {
						notesWriter = new PrintWriter(notesFOS);
						notesWriter.println(actionNotesLabel);
						notesWriter.println();
					}
				}
			}
			logFilesOpened = true;
		}
	}

	/**
	 * Forwards only non-null text, and only when this is a merge module whose
	 * IA_parent_installation_mode variable is "true"; otherwise nothing happens.
	 */
	public void relayMessage(String statusString) {
		if (statusString == null) {
			return;
		}
		else if ((LifeCycleManager.isMergeModule()) && ((String) VariableFacade.getInstance().getVariable("IA_parent_installation_mode")).equalsIgnoreCase("true")) {
			sendClearMessage(statusString);
		}
	}

	/**
	 * Opens the log files first, even for a null status, so the first call fixes format and file
	 * locations. It then forwards to a parent, ignores a status already held in statuses, updates
	 * counts, severity and INSTALL_SUCCESS, may start rollback, and finally records the status in
	 * the chosen format.
	 */
	public void addStatus(IAStatus status) {
		if (!logFilesOpened) {
			openLogFiles();
		}
		if (status == null) {
			return;
		}
		else {
			// For a merge module under a parent, the destination name is sent, or the action name
			// when there is none.
			if (status != null && LifeCycleManager.isMergeModule() && ((String) VariableFacade.getInstance().getVariable("IA_parent_installation_mode")).equalsIgnoreCase("true")) {
				sendMessageToParent(status.getActionName(), status.getDestinationName());
			}
			if (status != null && statuses.indexOf(status) == -1) {
				lastStatus = status;
				if (firstStatus == null) {
					firstStatus = status;
				}
				// Success levels: 96 fatal error, 97 error, 98 warning, 99 success
				if (status.getSuccessLevel() == 96 && status.isLoggable()) {
					// A loggable fatal status always sets severity 10 and FATAL_ERROR; a
					// non-loggable one at level 96 matches none of the branches and changes no
					// count.
					successLevel = 10;
					fatalErrorCount++;
					VariableFacade.getInstance().setVariable("INSTALL_SUCCESS", "FATAL_ERROR");
					// If the action asks for rollback on errors and the project
					// allows rollback, initiate rollback.
					if (status.getRollbackEnabledOnErrorsOnAction() && installer.isRollbackEnabledProject() && (LifeCycleManager.installing || LifeCycleManager.isMergeModule()) && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
						// Rollback starts only when both action and project allow it, while
						// installing or in a merge module, and not in modes 1 or 3. In a merge
						// module the variable set here is the one the non-merge-module check
						// further down reacts to.
						if (LifeCycleManager.isMergeModule()) {
							VariableManager.getInstance().setVariable("IA_isMergeModule_RolledBack", "true");
							mergeModuleRolledBack = "true";
						}
						// In GUI mode the exit button is disabled and the first active custom
						// action found is stopped before rollback begins.
						if (InstallMode.isGuiMode()) {
							AAMgr.getInstance().setExitButtonEnabled(false);
							if (InstallPiece.installCustomAction != null) {
								for (Enumeration actions = InstallPiece.installCustomAction.elements(); actions.hasMoreElements(); ) {
									CustomAction action = (CustomAction) actions.nextElement();
									if (action.active) {
										action.stop();
										break;
									}
								}
							}
						}
						// The rolling-back flag and rollbackInfo are set before the event fires,
						// so listeners handling event 2000 already see both.
						InstallMode.setRollingBack(true);
						recordRollbackInfo(status);
						fireEvent(new InstallEvent(this, 2000, false));
					}
				}
				else if (status.getSuccessLevel() == 97 && status.isLoggable()) {
					// Severity only rises: an error sets 7 and NONFATAL_ERROR unless a fatal error
					// already set 10. Example: fatal then error leaves 10 and FATAL_ERROR, with
					// errorCount 1.
					errorCount++;
					if (successLevel < 10) {
						VariableFacade.getInstance().setVariable("INSTALL_SUCCESS", "NONFATAL_ERROR");
						successLevel = 7;
					}
				}
				else if (status.getSuccessLevel() == 98 && status.isLoggable()) {
					// A warning sets 3 and WARNING only while severity is below 7.
					warningCount++;
					if (successLevel < 7) {
						successLevel = 3;
						VariableFacade.getInstance().setVariable("INSTALL_SUCCESS", "WARNING");
					}
				}
				else if (status.getSuccessLevel() == 99) {
					// Every level-99 status is counted, loggable or not; the severity branch runs
					// only while severity is 1, so it just reasserts SUCCESS and cannot lower a
					// warning or error.
					successCount++;
					if (successLevel < 3) {
						successLevel = 1;
						VariableFacade.getInstance().setVariable("INSTALL_SUCCESS", "SUCCESS");
					}
				}
				// After every status, an installer that is not itself a merge module checks
				// whether a merge module reported a rollback; the isRollingBack test lets this
				// start rollback only once.
				String mergeModuleState = (String) variables.getVariable("IA_isMergeModule_RolledBack");
				if (mergeModuleState != null) {
					if (installer.isRollbackEnabledProject() && !LifeCycleManager.isMergeModule() && "true".equalsIgnoreCase(mergeModuleState) && !InstallMode.isRollingBack()) {
						// a merge module was rolled back, so roll back this installer too
						InstallMode.setRollingBack(true);
						recordRollbackInfo(status);
						fireEvent(new InstallEvent(this, 2000, false));
					}
				}
				// With logging off, counts and severity still change but the status itself is not
				// recorded.
				if (logEnabled) {
					if (xmlFormat) {
						statuses.addElement(status);
					}
					else {
						// Text mode writes the status's lines plus a blank line at once and
						// flushes, so the temporary file holds every status so far.
						Vector statusVec = status.getLogLines();
						for (int i = 0; i < statusVec.size(); i++) {
							detailsWriter.println((String) statusVec.elementAt(i));
						}
						detailsWriter.println();
						detailsWriter.flush();
						// Remedial lines go to the separate notes file, which writeLog places
						// before the details.
						if (status.hasRemedialAction()) {
							notesWriter.println(status.getRemedialActionLine());
							remedialActionWritten = true;
							notesWriter.println();
							notesWriter.flush();
						}
					}
				}
			}
		}
	}

	/**
	 * Maps the derived status to an exit code: fatal gives -1, error or warning 1, success 0.
	 * Example: 0 fatal, 0 errors and 2 warnings give status 98 and so exit value 1.
	 */
	public int getExitValue() {
		switch (getInstallationStatus()) {
			case 96:
				return -1;

			case 97:
			case 98:
				return 1;

			case 99:
				return 0;

			default:
				return 0;
		}
	}

	/**
	 * @return the actual status code: 96 fatal error, 97 error, 98 warning, 99 success
	 */
	public int getInstallationStatus() {
		// Derived from the counts, not from successLevel, so a seeded INSTALL_SUCCESS value does
		// not affect it; the most severe level with a non-zero count wins.
		if (getNumberFatalErrors() > 0) {
			return 96;
		}
		else if (getNumberErrors() > 0) {
			return 97;
		}
		else if (getNumberWarnings() > 0) {
			return 98;
		}
		else {
			return 99;
		}
	}

	/**
	 * Builds the summary sentence from a phrase: the install phrase outside maintenance and
	 * uninstall runs, otherwise the mode label set by setupForMode.
	 */
	private String getStatusMessage() {
		String status = "";
		String phrase;
		if (!InstallMode.isMaintenanceMode() && !InstallMode.isUninstaller()) {
			phrase = installationText;
		}
		else {
			phrase = getModeLabel();
		}
		if (!installCancelled) {
			// Determine the status of the installation
			int installationStatus = getInstallationStatus();

			// Return unsuccessful message on fatal error
			if (installationStatus == 96) {
				// Fatal returns at once without a period. Example: 1 error gives phrase +
				// successful + " " + with-errors, also without a period; no errors and no warnings
				// append ".".
				return phrase + unsuccessfulText;
			}
			else {
				status = phrase + successfulText;
			}
			if (installationStatus == 97) {
				status = status + " " + withErrorsText;
			}
			else if (installationStatus == 98) {
				status = status + " " + withWarningsText;
			}
			else {
				status = status + ".";
			}
		}
		else {
			// A cancellation names one phase, checked in this order: rollback (reported as during
			// install), post-install, install without uninstall, uninstall, pre-install; with no
			// phase flag set only "." follows.
			status = phrase + " " + cancelledText;
			if (InstallMode.isRollingBack()) {
				status = status + " " + duringInstallText;
			}
			else if (postInstallStarted) {
				// Modes 1 and 3 keep install wording even inside the uninstaller.
				if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
					status = status + " " + duringPostUninstallText;
				}
				else {
					status = status + " " + duringPostInstallText;
				}
			}
			else if (installStarted && !uninstallStarted) {
				status = status + " " + duringInstallText;
			}
			else if (uninstallStarted) {
				status = status + " " + duringUninstallText;
			}
			else if (preInstallStarted) {
				if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
					status = status + " " + duringPreUninstallText;
				}
				else {
					status = status + " " + duringPreInstallText;
				}
			}
			status = status + ".";
		}
		return status;
	}

	public int getNumberSuccesses() {
		return successCount;
	}

	public int getNumberWarnings() {
		return warningCount;
	}

	public int getNumberErrors() {
		return errorCount;
	}

	public int getNumberFatalErrors() {
		return fatalErrorCount;
	}

	public void setInstallWasCancelled(boolean newVal) {
		installCancelled = newVal;
	}

	public void setPreInstallWasStarted(boolean value) {
		preInstallStarted = value;
	}

	/**
	 * Opens the logs if needed and refreshes the mode fields. The log file is registered for
	 * removal when uninstallAllLogs holds and either uninstall has started, or this is a later
	 * call with install started and logging on; the first call never registers through the install
	 * clause.
	 */
	public void setInstallWasStarted(boolean value) {
		if (!logFilesOpened) {
			openLogFiles();
		}
		setupForMode();
		installStarted = value;
		if ((installStartedOnce && (logEnabled && uninstallAllLogs && installStarted)) || uninstallAllLogs && uninstallStarted) {
			UninstallRecorder.getInstance().addEntry(new LogFileUninstallEntry(installer.getUninstaller().getInstallComponent(), getLogFile(false).getAbsolutePath(), true, true, true));
		}
		installStartedOnce = true;
	}

	public boolean getInstallWasStarted() {
		return installStarted;
	}

	public void setPostInstallWasStarted(boolean value) {
		postInstallStarted = value;
	}

	/**
	 * Checks run in order, so the earliest matching phase wins. Example: pre-install started,
	 * install and uninstall not started, plain install gives the during-pre-installation text;
	 * modes 1 and 3 in the uninstaller also get install wording.
	 */
	private String getCancelMessage() {
		if (!preInstallStarted) {
			if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
				return (IAResourceBundle.getValue("Installer.installLog.cancelledBeforeOrDuringPreUninstallation"));
			}
			else {
				return (IAResourceBundle.getValue("Installer.installLog.cancelledBeforePreInstallation"));
			}
		}
		else if (preInstallStarted && !installStarted && !uninstallStarted) {
			if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
				return (IAResourceBundle.getValue("Installer.installLog.cancelledBeforeOrDuringPreUninstallation"));
			}
			else {
				return (IAResourceBundle.getValue("Installer.installLog.cancelledDuringPreInstallation"));
			}
		}
		else if (uninstallStarted && !postInstallStarted) {
			return (IAResourceBundle.getValue("Installer.installLog.cancelledDuringOrAfterUninstallation"));
		}
		else if (installStarted && !postInstallStarted) {
			return (IAResourceBundle.getValue("Installer.installLog.cancelledDuringInstallation"));
		}
		else if (installStarted && InstallMode.isRollingBack()) {
			return (IAResourceBundle.getValue("Installer.installLog.cancelledDuringInstallation"));
		}
		else if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
			return (IAResourceBundle.getValue("Installer.installLog.cancelledDuringOrAfterUninstallation"));
		}
		else {
			return (IAResourceBundle.getValue("Installer.installLog.cancelledDuringPostInstallation"));
		}
	}

	/**
	 * Writes the tree, then flushes and closes the stream, so fos must not be used afterwards. On
	 * macOS the file also gets mode 0775.
	 */
	public void writeLogDocument(XmlNode logDocument, FileOutputStream fos, File logFile) {
		if (!logEnabled) {
			return;
		}
		XmlWriter.write(logDocument, fos, 0, true);
		try {
			fos.flush();
			fos.close();
		} catch (IOException ioex) {
			System.err.println("Unable to close installation log");
		}
		InstallerFile.setTypeAndCreator(logFile, "TEXT", "ttxt");
		if (Platform.MAC_OS_X) {
			FilePermissions.getInstance().setMode(logFile.getAbsolutePath(), "0775");
			FilePermissions.getInstance().apply();
		}
	}

	/**
	 * Returns the log file and caches it. The directory comes from $INSTALL_LOG_DESTINATION$ when
	 * set, else from the configured or default locations below, else user.home; the name comes
	 * from $INSTALL_LOG_NAME$ when set, else from product name, log name and timestamp.
	 */
	public InstallerFile getLogFile(boolean getOnlyUserInstallLog) {
		try {
			String tempLogPath = variables.substitute("$INSTALL_LOG_DESTINATION$");
			// A non-empty destination variable always replaces logPath; otherwise logPath is
			// replaced only when it is already blank.
			if ((tempLogPath != null && !"".equals(tempLogPath)) || logPath == null || (logPath != null && logPath.trim().equals(""))) {
				logPath = tempLogPath;
			}
			// With getOnlyUserInstallLog true the location is worked out again even if a
			// destination was given.
			if (logPath == null || (logPath != null && logPath.trim().equals("")) || getOnlyUserInstallLog) {
				// Once install has started, or for uninstaller runs and modes 1 and 3, the log
				// goes to the configured path or to Logs under the uninstaller destination;
				// without an uninstaller or with logging off it goes to a Logs folder under
				// $USER_INSTALL_DIR$, left for variables.substitute to resolve.
				if (installStarted || InstallMode.isUninstaller() || InstallMode.getMode() == 1 || InstallMode.getMode() == 3) {
					if (installer.getUninstaller() != null && logEnabled) {
						logPath = getLogPath();
						if (logPath == null || (logPath != null && logPath.trim().equals(""))) {
							logPath = installer.getUninstaller().getDestinationPath() + File.separator + "Logs";
						}
					}
					else {
						logPath = variables.substitute("$USER_INSTALL_DIR$") + "$/$" + "Logs" + "$/$";
					}
				}
				else {
					// Before install starts, platforms with short file names or without
					// permissions, and macOS, use the destination variable or a MagicFolder path;
					// other platforms keep logPath, which may then fall back to user.home below.
					if (Platform.SHORT_FILE_NAMES || Platform.NO_FILE_PERMISSIONS) {
						if (tempLogPath != null && "".equals(tempLogPath) == false) {
							logPath = tempLogPath;
						}
						else {
							logPath = MagicFolder.get(16).getPath();
						}
					}
					else if (Platform.MAC_OS_X) {
						if (tempLogPath != null && "".equals(tempLogPath) == false) {
							logPath = tempLogPath;
						}
						else {
							logPath = MagicFolder.get(994).getPath();
						}
					}
				}
			}
		} catch (Throwable thr) {

		}
		// Fall back to the user's home directory
		if (logPath == null || logPath.trim().equals("")) {
			// Any Throwable above is swallowed, leaving logPath as far as it got; a null or blank
			// result ends in the user's home directory.
			logPath = System.getProperty("user.home");
		}
		// A non-blank $INSTALL_LOG_NAME$ is used as the file name unchanged, with no timestamp or
		// extension added.
		String tempLogName = variables.substitute("$INSTALL_LOG_NAME$");
		//If INSTALL_LOG_NAME temp variable is defined use that for the name of the log file.
		if (tempLogName != null && tempLogName.trim().length() > 0) {
			InstallerFile logFile = new InstallerFile(variables.substitute(logPath), tempLogName);
			setLogFileToAppendStdErrAndStdOut(logFile);
			return (logFile);
		}
		else {
			String logFileName = variables.substitute("$PRODUCT_NAME$").replace(' ', '_');
			String installerName = logFileName;

			// The name is built only while nothing is cached; later calls reuse the cached file's
			// name. Pattern: product_logname_MM_DD_YYYY_HH_MM_SS, with spaces in the product name
			// turned into underscores.
			if (logFileToAppendStdErrAndStdOut == null) {
				// Truncate the installer name on platforms with short file names
				if (Platform.SHORT_FILE_NAMES && installerName.length() > 20 /* installer truncate length */) {
					installerName = installerName.substring(0, 20);
				}
				logFileName = installerName + separator + getLogName() + separator + getTimestamp();
				if (!xmlFormat) {
					if (!Platform.SHORT_FILE_NAMES) {
						logFileName = logFileName + ".log";
					}
				}
				else {
					// XML names on short-name platforms are cut to 26 characters before ".xml",
					// giving at most 30.
					if (Platform.SHORT_FILE_NAMES && logFileName.length() > 26) {
						logFileName = logFileName.substring(0, 26 /* length limit */);
					}
					logFileName = logFileName + ".xml";
				}
			}
			else {
				// Keeps only the part after the last separator of the cached path; the directory
				// can still change between calls.
				logFileName = logFileToAppendStdErrAndStdOut.getAbsolutePath().substring(logFileToAppendStdErrAndStdOut.getAbsolutePath().lastIndexOf(File.separator) + 1);
			}
			InstallerFile logFile = new InstallerFile(variables.substitute(logPath), logFileName);
			setLogFileToAppendStdErrAndStdOut(logFile);
			return (logFile);
		}

	}

	/**
	 * Falls back to Logs under the uninstaller destination, or under $USER_INSTALL_DIR$ without an
	 * uninstaller. Each loop pass creates the top-most missing directory; when a pass finds the
	 * same top-most missing directory as the one before, creation failed and the loop stops.
	 */
	public void createLogDirectory() {
		if (!logEnabled) {
			return;
		}
		String logDir = getLogPath();
		if ((logDir == null) || (logDir != null && logDir.trim().equals(""))) {
			logDir = installer.getUninstaller() == null ? variables.substitute("$USER_INSTALL_DIR$") + File.separator + "Logs" : installer.getUninstaller().getDestinationPath() + File.separator + "Logs";
		}
		File dir = new InstallerFile(logDir);
		File lastMissing = null;
		while (!dir.exists()) {
			File missing = dir;
			while (missing.getParentFile() != null && !missing.getParentFile().exists()) {
				missing = missing.getParentFile();
			}
			if (missing.equals(lastMissing)) {
				break;
			}
			lastMissing = missing;
			// createDirectories is called recursively to drill down to the
			// deepest existing directory, creating directories on the way out.
			createDirectories(dir);
		}
	}

	/**
	 * Example with /a existing and /a/b/c missing: called on /a/b/c, it creates and records /a/b,
	 * and the recursive call finds /a present so its mkdir of /a/b returns false; the next pass in
	 * createLogDirectory creates /a/b/c. Directories are recorded for removal only when mkdir
	 * succeeds and the mode is not 4.
	 */
	private void createDirectories(File dir) {
		File parent = dir.getParentFile();
		if (parent.exists()) {
			if (dir.mkdir() && InstallMode.getMode() != 4) {
				UninstallRecorder.getInstance().addEntry(new DirectoryUninstallEntry(installer.getUninstaller() == null ? null : installer.getUninstaller().getInstallComponent(), dir.getAbsolutePath(), true, true, true, true));
			}
		}
		else {
			if (parent.mkdir() && InstallMode.getMode() != 4) {
				UninstallRecorder.getInstance().addEntry(new DirectoryUninstallEntry(installer.getUninstaller() == null ? null : installer.getUninstaller().getInstallComponent(), parent.getAbsolutePath(), true, true, true, true));
			}
			createDirectories(parent);
		}
	}

	/**
	 * Fills every mode-dependent field from InstallMode.getMode(): 0 uses the install texts, 1 the
	 * add texts, 2 remove, 3 repair, 4 uninstall; any other value uses install texts with
	 * add-feature XML names. The configured path and per-mode switch are taken only when an
	 * installer is set.
	 */
	private void setupForMode() {
		String moduleName = "";
		switch (InstallMode.getMode()) {
			case 0:
				// Important variables
				this.setLogName(IAResourceBundle.getValue("Installer.installLog.logs.install"));
				this.setModeLabel(installationText);
				// Modes 0, 3, 4 and the default pass the header through variables.substitute;
				// modes 1 and 2 only replace the #FEATURES# token.
				this.setHeader(variables.substitute(substituteFeatures(installHeaderTemplate, "$CHOSEN_INSTALL_FEATURE_LIST$")));
				this.setLogDetailLabel(installLogDetailLabel);
				this.setStartTimeLabel(installBeginLabel);
				this.setEndTimeLabel(installEndLabel);
				// XML stuff
				this.setDurationXML("InstallDuration");
				this.setLogDetailsXML("InstallLogDetails");
				this.setRootNodeXML("InstallationLog");
				this.setSummaryXML("InstallationSummary");
				if (installer != null) {
					this.setLogPath(installer.getInstallLogPath());
					this.setRespectiveLogEnabled(installer.getInstallLogEnabled());
				}
				break;
			case 1:
				// Important variables
				this.setLogName(IAResourceBundle.getValue("Installer.installLog.logs.add"));
				this.setModeLabel(addText);
				this.setHeader(substituteFeatures(addHeaderTemplate, "$CHOSEN_INSTALL_FEATURE_LIST$"));
				this.setLogDetailLabel(addLogDetailLabel);
				this.setStartTimeLabel(addBeginLabel);
				this.setEndTimeLabel(addEndLabel);
				// XML stuff
				this.setDurationXML("AddFeatureDuration");
				this.setLogDetailsXML("AddFeatureLogDetails");
				this.setRootNodeXML("AddFeatureLog");
				this.setSummaryXML("AddFeatureSummary");
				if (installer != null) {
					this.setLogPath(installer.getAddLogPath());
					this.setRespectiveLogEnabled(installer.getAddLogEnabled());
				}
				break;
			// Remove headers list $FEATURE_UNINSTALL_LIST$ instead of the chosen install features.
			case 2:
				this.setLogName(IAResourceBundle.getValue("Installer.installLog.logs.remove"));
				this.setModeLabel(removeText);
				this.setHeader(substituteFeatures(removeHeaderTemplate, "$FEATURE_UNINSTALL_LIST$"));
				this.setLogDetailLabel(removeLogDetailLabel);
				this.setStartTimeLabel(removeBeginLabel);
				this.setEndTimeLabel(removeEndLabel);
				// XML stuff
				this.setDurationXML("RemoveFeatureDuration");
				this.setLogDetailsXML("RemoveFeatureLogDetails");
				this.setRootNodeXML("RemoveFeatureLog");
				this.setSummaryXML("RemoveFeatureSummary");
				if (installer != null) {
					this.setLogPath(installer.getRemoveLogPath());
					this.setRespectiveLogEnabled(installer.getRemoveLogEnabled());
				}
				break;
			case 3:
				this.setLogName(IAResourceBundle.getValue("Installer.installLog.logs.repair"));
				this.setModeLabel(repairText);
				this.setHeader(variables.substitute(repairHeaderTemplate));
				this.setLogDetailLabel(repairLogDetailLabel);
				this.setStartTimeLabel(repairBeginLabel);
				this.setEndTimeLabel(repairEndLabel);
				// XML stuff
				this.setDurationXML("RepairInstallationDuration");
				this.setLogDetailsXML("RepairInstallationLogDetails");
				this.setRootNodeXML("RepairInstallationLog");
				this.setSummaryXML("RepairInstallationSummary");
				if (installer != null) {
					this.setLogPath(installer.getRepairLogPath());
					this.setRespectiveLogEnabled(installer.getRepairLogEnabled());
				}
				break;
			case 4:
				this.setLogName(IAResourceBundle.getValue("Installer.installLog.logs.uninstall"));
				this.setModeLabel(uninstallText);
				this.setHeader(variables.substitute(uninstallHeaderTemplate));
				this.setLogDetailLabel(uninstallLogDetailLabel);
				this.setStartTimeLabel(uninstallBeginLabel);
				this.setEndTimeLabel(uninstallEndLabel);
				this.setDurationXML("UninstallDuration");
				this.setLogDetailsXML("UninstallLogDetails");
				this.setRootNodeXML("UninstallationLog");
				this.setSummaryXML("UninstallationSummary");
				if (installer != null) {
					this.setLogPath(installer.getUninstallLogPath());
					this.setRespectiveLogEnabled(installer.getUninstallLogEnabled());
				}
				break;
			default: {
				// Important variables
				this.setLogName(IAResourceBundle.getValue("Installer.installLog.logs.install"));
				this.setModeLabel(installationText);
				this.setHeader(variables.substitute(substituteFeatures(installHeaderTemplate, "$CHOSEN_INSTALL_FEATURE_LIST$")));
				this.setLogDetailLabel(installLogDetailLabel);
				this.setStartTimeLabel(installBeginLabel);
				this.setEndTimeLabel(installEndLabel);
				// XML stuff
				this.setDurationXML("AddFeatureDuration");
				this.setLogDetailsXML("AddFeatureLogDetails");
				this.setRootNodeXML("AddFeatureLog");
				this.setSummaryXML("AddFeatureSummary");
				if (installer != null) {
					this.setLogPath(installer.getInstallLogPath());
					this.setRespectiveLogEnabled(installer.getInstallLogEnabled());
				}
				break;
			}
		}
	}

	//Returns the formatted timestamp 
	private String getTimestamp() {
		// Local time from a new GregorianCalendar; month, day, hour, minute and second are
		// zero-padded to two digits, the year is not, and all are joined by separator.
		String timestamp = "";
		Calendar cal = new GregorianCalendar();
		long yearLong = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the + 1; the hour uses the 24-hour field.
		long monthLong = cal.get(Calendar.MONTH) + 1;
		long dayLong = cal.get(Calendar.DAY_OF_MONTH);
		long hourLong = cal.get(Calendar.HOUR_OF_DAY);
		long minuteLong = cal.get(Calendar.MINUTE);
		long secondLong = cal.get(Calendar.SECOND);
		String month;
		String day;
		String hour;
		String minute;
		String second;
		if (monthLong >= 10L) {
			month = "" + monthLong;
		}
		else {
			month = "0" + monthLong;
		}
		if (dayLong >= 10L) {
			day = "" + dayLong;
		}
		else {
			day = "0" + dayLong;
		}
		if (hourLong >= 10L) {
			hour = "" + hourLong;
		}
		else {
			hour = "0" + hourLong;
		}
		if (minuteLong >= 10L) {
			minute = "" + minuteLong;
		}
		else {
			minute = "0" + minuteLong;
		}
		if (secondLong >= 10L) {
			second = "" + secondLong;
		}
		else {
			second = "0" + secondLong;
		}
		timestamp += month + separator + day + separator + yearLong + separator + hour + separator + minute + separator + second;
		return (timestamp);
	}

	/**
	 * Opens the logs if needed, resolves and creates the log location, replaces any existing file,
	 * sets permissions and then writes one of the two formats. Any exception is printed to stderr
	 * and leaves the log as far as it got.
	 */
	public void writeLog() {
		if (!logFilesOpened) {
			openLogFiles();
		}
		if (!logEnabled) {
			return;
		}
		InstallerFile logFile = null;

		// In a plain install where installing never started, getLogFile is asked for a user log
		// location, recomputed even if a destination is set.
		if (!installStarted && !InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
			logFile = getLogFile(true);
		}
		else {
			logFile = getLogFile(false);
		}
		createLogDirectory();
		setLogFileToAppendStdErrAndStdOut(logFile);

		FileOutputStream fos = null;
		PrintWriter writer = null;
		try {
			if (logFile.exists()) {
				logFile.delete();
			}
			fos = new FileOutputStream(logFile);
			// Mode 755 is applied, with the platform's group where it has one; if that throws,
			// setModeWithFlags is tried once more and a second failure is only printed.
			if (!Platform.NO_FILE_PERMISSIONS) {
				try {
					if (Platform.SHORT_FILE_NAMES || Platform.GROUP_FILE_PERMISSIONS) {
						if (Platform.hasFileGroup()) {
							FilePermissions.getInstance().setAttributes(logFile.getAbsolutePath(), new int[] { 0, 1 }, new String[] { "755", Platform.getFileGroup() });
						}
						else {
							FilePermissions.getInstance().setMode(logFile.getAbsolutePath(), "755");
						}
					}
					else {
						FilePermissions.getInstance().setModeWithFlags(logFile.getAbsolutePath(), "755", false, true);
					}
					FilePermissions.getInstance().apply();
				} catch (Exception thr) {
					try {
						FilePermissions.getInstance().setModeWithFlags(logFile.getAbsolutePath(), "755", false, true);
						FilePermissions.getInstance().apply();
					} catch (Exception ex) {
						System.err.println("Exception thrown while modifying the file permission : " + ex.getMessage());
					}
				}
			}
			// The XML tree holds product, features, creator, installation directory, environment,
			// user interactions and summary, then duration, action counts with notes, and the
			// per-action details.
			if (xmlFormat) {
				XmlNode body = new XmlNode(getRootNodeXML());
				body.addElement("ProductName", productName);

				String installedFeatures = "";
				// Uninstall and remove runs list the uninstalled features, others the chosen ones;
				// the list is split on commas without trimming.
				if (InstallMode.getMode() == 4 || InstallMode.getMode() == 2 || InstallMode.isUninstaller()) {
					installedFeatures = variables.substitute("$FEATURE_UNINSTALL_LIST$");
				}
				else {
					installedFeatures = variables.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
				}

				if (installedFeatures != null && !"".equals(installedFeatures.trim())) {
					String[] individualFeatures = installedFeatures.split(",");
					for (int festureIndex = 0; festureIndex < individualFeatures.length; festureIndex++) {
						body.addElement("FeatureName", individualFeatures[festureIndex]);
					}
				}
				body.addElement("Creator", getInstalledByText());
				body.addNode(XmlConstants.SEPARATOR);
				body.addElement("InstallationDirectory", variables.substitute("$USER_INSTALL_DIR$"));
				// Write environment information
				body.addChild(Platform.buildEnvironmentNode(InstallMode.getUiMode()));
				// Write user interactions
				body.addChild(ReplayVariableManager.getInstance().buildInteractionTree());
				// Write summary
				XmlNode summary = new XmlNode(getSummaryXML());
				// On cancel the detailed cancel text becomes a status element, while the status
				// attribute always carries getStatusMessage.
				if (installCancelled) {
					summary.addElement("status", getCancelMessage());
				}
				summary.setAttribute("status", getStatusMessage());
				body.addChild(summary);
				// Test for nothing installed/uninstalled
				if (statuses == null || statuses.size() <= 0) {
					if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
						summary.addElement("status", nothingUninstalledText);
					}
					else {
						summary.addElement("status", nothingInstalledText);
					}
					writeLogDocument(body, fos, logFile);
					return;
				}
				// Get duration of installer
				XmlNode duration = new XmlNode(getDurationXML());
				// Begin and end come from the first and last statuses held.
				duration.setAttribute("begin", ((IAStatus) statuses.elementAt(0)).getDate());
				duration.setAttribute("end", ((IAStatus) statuses.elementAt(statuses.size() - 1)).getDate());
				body.addChild(duration);
				// Write the actions summary
				XmlNode actionSummary = null;
				actionSummary = new XmlNode("ActionsSummary");
				actionSummary.addElement("Successes", "" + getNumberSuccesses());
				actionSummary.addElement("Warnings", "" + getNumberWarnings());
				actionSummary.addElement("NonFatalErrors", "" + getNumberErrors());
				actionSummary.addElement("FatalErrors", "" + getNumberFatalErrors());
				body.addChild(actionSummary);
				// Contains all of the actions that require a remedial action
				XmlNode actionNotes = new XmlNode("ActionNotes");
				// ActionNotes is nested under ActionsSummary and filled with remedial entries as
				// the loop finds them.
				actionSummary.addChild(actionNotes);
				boolean remedialActionsPresent = false;
				// Contains all of the actions
				XmlNode logDetails = new XmlNode(getLogDetailsXML());
				// create an action node for each loggable action
				for (int index = 0; index < statuses.size(); index++) {
					IAStatus status = (IAStatus) statuses.elementAt(index);
					// Non-loggable statuses appear neither in the notes nor in the details.
					if (status.isLoggable()) {
						// Write remedial actions
						if (status.hasRemedialAction()) {
							XmlNode remActNode = new XmlNode("action");
							if (status.getActionName() != null && status.getActionName().length() > 0) {
								remActNode.setAttribute("name", status.getActionName());
							}
							// In uninstall and remove runs remedial notes use the target name and
							// get no destination element.
							if (InstallMode.getMode() == 4 || InstallMode.getMode() == 2 || InstallMode.isUninstaller()) {
								remActNode.setAttribute("target", status.getTargetName());
							}
							else if (status.getDestinationName() != null && status.getDestinationName().length() > 0) {
								remActNode.setAttribute("target", status.getDestinationName());
							}
							if ((InstallMode.getMode() != 4 && InstallMode.getMode() != 2 && !InstallMode.isUninstaller()) && status.getDestinationPath() != null && status.getDestinationPath().length() > 0) {
								remActNode.addElement("destination", status.getDestinationPath());
							}
							remActNode.addElement("description", status.getRemedialAction());
							actionNotes.addChild(remActNode);
							remedialActionsPresent = true;
						}
						// Create detail structure
						XmlNode actionNode = new XmlNode("action");
						if (status.getActionName() != null && status.getActionName().length() > 0) {
							actionNode.setAttribute("name", status.getActionName());
						}
						// Detail nodes use the target name only when the mode is 4 or 2 and the
						// run is the uninstaller; otherwise a non-empty destination name is used.
						if ((InstallMode.getMode() == 4 || InstallMode.getMode() == 2) && InstallMode.isUninstaller()) {
							actionNode.setAttribute("target", status.getTargetName());
						}
						else if (status.getDestinationName() != null && status.getDestinationName().length() > 0) {
							actionNode.setAttribute("target", status.getDestinationName());
						}
						actionNode.setAttribute("status", status.getLevelName(status.getSuccessLevel()).toLowerCase());

						if ((InstallMode.getMode() != 4 || InstallMode.getMode() != 2) && !InstallMode.isUninstaller() && status.getDestinationPath() != null && status.getDestinationPath().length() > 0) {
							actionNode.addElement("destination", status.getDestinationPath());
						}
						Vector errors = status.getErrors();
						boolean tempErrorCheck = false;
						XmlNode tempCDATA = null;
						for (int i = 0; i < errors.size(); i++) {
							IAStatus.ErrorEntry err = (IAStatus.ErrorEntry) errors.elementAt(i);
							// Entries at levels 95 and 99 and blank messages are skipped; the
							// first kept entry creates AdditionalNotes, and each kept entry adds
							// an element named after its level plus any Details.
							if ((err.level == 95 || err.level == 99) || err.message == null || err.message.trim().equals("")) {
								continue;
							}
							if (tempErrorCheck == false) {
								tempCDATA = new XmlNode("AdditionalNotes");
								tempErrorCheck = true;
							}
							if (tempCDATA != null && err.message != null) {
								tempCDATA.addElement(status.getLevelName(err.level).toLowerCase(), err.message);
							}
							if (err.details != null && err.details.equals("") == false) {
								if (tempCDATA != null) {
									tempCDATA.addElement("Details", err.details);
								}
								else {
									actionNode.addElement("Details", err.details);
								}
							}
						}
						if (tempCDATA != null) {
							actionNode.addChild(tempCDATA);
						}
						logDetails.addChild(actionNode);
					}
				}
				body.addChild(logDetails);
				// Without any remedial action, ActionNotes carries the "none" text.
				if (remedialActionsPresent == false) {
					actionNotes.setText(noneText);
				}
				writeLogDocument(body, fos, logFile);

			}
			else {

				// The temporary writers are closed first so their data is complete on disk before
				// being piped in. Final order: header, begin and end times or nothing-installed
				// text, installed-by line, cancel text, environment, user interactions, summary
				// with counts, notes, details, and the cancel text again.
				if (!remedialActionWritten) {
					notesWriter.println(noneText);
					notesWriter.println();
				}
				detailsWriter.flush();
				detailsWriter.close();
				notesWriter.flush();
				notesWriter.close();
				writer = new PrintWriter(fos);
				// Write the log header
				writer.println(getHeader());
				writer.println();
				if (firstStatus != null && lastStatus != null) {
					writer.println(getStartTimeLabel() + " " + firstStatus.getDate());
					writer.println(getEndTimeLabel() + " " + lastStatus.getDate());
					writer.println();
				}
				else // Nothing was installed
				{
					writer.println();
					if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
						writer.println(nothingUninstalledText);
					}
					else {
						writer.println(nothingInstalledText);
					}
					writer.println();
				}

				writer.println(getInstalledByText());
				writer.println();
				if (installCancelled) {
					writer.println(getCancelMessage());
				}

				writer.flush();
				// writer is flushed first because the environment goes through a separate
				// PrintStream on the same stream, which keeps the bytes in order.
				Platform.writeEnvironmentInfo(new PrintStream(fos), InstallMode.getUiMode());
				writer.println();

				// Write user interactions

				writer.println(userInteractionsText);
				// Underlines are doubled in double-width locales. Example: a 7-character heading
				// gets 14 dashes there and 7 otherwise.
				if (StringUtil.isDoubleWidthLocale() && (userInteractionsText.length() > 0)) {
					writer.println(StringUtil.repeat('-', 2 * userInteractionsText.length()));
				}
				else {
					writer.println(StringUtil.repeat('-', userInteractionsText.length()));
				}
				writer.println();
				ReplayVariableManager.getInstance().writeVariables(writer, false);
				writer.println();

				// Write summary
				writer.println(summaryText);
				if (StringUtil.isDoubleWidthLocale() && (summaryText.length() > 0)) {
					writer.println(StringUtil.repeat('-', 2 * summaryText.length()));
				}
				else {
					writer.println(StringUtil.repeat('-', summaryText.length()));
				}
				writer.println();
				writer.println(getStatusMessage());
				writer.println();

				writer.println(getNumberSuccesses() + " " + successesText);
				writer.println(getNumberWarnings() + " " + warningsText);
				writer.println(getNumberErrors() + " " + nonFatalErrorsText);
				writer.println(getNumberFatalErrors() + " " + fatalErrorsText);
				writer.println();

				// Write notes file to first installation log
				writer.flush();
				// Each temporary file is copied into the log and then deleted.
				notesStream = new FileInputStream(notesFile);
				StreamUtil.pipe(notesStream, fos, true, false);
				notesFile.delete();
				// Transfer detail file
				detailsStream = new FileInputStream(detailsFile);
				StreamUtil.pipe(detailsStream, fos, true, false);
				detailsFile.delete();
				if (installCancelled) {
					writer.println(getCancelMessage());
				}
			}

			// Do clean up and close file
			if (writer != null) {
				writer.flush();
				writer.close();
			}
			// Set the file type and creator of the log
			InstallerFile.setTypeAndCreator(logFile, "TEXT", "ttxt");

		} catch (Exception e) {
			if (writer != null) {
				writer.flush();
				writer.close();
			}
			System.err.println(e);
		}
		return;
	}

	/**
	 * Built lazily once, as the hex of a random int followed by the hex of the current time in
	 * milliseconds. Example: a random value of -1 gives the prefix "ffffffff", since toHexString
	 * prints negative ints unsigned.
	 */
	public String getLogId() {
		if (logId == null) {
			Random hexNumGen = new Random();
			long startTime = new Date().getTime();
			int rand = hexNumGen.nextInt();
			String timeStr = Long.toHexString(startTime);
			String randStr = Integer.toHexString(rand);
			logId = new String("" + randStr + timeStr);
		}
		return logId;
	}

	private String getInstalledByText() {
		// Replaces #BUILD_INFO# in the localized text with Installer.getScriptBuildInfo().
		IAStatement installedBy = new IAStatement(IAResourceBundle.getValue("Installer.installLog.installedBy"));
		installedBy.replaceToken("#BUILD_INFO#", Installer.getScriptBuildInfo());
		return (installedBy.toString());
	}

	/**
	 * Add an event listener. Listeners registered here are notified by fireEvent().
	 * <P>
	 * @param listener the listener to be added.
	 * @see #fireEvent
	 */
	synchronized public static void addListener(InstallEventListener listener) {
		// Copy-on-write: the vector is cloned, extended and swapped in, so fireEvent can walk the
		// old reference unaffected; a listener already present is not added again and the vector
		// is left as is.
		Vector newListeners = listeners == null ? new Vector(2) : (Vector) listeners.clone();
		if (!newListeners.contains(listener)) {
			newListeners.addElement(listener);
			listeners = newListeners;
		}
	}

	/**
	 * Add a secondary event listener.
	 * <P>
	 * @param listener the listener to be added.
	 */
	synchronized public static void addSecondaryListener(SecondaryInstallEventListener listener) {
		// Same copy-on-write pattern as addListener, for the secondary listener vector.
		Vector newSecondaryListeners = secondaryListeners == null ? new Vector(2) : (Vector) secondaryListeners.clone();
		if (!newSecondaryListeners.contains(listener)) {
			newSecondaryListeners.addElement(listener);
			secondaryListeners = newSecondaryListeners;
		}
	}

	/**
	 * This fires the event to the registered InstallEventListener listeners.
	 * <P>
	 * @param evt the event provided by the trigger
	 */
	private static void fireEvent(InstallEvent evt) {
		// Remember that the listeners have been cloned, so any changes
		// to "listeners" variable will not affect the vector being used
		// in this method
		if (IAStatusLog.listeners != null) {
			// Iterates the reference taken here; listeners run on the caller's thread in
			// registration order.
			Vector targets = IAStatusLog.listeners;
			int cnt = targets.size();
			InstallEventListener aMoveFrameListener;
			for (int i = 0; i < cnt; i++) {
				aMoveFrameListener = (InstallEventListener) targets.elementAt(i);
				aMoveFrameListener.handleEvent(evt);
			}
		}
	}

	/**
	 * Replaces any earlier map. Labels are padded to 26 characters before the action name and
	 * description, and only the first non-empty error message is kept as errorDescription.
	 */
	private void recordRollbackInfo(IAStatus status) {
		Vector errors = status.getErrors();
		rollbackInfo = new HashMap();
		if (status != null) {
			rollbackInfo.put("errorLogInfo", IAResourceBundle.getValue("Installer.rollback.rollbackLog.errorLogInfo"));
			rollbackInfo.put("actionName", (StringUtil.pad(IAResourceBundle.getValue("Installer.rollback.rollbackLog.actionName"), 26) + status.getActionName()));
			rollbackInfo.put("actionDescription", (StringUtil.pad(IAResourceBundle.getValue("Installer.rollback.rollbackLog.actionDescription"), 26) + status.getActionDescription()));
			rollbackInfo.put("errorDetails", IAResourceBundle.getValue("Installer.rollback.rollbackLog.errorDetails"));
			if (errors != null) {
				for (int i = 0; i < errors.size(); i++) {
					IAStatus.ErrorEntry error = (IAStatus.ErrorEntry) errors.elementAt(i);
					if (error != null && error.message != null && error.message.equalsIgnoreCase("") == false) {
						rollbackInfo.put("errorDescription", error.message);
						break;
					}
				}
			}
		}
	}

	public InstallerFile getLogFileToAppendStdErrAndStdOut() {
		return (logFileToAppendStdErrAndStdOut);
	}

	public void setLogFileToAppendStdErrAndStdOut(InstallerFile logFile) {
		this.logFileToAppendStdErrAndStdOut = logFile;
	}

	/**
	 * Appends to the file cached by getLogFile or writeLog, and only when rollbackInfo is set and
	 * that file exists. Printing line.separator with println adds two line breaks, leaving blank
	 * lines between sections.
	 */
	public void writeRollbackLog() {
		if (!logEnabled) {
			return;
		}
		FileOutputStream f = null;
		PrintWriter fwriter = null;
		PrintStream rollbackPrint = null;
		File rFile = null;
		getLogFileToAppendStdErrAndStdOut().getName();

		rFile = getLogFileToAppendStdErrAndStdOut();

		try {
			if (rollbackInfo != null) {
				if (rFile.exists()) {
					f = new FileOutputStream(rFile, true);
					fwriter = new PrintWriter(f, true);
					rollbackPrint = new PrintStream(f, true);
					rollbackPrint.println(rollbackInfo.get("errorLogInfo").toString());
					rollbackPrint.println(System.getProperty("line.separator"));
					rollbackPrint.println(rollbackInfo.get("actionName").toString());
					rollbackPrint.println(rollbackInfo.get("actionDescription").toString());
					rollbackPrint.println(System.getProperty("line.separator"));
					rollbackPrint.println(rollbackInfo.get("errorDetails").toString());
					rollbackPrint.println(System.getProperty("line.separator"));
					if (rollbackInfo.get("errorDescription") != null) {
						rollbackPrint.println(rollbackInfo.get("errorDescription").toString());
					}
				}
			}
		} catch (IOException ioex) {
			System.err.println("Rollback : Unable to create and update the rollback log file.");
		} finally {
			try {
				if (f != null) {
					f.flush();
					f.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			if (rollbackPrint != null) {
				rollbackPrint.flush();
				rollbackPrint.close();
			}
			if (fwriter != null) {
				fwriter.flush();
				fwriter.close();
			}
		}
	}

	/**
	 * Records in the given properties whether this merge module
	 * has been rolled back.
	 */
	public void storeMergeModuleState(Properties uninstallProperties) {
		// Only "true" is copied; otherwise the properties are left untouched.
		if ("true".equalsIgnoreCase(mergeModuleRolledBack)) {
			uninstallProperties.setProperty("IA_isMergeModule_RolledBack", "true");
		}
	}

	/**
	 * @return String - The value of the IA_isMergeModule_RolledBack variable
	 */
	public String getIsMergeModuleRolledback() {
		return (mergeModuleRolledBack);
	}

	/**
	 * Looks up "rmiServer" in an RMI registry on localhost at the port held in
	 * IA_MergeModule_RMIServer_Port and sends the text with a leading space; a missing or empty
	 * port sends nothing, and remote or lookup failures are printed.
	 */
	private void sendClearMessage(String statusString) {
		String serverName = "localhost";
		MessageReceiverRmi metaMethods = null;
		String portNumber = (String) VariableFacade.getInstance().getVariable("IA_MergeModule_RMIServer_Port");
		try {
			if (portNumber != null && !portNumber.equalsIgnoreCase("")) {
				Registry registry = LocateRegistry.getRegistry(serverName, Integer.parseInt(portNumber));
				metaMethods = (MessageReceiverRmi) registry.lookup("rmiServer");
				statusString = " " + statusString;
				metaMethods.receiveMessage(statusString);
			}
		} catch (RemoteException remoteExp) {
			System.err.println("RemoteException : While sending clear message from sub-installer to parent-installer");
			remoteExp.printStackTrace();
		} catch (NotBoundException notBoundExp) {
			System.err.println("NotBoundException : While sending clear message from sub-installer to parent-installer");
			notBoundExp.printStackTrace();
		}
	}

	/**
	 * Same lookup as sendClearMessage; sends the destination name, or the action name when it is
	 * null, with a leading space.
	 */
	private void sendMessageToParent(String masterRecordName, String nonMRdata) {
		String serverName = "localhost";
		MessageReceiverRmi m = null;
		String portNumber = (String) VariableFacade.getInstance().getVariable("IA_MergeModule_RMIServer_Port");
		try {
			if (portNumber != null && !portNumber.equalsIgnoreCase("")) {
				Registry registry = LocateRegistry.getRegistry(serverName, Integer.parseInt(portNumber));
				m = (MessageReceiverRmi) registry.lookup("rmiServer");
				String nodeNameString = null;
				if (nonMRdata != null) {
					nodeNameString = " " + nonMRdata;
				}
				else {
					nodeNameString = " " + masterRecordName;

				}
				m.receiveMessage(nodeNameString);
			}
		} catch (RemoteException remoteExp) {
			System.err.println("RemoteException : While sending message from sub-installer to parent-installer");
			remoteExp.printStackTrace();
		} catch (NotBoundException notBoundExp) {
			System.err.println("NotBoundException : While sending message from sub-installer to parent-installer");
			notBoundExp.printStackTrace();
		}
	}

	public boolean isUninstallWasStarted() {
		return (uninstallStarted);

	}

	/**
	 * Opens the logs if needed and refreshes mode fields; when uninstall starts with logging on,
	 * uninstallAllLogs set, an uninstaller that does not remove everything and a mode other than
	 * 4, it creates the log directory and registers the log file for removal.
	 */
	public void setUninstallWasStarted(boolean value) {
		if (!logFilesOpened) {
			openLogFiles();
		}
		setupForMode();
		uninstallStarted = value;
		if (logEnabled && uninstallAllLogs && uninstallStarted && !installer.getUninstallsAll() && InstallMode.getMode() != 4) {
			createLogDirectory();
			UninstallRecorder.getInstance().addEntry(new LogFileUninstallEntry(installer.getUninstaller().getInstallComponent(), getLogFile(false).getAbsolutePath(), true, true, true));
		}
	}

	/**
	 * @return the logName
	 */
	public String getLogName() {
		return logName;
	}

	/**
	 * @param logName the logName to set
	 */
	public void setLogName(String logName) {
		this.logName = logName;
	}

	/**
	 * @return the modeLabel
	 */
	public String getModeLabel() {
		return modeLabel;
	}

	/**
	 * @param modeLabel the modeLabel to set
	 */
	public void setModeLabel(String modeLabel) {
		this.modeLabel = modeLabel;
	}

	/**
	 * @return the header
	 */
	public String getHeader() {
		return header;
	}

	/**
	 * @param header the header to set
	 */
	public void setHeader(String header) {
		this.header = header;
	}

	public String getLogDetailLabel() {
		return logDetailLabel;
	}

	public void setLogDetailLabel(String logDetailLabel) {
		this.logDetailLabel = logDetailLabel;
	}

	public String getStartTimeLabel() {
		return startTimeLabel;
	}

	public void setStartTimeLabel(String startTimeLabel) {
		this.startTimeLabel = startTimeLabel;
	}

	public String getEndTimeLabel() {
		return endTimeLabel;
	}

	public void setEndTimeLabel(String endTimeLabel) {
		this.endTimeLabel = endTimeLabel;
	}

	/**
	 * Replaces #FEATURES# in the template with the translated list taken from the named variable.
	 */
	private String substituteFeatures(String newHeader, String replaceString) {
		IAStatement hdr = new IAStatement(newHeader);
		hdr.replaceToken("#FEATURES#", translateFeatureNames(variables.substitute(replaceString)));
		return (hdr.toString());
	}

	public String getRootNodeXML() {
		return rootNodeXML;
	}

	public void setRootNodeXML(String rootNodeXML) {
		this.rootNodeXML = rootNodeXML;
	}

	public String getSummaryXML() {
		return summaryXML;
	}

	public void setSummaryXML(String summaryXML) {
		this.summaryXML = summaryXML;
	}

	public String getDurationXML() {
		return durationXML;
	}

	public void setDurationXML(String durationXML) {
		this.durationXML = durationXML;
	}

	public String getLogDetailsXML() {
		return logDetailsXML;
	}

	public void setLogDetailsXML(String logDetailsXML) {
		this.logDetailsXML = logDetailsXML;
	}

	/**
	 * Resolves variables on every call, so a path with $...$ tokens follows their current values.
	 */
	public String getLogPath() {
		return (variables.substitute(logPath));
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public boolean isRespectiveLogEnabled() {
		return respectiveLogEnabled;
	}

	public void setRespectiveLogEnabled(boolean respectiveLogEnabled) {
		this.respectiveLogEnabled = respectiveLogEnabled;
	}

	/**
	 * The temporary details file; null in XML mode or before openLogFiles has run.
	 */
	public File getTempInstallLogFile() {
		return (detailsFile);
	}

	/**
	 * Compared case-insensitively; any unrecognised value resets severity to 1.
	 */
	private void applyInstallSuccess(String name) {
		if (name.equalsIgnoreCase("FATAL_ERROR")) {
			successLevel = 10;
		}
		else if (name.equalsIgnoreCase("NONFATAL_ERROR")) {
			successLevel = 7;
		}
		else if (name.equalsIgnoreCase("WARNING")) {
			successLevel = 3;
		}
		else {
			successLevel = 1;
		}

	}

	/**
	 * Splits on commas, trims each name, replaces "Application" and "Help" in any case with
	 * localized bundle names and joins with ", ". Example: "Application, Docs" gives the
	 * application bundle name followed by ", Docs"; an empty list gives "".
	 */
	private String translateFeatureNames(String list) {
		StringBuffer sb = new StringBuffer();
		StringTokenizer st = new StringTokenizer(list, ",");
		int featureCount = st.countTokens();
		int count = 0;
		while (st.hasMoreTokens()) {
			String aFeature = st.nextToken().trim();
			count++;
			if ("Application".equalsIgnoreCase(aFeature)) {
				sb.append(IAResourceBundle.getValue("InstallBundle.application.bundleName"));
			}
			else if ("Help".equalsIgnoreCase(aFeature)) {
				sb.append(IAResourceBundle.getValue("InstallBundle.help.bundleName"));
			}
			else {
				sb.append(aFeature);
			}
			if (count != featureCount) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}
}
