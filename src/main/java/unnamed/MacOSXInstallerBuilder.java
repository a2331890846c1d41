/*
 * Builds the Mac OS X installers in two forms: a web download packed into one zip archive, and a
 * CD-ROM application laid out as a directory tree. Both forms produce an installer bundle with
 * PkgInfo, Info.plist, InfoPlist.strings, the Java stub as its MacOS executable, and a
 * Resources/Java folder. That folder holds Execute.zip, the runtime classes and a freshly zipped
 * installscript.zip of the two manifests. When the build settings ask for authentication, the
 * installer bundle is nested inside an authenticator bundle, whose executable is a generated
 * launch script placed beside two authenticator binaries. writeInfoPlistContent fills either
 * bundle's property list, and the authenticator and CD flags choose its names, main class and VM
 * options. finishWebBuild and onBuildFinished start the two builds, which read the installer data
 * that the check...VmSpecs or setDefault...ExecuteZip methods store.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.customizers.TInstallerSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.BuildTimeVariableManager;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.relaunchers.MacOSXRelauncher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The directory, stage and installer-data getters used throughout are inherited, since none is
 * defined in this class.
 */
public class MacOSXInstallerBuilder extends PlatformInstallerBuilder {

   /**
    * Template executable that both builds copy into Contents/MacOS under the install name. The
    * constructor points it at JavaApplicationStub in the vm spec directory, and setJavaStub can
    * replace it before a build.
    */
   private BuildFile javaStub;
   /**
    * Written as the bundle version of the installer (non-authenticator) Info.plist.
    */
   public static final String SHORT_VERSION = ProductInfo.getShortVersion();
   /**
    * Get-info string of the authenticator bundle's Info.plist.
    */
   public static final String AUTHENTICATOR_COPYRIGHT = "InstallAnywhere Authenticator, a part of " + ProductInfo.getFullName() + ", " + Installer.getIACopyright();
   public static final String TEST_VERSION_STRING = ProductInfo.getFullName() + " test short version string";
   /**
    * Source of the locale list. Each build iterates a clone of getLocalesToBuild() to create or
    * fill one .lproj folder per locale.
    */
   private BuildConfiguration buildConfiguration;
   /**
    * Starts false in the constructor; in this class it is only read and written through isEnabled
    * and setEnabled.
    */
   private boolean enabled;

   /**
    * The stub path is built from getVmSpecDir() here, at construction time, so it stays fixed
    * unless setJavaStub is called later.
    */
   public MacOSXInstallerBuilder(BuildTarget target, String name, InstallerProject listener, BuildFile outputFile, BuildConfiguration configuration) {
      super(target, name, listener, outputFile);
      this.enabled = false;
      this.buildConfiguration = configuration;
      this.setJavaStub(new BuildFile(this.getVmSpecDir().getPath(), "JavaApplicationStub"));
   }

   /**
    * Does nothing; setup happens in the constructor and in the check...VmSpecs and setDefault
    * methods.
    */
   public void configure() {
   }

   public BuildFile getJavaStub() {
      return this.javaStub;
   }

   public void setJavaStub(BuildFile javaStub) {
      this.javaStub = javaStub;
   }

