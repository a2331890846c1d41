/*
 * Installs one archived file to its destination and removes it again at uninstall. installSelf
 * finds the archived resource and consults a target check and stored overwrite answers. It then
 * writes the stream through a FileWriteTask, passing progress to registered listeners, and applies
 * permissions, Mac file typing, timestamps and font handling. uninstall resolves the recorded
 * path, deletes the file and returns the paths it could not remove. Build-time archiving is handed
 * by reflection to a designer utility, and a .class destination can be traced back to the action
 * at its classpath root.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.util.MacFileTyper;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.nativelib.macos.MacFile;
import com.zerog.util.nativelib.win32.Win32FontInstaller;

import java.beans.Beans;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.regex.Pattern;

import unnamed.ActionRegistry;
import unnamed.ArchivedFileResource;
import unnamed.BuildMessages;
import unnamed.ClassFileParser;
import unnamed.DebugLog;
import unnamed.FileInstallListener;
import unnamed.FileInstallMulticaster;
import unnamed.FileInstallProgressEvent;
import unnamed.FileInstallStatusEvent;
import unnamed.FilePermissions;
import unnamed.FileProgressEvent;
import unnamed.FileProgressListener;
import unnamed.FileWriteException;
import unnamed.FileWriteTask;
import unnamed.FileWriteTaskFactory;
import unnamed.InstallEvent;
import unnamed.InstallMode;
import unnamed.LocalFile;
import unnamed.OverwritePrompt;
import unnamed.Platform;
import unnamed.SystemUtil;
import unnamed.TargetCheck;
import unnamed.StringUtil;
import unnamed.SortComparisonObject;
import unnamed.UninstallableFile;

public class InstallFile extends FileAction implements UninstallService, UninstallableFile {
  public static final String visualName = IAResourceBundle.getValue("InstallFile.visualname.self");
  public static final String nameSpecifiedVisualName = InstallFile.visualName + ": " + IAResourceBundle.getValue("Designer.Customizer.noNameSpecified");
  public static final String description = IAResourceBundle.getValue("Installer.installLog.installFile.description");
  /**
   * Set through setFileActionResource; while it is null, installSelf asks the file action context
   * for the resource by archive path.
   */
  private FileActionResource fileActionResource = null;
  public transient InputStream inputStream;
  public transient FileInstallListener listeners;
  /**
   * Stays -1 until a size is read from the raw source, from the archive or from the written
   * resource.
   */
  private long fileSize = -1;
  private transient VariableManager variableManager = VariableManager.getInstance();
  /**
   * Passed to each FileWriteTask and listed among the serializable properties.
   */
  public boolean shouldUninstall = true;
  public static Class installFileClass;
  public static Class installerClass;
  public static Class buildOutputStreamClass;
  public static Class hashtableClass;

  static {
    // Registers the action with its display name and icon when the class is first initialized; the
    // class object is cached in installFileClass.
    ActionRegistry.register((InstallFile.installFileClass == null) ? (InstallFile.installFileClass = loadClass("com.zerog.ia.installer.actions.InstallFile")) : InstallFile.installFileClass, InstallFile.visualName, "com/zerog/ia/designer/images/actions/file.png");
  }

  public static String[] getSerializableProperties() {
    return new String[]{"unixPermissions", "sourceName", "overrideUnixPermissions", "sourcePath", "shouldUninstall", "destinationName", "fileSize", "macBinary", "targetCheckKind"};
  }

  public void setInputStream(final InputStream inputStream) {
    this.inputStream = inputStream;
  }

  public void setFileActionResource(final ArchivedFileResource fileActionResource) {
    this.fileActionResource = fileActionResource;
  }

  public InputStream getInputStream() {
    return this.inputStream;
  }

  public long getSizeSelf() {
    return this.getFileSize();
  }

  public void setFileSize(long l) {
    this.fileSize = l;
  }

  public long getFileSize() {
    return this.fileSize;
  }

  /**
   * Refreshes fileSize only when a raw source exists; otherwise the previous value stays.
   */
  public void updatePieceSelf() {
    if (this.hasRawSource()) {
      this.fileSize = SystemUtil.getFileSize(this.makeRawSourcePath());
    }
  }

  public void updateFileSizeFromArchive() {
    // Does nothing at design time; at any other time the size is read from the archive path.
    if (!Beans.isDesignTime()) this.fileSize = SystemUtil.getFileSize(this.makeZipArchivePath());
  }

  /**
   * Calls the inherited zipTo directly, bypassing the reflective override below, and prints any
   * exception instead of throwing it.
   */
  public void zipToSafely(ZGBuildOutputStream zgBuildOutputStream, Hashtable hashtable) {
    try {
      super.zipTo(zgBuildOutputStream, hashtable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks up the static method ZipToUtility.installFileZipTo(InstallFile, Installer,
   * ZGBuildOutputStream, Hashtable) by name and calls it with this action, so that class is
   * resolved only when this runs.
   */
  public void zipTo(ZGBuildOutputStream zgBuildOutputStream, Hashtable hashtable) {
    try {
      Class.forName("com.zerog.ia.designer.build.ZipToUtility").getMethod("installFileZipTo", new Class[]{
                (InstallFile.installFileClass == null) ? (InstallFile.installFileClass = loadClass("com.zerog.ia.installer.actions.InstallFile")) : InstallFile.installFileClass,
                (InstallFile.installerClass == null) ? (InstallFile.installerClass = loadClass("com.zerog.ia.installer.Installer")) : InstallFile.installerClass,
                (InstallFile.buildOutputStreamClass == null) ? (InstallFile.buildOutputStreamClass = loadClass("com.zerog.resources.ZGBuildOutputStream")) : InstallFile.buildOutputStreamClass,
                (InstallFile.hashtableClass == null) ? (InstallFile.hashtableClass = loadClass("java.util.Hashtable")) : InstallFile.hashtableClass
              }).invoke(null, new Object[]{
                this, this.getInstaller(), zgBuildOutputStream, hashtable
              });
    } catch (Throwable e) {
      // Any Throwable, whether the utility class cannot be found or the call itself fails, is
      // printed and recorded as a build error under this action's visual name rather than thrown.
      e.printStackTrace();
      BuildMessages.getInstance().addError(this.getVisualNameSelf(), null, null, "Zipping of an InstallFile has failed: " + e.getMessage());
    }
  }

  /**
   * Uses the resource set on the action if there is one. Otherwise it tries the primary archive
   * path, retries with the alternate path if that lookup throws, and lets a second failure reach
   * installSelf.
   */
  private FileActionResource resolveFileActionResource() throws IOException {
    FileActionResource fileActionResource;
    if (this.fileActionResource != null) {
      fileActionResource = this.fileActionResource;
    } else {
      final String zipArchivePath = this.makeZipArchivePath(false);

      try {
        fileActionResource = this.getFileActionContext().getFileActionResource(zipArchivePath);
      } catch (Exception e) {
        // fall back to the alternate archive path
        final String alternateZipArchivePath = this.makeZipArchivePath(true);
        fileActionResource = this.getFileActionContext().getFileActionResource(alternateZipArchivePath);
      }
    }
    return fileActionResource;
  }

  public IAStatus installSelf() throws Exception {
    DebugLog.debug("installSelf() called: " + this.getVisualName());
    final IAStatus iaStatus = new IAStatus(this, 95);
    // A null or empty destination path ends the install with a message and nothing written.
    if (this.getDestinationPath() == null || this.getDestinationPath().equals("")) {
      iaStatus.addMessage("Destination path was null", 97);
      return iaStatus;
    }
    final FileActionResource resource = this.resolveFileActionResource();
    final TargetCheck targetCheck = this.createTargetCheck();
    // The archived file's last-modified time is given to the target check before shouldInstall is
    // asked.
    targetCheck.setSourceTimestamp(resource.getLastModified());
    // Key for the per-file overwrite variable: destination path plus visual name, passed through
    // SystemUtil.normalizeSeparators with a backslash, then on Windows with colons and spaces
    // escaped; for example C:\My App\a.txt becomes C\:\My\ App\a.txt.
    final String variableKey = escapeSpaces(escapeColons(SystemUtil.normalizeSeparators(this.getDestinationPath() + this.getVisualName(), '\\')));
    // The replay variable is recorded before any decision is made, so every file that gets this
    // far has one.
    ReplayVariableManager.getInstance().addVariable("-fileOverwrite_" + variableKey, IAResourceBundle.getValue("Installer.installLog.logs.install"));
    // An answer stored earlier under the same key decides below whether the file is skipped.
    final Object overwriteValue = this.variableManager.getVariable("-fileOverwrite_" + variableKey);
    String overwriteChoice = null;
    if (overwriteValue != null) overwriteChoice = overwriteValue.toString();
    // When the target check rejects the install, response 3 stores the no answer and response 2
    // the noAll answer. Other responses store nothing, and the existing file stays as it is.
    if (!targetCheck.shouldInstall()) {
      if (OverwritePrompt.response == 3) {
        this.variableManager.setVariable("-fileOverwrite_" + variableKey, IAResourceBundle.getValue("FileAlreadyExists.no"));
      } else if (OverwritePrompt.response == 2) {
        this.variableManager.setVariable("-fileOverwrite_" + variableKey, IAResourceBundle.getValue("FileAlreadyExists.noAll"));
      }
      iaStatus.addMessage("Existing file was not replaced", 99);
      return iaStatus;
    }
    // Even when the target check allows the install, a stored no or noAll answer, compared
    // case-insensitively with the bundle text, skips the file.
    if (overwriteChoice != null && (overwriteChoice.equalsIgnoreCase(IAResourceBundle.getValue("FileAlreadyExists.no")) || overwriteChoice.equalsIgnoreCase(IAResourceBundle.getValue("FileAlreadyExists.noAll"))))
    {
      iaStatus.addMessage("Existing file was not replaced", 99);
      return iaStatus;
    }
    // The install goes ahead here. Response 4 or 0 stores yes, response 1 stores yesAll, and any
    // other value leaves the variable unchanged.
    if (OverwritePrompt.response == 4 || OverwritePrompt.response == 0) {
      this.variableManager.setVariable("-fileOverwrite_" + variableKey, IAResourceBundle.getValue("FileAlreadyExists.yes"));
    } else if (OverwritePrompt.response == 1) {
      this.variableManager.setVariable("-fileOverwrite_" + variableKey, IAResourceBundle.getValue("FileAlreadyExists.yesAll"));
    }
    boolean skipWrite = false;
    try {
      // The stream is kept in the inputStream field so that closeInputStream can close it on both
      // the normal and the error path.
      this.setInputStream(resource.getInputStream());
      String destinationPath = this.makeDestinationPath();
      if (!skipWrite) {
        // The destination directory is created, and logged, before the write task is made, so the
        // write has a folder to go into.
        this.createDestinationDirectory(new LocalFile(SystemUtil.resolvePath(this.getDestinationPath())));
        final FileWriteTask writeTask = FileWriteTaskFactory.getInstance().createTask(destinationPath);
        writeTask.setShouldUninstall(this.shouldUninstall);
        // destinationPath is replaced with the path the write task reports; that path is the one
        // used later for the timestamp and the font check.
        destinationPath = installStream(this.getInputStream(), writeTask, this, resource.getSize()).getFilePath();
        this.closeInputStream();
      }
      // The recorded size is taken from the resource, not counted from the bytes written.
      this.setFileSize(resource.getSize());
      this.registerUninstallableFile((UninstallableFile)this);
      // Permissions, Mac file typing and timestamps are applied only after the file has been
      // written.
      if (Platform.isUnix) {
        this.applyUnixPermissions();
      }
      if (Platform.isMacClassic || Platform.isMacOSX) {
        this.registerMacFileType();
      }
      this.applyModificationTimestamp(resource, destinationPath);
      final boolean fontFile = this.isFontFile(destinationPath);
      // On a font path, a false result from Win32FontInstaller.a adds a message; the rest of the
      // status is unchanged.
      if (fontFile && !Win32FontInstaller.a(destinationPath)) iaStatus.addMessage("Could not install font.", 97);
    } catch (Exception e) {
      this.closeInputStream();
      iaStatus.addMessage(e.toString(), 97);
    } catch (ThreadDeath threadDeath) {
      this.closeInputStream();
      throw threadDeath;
    }
    iaStatus.setDestinationPath(SystemUtil.resolvePath(this.getDestinationPath()));
    iaStatus.setDestinationName(SystemUtil.resolvePath(this.getDestinationName()));
    return iaStatus;
  }

  private void applyModificationTimestamp(final FileActionResource resource, final String s) {
    // Behavior 0 leaves the file's time alone, 1 copies the archived resource's last-modified
    // time, and any other value applies the context's fixed timestamp.
    if (this.getFileActionContext().getFileModificationTimestampBehavior() != 0) {
      if (this.getFileActionContext().getFileModificationTimestampBehavior() == 1) {
        this.setFileModificationTimestamp(s, resource.getLastModified());
      } else {
        this.setFileModificationTimestamp(s, this.getFileActionContext().getFileModificationTimestamp());
      }
    }
  }

  /**
   * Errors while closing are ignored, and the field is cleared afterwards so a second call does
   * nothing.
   */
  private void closeInputStream() {
    final InputStream inputStream = this.getInputStream();
    if (inputStream != null) {
      try {
        inputStream.close();
      } catch (IOException ex) {}
    }
    this.setInputStream(null);
  }

  /**
   * The listener is attached before the write so that it receives every progress event. It turns
   * bytes written into a fraction of n and forwards the event to installPiece if one is given; for
   * example, 512 bytes of n = 2048 gives 0.25.
   */
  public static FileProgressEvent installStream(final InputStream inputStream, final FileWriteTask writeTask, final InstallPiece installPiece, final long n) throws FileWriteException, IOException {
    writeTask.addProgressListener(new FileProgressListener() {
      public void statusChanged(final FileProgressEvent event) {
        event.setPercentComplete((float)(event.getBytesWritten() / (double)n));
        if (installPiece != null) {
          installPiece.processEvent(event);
        }
      }
    });
    return writeTask.write(inputStream);
  }

  public String getLogDescription() {
    // In the uninstaller, except in modes 1 and 3, the log shows the recorded uninstall path
    // instead of destination path plus name.
    if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
      return this.getLogPrefix() + this.getUninstallPath();
    }
    return this.getLogPrefix() + this.getDestinationPath() + this.getDestinationName();
  }

  public String getLogPrefix() {
    if (InstallMode.isUninstaller() && InstallMode.getMode() != 1 && InstallMode.getMode() != 3) {
      // The prefix is padded to width 26 with StringUtil.pad. The uninstall text is chosen under
      // the same mode test as in getLogDescription.
      return StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.uninstallFile.description"), 26);
    }
    return StringUtil.pad(InstallFile.description, 26);
  }

  public void addListener(final EventListener eventListener) throws ListenerUnknownException {
    if (eventListener instanceof FileInstallListener) {
      // A FileInstallListener is chained into the listeners field through FileInstallMulticaster;
      // any other listener type goes to the superclass, which may throw ListenerUnknownException.
      this.listeners = FileInstallMulticaster.add(this.listeners, (FileInstallListener)eventListener);
    } else {
      super.addListener(eventListener);
    }
  }

  public void removeListener(final EventListener eventListener) throws ListenerUnknownException {
    if (eventListener instanceof FileInstallListener) {
      this.listeners = FileInstallMulticaster.remove(this.listeners, (FileInstallListener)eventListener);
    } else {
      super.removeListener(eventListener);
    }
  }

  /**
   * Permissions are chosen in this order: the action's own override, then the context's Unix
   * permissions when not on macOS, then the context's macOS permissions on macOS, then a default.
   * On macOS, where the owner can be set, setAttributes applies the mode together with the current
   * user name.
   */
  private void applyUnixPermissions() {
    final String destinationPath = this.makeDestinationPath();
    if (this.getOverrideUnixPermissions()) {
      if (Platform.isMacOSX && Platform.canSetOwner()) {
        FilePermissions.getInstance().setAttributes(destinationPath, new int[]{0, 1}, new String[]{this.getUnixPermissions(), Platform.getUserName()});
      } else {
        FilePermissions.getInstance().setModeWithFlags(destinationPath, this.getUnixPermissions(), false, true);
      }
    } else if (this.getFileActionContext() != null && this.getFileActionContext().getUnixPermissions() != null && !"".equals(this.getFileActionContext().getUnixPermissions()) && !Platform.isMacOSX) {
      FilePermissions.getInstance().setModeWithFlags(destinationPath, this.getFileActionContext().getUnixPermissions(), false, true);
    } else if (this.getFileActionContext() != null && this.getFileActionContext().getMacOSXPermissions() != null && !"".equals(this.getFileActionContext().getMacOSXPermissions()) && Platform.isMacOSX) {
      if (Platform.canSetOwner()) {
        FilePermissions.getInstance().setAttributes(destinationPath, new int[]{0, 1}, new String[]{this.getFileActionContext().getMacOSXPermissions(), Platform.getUserName()});
      } else {
        FilePermissions.getInstance().setMode(destinationPath, this.getFileActionContext().getMacOSXPermissions());
      }
    } else {
      // Reached when there is no override and no non-empty context permission fits the platform;
      // off that macOS case the mode passed to setModeWithFlags is null.
      System.err.println(InstallFile.description + " Could not get default permissions from installer");
      if (Platform.isMacOSX && Platform.canSetOwner() && this.getFileActionContext() != null) {
        FilePermissions.getInstance().setAttributes(destinationPath, new int[]{0, 1}, new String[]{this.getFileActionContext().getMacOSXPermissions(), Platform.getUserName()});
      } else {
        FilePermissions.getInstance().setModeWithFlags(destinationPath, null, false, true);
      }
    }
  }

  private void registerMacFileType() {
    final LocalFile file = new LocalFile(this.getDestinationPath() + this.getDestinationName());
    // The file is prepared before it is handed to MacFileTyper, and nothing is queued when
    // getInstance returns null.
    LocalFile.prepare((File) file);
    final Object unusedFile = null;
    final MacFileTyper instance = MacFileTyper.getInstance();
    if (instance != null) instance.addFile(file);
  }

  public void setShouldUninstall(final boolean shouldUninstall) {
    this.shouldUninstall = shouldUninstall;
  }

  private void createDestinationDirectory(final LocalFile directory) {
    // An existing directory is left alone. Otherwise a directory status entry is logged in every
    // case, with a permissions message when mkdirs fails and the directory is not writable, or a
    // general failure message when mkdirs fails otherwise.
    if (!directory.exists()) {
      final IAStatus iaStatus = new IAStatus(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.installDirectory.description"), 26) + directory.getAbsolutePath());
      iaStatus.setDestinationPath(directory.getAbsolutePath());
      boolean mkdirs = directory.mkdirs();
      if (!mkdirs && !directory.canWrite()) {
        iaStatus.addMessage("Inadequate Permissions to Create Directory", 97);
      } else if (!mkdirs) {
        iaStatus.addMessage("Failure to create directory: " + SystemUtil.resolvePath(this.getDestinationPath()), 97);
      }
      IAStatusLog.getInstance().addStatus(iaStatus);
    }
  }

  public void processEvent(final InstallEvent event) {
    // Progress and status events reach the chained listeners first; every event is then passed on
    // to the superclass.
    if (this.listeners != null) {
      if (event instanceof FileInstallProgressEvent) {
        this.listeners.handleProgressEvent((FileInstallProgressEvent)event);
      } else if (event instanceof FileInstallStatusEvent) {
        this.listeners.handleStatusEvent((FileInstallStatusEvent)event);
      }
    }
    super.processEvent(event);
  }

  public boolean isInClasspath() {
    return false;
  }

  /**
   * Only a .class destination is handled. The package name read from the source file's class data
   * finds the action at its classpath root, and any other file returns null.
   */
  public FileAction rootOfClasspath() {
    if (this.getDestinationName().endsWith(".class")) {
      final String makeSourcePath = this.makeSourcePath();
      return this.findActionForPackage(ClassFileParser.readPackageName(new DataInputStream(SystemUtil.openInputStream(makeSourcePath))));
    }
    return null;
  }

  public FileAction findActionForPackage(final String s) {
    final StringBuffer pathBuffer = new StringBuffer();
    pathBuffer.append(this.getDestinationPath().replace('\\', '/'));
    final String destinationName = this.getDestinationName();
    // Drops the last six characters, the length of ".class", before the path is compared with the
    // package.
    pathBuffer.append(destinationName.substring(0, destinationName.length() - 6));
    final String classPath = pathBuffer.toString();
    if (classPath.endsWith(s)) {
      // walk up one destination level per package segment
      int n = 1;
      int n2 = 0;
      // Counts the '/' (character 47) separators after index 0, so com/acme/util gives n = 3 and
      // the loop below climbs three destination actions.
      while ((n2 = s.indexOf(47, n2 + 1)) != -1) {
        ++n;
      }
      FileAction fileAction = this;
      while (n-- > 0) {
        fileAction = (FileAction)fileAction.getDestinationAction();
      }
      return fileAction;
    }
    // A package that does not end the built path is logged, and the method returns null.
    System.err.println(InstallFile.description + " File package doesn't match destination path:\n" + "  Path: " + classPath + "\n  Package: " + s);
    return null;
  }

  public static boolean canBeDisplayed() {
    return false;
  }

  public static boolean canBePreAction() {
    return false;
  }

  public static boolean canBePostAction() {
    return false;
  }

  public String getUnixPermissions() {
    // An unset value defaults to 664 and is written back into the field.
    if (this.unixPermissions == null) this.unixPermissions = "664";
    return this.unixPermissions;
  }

  public String getVisualNameSelf() {
    final String visualNameSelf = super.getVisualNameSelf();
    // A null, empty or whitespace-only name falls back to the no-name label.
    if (visualNameSelf != null && !visualNameSelf.trim().equals("")) return visualNameSelf;
    return InstallFile.nameSpecifiedVisualName;
  }

  public int getUninstallSequenceNum() {
    return 2040;
  }

  public String getUninstallDisplayName(final String s) {
    // Returns just the file name of the resolved path, or an empty string when the resolved path
    // is null.
    final String uninstallFilePath = this.getUninstallFilePath(s);
    if (uninstallFilePath != null) return new LocalFile(uninstallFilePath).getName();
    return "";
  }

  public long getEstimatedTimeToUninstall(final String s) {
    return 1L;
  }

  /**
   * Returns an empty array when the file is deleted. It returns a one-element array with the path
   * when the file is missing, cannot be deleted, or is moved to the trash on classic Mac OS. A
   * status entry is logged in every case except a failed move to the trash.
   */
  public String[] uninstall(final String uninstallPath) {
    DebugLog.debug(InstallFile.description + " UNINSTALL: " + uninstallPath);
    final String uninstallFilePath = this.getUninstallFilePath(uninstallPath);
    this.setUninstallPath(uninstallFilePath);
    final File file = new File(uninstallFilePath);
    IAStatus iaStatus = new IAStatus(this, StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.uninstallFile.description"), 26) + uninstallFilePath, 95);
    if (file.exists()) {
      final boolean fontFile = this.isFontFile(uninstallFilePath);
      // A font that cannot be removed replaces the status with an error entry, but the file is
      // still deleted if possible.
      if (fontFile && !Win32FontInstaller.b(uninstallFilePath)) {
        System.err.println("Could not uninstall font " + uninstallFilePath);
        iaStatus = new IAStatus(this, StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.uninstallFile.description"), 26) + "Could not uninstall font ", 97);
      }
      if (deleteFile(file.getAbsolutePath())) {
        IAStatusLog.getInstance().addStatus(iaStatus);
        return new String[0];
      }
      System.err.println("Could not delete " + uninstallFilePath);
      iaStatus = new IAStatus(this, StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.uninstallFile.description"), 26) + "Could not delete ", 97);
      if (Platform.isMacClassic) {
        System.err.println("    Mac OS: attempting to move to the trash");
        try {
          new MacFile(file).moveToTrash();
        } catch (IOException e) {
          System.err.println("    - move failed: " + e);
          final IAStatus iaStatus2 = new IAStatus(this, StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.uninstallFile.description"), 26) + "    - move failed: ", 97);
          return new String[]{
            uninstallFilePath
          };
        }
      } else {
        IAStatusLog.getInstance().addStatus(iaStatus);
        return new String[]{
          uninstallFilePath
        };
      }
    } else {
      // A missing file is logged with the fileExists bundle text, and its path is still returned.
      iaStatus = new IAStatus(this, IAResourceBundle.getValue("LogSettingsEntry.fileExists"), 98);
    }
    IAStatusLog.getInstance().addStatus(iaStatus);
    return new String[]{
      uninstallFilePath
    };
  }

  public int getUninstallSortType() {
    return 0;
  }

  public SortComparisonObject createSortComparisonObject() {
    return null;
  }

  public String getUninstallFilePath(final String s) {
    // Resolves the stored path with SystemUtil.resolvePath, then cuts it at an '@' with
    // SystemUtil.truncateAt.
    return SystemUtil.truncateAt(SystemUtil.resolvePath(s), '@');
  }

  public boolean isFontFile(final String s) {
    // True only on non-legacy Windows when the path starts with the non-empty path of magic folder
    // 20; false everywhere else.
    if (Platform.isWindows && !Platform.isLegacyWindows()) {
      final String path = MagicFolder.get(20).getPath();
      if (path != null && !"".equals(path)) {
        return s.startsWith(path);
      }
    }
    return false;
  }

  private static String escapeColons(String text) {
    if (Platform.isWindows) {
      // On Windows each colon becomes a backslash followed by a colon. The backslash is doubled
      // again in the source because it is special in a replacement string.
      text = Pattern.compile(":").matcher(text).replaceAll("\\\\:");
    }
    return text;
  }

  private static String escapeSpaces(String text) {
    // Same escaping for spaces: on Windows each space gets a backslash in front of it.
    if (Platform.isWindows) {
      text = Pattern.compile(" ").matcher(text).replaceAll("\\\\ ");
    }
    return text;
  }

  /**
   * A ClassNotFoundException becomes a NoClassDefFoundError that keeps the original exception as
   * its cause.
   */
  public static Class loadClass(final String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

}
