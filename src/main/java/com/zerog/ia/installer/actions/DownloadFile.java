/*
 * Downloads one file from a URL into the action's destination folder over FTP, HTTP, SFTP or
 * anonymous FTP, chosen by the protocol field. Each protocol keeps its own URL, user name,
 * password, port and size values, and the protocol-aware getters pick the current set or fall back
 * to defaults. installSelf builds a downloader, derives the file name, checks the URL, scheme and
 * write permission, then runs the download on a separate thread through run() and waits for it.
 * installSelf, run and the status helpers all write the shared installStatus field, and failures
 * become rollback or error statuses depending on whether the project has rollback enabled.
 * checkFileOverwrite records overwrite choices in variables and in flags that addFile later copies
 * into uninstall entries.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.CancelButtonHandler;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.zip.ZipCreator;

import java.awt.Dimension;
import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

import unnamed.ActionRegistry;
import unnamed.CustomCodeZipper;
import unnamed.DebugLog;
import unnamed.ActionProgressEvent;
import unnamed.FileAccess;
import unnamed.IndeterminateDialog;
import unnamed.UninstallFileEntry;
import unnamed.OverwritePrompt;
import unnamed.PasswordCodec;
import unnamed.ZeroGFeatures;
import unnamed.Platform;
import unnamed.SystemUtil;
import unnamed.ZeroGUtil;
import unnamed.TargetCheck;
import unnamed.StringUtil;
import unnamed.InstallMode;

/**
 * Implements CancelButtonHandler so an installer cancel reaches installCancelled, and Runnable so
 * run() can execute the download on installThread while installSelf waits.
 */
public class DownloadFile extends FileAction implements CancelButtonHandler, Runnable {

    /**
     * Assigned by installSelf from createDownloader; run, installCancelled,
     * openIndeterminateDialog and both status builders dereference it, so they depend on
     * installSelf having reached that assignment.
     */
    private Downloader downloader;
    /**
     * Replaced with a fresh event at the start of each run and handed to the downloader to report
     * progress.
     */
    public transient ActionProgressEvent progressMonitor = null;

    private String jschJarName = "jsch-0.1.45.jar";

    /**
     * Selects the per-protocol field set: getUrl2 maps 1 to FTP, 2 to HTTP, 3 to SFTP and 4 to
     * anonymous FTP; 1 is the starting value.
     */
    private short protocol = 1;

    /**
     * Returned by getUrl2 when the current protocol's URL is empty; isInInvalidState treats this
     * value as "no URL configured".
     */
    private String defaultUrl = NO_COMMAND_SPECIFIED;

    private String defaultUserName = "";

    /**
     * The dialog opens only when this is true and the installer is in GUI mode.
     */
    private boolean showIndeterminateDialog = false;

    private String defaultPassword = "";

    private IndeterminateDialog indeterminateDialog = null;

    private String defaultPort = new Integer(21).toString();

    /**
     * Shared between the calling thread and installThread; installSelf returns whatever value is
     * here after join, so the last write wins.
     */
    public IAStatus installStatus = null;

    private Thread installThread = null;

    private boolean started = false;

    private FileActionResource fileActionResource = null;

    /**
     * The URL, user name and password values for every protocol live side by side; only the set
     * matching protocol is read, and an empty value falls back to the default.
     */
    private String urlForFtp = "";

    private String urlForHttp = "";

    private String urlForSftp = "";

    private String urlForAnonymousFtp = "";

    private String userNameForFtp = "";

    private String userNameForSftp = "";

    /**
     * getUserName returns this for protocol 4 unless it is empty.
     */
    private String userNameForAnonymousFtp = "anonymous";

    private String passwordForFtp = "";

    private String passwordForSftp = "";

    private String passwordForAnonymousFtp = "";

    /**
     * Port strings stay null until set; their getters substitute the protocol's standard port when
     * null or empty.
     */
    private String portForFtp;

    private String portForHttp;

    private String portForSftp;

    private String portForAnonymousFtp;

    /**
     * Sizes are kept as strings and may hold installer variables; getSizeSelf expands and parses
     * them, and anything unparseable counts as 0.
     */
    private String fileSizeForFtp;

    private String fileSizeForHttp;

    private String fileSizeForSftp;

    private String fileSizeForAnonymousFtp;

    /**
     * This flag and rollbackEnabledCancel are set by checkFileOverwrite and copied into each
     * uninstall entry created by addFile.
     */
    private boolean shouldUninstall = true;

    private boolean rollbackEnabledCancel = false;

    /**
     * Filled in by installSelf from the URL's last path segment; empty until then.
     */
    private String downloadFileName = "";

    /**
     * When true, an IOException during the download yields a rollback status with the login
     * message even if the project has rollback disabled.
     */
    private boolean rollbackEnabledError = false;