   /**
    * Runs the web build before the CD build, passing false to each and reporting each result right
    * after it. An IOException from any step skips the remaining steps and is reported instead of
    * thrown, so callers see BuildException but never IOException.
    */
   public void preBuildHook() throws IOException, BuildException {
      try {
         boolean flag = false;
         this.recordBuildComplete();
         this.buildWebInstaller(flag);
         this.reportWebResult();
         this.buildCdInstaller(flag);
         this.reportCdResult();
      } catch (IOException e) {
         this.reportBuildFailure(e);
      }

   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   // Packs the Mac OS X web installer (optionally wrapped in the authenticator application) into a zip archive.
   private void buildWebArchive() throws IOException {
      ZipOutputStream zip = null;
      String prefix = "";
      InstallFrameConfigurator frameConfigurator = this.getInstallerProject().getInstaller().getInstallFrameConfigurator();
      // Nothing is written unless the project is actually building; returning here happens before
      // the output file is opened.
      if (!this.getInstallerProject().isBuilding()) {
         return;
      }

      try {
         String appName = this.getInstallName() + ".app";
         FileOutputStream fileStream = null;
         // The archive is written to the path that getWebDataDir() returns, and opening the stream
         // truncates any existing file there.
         fileStream = new FileOutputStream(this.getWebDataDir());
         zip = new ZipOutputStream(fileStream);
         String noPrefix = null;
         String unusedPath = null;
         String unusedEntry = null;
         // Entry paths for the bundle. Without authentication these are the final paths, e.g.
         // Setup.app/Contents/MacOS/ for an install name of Setup.
         String contentsDir = appName + File.separator + "Contents/";
         String resourcesDir = contentsDir + "Resources/";
         String macOSDir = contentsDir + "MacOS/";
         String javaDir = resourcesDir + "Java/";
         // installscript.zip is built in the temp directory from the two manifests, copied into
         // Java/ near the end and deleted after the archive closes. The finally closes it even if
         // adding a manifest fails.
         File installScript = new BuildFile(this.getInstallerProject().getTempDir(), "installscript.zip");
         ZipOutputStream scriptZip = new ZipOutputStream(new FileOutputStream(installScript));
         try {
            this.addFileEntry(scriptZip, new BuildFile(this.getInstallerProject().getManifestDir(), "uninstallmanifest.txt"), "uninstallmanifest.txt");
            this.addFileEntry(scriptZip, new BuildFile(this.getInstallerProject().getManifestDir(), "laxmanifest.txt"), "laxmanifest.txt");
            scriptZip.flush();
         } finally {
            scriptZip.close();
         }
         // With authentication, the outer bundle is the authenticator, and prefix pushes every
         // later installer entry under that bundle's Contents/Resources folder.
         if (this.getInstallerProject().getBuildSettings().getWantAuthenticationMacOSX()) {
            prefix = appName + File.separator + "Contents/Resources/";
            this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "PkgInfo"), contentsDir + "PkgInfo");
            // The plist is streamed straight into the open entry, then flushed before closeEntry
            // so any buffered bytes land in this entry.
            zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(contentsDir + "Info.plist", noPrefix)));
            // The flags true, false request the authenticator plist in its web form, which stores
            // shortened image names that match the shortened entry names added below.
            this.writeInfoPlist(zip, true, false);
            zip.flush();
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(resourcesDir + "InfoPlist.strings", noPrefix)));
            this.writeInfoPlistStrings(zip, true);
            zip.flush();
            zip.closeEntry();
            // Both authenticator binaries go into MacOS: the 10_3 build under the _PRE_10_4 suffix
            // and the 10_4 build under the bare authenticator name. These are the two names that
            // writeLaunchScript puts into the script.
            this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "IAAuthentication10_3"), macOSDir + this.getAuthenticatorName() + "_PRE_10_4");
            this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "IAAuthentication10_4"), macOSDir + this.getAuthenticatorName() + "");
            // The launch script is generated into the temp directory and stored as MacOS/<install
            // name>, which is the executable that the authenticator plist names.
            BuildFile launchScript = new BuildFile(this.getInstallerProject().getTempDir(), "launchIAAuthentication_" + this.getAuthenticatorName() + ".sh");
            this.writeLaunchScript(launchScript, this.getAuthenticatorName());
            this.addFileEntry(zip, launchScript, macOSDir + this.getInstallName());
            this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "Authenticator.icns"), resourcesDir + "Authenticator.icns");
            File authenticatedImage = new BuildFile(this.getVmSpecDir(), "authenticated.png");
            // Status images are optional: each one is added only if it is present in the vm spec
            // directory.
            if (authenticatedImage.exists()) {
               this.addStreamEntry(zip, new FileInputStream(authenticatedImage), resourcesDir + "authenticated.png");
            }

            File notAuthenticatedImage = new BuildFile(this.getVmSpecDir(), "notauthenticated.png");
            if (notAuthenticatedImage.exists()) {
               this.addStreamEntry(zip, new FileInputStream(notAuthenticatedImage), resourcesDir + "notauthenticated.png");
            }

            File authenticatingImage = new BuildFile(this.getVmSpecDir(), "authenticating.png");
            if (authenticatingImage.exists()) {
               this.addStreamEntry(zip, new FileInputStream(authenticatingImage), resourcesDir + "authenticating.png");
            }

            // Background and panel images, lock icons and locale files are added only when the
            // authenticator shows a GUI. The images are added under names cut to 31 characters by
            // shortenBundleName, and writeInfoPlistContent shortens the same names for web builds,
            // so the plist keys match these entries.
            if (this.getInstallerProject().getBuildSettings().getWantAuthenticationMacOSXShowGUI()) {
               if (frameConfigurator.getUseBackgroundImage()) {
                  this.addStreamEntry(zip, PathUtil.openResource(PathUtil.joinPath(frameConfigurator.getBackgroundImagePath(), frameConfigurator.getBackgroundImageName())), resourcesDir + shortenBundleName(frameConfigurator.getBackgroundImageName()), false);
               }

               String imagePath = null;
               String imageName = null;
               // Decoration type 1 takes the installer's panel image. Type 2 takes the label
               // background image, but only when that option is on. Any other case adds no image.
               if (frameConfigurator.getDecorationType() == 1) {
                  imagePath = PathUtil.joinPath(this.getInstallerProject().getInstaller().getPanelImagePath(), this.getInstallerProject().getInstaller().getPanelImageName());
                  imageName = this.getInstallerProject().getInstaller().getPanelImageName();
               } else if (frameConfigurator.getDecorationType() == 2 && frameConfigurator.getUseLabelBackgroundImage()) {
                  imagePath = PathUtil.joinPath(frameConfigurator.getLabelBackgroundImagePath(), frameConfigurator.getLabelBackgroundImageName());
                  imageName = frameConfigurator.getLabelBackgroundImageName();
               }

               if (imagePath != null && imageName != null) {
                  this.addStreamEntry(zip, PathUtil.openResource(imagePath), resourcesDir + shortenBundleName(imageName), false);
               }

               this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "lock.tiff"), resourcesDir + "lock.tiff");
               this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "unlock.tiff"), resourcesDir + "unlock.tiff");
               // For each locale that has a <locale>.lproj folder in the vm spec directory, every
               // file listed in it is added under Resources/<locale>.lproj. Locales without a
               // folder are skipped.
               Vector locales = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();
               File localeDir = null;
               File localeEntryDir = null;

               for(int i = 0; i < locales.size(); ++i) {
                  localeDir = new File(this.getVmSpecDir(), locales.elementAt(i) + ".lproj");
                  if (localeDir.exists()) {
                     localeEntryDir = new File(resourcesDir, locales.elementAt(i) + ".lproj");
                     String[] fileNames = localeDir.list();

                     for(int j = 0; j < fileNames.length; ++j) {
                        this.addFileEntry(zip, new BuildFile(localeDir, fileNames[j]), localeEntryDir + File.separator + fileNames[j]);
                     }
                  }
               }
            }

            // The three MainMenu.nib parts are added beneath a MainMenu.nib folder path; the
            // authenticator plist names MainMenu as its main nib.
            String nibName = "MainMenu.nib";
            String nibDir = resourcesDir + nibName + "/";
            BuildFile nibSource = new BuildFile(this.getVmSpecDir(), nibName);
            this.addFileEntry(zip, new BuildFile(nibSource, "classes.nib"), nibDir + File.separator + "classes.nib");
            this.addFileEntry(zip, new BuildFile(nibSource, "info.nib"), nibDir + File.separator + "info.nib");
            this.addFileEntry(zip, new BuildFile(nibSource, "objects.nib"), nibDir + File.separator + "objects.nib");
            // The installer application itself is nested inside the authenticator's resources.
            appName = this.getInstallName() + ".app";
            // These paths are rebuilt with / instead of File.separator. With the prefix added,
            // they give e.g. Setup.app/Contents/Resources/Setup.app/Contents/MacOS/Setup, which
            // matches the ZGExecutable value in the authenticator plist.
            contentsDir = appName + "/Contents/";
            resourcesDir = contentsDir + "Resources/";
            macOSDir = contentsDir + "MacOS/";
            javaDir = resourcesDir + "Java/";
         }

         // Installer bundle entries start here. prefix is empty without authentication, so in that
         // case these land at the archive root.
         this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "PkgInfo"), prefix + contentsDir + "PkgInfo");
         zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(prefix + contentsDir + "Info.plist", noPrefix)));
         // The flags false, false request the web installer plist, whose main class is LAX with
         // $JAVAROOT on the class path.
         this.writeInfoPlist(zip, false, false);
         zip.flush();
         zip.closeEntry();
         zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(prefix + resourcesDir + "InfoPlist.strings", noPrefix)));
         this.writeInfoPlistStrings(zip, false);
         zip.flush();
         zip.closeEntry();
         // The Java stub becomes the installer bundle's MacOS executable, under the install name
         // that the plist sets as executable.
         this.addFileEntry(zip, this.getJavaStub(), prefix + macOSDir + this.getInstallName());
         this.addFileEntry(zip, new BuildFile(this.getVmSpecDir(), "SelfExtractor.icns"), prefix + resourcesDir + "SelfExtractor.icns");
         // The two property files are read from the directory holding the web installer data, and
         // all three go into Java/.
         this.addFileEntry(zip, this.getWebInstallerData(), prefix + javaDir + "Execute.zip");
         this.addFileEntry(zip, new File(this.getWebInstallerData().getParentFile(), "InstalledMedias.properties"), prefix + javaDir + "InstalledMedias.properties");
         this.addFileEntry(zip, new File(this.getWebInstallerData().getParentFile(), "MediaFiles.properties"), prefix + javaDir + "MediaFiles.properties");
         // Media 1 goes into the folder MediaLayout gives for id 1, as Resource1.zip. Its
         // MediaId.properties is added only if that file exists.
         String mediaDir = prefix + javaDir + MediaLayout.getMediaPath(1L);
         this.addFileEntry(zip, this.getInstallerProject().getMediaFile(this.getWebInstallerData(), 1), mediaDir + "Resource1.zip");
         if (this.getInstallerProject().getMediaIdFile(this.getWebInstallerData(), 1).exists()) {
            this.addFileEntry(zip, this.getInstallerProject().getMediaIdFile(this.getWebInstallerData(), 1), mediaDir + "MediaId.properties");
         }

         this.addFileEntry(zip, this.getInstallerProject().getRuntimeClassesArchive(), prefix + javaDir + "IAClasses.zip");
         this.addFileEntry(zip, installScript, prefix + javaDir + "installscript.zip");
         // Only empty directory entries are written per locale here; for a locale named de this
         // gives .../Resources/de.lproj/.
         Vector localesToBuild = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();

         for(int i = 0; i < localesToBuild.size(); ++i) {
            this.addDirectoryEntry(zip, prefix + resourcesDir + (String)localesToBuild.elementAt(i) + ".lproj");
         }

         // The temp installscript.zip is deleted only after the archive closes successfully; the
         // catch paths below do not delete it.
         zip.flush();
         zip.close();
         installScript.delete();
      } catch (IOException e) {
         IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.macosxInstallerIOError"));
         statement.replaceToken("#INSTALLTYPE#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
         this.getInstallerProject().reportError(e, statement.toString());

         try {
            zip.flush();
            zip.close();
         } catch (Exception closeError) {
         }

         throw e;
      } catch (Exception e) {
         this.getInstallerProject().reportError(e, "Unknown error creating Mac OS X Web installer.");

         try {
            zip.flush();
            zip.close();
         } catch (Exception closeError) {
         }
      } catch (Error e) {
         this.getInstallerProject().reportError(e, "Unknown internal error creating Mac OS X Web installer.", 799);

         try {
            zip.flush();
            zip.close();
         } catch (Exception closeError) {
         }
      }

      // When the build runs on Mac OS, the archive also gets its type and creator codes. This step
      // is skipped only when an IOException was rethrown above.
      if (ZeroGPlatform.IS_MAC_OS) {
         BuildFile.setFileTypeAndCreator((File)this.getWebDataDir(), "SIT!", "SITx");
      }

   }

   // Lays out the Mac OS X CD-ROM installer application, optionally wrapped in the authenticator application.
   private void buildCDApplication() throws IOException {
      InstallFrameConfigurator frameConfigurator = this.getInstallerProject().getInstaller().getInstallFrameConfigurator();
      // As in the web build, nothing happens unless the project is actually building.
      if (!this.getInstallerProject().isBuilding()) {
         return;
      }

      try {
         if (this.getInstallerProject().getBuildSettings().getWantAuthenticationMacOSX()) {
            // With authentication, the CD data directory itself becomes the authenticator bundle,
            // and the installer bundle is built inside its Resources folder.
            BuildFile authenticatorApp = new BuildFile(this.getCdDataDir());
            BuildFile contentsDir = new BuildFile(authenticatorApp, "Contents/");
            BuildFile resourcesDir = new BuildFile(contentsDir, "Resources/");
            BuildFile macOSDir = new BuildFile(contentsDir, "MacOS/");
            // Resources and MacOS are prepared before any file is copied into them.
            this.getInstallerProject().prepareDirectory(resourcesDir);
            this.getInstallerProject().prepareDirectory(macOSDir);
            StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "PkgInfo")), new FileOutputStream(new BuildFile(contentsDir, "PkgInfo")));
            FileOutputStream output = new FileOutputStream(new BuildFile(contentsDir, "Info.plist"));
            try {
               // The flags true, true request the authenticator plist in its CD form, which keeps
               // full image names because the copies below keep them.
               this.writeInfoPlist(output, true, true);
            } finally {
               output.close();
            }
            // Same binary naming as the web archive: 10_3 under the _PRE_10_4 suffix and 10_4
            // under the bare authenticator name.
            StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "IAAuthentication10_3")), new FileOutputStream(new BuildFile(macOSDir, this.getAuthenticatorName() + "_PRE_10_4")));
            StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "IAAuthentication10_4")), new FileOutputStream(new BuildFile(macOSDir, this.getAuthenticatorName() + "")));
            // openLaunchScript writes the filled template to the temp directory and returns it
            // open for reading. It is copied in as MacOS/<install name>.
            StreamUtil.copy(this.openLaunchScript(this.getAuthenticatorName()), new FileOutputStream(new BuildFile(macOSDir, this.getInstallName())));
            StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "Authenticator.icns")), new FileOutputStream(new BuildFile(resourcesDir, "Authenticator.icns")));
            File authenticatedImage = new BuildFile(this.getVmSpecDir(), "authenticated.png");
            if (authenticatedImage.exists()) {
               StreamUtil.copy(new FileInputStream(authenticatedImage), new FileOutputStream(new BuildFile(resourcesDir, "authenticated.png")));
            }

            File notAuthenticatedImage = new BuildFile(this.getVmSpecDir(), "notauthenticated.png");
            if (notAuthenticatedImage.exists()) {
               StreamUtil.copy(new FileInputStream(notAuthenticatedImage), new FileOutputStream(new BuildFile(resourcesDir, "notauthenticated.png")));
            }

            File authenticatingImage = new BuildFile(this.getVmSpecDir(), "authenticating.png");
            if (authenticatingImage.exists()) {
               StreamUtil.copy(new FileInputStream(authenticatingImage), new FileOutputStream(new BuildFile(resourcesDir, "authenticating.png")));
            }

            // Background and panel images are copied under their full names whenever the frame
            // configurator asks for them. The GUI setting is not checked in this method.
            if (frameConfigurator.getUseBackgroundImage()) {
               StreamUtil.copy(PathUtil.openResource(PathUtil.joinPath(frameConfigurator.getBackgroundImagePath(), frameConfigurator.getBackgroundImageName())), new FileOutputStream(new BuildFile(resourcesDir, frameConfigurator.getBackgroundImageName())));
            }

            String imagePath = null;
            String imageName = null;
            // Panel image choice by decoration type: 1 uses the installer panel image, and 2 uses
            // the label background image only when that option is enabled.
            if (frameConfigurator.getDecorationType() == 1) {
               imagePath = PathUtil.joinPath(this.getInstallerProject().getInstaller().getPanelImagePath(), this.getInstallerProject().getInstaller().getPanelImageName());
               imageName = this.getInstallerProject().getInstaller().getPanelImageName();
            } else if (frameConfigurator.getDecorationType() == 2 && frameConfigurator.getUseLabelBackgroundImage()) {
               imagePath = PathUtil.joinPath(frameConfigurator.getLabelBackgroundImagePath(), frameConfigurator.getLabelBackgroundImageName());
               imageName = frameConfigurator.getLabelBackgroundImageName();
            }

            if (imagePath != null && imageName != null) {
               StreamUtil.copy(PathUtil.openResource(imagePath), new FileOutputStream(new BuildFile(resourcesDir, imageName)));
            }

            StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "lock.tiff")), new FileOutputStream(new BuildFile(resourcesDir, "lock.tiff")));
            StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "unlock.tiff")), new FileOutputStream(new BuildFile(resourcesDir, "unlock.tiff")));
            // The output variable is reused for the strings file after the plist stream has been
            // closed above.
            output = new FileOutputStream(new BuildFile(resourcesDir, "InfoPlist.strings"));
            this.writeInfoPlistStrings(output, true);
            output.close();
            // The nib folder is prepared first, and then its three parts are copied one by one.
            String nibName = "MainMenu.nib/";
            BuildFile nibSource = new BuildFile(this.getVmSpecDir(), "MainMenu.nib/");
            BuildFile nibTarget = new BuildFile(resourcesDir, "MainMenu.nib/");
            this.getInstallerProject().prepareDirectory(nibTarget);
            StreamUtil.copy(new FileInputStream(new BuildFile(nibSource, "classes.nib")), new FileOutputStream(new BuildFile(nibTarget, "classes.nib")));
            StreamUtil.copy(new FileInputStream(new BuildFile(nibSource, "info.nib")), new FileOutputStream(new BuildFile(nibTarget, "info.nib")));
            StreamUtil.copy(new FileInputStream(new BuildFile(nibSource, "objects.nib")), new FileOutputStream(new BuildFile(nibTarget, "objects.nib")));
            Vector locales = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();
            File localeSource = null;
            File localeTarget = null;

            // Each locale folder found in the vm spec directory is created under Resources and its
            // listed files are copied. Locales without a source folder are skipped.
            for(int i = 0; i < locales.size(); ++i) {
               localeSource = new File(this.getVmSpecDir(), locales.elementAt(i) + ".lproj");
               if (localeSource.exists()) {
                  localeTarget = new File(resourcesDir, locales.elementAt(i) + ".lproj");
                  this.getInstallerProject().prepareDirectory(localeTarget);
                  String[] fileNames = localeSource.list();

                  for(int j = 0; j < fileNames.length; ++j) {
                     StreamUtil.copy(new FileInputStream(new BuildFile(localeSource, fileNames[j])), new FileOutputStream(new BuildFile(localeTarget, fileNames[j])));
                  }
               }
            }

            // The nested installer bundle is named from the installer info data's installer name
            // plus .app, and it is filled from the CD installer data.
            this.buildAppBundle(new BuildFile(resourcesDir, this.getInstallerProject().getInstaller().getInstallerInfoData().getInstallerName() + ".app" + "/"), this.getCdInstallerData(), false);
         } else {
            // Without authentication, the installer bundle is the CD data directory itself.
            this.buildAppBundle(this.getCdDataDir(), this.getCdInstallerData(), false);
         }

         // When the VM option is on, the CD installer data's resources are also copied into a
         // MacOSX folder of the CD output directory.
         if (this.getVmEnabled()) {
            File mediaDir = new File(this.getInstallerProject().getCdOutputDir(), "MacOSX");
            this.getInstallerProject().copyResources(this.getCdInstallerData().getParentFile(), this.getCdInstallerData(), mediaDir);
         }
      } catch (IOException e) {
         IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.macosxInstallerIOError"));
         statement.replaceToken("#INSTALLTYPE#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
         this.getInstallerProject().reportError(e, statement.toString());
         throw e;
      } catch (Exception e) {
         this.getInstallerProject().reportError(e, "Unknown error creating Mac OS X CD-ROM installer.");
         this.logMessage(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildFailure") + ": " + this.getInstallerProject().getLastError(), true);
      } catch (Error e) {
         this.getInstallerProject().reportError(e, "Unknown internal error creating Mac OS X CD-ROM installer.", -1);
      }

      // Type and creator codes are set on the CD bundle directory when building on Mac OS, unless
      // an IOException was rethrown.
      if (ZeroGPlatform.IS_MAC_OS) {
         BuildFile.setFileTypeAndCreator((File)this.getCdDataDir(), "APPL", "Java");
      }

   }

   private String getProductName() {
      return this.getInstallerProject().getInstaller().getInstallerInfoData().getProductName();
   }

   /**
    * The name comes from MacOSXRelauncher and combines the product name with the install name. The
    * binaries, the script placeholders and the temp script's file name all use this same value.
    */
   private String getAuthenticatorName() {
      return MacOSXRelauncher.getAuthenticatorName(this.getProductName(), this.getInstallName());
   }

   /**
    * Writes the script first, then returns a new stream on it, which the caller must close.
    */
   private FileInputStream openLaunchScript(String name) throws IOException {
      BuildFile script = new BuildFile(this.getInstallerProject().getTempDir(), "launchIAAuthentication_" + this.getAuthenticatorName() + ".sh");
      this.writeLaunchScript(script, name);
      return new FileInputStream(script);
   }

   // Copies the launch script template, filling in the names of both authenticator executables.
   private void writeLaunchScript(BuildFile target, String name) throws java.io.IOException {
      // The target writer is opened before the template, so the target file is created even when
      // the template cannot be read.
      BuildFile template = new BuildFile(this.getVmSpecDir(), "launchIAAuthentication.sh");
      BufferedWriter writer = new BufferedWriter(new FileWriter(target));
      BufferedReader reader;
      try {
         reader = new BufferedReader(new FileReader(template));
      } catch (IOException e) {
         // If the template cannot be opened, the writer is closed before rethrowing so its file is
         // released.
         writer.close();
         throw e;
      }

      try {
         String line;
         while((line = reader.readLine()) != null) {
            // Each placeholder is replaced wherever it appears on the line. For an authenticator
            // name Foo, @AUTHENTICATION_10_3@ becomes Foo_PRE_10_4 and @AUTHENTICATION_10_4@
            // becomes Foo.
            if (line.indexOf("@AUTHENTICATION_10_3@") > -1) {
               line = line.replaceAll("@AUTHENTICATION_10_3@", this.getAuthenticatorName() + "_PRE_10_4");
            }

            if (line.indexOf("@AUTHENTICATION_10_4@") > -1) {
               line = line.replaceAll("@AUTHENTICATION_10_4@", this.getAuthenticatorName() + "");
            }

            // readLine drops line terminators, so every line, including the last, is written back
            // ending in a single line feed (10).
            writer.write(line, 0, line.length());
            writer.write(10);
         }
      } finally {
         reader.close();
         writer.close();
      }

   }

   /**
    * Fills an installer bundle at appDir: the Java folder, PkgInfo, Info.plist, the strings file,
    * the stub and the icon. With useWebArchive false, as in every call here, the CD installer data
    * is used and relauncher.properties is written. With true, the web installer data is copied
    * instead.
    */
   private void buildAppBundle(BuildFile appDir, BuildFile executeZip, boolean useWebArchive) throws java.io.IOException, BuildException {
      BuildFile contentsDir = new BuildFile(appDir, "Contents/");
      BuildFile resourcesDir = new BuildFile(contentsDir, "Resources/");
      BuildFile javaDir = new BuildFile(resourcesDir, "Java/");
      BuildFile macOSDir = new BuildFile(contentsDir, "MacOS/");
      // Java and MacOS are prepared before anything is copied into them; Contents and Resources
      // are their parent folders.
      this.getInstallerProject().prepareDirectory(javaDir);
      this.getInstallerProject().prepareDirectory(macOSDir);
      // Same temp installscript.zip as in the web build, rebuilt from the two manifests on each
      // call.
      BuildFile installScript = new BuildFile(this.getInstallerProject().getTempDir(), "installscript.zip");
      ZipOutputStream scriptZip = new ZipOutputStream(new FileOutputStream(installScript));
      try {
         this.addFileEntry(scriptZip, new BuildFile(this.getInstallerProject().getManifestDir(), "uninstallmanifest.txt"), "uninstallmanifest.txt");
         this.addFileEntry(scriptZip, new BuildFile(this.getInstallerProject().getManifestDir(), "laxmanifest.txt"), "laxmanifest.txt");
         scriptZip.flush();
      } finally {
         scriptZip.close();
      }
      if (!useWebArchive) {
         StreamUtil.copy(new FileInputStream(this.getCdInstallerData()), new FileOutputStream(new BuildFile(javaDir, "Execute.zip")));
         StreamUtil.copy(new FileInputStream(new File(this.getCdInstallerData().getParentFile(), "InstalledMedias.properties")), new FileOutputStream(new BuildFile(javaDir, "InstalledMedias.properties")));
         StreamUtil.copy(new FileInputStream(new File(this.getCdInstallerData().getParentFile(), "MediaFiles.properties")), new FileOutputStream(new BuildFile(javaDir, "MediaFiles.properties")));
         // These properties become Java/relauncher.properties, the file that application.args
         // names. The CD plist sets MacOSXRelauncher as its main class.
         Properties properties = new Properties();
         properties.put("application.name", this.getInstallerProject().getInstaller().getInstallerInfoData().getInstallerName());
         // Heap sizes are stored as given, without the megabyte conversion used for the plist
         // options. Properties rejects null values, so these settings must be non-null here.
         properties.put("heap.initial", this.getInstallerProject().getBuildSettings().getMinHeapSize());
         properties.put("heap.max", this.getInstallerProject().getBuildSettings().getMaxHeapSize());
         properties.put("args.extra", this.getInstallerProject().getBuildSettings().getOptionalInstallerArguments());
         properties.put("args.debug.location", this.getInstallerProject().getBuildSettings().getInstallerRemoteDebugger());
         properties.put("application.args", "relauncher.properties");
         properties.put("com.apple.mrj.application.growbox.intrudes", "true");
         properties.put("lax.main.class", "com.zerog.ia.installer.Main");
         properties.put("lax.main.method", "main");
         String redirect = this.getInstallerProject().getBuildSettings().getStderrRedirect();
         // A missing redirect setting defaults to console, the same default the plist uses.
         if (redirect == null) {
            redirect = "console";
         }

         properties.put("lax.stderr.redirect", redirect);
         redirect = this.getInstallerProject().getBuildSettings().getStdoutRedirect();
         if (redirect == null) {
            redirect = "console";
         }

         properties.put("lax.stdout.redirect", redirect);
         FileOutputStream propertiesStream = new FileOutputStream(new File(javaDir, "relauncher.properties"));
         properties.store(propertiesStream, "Mac OS X - Relauncher Properties");
         if (propertiesStream != null) {
            propertiesStream.close();
         }
      } else {
         StreamUtil.copy(new FileInputStream(this.getWebInstallerData()), new FileOutputStream(new BuildFile(javaDir, "Execute.zip")));
         StreamUtil.copy(new FileInputStream(new File(this.getWebInstallerData().getParentFile(), "InstalledMedias.properties")), new FileOutputStream(new BuildFile(javaDir, "InstalledMedias.properties")));
         StreamUtil.copy(new FileInputStream(new File(this.getWebInstallerData().getParentFile(), "MediaFiles.properties")), new FileOutputStream(new BuildFile(javaDir, "MediaFiles.properties")));
      }

      // Copied in both cases: the runtime classes, the temp installscript.zip and PkgInfo.
      StreamUtil.copy(new FileInputStream(this.getInstallerProject().getRuntimeClassesArchive()), new FileOutputStream(new BuildFile(javaDir, "IAClasses.zip")));
      StreamUtil.copy(new FileInputStream(installScript), new FileOutputStream(new BuildFile(javaDir, "installscript.zip")));
      StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "PkgInfo")), new FileOutputStream(new BuildFile(contentsDir, "PkgInfo")));
      FileOutputStream plistStream = new FileOutputStream(new BuildFile(contentsDir, "Info.plist"));
      // The flags false, true request the installer plist in its CD form, which has
      // MacOSXRelauncher as its main class.
      this.writeInfoPlist(plistStream, false, true);
      plistStream.flush();
      plistStream.close();
      FileOutputStream stringsStream = new FileOutputStream(new BuildFile(resourcesDir, "InfoPlist.strings"));
      this.writeInfoPlistStrings(stringsStream, false);
      stringsStream.flush();
      stringsStream.close();
      StreamUtil.copy(new FileInputStream(this.getJavaStub()), new FileOutputStream(new BuildFile(macOSDir, this.getInstallName())));
      StreamUtil.copy(new FileInputStream(new BuildFile(this.getVmSpecDir(), "SelfExtractor.icns")), new FileOutputStream(new BuildFile(resourcesDir, "SelfExtractor.icns")));
      // One empty .lproj folder is prepared for each configured locale.
      Vector locales = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();

      for(int i = 0; i < locales.size(); ++i) {
         this.getInstallerProject().prepareDirectory(new File(resourcesDir, (String)locales.elementAt(i) + ".lproj"));
      }

      // With the VM option on, Execute.zip is copied again from executeZip, replacing the copy
      // made above.
      if (this.getVmEnabled()) {
         CopyFile.copy(executeZip, new BuildFile(javaDir, "Execute.zip"));
      }

   }

   // Shortens a file name to at most 31 characters, keeping its extension.
   public static String shortenBundleName(String name) {
      int maxLength = 31;
      String normalized = PathUtil.normalizePath(name, null);
      // The cut is applied after normalizePath. A 40-character name ending in .png keeps its first
      // 27 characters plus .png, giving 31. A long name without a dot is cut to its first 31
      // characters. Names of 31 or fewer come back normalized but uncut.
      if (normalized != null && normalized.length() > 31) {
         // 46 is '.', so the extension starts at the last dot in the name.
         int extensionIndex = normalized.lastIndexOf(46);
         if (extensionIndex != -1) {
            String extension = normalized.substring(extensionIndex);
            String base = normalized.substring(0, 31 - extension.length());
            StringBuffer buffer = new StringBuffer();
            buffer.append(base);
            buffer.append(extension);
            return buffer.toString();
         } else {
            return normalized.substring(0, 31);
         }
      } else {
         return normalized;
      }
   }

   // Converts a heap size given in bytes to megabytes unless it already carries an "m" suffix.
   public String relativePath(String size, String defaultSize) {
      StringBuffer buffer = new StringBuffer();
      // 109 is 'm', and any value containing it is returned unchanged, e.g. 64m. Otherwise the
      // value is read as bytes and divided with integer division: 67108864 gives 64m, and 1000000
      // gives 0m. A value that does not parse, such as 512k, gives defaultSize followed by m.
      if (size.indexOf(109) == -1) {
         try {
            buffer.append(Integer.parseInt(size) / 1048576);
            buffer.append('m');
         } catch (NumberFormatException e) {
            buffer.append(new StringBuffer().append(defaultSize).append("m").toString());
         }
      } else {
         buffer.append(size);
      }

      return buffer.toString();
   }

   private void writeInfoPlistStrings(OutputStream output, boolean authenticator) throws java.io.IOException {
      InfoPlistStrings strings = new InfoPlistStrings();
      strings.setProductName(this.getProductName());
      strings.setCopyrightText("Copyright \u00a9 2012 Acme Corp.");
      if (authenticator) {
         strings.setInfoText("InstallAnywhere Authenticator version 1.2 Installer");
         strings.setVersionText("InstallAnywhere Authenticator version 1.2 Installer");
      } else {
         strings.setInfoText(ProductInfo.getFullName() + " Installer");
         strings.setVersionText(ProductInfo.getFullName() + " Installer");
      }

      strings.writeTo(output);
   }

   /**
    * Everything is written between plist.begin() and plist.end(). The authenticator flag selects
    * the authenticator or installer keys. cdBuild keeps full image names, picks the main class and
    * suppresses the remote debug options.
    */
   public void writeInfoPlistContent(InfoPlist plist, boolean authenticator, boolean cdBuild) throws java.io.IOException {
      plist.begin();
      plist.setBundleName(this.getInstallerProject().getInstaller().getInstallerInfoData().getProductName());
      plist.setExecutable(this.getInstallName());
      if (authenticator) {
         plist.setVersion("1.2");
         plist.setGetInfoString(AUTHENTICATOR_COPYRIGHT);
         plist.setIconFile("Authenticator.icns");
         plist.setMainNib("MainMenu");
         plist.setPrincipalClass("NSApplication");
         StringBuffer executable = new StringBuffer();
         executable.append("Contents/Resources/");
         executable.append(this.getInstallName());
         executable.append(".app/Contents/MacOS/");
         executable.append(this.getInstallName());
         // ZGExecutable points from the authenticator bundle to the nested installer's executable.
         // For an install name of Setup this is Contents/Resources/Setup.app/Contents/MacOS/Setup.
         plist.putString("ZGExecutable", executable.toString());
         // Without the GUI setting, only ZGShouldShowGUI=NO is written; with it, the image keys
         // below are added first.
         if (this.getInstallerProject().getBuildSettings().getWantAuthenticationMacOSXShowGUI()) {
            InstallFrameConfigurator frameConfigurator = this.getInstallerProject().getInstaller().getInstallFrameConfigurator();
            if (frameConfigurator.getUseBackgroundImage()) {
               // Web builds store the shortened name, matching the entry name buildWebArchive
               // gives the image. CD builds keep the full name under which buildCDApplication
               // copies the file.
               plist.putString("ZGBackgroundImage", cdBuild ? frameConfigurator.getBackgroundImageName() : shortenBundleName(frameConfigurator.getBackgroundImageName()));
               if (frameConfigurator.getFitBackgroundImageHorizontally()) {
                  plist.putString("ZGBackgroundImageScaleHorizontally", "YES");
               } else {
                  plist.putString("ZGBackgroundImageScaleHorizontally", "NO");
               }

               if (frameConfigurator.getFitBackgroundImageVertically()) {
                  plist.putString("ZGBackgroundImageScaleVertically", "YES");
               } else {
                  plist.putString("ZGBackgroundImageScaleVertically", "NO");
               }
            }

            String preImage = null;
            String postImage = null;
            // The pre- and post-authentication keys name the same image, chosen by the same
            // decoration-type rule the builds use.
            if (frameConfigurator.getDecorationType() == 1) {
               preImage = this.getInstallerProject().getInstaller().getPanelImageName();
               postImage = this.getInstallerProject().getInstaller().getPanelImageName();
            } else if (frameConfigurator.getDecorationType() == 2 && frameConfigurator.getUseLabelBackgroundImage()) {
               preImage = frameConfigurator.getLabelBackgroundImageName();
               postImage = frameConfigurator.getLabelBackgroundImageName();
            }

            if (preImage != null) {
               if (!cdBuild) {
                  preImage = shortenBundleName(preImage);
               }

               plist.putString("ZGPanelImagePreAuthentication", preImage);
            }

            if (postImage != null) {
               if (!cdBuild) {
                  postImage = shortenBundleName(postImage);
               }

               plist.putString("ZGPanelImagePostAuthentication", postImage);
            }

            plist.putString("ZGShouldShowGUI", "YES");
         } else {
            plist.putString("ZGShouldShowGUI", "NO");
         }

         plist.putString("ZGAuthenticatorMode", "install");
      } else {
         // In the installer branch, Execute.zip, IAClasses.zip and installscript.zip are put on
         // the class path in that order. CD builds start MacOSXRelauncher, while web builds start
         // LAX and also add the Java folder itself to the class path.
         plist.setVersion(SHORT_VERSION);
         plist.setGetInfoString(ProductInfo.getFullName() + ", " + Installer.getIACopyright());
         plist.setIconFile("SelfExtractor.icns");
         plist.addClassPath("$JAVAROOT/Execute.zip");
         plist.addClassPath("$JAVAROOT/IAClasses.zip");
         plist.addClassPath("$JAVAROOT/installscript.zip");
         if (cdBuild) {
            plist.setMainClass("com.zerog.util.relaunchers.MacOSXRelauncher");
         } else {
            plist.addClassPath("$JAVAROOT");
            plist.setMainClass("com.zerog.lax.LAX");
         }

         plist.putProperty("com.apple.mrj.application.growbox.intrudes", "true");
         plist.putProperty("lax.main.class", "com.zerog.ia.installer.Main");
         plist.putProperty("lax.main.method", "main");
         String setting = this.getInstallerProject().getBuildSettings().getStderrRedirect();
         if (setting != null) {
            plist.putProperty("lax.stderr.redirect", setting);
         } else {
            plist.putProperty("lax.stderr.redirect", "console");
         }

         setting = this.getInstallerProject().getBuildSettings().getStdoutRedirect();
         if (setting != null) {
            plist.putProperty("lax.stdout.redirect", setting);
         } else {
            plist.putProperty("lax.stdout.redirect", "console");
         }

         // The minimum heap goes through relativePath, so a byte count becomes megabytes. A
         // missing setting gives -Xms16m, and an unparsable one also falls back to 16.
         setting = this.getInstallerProject().getBuildSettings().getMinHeapSize();
         String option;
         if (setting != null) {
            StringBuffer minHeap = new StringBuffer();
            minHeap.append("-Xms");
            minHeap.append(this.relativePath(setting, "16"));
            option = minHeap.toString();
            plist.addVMOption(option);
         } else {
            plist.addVMOption("-Xms16m");
         }

         // The maximum heap is handled the same way, with 48 as the fallback, so a missing setting
         // gives -Xmx48m.
         setting = this.getInstallerProject().getBuildSettings().getMaxHeapSize();
         if (setting != null) {
            StringBuffer maxHeap = new StringBuffer();
            maxHeap.append("-Xmx");
            maxHeap.append(this.relativePath(setting, "48"));
            option = maxHeap.toString();
            plist.addVMOption(option);
         } else {
            plist.addVMOption("-Xmx48m");
         }
      }

      // From here on, both branches get the JVM version and then the optional arguments. The
      // arguments are split on spaces after build-time variable substitution, and each piece
      // becomes a VM option, so -Dx=1 -Dy=2 adds two options and a quoted value containing spaces
      // is split too.
      plist.setJVMVersion(this.getInstallerProject().getBuildSettings().getMacOSXPlatformVMVersion());
      StringTokenizer arguments = new StringTokenizer(BuildTimeVariableManager.getCurrent().substituteVariables(this.getInstallerProject().getBuildSettings().getOptionalInstallerArguments()), " ");

      while(arguments.hasMoreTokens()) {
         plist.addVMOption(arguments.nextToken());
      }

      // Remote debug options are added only for non-CD builds that have installer debug on,
      // TInstallerSettings.t set and a non-empty debugger address. That address becomes the jdwp
      // address.
      if (this.getInstallerProject().getBuildSettings().getInstallerDebug() && TInstallerSettings.t && this.getInstallerProject().getBuildSettings().getInstallerRemoteDebugger().length() > 0 && !cdBuild) {
         plist.addVMOption("-Xdebug");
         plist.addVMOption("-Xnoagent");
         plist.addVMOption("-Djava.compiler=NONE");
         plist.addVMOption("-Xrunjdwp:transport=dt_socket,server=n,address=" + this.getInstallerProject().getBuildSettings().getInstallerRemoteDebugger());
      }

      plist.putProperty("lax.installer.macosx.ui.default", "GUI");
      // INCLUDE_DEBUG is written only when logging and stderr are both on, so the value it stores
      // is the string true.
      if (this.getInstallerProject().getInstaller().getLogEnabled() && this.getInstallerProject().getInstaller().getStdErrEnabled()) {
         plist.putProperty("INCLUDE_DEBUG", Boolean.toString(this.getInstallerProject().getInstaller().getStdErrEnabled()));
      }

      plist.end();
   }

   public void writeInfoPlist(OutputStream output, boolean authenticator, boolean cdBuild) throws java.io.IOException {
      // The caller keeps ownership of output: every caller here flushes and closes the stream, or
      // closes the zip entry, afterwards.
      InfoPlist plist = new InfoPlist(output);
      this.writeInfoPlistContent(plist, authenticator, cdBuild);
   }

   private void addDirectoryEntry(ZipOutputStream zip, String path) throws java.io.IOException {
      // The trailing slash marks a directory entry, and no data is written for it.
      zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(path, null) + "/"));
      zip.closeEntry();
   }

   /**
    * flag is passed through to normalizeEntryName. The three-argument form passes true, while the
    * image entries added from resources pass false.
    */
   private void addFileEntry(ZipOutputStream zip, File file, String path, boolean flag) throws java.io.IOException {
      zip.putNextEntry(new ZipEntry(PathUtil.normalizeEntryName(path, null, flag)));
      FileInputStream input = new FileInputStream(file);
      StreamUtil.pipe(input, zip, true, false);
      zip.closeEntry();
   }

   private void addFileEntry(ZipOutputStream zip, File file, String path) throws java.io.IOException {
      this.addFileEntry(zip, file, path, true);
   }

   /**
    * Same steps as addFileEntry, but for a stream the caller has already opened, such as a bundled
    * resource.
    */
   private void addStreamEntry(ZipOutputStream zip, InputStream input, String path, boolean flag) throws java.io.IOException {
      zip.putNextEntry(new ZipEntry(PathUtil.normalizeEntryName(path, null, flag)));
      StreamUtil.pipe(input, zip, true, false);
      zip.closeEntry();
   }

   private void addStreamEntry(ZipOutputStream zip, InputStream input, String path) throws java.io.IOException {
      this.addStreamEntry(zip, input, path, true);
   }

   public void checkWebVmSpecs() throws IOException, BuildException {
      super.checkWebVmSpecs();
      // After the inherited checks, the web installer data is taken from the project's web
      // installer source, which buildWebArchive reads later.
      this.setWebInstallerData(this.getInstallerProject().getWebInstallerSource());
   }

   public void finishWebBuild(boolean flag) throws IOException, BuildException {
      // flag is ignored; the archive is built from the web installer data set earlier.
      this.buildWebArchive();
   }

   public void setDefaultWebExecuteZip() throws IOException {
      // The default is <web stage>/InstallerData/Execute.zip.
      this.setWebInstallerData(new BuildFile(new StringBuffer().append(this.getWebStage().getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip"));
   }

   public void checkCdVmSpecs() throws IOException, BuildException {
      super.checkCdVmSpecs();
      // After the inherited checks, the CD installer data is taken from the project's CD installer
      // source, which buildCDApplication and buildAppBundle read.
      this.setCdInstallerData(this.getInstallerProject().getCdInstallerSource());
   }

   public void onBuildFinished(boolean flag, boolean option) throws IOException {
      // Both flags are ignored; this only builds the CD application.
      this.buildCDApplication();
   }

   public void setDefaultCDExecuteZip() throws IOException {
      // The default is <CD stage>/InstallerData/Execute.zip.
      this.setCdInstallerData(new BuildFile(new StringBuffer().append(this.getCdStage().getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip"));
   }
}