    public static final String NO_COMMAND_SPECIFIED = IAResourceBundle.getValue("Designer.Action.customizer.DownloadFile.noCommandSpecified");

    public static final String VISUAL_NAME = IAResourceBundle.getValue("Designer.Action.customizer.DownloadFile.visualName");

    public String indeterminateDialogText = IAResourceBundle.getValue("Designer.Action.DownloadFile.downloadingFile");

    public static final String visualNamePrefix = VISUAL_NAME + ": ";

    /**
     * The static manager serves createDownloader, installSelf and parsePort, while the instance
     * field below serves size expansion, permission and overwrite checks; both come from
     * VariableManager.getInstance() at initialization.
     */
    private static VariableManager defaultVariableManager = VariableManager.getInstance();

    public transient VariableManager variableManager = VariableManager.getInstance();;

    /**
     * Set once by the static block below, which registers the class with the action registry under
     * its visual name and icon.
     */
    public static Class downloadFileClass;

    static {
        if (downloadFileClass == null) {
            downloadFileClass = loadClass("com.zerog.ia.installer.actions.DownloadFile");
        }

        ActionRegistry.register(downloadFileClass, VISUAL_NAME, "com/zerog/ia/designer/images/actions/DownloadFile.png");
    }

    /**
     * Substitutes variables in the URL and user name and parses the port, but once downloader is
     * set it returns that instance unchanged and the freshly computed values go unused. Protocol 3
     * builds an SFTP downloader after loading its libraries; 1 and 4 build an FTP downloader; any
     * other value, 2 included, builds an HTTP downloader that gets no user name or password. The
     * password passes through PasswordCodec.decode, and the destination is passed as its variable
     * name, not as a resolved path.
     */
    private Downloader createDownloader() {
        String url = defaultVariableManager.substitute(getUrl2()).trim();
        String userName = defaultVariableManager.substitute(getUserName()).trim();
        int port = parsePort();

        if (downloader == null) {
            if (protocol == 3) {
                SFTPDownloader.loadLibraries(this);

                return new SFTPDownloader(url, getDestinationFolder().getVariableName(), userName, port,
                        (String) PasswordCodec.decode(getPassword(), getInstaller()));
            } else if (protocol == 1 || protocol == 4) {
                return new FTPDownloader(url, getDestinationFolder().getVariableName(), userName, port, (String) PasswordCodec
                        .decode(getPassword(), getInstaller()), this);
            } else {
                return new HTTPDownloader(url, getDestinationFolder().getVariableName(), port);
            }
        } else {
            return downloader;
        }

    }

    /**
     * Picks the size string for the current protocol, expands variables and parses it as a long.
     * For example "$SIZE$" expanding to "1048576" gives 1048576, while "1 MB" or a protocol
     * outside 1 to 4 gives 0.
     */
    public long getSizeSelf() {

        String fileSize = "0";
        if (getProtocol() == 1)
            fileSize = expandVariables(fileSizeForFtp);
        if (getProtocol() == 3)
            fileSize = expandVariables(fileSizeForSftp);
        if (getProtocol() == 2)
            fileSize = expandVariables(fileSizeForHttp);
        if (getProtocol() == 4)
            fileSize = expandVariables(fileSizeForAnonymousFtp);

        long size = 0L;
        try {
            size = Long.parseLong(fileSize);
        } catch (NumberFormatException nfe) {
			size = 0;
        }
        return size;
    }

    /**
     * Uses the instance variableManager, unlike createDownloader, which substitutes through the
     * static default manager.
     */
    private String expandVariables(String fileSize) {
        String expandedFileSize = variableManager.substitute(fileSize).trim();
        return expandedFileSize;
    }

    public IAStatus installSelf() throws Exception {

        this.downloader = createDownloader();

        // The URL is read back from the downloader and substituted again, so it reflects the
        // downloader's own value.
        String url = defaultVariableManager.substitute(((AbstractDownloader) this.downloader).getUrl()).trim();

        if (getProtocol() == 3) {
            // SFTP
            String[] parsedUrl = url.split("/");
            this.setDownloadFileName(new File(parsedUrl[parsedUrl.length - 1]).getName());
        } else {
            String[] segment = new URL(url).getFile().split("<");
            this.setDownloadFileName(new File(segment[0]).getName());
        }

        String newLine = (Platform.isWindows) ? "\r\n" : "\n";
        // Starting status with code 95: the log label padded to 26 characters, the resolved
        // destination and file name, then a second line indented 26 spaces with the URL. run
        // itself replaces it only in its catch blocks, so this is the value returned after a
        // download that throws nothing.
        this.installStatus = new IAStatus(this, StringUtil
                .pad(IAResourceBundle.getValue("Designer.Action.customizer.DownloadFile.logName"), 26)
                + VariableManager.getInstance().substitute(getDestinationFolder().getVariableName()) + File.separator
                + getDownloadFileName() + newLine + StringUtil.pad("", 26) + "URL: "
                + ((AbstractDownloader) this.downloader).getUrl(), 95);

        // An empty URL ends the action before any network work, as a rollback status in
        // rollback-enabled projects and an error status otherwise.
        if (((AbstractDownloader) downloader).getUrl() == null || ((AbstractDownloader) downloader).getUrl().equals("")) {
            if (!getInstaller().isRollbackEnabledProject()) {
                installStatus = errorStatus(IAResourceBundle.getValue("DownloadFile.action.log.nullPointerException"));
                return installStatus;
            }
            installStatus = rollbackStatus(IAResourceBundle.getValue("DownloadFile.action.log.nullPointerException"));
            return installStatus;
        }

        // The scheme check's exception message becomes the status message directly.
        try {
            checkProtocol();
        } catch (Exception e) {
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(e.getMessage());
            else
                installStatus = errorStatus(e.getMessage());
            return installStatus;
        }

        // Write access to the resolved destination folder is checked before any connection is
        // opened.
        if (!checkPermission()) {
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(IAResourceBundle.getValue("DownloadFile.action.log.PermissionDenied"));
            else
                installStatus = errorStatus(IAResourceBundle.getValue("DownloadFile.action.log.PermissionDenied"));
            return installStatus;
        }

        // start followed at once by join runs the download on its own thread while this method
        // blocks until it ends; join also makes run's writes to installStatus visible here. An
        // interrupt of the waiting thread lands in the catch below, and the download thread is not
        // stopped by it.
        try {
            installThread = new Thread(this);
            installThread.start();
            installThread.join();
        } catch (InterruptedException e) {
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(e.getMessage());
            else
                installStatus = errorStatus(e.getMessage());
        }

        return installStatus;
    }

    private void checkProtocol() throws Exception {

        String url = defaultVariableManager.substitute(((AbstractDownloader) downloader).getUrl()).trim();

        if (url.toLowerCase().startsWith("https"))
            throw new Exception(IAResourceBundle.getValue("DownloadFile.action.log.protocolException"));
        else if (protocol == 1 && (url.toLowerCase().startsWith("http://")
                || url.toLowerCase().startsWith("sftp://"))) {
            throw new Exception(IAResourceBundle.getValue("DownloadFile.action.protocol.url.mismatch"));
        } else if (protocol == 2 && (url.toLowerCase().startsWith("ftp://")
                || url.toLowerCase().startsWith("sftp://"))) {
            throw new Exception(IAResourceBundle.getValue("DownloadFile.action.protocol.url.mismatch"));
        } else if (protocol == 3 && (url.toLowerCase().startsWith("ftp://")
                || url.toLowerCase().startsWith("http://"))) {
            throw new Exception(IAResourceBundle.getValue("DownloadFile.action.protocol.url.mismatch"));
        }
    }

    /**
     * True only when getUrl2 fell back to the placeholder, e.g. protocol 3 with an empty SFTP URL
     * counts as invalid even if an FTP URL is set.
     */
    @Override
    public boolean isInInvalidState() {

        if (getUrl2().equals(NO_COMMAND_SPECIFIED))
            return true;
        else
            return false;
    }

    /**
     * Order matters: the downloader is initialized before the dialog opens, because
     * openIndeterminateDialog hands the dialog to it, and the dialog exists before download
     * starts. Every catch cancels the downloader, logs the exception and a resource message, then
     * sets a rollback or error status.
     */
    @Override
    public void run() {

        try {
            this.progressMonitor = new ActionProgressEvent(this, 0f);

            downloader.initialize();
            openIndeterminateDialog();
            downloader.download(this.progressMonitor, this);
        } catch (MalformedURLException e) {
            downloader.cancel();
            downloader.log("Exception occurred, " + e.getMessage() + "\nPlease see log file ");

            downloader.log(IAResourceBundle.getValue("DownloadFile.action.log.malformedException"));
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.malformedException"));
            else
                installStatus = errorStatus(IAResourceBundle.getValue("DownloadFile.action.log.malformedException"));
        } catch (FileNotFoundException e) {
            downloader.cancel();
            downloader.log("Exception occurred, " + e.getMessage() + "\nPlease see log file ");

            downloader.log(IAResourceBundle.getValue("DownloadFile.action.log.FileNotFoundException"));
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.FileNotFoundException"));
            else
                installStatus = errorStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.FileNotFoundException"));
        } catch (ConnectException e) {
            downloader.cancel();
            downloader.log("Exception occurred, " + e.getMessage() + "\nPlease see log file ");

            downloader.log(IAResourceBundle.getValue("DownloadFile.action.log.connectionException"));
            // The rollback branch uses a different message key than the one just logged; the error
            // branch reuses the logged key.
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.ConnectionExceptionForFatal"));
            else
                installStatus = errorStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.connectionException"));
        } catch (SocketException e) {
            downloader.cancel();
            downloader.log("Exception occurred, " + e.getMessage() + "\nPlease see log file ");

            downloader.log(IAResourceBundle.getValue("DownloadFile.action.log.socketException"));
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.socketException"));
            else
                installStatus = errorStatus(IAResourceBundle.getValue("DownloadFile.action.log.socketException"));
        } catch (UnknownHostException e) {
            downloader.cancel();
            downloader.log("Exception occurred, " + e.getMessage() + "\nPlease see log file ");

            downloader.log(IAResourceBundle.getValue("DownloadFile.action.log.unknownHostException"));
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.unknownHostException"));
            else
                installStatus = errorStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.unknownHostException"));
        } catch (IOException e) {
            downloader.cancel();
            downloader.log("Exception occurred, " + e.getMessage() + "\nPlease see log file ");

            downloader.log(IAResourceBundle.getValue("DownloadFile.action.log.ioException"));
            // The rollbackEnabledError flag overrides the project setting here: when set, both
            // branches produce a rollback status carrying the login message.
            if (getInstaller().isRollbackEnabledProject()) {
                if (getRollbackEnabledError2()) {
                    installStatus = rollbackStatus(IAResourceBundle
                            .getValue("DownloadFile.action.log.ftpLoginException"));
                } else {
                    installStatus = rollbackStatus(IAResourceBundle.getValue("DownloadFile.action.log.ioException"));
                }
            } else {
                if (getRollbackEnabledError2()) {
                    installStatus = rollbackStatus(IAResourceBundle
                            .getValue("DownloadFile.action.log.ftpLoginException"));
                } else {
                    installStatus = errorStatus(IAResourceBundle.getValue("DownloadFile.action.log.ioException"));
                }
            }
        } catch (Exception e) {
            downloader.cancel();
            downloader.log("Exception occurred, " + e.getMessage() + "\nPlease see log file ");

            downloader.log(IAResourceBundle.getValue("DownloadFile.action.log.jSchException"));
            if (getInstaller().isRollbackEnabledProject())
                installStatus = rollbackStatus(IAResourceBundle
                        .getValue("DownloadFile.action.log.jSchException"));
            else
                installStatus = errorStatus(IAResourceBundle.getValue("DownloadFile.action.log.jSchException"));

        }
    }

    /**
     * Replaces installStatus with a code-96 status headed by the visual name and the substituted
     * URL, then attaches the message; it both assigns the field and returns it, so callers' own
     * assignment stores the same object.
     */
    private IAStatus rollbackStatus(String errorMessage) {
        installStatus = new IAStatus(this, IAResourceBundle
                .getValue("Designer.Action.customizer.DownloadFile.visualName")
                + " : " + "URL: " + VariableManager.getInstance().substitute(((AbstractDownloader) downloader).getUrl()), 96);
        installStatus.addMessage(errorMessage, 96);
        return installStatus;
    }

    /**
     * Same pattern with code 97, headed by the padded log label and the URL as the downloader
     * holds it, without substitution.
     */
    private IAStatus errorStatus(String errorMessage) {
        installStatus = new IAStatus(this, StringUtil
                .pad(IAResourceBundle.getValue("Designer.Action.customizer.DownloadFile.logName"), 26) + "URL: "
                + ((AbstractDownloader) downloader).getUrl(), 97);
        installStatus.addMessage(errorMessage, 97);
        return installStatus;
    }

    public String getLogDescription() {
        String returnString = IAResourceBundle.getValue("Designer.Action.customizer.DownloadFile.visualName");
        return returnString;
    }

    public short getProtocol() {
        return protocol;
    }

    public void setProtocol(short protocol) {
        this.protocol = protocol;
    }

    /**
     * Returns the trimmed URL for the current protocol, or defaultUrl when that URL is empty or
     * protocol is outside 1 to 4.
     */
    public String getUrl2() {
        if (protocol == 1) {
            if (getUrlForFtp() != null && !getUrlForFtp().equals(""))
                return getUrlForFtp().trim();
        } else if (protocol == 2) {
            if (getUrlForHttp() != null && !getUrlForHttp().equals(""))
                return getUrlForHttp().trim();
        } else if (protocol == 3) {
            if (getUrlForSftp() != null && !getUrlForSftp().equals(""))
                return getUrlForSftp().trim();
        } else if (protocol == 4) {
            if (getUrlForAnonymousFtp() != null && !getUrlForAnonymousFtp().equals(""))
                return getUrlForAnonymousFtp().trim();
        }
        return defaultUrl;
    }

    /**
     * Protocol 2 has no user name field, so HTTP always receives defaultUserName, which is empty.
     */
    public String getUserName() {
        if (protocol == 1) {
            if (getUserNameForFtp() != null && !getUserNameForFtp().equals(""))
                return getUserNameForFtp().trim();
        }
        if (protocol == 3) {
            if (getUserNameForSftp() != null && !getUserNameForSftp().equals(""))
                return getUserNameForSftp().trim();
        }
        if (protocol == 4) {
            if (getUserNameForAnonymousFtp() != null && !getUserNameForAnonymousFtp().equals(""))
                return getUserNameForAnonymousFtp().trim();
        }
        return defaultUserName;
    }

    /**
     * Passwords are returned untrimmed, unlike URLs and user names; createDownloader passes the
     * result through PasswordCodec.decode.
     */
    public String getPassword() {
        if (protocol == 1) {
            if (getPasswordForFtp() != null && !getPasswordForFtp().equals(""))
                return getPasswordForFtp();
        }
        if (protocol == 3) {
            if (getPasswordForSftp() != null && !getPasswordForSftp().equals(""))
                return getPasswordForSftp();
        }
        if (protocol == 4) {
            if (getPasswordForAnonymousFtp() != null && !getPasswordForAnonymousFtp().equals(""))
                return getPasswordForAnonymousFtp();
        }
        return defaultPassword;
    }

    /**
     * Falls back to 21, 80, 22 and 21 for protocols 1 to 4, and to 21 for any other value; the
     * string may still hold variables, which parsePort substitutes.
     */
    public String getPort() {
        if (protocol == 1) {
            if (getPortForFtp() != null && !getPortForFtp().equals("")) {
                return getPortForFtp();
            } else {
                return "21";
            }
        } else if (protocol == 2) {
            if (getPortForHttp() != null && !getPortForHttp().equals("")) {
                return getPortForHttp();
            } else {
                return "80";
            }
        } else if (protocol == 3) {
            if (getPortForSftp() != null && !getPortForSftp().equals("")) {
                return getPortForSftp();
            } else {
                return "22";
            }
        }else if (protocol == 4) {
			if (getPortForAnonymousFtp() != null && !getPortForAnonymousFtp().equals("")) {
            	return getPortForAnonymousFtp();
        	} else {
				return "21";
			}
		}
		
        return "21";
    }

    /**
     * Parse the value of the "port" field into an int. If this cannot be
     * converted into a number a message is printed when debug output is
     * enabled.
     *
     * @return The port specified if it is a valid number, the default port of
     *         the protocol otherwise.
     */
    private int parsePort() {

        // For example "$FTP_PORT$" substituting to "2121" gives 2121, while "abc" falls through to
        // the protocol default below.
        String port = defaultVariableManager.substitute(getPort()).trim();
        try {
            int portNumber = Integer.parseInt(port);
            return portNumber;
        } catch (NumberFormatException nfe) {
            if (DebugLog.isDebugEnabled())
                System.err.println("The value entered for the Port field should be a valid number.");
        }

        // Mirrors getPort's defaults: protocols 1, 4 and any unknown value get 21.
        if (getProtocol() == 2)
            return 80;
        else if (getProtocol() == 3)
            return 22;
        else
            return 21;
    }

    /**
     * URL and user name getters return trimmed text while setters store the value exactly as
     * given.
     */
    public String getUrlForFtp() {
        return urlForFtp.trim();
    }

    public void setUrlForFtp(String UrlForFtp) {
        this.urlForFtp = UrlForFtp;
    }

    public String getUrlForHttp() {
        return urlForHttp.trim();
    }

    public void setUrlForHttp(String UrlForHttp) {
        this.urlForHttp = UrlForHttp;
    }

    public String getUrlForSftp() {
        return urlForSftp.trim();
    }

    public void setUrlForSftp(String UrlForSftp) {
        this.urlForSftp = UrlForSftp;
    }
    
    public String getUrlForAnonymousFtp() {
        return urlForAnonymousFtp.trim();
    }

    public void setUrlForAnonymousFtp(String UrlForAnonymousFtp) {
        this.urlForAnonymousFtp = UrlForAnonymousFtp;
    }


    public String getUserNameForFtp() {
        return userNameForFtp.trim();
    }

    public void setUserNameForFtp(String UserNameForFtp) {
        this.userNameForFtp = UserNameForFtp;
    }

    public String getUserNameForSftp() {
        return userNameForSftp.trim();
    }

    public void setUserNameForSftp(String UserNameForSftp) {
        this.userNameForSftp = UserNameForSftp;
    }

    public String getUserNameForAnonymousFtp() {
        return userNameForAnonymousFtp.trim();
    }

    /**
     * Returned as stored, with surrounding whitespace kept.
     */
    public String getPasswordForFtp() {
        return passwordForFtp;
    }

    public void setPasswordForFtp(String PasswordForFtp) {
        this.passwordForFtp = PasswordForFtp;
    }

    public String getPasswordForSftp() {
        return passwordForSftp;
    }

    public void setPasswordForSftp(String PasswordForSftp) {
        this.passwordForSftp = PasswordForSftp;
    }

    public String getPasswordForAnonymousFtp() {
        return passwordForAnonymousFtp;
    }

    public void setPasswordForAnonymousFtp(String PasswordForAnonymousFtp) {
        this.passwordForAnonymousFtp = PasswordForAnonymousFtp;
    }

    /**
     * Only null or exactly "" yields the default; a whitespace-only value like "  " trims to "",
     * so parsePort fails on it and falls back to 21.
     */
    public String getPortForFtp() {
        if (portForFtp == null || portForFtp.equals("")) {
            return "21";
        } else {
            return portForFtp.trim();
        }
    }

    public void setPortForFtp(String PortForFtp) {
        this.portForFtp = PortForFtp;
    }

    public String getPortForHttp() {
        if (portForHttp == null || portForHttp.equals("")) {
            return "80";
        } else {
            return portForHttp.trim();
        }
    }

    public void setPortForHttp(String PortForHttp) {
        this.portForHttp = PortForHttp;
    }

    public String getPortForSftp() {
        if (portForSftp == null || portForSftp.equals("")) {
            return "22";
        } else {
            return portForSftp.trim();
        }
    }

    public void setPortForSftp(String PortForSftp) {
        this.portForSftp = PortForSftp;
    }
    
	public String getPortForAnonymousFtp() {
        if (this.portForAnonymousFtp == null || this.portForAnonymousFtp.equals("")) {
            return "21";
        } else {
            return this.portForAnonymousFtp.trim();
        }
    }

    public void setPortForAnonymousFtp(String PortForAnonymousFtp) {
        this.portForAnonymousFtp = PortForAnonymousFtp;
    }

    /**
     * Size getters default to "0"; getSizeSelf reads the size fields directly rather than through
     * these getters, while getFileSize dispatches to them by protocol.
     */
    public String getFileSizeForFtp() {
        if (fileSizeForFtp == null || fileSizeForFtp.equals("")) {
            return "0";
        } else {
            return fileSizeForFtp.trim();
        }
    }

    public void setFileSizeForFtp(String FileSizeForFtp) {
        this.fileSizeForFtp = FileSizeForFtp;
    }

    public String getFileSizeForHttp() {
        if (fileSizeForHttp == null || fileSizeForHttp.equals("")) {
            return "0";
        } else {
            return fileSizeForHttp.trim();
        }
    }

    public void setFileSizeForHttp(String FileSizeForHttp) {
        this.fileSizeForHttp = FileSizeForHttp;
    }

    public String getFileSizeForSftp() {
        if (fileSizeForSftp == null || fileSizeForSftp.equals("")) {
            return "0";
        } else {
            return fileSizeForSftp.trim();
        }
    }

    public void setFileSizeForSftp(String FileSizeForSftp) {
        this.fileSizeForSftp = FileSizeForSftp;
    }
    
	public String getFileSizeForAnonymousFtp() {
        if (this.fileSizeForAnonymousFtp == null || this.fileSizeForAnonymousFtp.equals("")) {
            return "0";
        } else {
            return this.fileSizeForAnonymousFtp.trim();
        }
    }

    public void setFileSizeForAnonymousFtp(String FileSizeForAnonymousFtp) {
        this.fileSizeForAnonymousFtp = FileSizeForAnonymousFtp;
    }

    /**
     * Returns "0" for a protocol outside 1 to 4.
     */
    public String getFileSize() {
        if (protocol == 1) {
            return getFileSizeForFtp();
        } else if (protocol == 2) {
            return getFileSizeForHttp();
        } else if (protocol == 3) {
            return getFileSizeForSftp();
        }else if (protocol == 4) {
            return getFileSizeForAnonymousFtp();
        }else {
            return "0";
        }

    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    /**
     * Read by addFile when it builds an uninstall entry; checkFileOverwrite sets it from the
     * overwrite response.
     */
    public boolean getShouldUninstall2() {
        return shouldUninstall;
    }

    public void setShouldUninstall2(boolean qq) {
        shouldUninstall = qq;
    }

    /**
     * Also set by checkFileOverwrite and copied into uninstall entries by addFile.
     */
    public boolean getRollbackEnabledCancel2() {
        return rollbackEnabledCancel;
    }

    public void setRollbackEnabledCancel2(boolean rollbackEnabledCancel2) {
        rollbackEnabledCancel = rollbackEnabledCancel2;
    }

    public void setDownloadFileName(String downloadFileName2) {
        downloadFileName = downloadFileName2;
    }

    public boolean getShowIndeterminateDialog() {
        return showIndeterminateDialog;
    }

    public void setShowIndeterminateDialog(boolean showIndeterminateDialog) {
        this.showIndeterminateDialog = showIndeterminateDialog;
    }

    public String getIndeterminateDialogText() {
        return indeterminateDialogText;
    }

    public void setIndeterminateDialogText(String indeterminateDialogText) {
        this.indeterminateDialogText = indeterminateDialogText;
    }

    /**
     * Read in run's IOException branch to choose the login message and force a rollback status.
     */
    public boolean getRollbackEnabledError2() {
        return rollbackEnabledError;
    }

    public void setRollbackEnabledError2(boolean qq) {
        rollbackEnabledError = qq;
    }

    /**
     * Returns a list of the properties of this class that should be
     * serialized.
     */
    public static String[] getSerializableProperties() {
        // The file name, downloader, dialog and status are not listed; installSelf derives or
        // rebuilds them at install time.
        return new String[] { "protocol", "shouldUninstall", "rollbackEnabledCancel", "rollbackEnabledError",
                "ruleExpression", "showIndeterminateDialog", "indeterminateDialogText", "urlForFtp", "urlForHttp",
                "urlForSftp", "urlForAnonymousFtp","userNameForFtp", "userNameForSftp", "passwordForFtp",
                 "passwordForSftp", "passwordForAnonymousFtp", "portForFtp", "portForHttp", "portForSftp", "portForAnonymousFtp",
                "fileSizeForFtp", "fileSizeForHttp", "fileSizeForSftp", "fileSizeForAnonymousFtp" };

    }

    /**
     * Only SFTP downloads add anything: each file in the "sftp" subfolder of the support directory
     * is added to the custom code archive.
     */
    public void zipCustomCodeSelf(ZipCreator zipCreator) {
        if (protocol == 3) {

            File uninstallerDirectory = new File(ZeroGUtil.getSupportDirectory(), "sftp");
            String[] files = uninstallerDirectory.list();
            for (int i = 0; i < files.length; i++) {
                CustomCodeZipper.addFile(zipCreator, this, uninstallerDirectory.getPath(), files[i]);
            }
        }
    }

    /**
     * Availability in the designer depends on the install-permission feature flag.
     */
    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
    }

    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
    }

    /**
     * The action may only be an install action, never a pre, post or uninstall action.
     */
    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBeUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * At design time the label includes the configured URL; at install time only the prefix is
     * shown.
     */
    public String getVisualNameSelf() {
        if (Beans.isDesignTime()) {
            return visualNamePrefix + getUrl2();
        } else {
            return visualNamePrefix;
        }
    }

    /**
     * Uses the downloader and the derived file name, so it must run after installSelf has set
     * both, as run does. The dialog is registered with the downloader, sized 350 by 80, shown, and
     * the dialog-showing flag is set on AAMgr.
     */
    public void openIndeterminateDialog() throws Exception {
        if (getShowIndeterminateDialog() && InstallMode.isGuiMode()) {
            String appName = InstallPiece.variableFacade.substitute("$PRODUCT_NAME$");
            JFrame frame = (JFrame) AAMgr.getInstance().getAAFrame();
            this.indeterminateDialog = new IndeterminateDialog(frame, appName, this.indeterminateDialogText
                    + getDownloadFileName());

            this.downloader.setDialog(this.indeterminateDialog);

            this.indeterminateDialog.setDialogSize(new Dimension(350, 80));
            this.indeterminateDialog.show();
            AAMgr.getInstance().setDialogShowing(true);
        }
    }

    /**
     * Checks the destination after variable substitution, so an unresolved variable name is tested
     * as a literal path.
     */
    private boolean checkPermission() {

        return FileAccess.canWrite(variableManager.substitute(getDestinationFolder().getVariableName()));
    }

    /**
     * Cancels through the downloader, which exists only once installSelf has assigned it.
     */
    public void installCancelled(InstallerProxy source) throws InstallException {
        this.downloader.cancel();
    }

    /**
     * Registers the file's absolute path with the flags as they stand at call time, so overwrite
     * choices recorded by checkFileOverwrite apply only to files added afterwards.
     */
    public void addFile(File file) throws IOException {
        addUninstallEntry(new UninstallFileEntry(getInstallComponent(), file
                .getAbsolutePath(), getShouldUninstall2(), getRollbackEnabledCancel2(), getRollbackEnabledError()));

    }

    public String getSourcePath() {
        return getDestinationFolder().getPath();
    }

    public void checkFileOverwrite() throws IOException {

        // The target check uses the resolved destination plus file name and a required size of 100
        // bytes.
        TargetCheck fc = createTargetCheck();
        fc.setTargetPath(variableManager.substitute(getDestinationFolder().getVariableName()) + File.separator
                + getDownloadFileName());
        fc.setRequiredSize(100L);

        // The variable key is built from the unresolved destination path, with separators
        // normalized and, on Windows, colons and spaces escaped; e.g. "C:\Program Files\app.zip"
        // becomes "C\:\Program\ Files\app.zip".
        String filePath = getDestinationFolder().getPath() + File.separator + new File(getDownloadFileName());

        filePath = escapeColons(SystemUtil.normalizeSeparators(filePath, '\\'));
        filePath = escapeSpaces(filePath);

        // The install label is recorded under this key in the replay variables before any answer
        // is known.
        ReplayVariableManager.getInstance().addVariable("-fileOverwrite_" + filePath,
                IAResourceBundle.getValue("Installer.installLog.logs.install"));

        // Captures the earlier recorded value before the branches below overwrite it.
        Object getValue = variableManager.getVariable("-fileOverwrite_" + filePath);
        String overwritePrevious = null;
        if (getValue != null) {
            overwritePrevious = getValue.toString();
        }

        // Only when the target check declines the install do responses 3 and 2 apply: 3 keeps the
        // file on the uninstall list, 2 removes it, and both clear rollback-on-cancel and store
        // the matching "no" or "no all" text.
        if (!fc.shouldInstall()) {
            if (OverwritePrompt.response == 3) {
                setShouldUninstall2(true);
                setRollbackEnabledCancel2(false);
                variableManager.setVariable("-fileOverwrite_" + filePath,
                        IAResourceBundle.getValue("FileAlreadyExists.no"));
                DebugLog.debug(variableManager.getVariablesWithPrefix("-fileOverwrite_"));
            } else if (OverwritePrompt.response == 2) {
                setShouldUninstall2(false);
                setRollbackEnabledCancel2(false);
                variableManager.setVariable("-fileOverwrite_" + filePath,
                        IAResourceBundle.getValue("FileAlreadyExists.noAll"));
            }

        }

        if (overwritePrevious != null) {
            //unused
            if (overwritePrevious.equalsIgnoreCase(IAResourceBundle.getValue("FileAlreadyExists.no"))) {

            } else if (overwritePrevious.equalsIgnoreCase(IAResourceBundle.getValue("FileAlreadyExists.noAll"))) {

            }
        }

        // This block runs whatever shouldInstall returned, and OverwritePrompt.response is a
        // static field that keeps the last answer between calls. Responses 4 and 0 set
        // rollback-on-cancel and uninstall and store "yes"; response 1 sets rollback-on-cancel,
        // clears uninstall and stores "yes all".
        if (OverwritePrompt.response == 4 || OverwritePrompt.response == 0 || OverwritePrompt.response == 1) {

            if (OverwritePrompt.response == 4 || OverwritePrompt.response == 0) {
                setRollbackEnabledCancel2(true);
                setShouldUninstall2(true);
                variableManager.setVariable("-fileOverwrite_" + filePath, IAResourceBundle
                        .getValue("FileAlreadyExists.yes"));
            } else if (OverwritePrompt.response == 1) {
                setRollbackEnabledCancel2(true);
                setShouldUninstall2(false);
                variableManager.setVariable("-fileOverwrite_" + filePath, IAResourceBundle
                        .getValue("FileAlreadyExists.yesAll"));
            }
        }
    }

    /**
     * On Windows the file path is escaped to indicate use of any colons.
     *
     * @param filePath
     *            The path to the file that overwrite should be checked for
     * @return An escaped instance of the path on Windows, or the original
     *         string
     */
    private static String escapeColons(String filePath) {
        if (Platform.isWindows) {
            Pattern colonPattern = Pattern.compile(":");
            Matcher colonMatcher = colonPattern.matcher(filePath);

            // Get the string with the escaped character and overwrite the
            // original path
            filePath = colonMatcher.replaceAll("\\\\:");
        }

        return filePath;
    }

    /**
     * On Windows the file path is escaped to indicate use of any spaces.
     *
     * @param filePath
     *            The path to the file that overwrite should be checked for
     * @return An escaped instance of the path on Windows, or the original
     *         string
     */
    private static String escapeSpaces(String filePath) {
        if (Platform.isWindows) {
            Pattern colonPattern = Pattern.compile(" ");
            Matcher colonMatcher = colonPattern.matcher(filePath);

            // Get the string with the escaped character and overwrite the
            // original path
            filePath = colonMatcher.replaceAll("\\\\ ");
        }

        return filePath;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause, so a
     * failure inside the static initializer surfaces as an error instead of a checked exception.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
