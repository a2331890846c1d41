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

public class MacOSXInstallerBuilder extends InstallerBuilder {

   private PlatformFile javaStub;
   public static final String SHORT_VERSION = ProductInfo.getShortVersion();
   public static final String AUTHENTICATOR_COPYRIGHT = "InstallAnywhere Authenticator, a part of " + ProductInfo.getFullName() + ", " + Installer.getIACopyright();
   public static final String TEST_VERSION_STRING = ProductInfo.getFullName() + " test short version string";
   private BuildConfiguration buildConfiguration;
   private boolean enabled;

   public MacOSXInstallerBuilder(BuildTarget target, String name, BuildListener listener, PlatformFile outputFile, BuildConfiguration configuration) {
      super(target, name, listener, outputFile);
      this.enabled = false;
      this.buildConfiguration = configuration;
      this.setJavaStub(new PlatformFile(this.getStubDir().getPath(), "JavaApplicationStub"));
   }

   public void configure() {
   }

   public PlatformFile getJavaStub() {
      return this.javaStub;
   }

   public void setJavaStub(PlatformFile javaStub) {
      this.javaStub = javaStub;
   }

   public void build() throws IOException, BuildException {
      try {
         boolean flag = false;
         this.beginWebBuild();
         this.runWebBuild(flag);
         this.beginCDBuild();
         this.runCDBuild(flag);
         this.endBuild();
      } catch (IOException e) {
         this.handleIOException(e);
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
      InstallFrameConfigurator frameConfigurator = this.getBuildInstaller().ad().getInstallFrameConfigurator();
      if (!this.getBuildInstaller().h()) {
         return;
      }

      try {
         String appName = this.getApplicationName() + ".app";
         FileOutputStream fileStream = null;
         fileStream = new FileOutputStream(this.getWebInstallerFile());
         zip = new ZipOutputStream(fileStream);
         String noPrefix = null;
         String unusedPath = null;
         String unusedEntry = null;
         String contentsDir = appName + File.separator + "Contents/";
         String resourcesDir = contentsDir + "Resources/";
         String macOSDir = contentsDir + "MacOS/";
         String javaDir = resourcesDir + "Java/";
         File installScript = new PlatformFile(this.getBuildInstaller().m(), "installscript.zip");
         ZipOutputStream scriptZip = new ZipOutputStream(new FileOutputStream(installScript));
         this.addFileEntry(scriptZip, new PlatformFile(this.getBuildInstaller().u(), "uninstallmanifest.txt"), "uninstallmanifest.txt");
         this.addFileEntry(scriptZip, new PlatformFile(this.getBuildInstaller().u(), "laxmanifest.txt"), "laxmanifest.txt");
         scriptZip.flush();
         scriptZip.close();
         if (this.getBuildInstaller().getBuildSettings().getWantAuthenticationMacOSX()) {
            prefix = appName + File.separator + "Contents/Resources/";
            this.addFileEntry(zip, new PlatformFile(this.getStubDir(), "PkgInfo"), contentsDir + "PkgInfo");
            zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(contentsDir + "Info.plist", noPrefix)));
            this.writeInfoPlist(zip, true, false);
            zip.flush();
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(resourcesDir + "InfoPlist.strings", noPrefix)));
            this.writeInfoPlistStrings(zip, true);
            zip.flush();
            zip.closeEntry();
            this.addFileEntry(zip, new PlatformFile(this.getAuthenticatorDir(), "IAAuthentication10_3"), macOSDir + this.getAuthenticatorName() + "_PRE_10_4");
            this.addFileEntry(zip, new PlatformFile(this.getAuthenticatorDir(), "IAAuthentication10_4"), macOSDir + this.getAuthenticatorName() + "");
            PlatformFile launchScript = new PlatformFile(this.getBuildInstaller().m(), "launchIAAuthentication_" + this.getAuthenticatorName() + ".sh");
            this.writeLaunchScript(launchScript, this.getAuthenticatorName());
            this.addFileEntry(zip, launchScript, macOSDir + this.getApplicationName());
            this.addFileEntry(zip, new PlatformFile(this.getAuthenticatorDir(), "Authenticator.icns"), resourcesDir + "Authenticator.icns");
            File authenticatedImage = new PlatformFile(this.getAuthenticatorDir(), "authenticated.png");
            if (authenticatedImage.exists()) {
               this.addStreamEntry(zip, new FileInputStream(authenticatedImage), resourcesDir + "authenticated.png");
            }

            File notAuthenticatedImage = new PlatformFile(this.getAuthenticatorDir(), "notauthenticated.png");
            if (notAuthenticatedImage.exists()) {
               this.addStreamEntry(zip, new FileInputStream(notAuthenticatedImage), resourcesDir + "notauthenticated.png");
            }

            File authenticatingImage = new PlatformFile(this.getAuthenticatorDir(), "authenticating.png");
            if (authenticatingImage.exists()) {
               this.addStreamEntry(zip, new FileInputStream(authenticatingImage), resourcesDir + "authenticating.png");
            }

            if (this.getBuildInstaller().getBuildSettings().getWantAuthenticationMacOSXShowGUI()) {
               if (frameConfigurator.getUseBackgroundImage()) {
                  this.addStreamEntry(zip, PathUtil.openResource(PathUtil.joinPath(frameConfigurator.getBackgroundImagePath(), frameConfigurator.getBackgroundImageName())), resourcesDir + shortenBundleName(frameConfigurator.getBackgroundImageName()), false);
               }

               String imagePath = null;
               String imageName = null;
               if (frameConfigurator.getDecorationType() == 1) {
                  imagePath = PathUtil.joinPath(this.getBuildInstaller().ad().getPanelImagePath(), this.getBuildInstaller().ad().getPanelImageName());
                  imageName = this.getBuildInstaller().ad().getPanelImageName();
               } else if (frameConfigurator.getDecorationType() == 2 && frameConfigurator.getUseLabelBackgroundImage()) {
                  imagePath = PathUtil.joinPath(frameConfigurator.getLabelBackgroundImagePath(), frameConfigurator.getLabelBackgroundImageName());
                  imageName = frameConfigurator.getLabelBackgroundImageName();
               }

               if (imagePath != null && imageName != null) {
                  this.addStreamEntry(zip, PathUtil.openResource(imagePath), resourcesDir + shortenBundleName(imageName), false);
               }

               this.addFileEntry(zip, new PlatformFile(this.getAuthenticatorDir(), "lock.tiff"), resourcesDir + "lock.tiff");
               this.addFileEntry(zip, new PlatformFile(this.getAuthenticatorDir(), "unlock.tiff"), resourcesDir + "unlock.tiff");
               Vector locales = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();
               File localeDir = null;
               File localeEntryDir = null;

               for(int i = 0; i < locales.size(); ++i) {
                  localeDir = new File(this.getAuthenticatorDir(), locales.elementAt(i) + ".lproj");
                  if (localeDir.exists()) {
                     localeEntryDir = new File(resourcesDir, locales.elementAt(i) + ".lproj");
                     String[] fileNames = localeDir.list();

                     for(int j = 0; j < fileNames.length; ++j) {
                        this.addFileEntry(zip, new PlatformFile(localeDir, fileNames[j]), localeEntryDir + File.separator + fileNames[j]);
                     }
                  }
               }
            }

            String nibName = "MainMenu.nib";
            String nibDir = resourcesDir + nibName + "/";
            PlatformFile nibSource = new PlatformFile(this.getAuthenticatorDir(), nibName);
            this.addFileEntry(zip, new PlatformFile(nibSource, "classes.nib"), nibDir + File.separator + "classes.nib");
            this.addFileEntry(zip, new PlatformFile(nibSource, "info.nib"), nibDir + File.separator + "info.nib");
            this.addFileEntry(zip, new PlatformFile(nibSource, "objects.nib"), nibDir + File.separator + "objects.nib");
            // The installer application itself is nested inside the authenticator's resources.
            appName = this.getApplicationName() + ".app";
            contentsDir = appName + "/Contents/";
            resourcesDir = contentsDir + "Resources/";
            macOSDir = contentsDir + "MacOS/";
            javaDir = resourcesDir + "Java/";
         }

         this.addFileEntry(zip, new PlatformFile(this.getStubDir(), "PkgInfo"), prefix + contentsDir + "PkgInfo");
         zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(prefix + contentsDir + "Info.plist", noPrefix)));
         this.writeInfoPlist(zip, false, false);
         zip.flush();
         zip.closeEntry();
         zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(prefix + resourcesDir + "InfoPlist.strings", noPrefix)));
         this.writeInfoPlistStrings(zip, false);
         zip.flush();
         zip.closeEntry();
         this.addFileEntry(zip, this.getJavaStub(), prefix + macOSDir + this.getApplicationName());
         this.addFileEntry(zip, new PlatformFile(this.getStubDir(), "SelfExtractor.icns"), prefix + resourcesDir + "SelfExtractor.icns");
         this.addFileEntry(zip, this.getWebExecuteZip(), prefix + javaDir + "Execute.zip");
         this.addFileEntry(zip, new File(this.getWebExecuteZip().getParentFile(), "InstalledMedias.properties"), prefix + javaDir + "InstalledMedias.properties");
         this.addFileEntry(zip, new File(this.getWebExecuteZip().getParentFile(), "MediaFiles.properties"), prefix + javaDir + "MediaFiles.properties");
         String mediaDir = prefix + javaDir + MediaLayout.getMediaPath(1L);
         this.addFileEntry(zip, this.getBuildInstaller().a(this.getWebExecuteZip(), 1), mediaDir + "Resource1.zip");
         if (this.getBuildInstaller().b(this.getWebExecuteZip(), 1).exists()) {
            this.addFileEntry(zip, this.getBuildInstaller().b(this.getWebExecuteZip(), 1), mediaDir + "MediaId.properties");
         }

         this.addFileEntry(zip, this.getBuildInstaller().ae(), prefix + javaDir + "IAClasses.zip");
         this.addFileEntry(zip, installScript, prefix + javaDir + "installscript.zip");
         Vector localesToBuild = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();

         for(int i = 0; i < localesToBuild.size(); ++i) {
            this.addDirectoryEntry(zip, prefix + resourcesDir + (String)localesToBuild.elementAt(i) + ".lproj");
         }

         zip.flush();
         zip.close();
         installScript.delete();
      } catch (IOException e) {
         IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.macosxInstallerIOError"));
         statement.a("#INSTALLTYPE#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
         this.getBuildInstaller().a(e, statement.toString());

         try {
            zip.flush();
            zip.close();
         } catch (Exception closeError) {
         }

         throw e;
      } catch (Exception e) {
         this.getBuildInstaller().a(e, "Unknown error creating Mac OS X Web installer.");

         try {
            zip.flush();
            zip.close();
         } catch (Exception closeError) {
         }
      } catch (Error e) {
         this.getBuildInstaller().a(e, "Unknown internal error creating Mac OS X Web installer.", 799);

         try {
            zip.flush();
            zip.close();
         } catch (Exception closeError) {
         }
      }

      if (PathUtil.isMacOS) {
         PlatformFile.setTypeAndCreator((File)this.getWebInstallerFile(), "SIT!", "SITx");
      }

   }

   // Lays out the Mac OS X CD-ROM installer application, optionally wrapped in the authenticator application.
   private void buildCDApplication() throws IOException {
      InstallFrameConfigurator frameConfigurator = this.getBuildInstaller().ad().getInstallFrameConfigurator();
      if (!this.getBuildInstaller().h()) {
         return;
      }

      try {
         if (this.getBuildInstaller().getBuildSettings().getWantAuthenticationMacOSX()) {
            PlatformFile authenticatorApp = new PlatformFile(this.getCDInstallerDir());
            PlatformFile contentsDir = new PlatformFile(authenticatorApp, "Contents/");
            PlatformFile resourcesDir = new PlatformFile(contentsDir, "Resources/");
            PlatformFile macOSDir = new PlatformFile(contentsDir, "MacOS/");
            this.getBuildInstaller().a(resourcesDir);
            this.getBuildInstaller().a(macOSDir);
            StreamUtil.copy(new FileInputStream(new PlatformFile(this.getStubDir(), "PkgInfo")), new FileOutputStream(new PlatformFile(contentsDir, "PkgInfo")));
            FileOutputStream output = new FileOutputStream(new PlatformFile(contentsDir, "Info.plist"));
            this.writeInfoPlist(output, true, true);
            output.close();
            StreamUtil.copy(new FileInputStream(new PlatformFile(this.getAuthenticatorDir(), "IAAuthentication10_3")), new FileOutputStream(new PlatformFile(macOSDir, this.getAuthenticatorName() + "_PRE_10_4")));
            StreamUtil.copy(new FileInputStream(new PlatformFile(this.getAuthenticatorDir(), "IAAuthentication10_4")), new FileOutputStream(new PlatformFile(macOSDir, this.getAuthenticatorName() + "")));
            StreamUtil.copy(this.openLaunchScript(this.getAuthenticatorName()), new FileOutputStream(new PlatformFile(macOSDir, this.getApplicationName())));
            StreamUtil.copy(new FileInputStream(new PlatformFile(this.getAuthenticatorDir(), "Authenticator.icns")), new FileOutputStream(new PlatformFile(resourcesDir, "Authenticator.icns")));
            File authenticatedImage = new PlatformFile(this.getAuthenticatorDir(), "authenticated.png");
            if (authenticatedImage.exists()) {
               StreamUtil.copy(new FileInputStream(authenticatedImage), new FileOutputStream(new PlatformFile(resourcesDir, "authenticated.png")));
            }

            File notAuthenticatedImage = new PlatformFile(this.getAuthenticatorDir(), "notauthenticated.png");
            if (notAuthenticatedImage.exists()) {
               StreamUtil.copy(new FileInputStream(notAuthenticatedImage), new FileOutputStream(new PlatformFile(resourcesDir, "notauthenticated.png")));
            }

            File authenticatingImage = new PlatformFile(this.getAuthenticatorDir(), "authenticating.png");
            if (authenticatingImage.exists()) {
               StreamUtil.copy(new FileInputStream(authenticatingImage), new FileOutputStream(new PlatformFile(resourcesDir, "authenticating.png")));
            }

            if (frameConfigurator.getUseBackgroundImage()) {
               StreamUtil.copy(PathUtil.openResource(PathUtil.joinPath(frameConfigurator.getBackgroundImagePath(), frameConfigurator.getBackgroundImageName())), new FileOutputStream(new PlatformFile(resourcesDir, frameConfigurator.getBackgroundImageName())));
            }

            String imagePath = null;
            String imageName = null;
            if (frameConfigurator.getDecorationType() == 1) {
               imagePath = PathUtil.joinPath(this.getBuildInstaller().ad().getPanelImagePath(), this.getBuildInstaller().ad().getPanelImageName());
               imageName = this.getBuildInstaller().ad().getPanelImageName();
            } else if (frameConfigurator.getDecorationType() == 2 && frameConfigurator.getUseLabelBackgroundImage()) {
               imagePath = PathUtil.joinPath(frameConfigurator.getLabelBackgroundImagePath(), frameConfigurator.getLabelBackgroundImageName());
               imageName = frameConfigurator.getLabelBackgroundImageName();
            }

            if (imagePath != null && imageName != null) {
               StreamUtil.copy(PathUtil.openResource(imagePath), new FileOutputStream(new PlatformFile(resourcesDir, imageName)));
            }

            StreamUtil.copy(new FileInputStream(new PlatformFile(this.getAuthenticatorDir(), "lock.tiff")), new FileOutputStream(new PlatformFile(resourcesDir, "lock.tiff")));
            StreamUtil.copy(new FileInputStream(new PlatformFile(this.getAuthenticatorDir(), "unlock.tiff")), new FileOutputStream(new PlatformFile(resourcesDir, "unlock.tiff")));
            output = new FileOutputStream(new PlatformFile(resourcesDir, "InfoPlist.strings"));
            this.writeInfoPlistStrings(output, true);
            output.close();
            String nibName = "MainMenu.nib/";
            PlatformFile nibSource = new PlatformFile(this.getAuthenticatorDir(), "MainMenu.nib/");
            PlatformFile nibTarget = new PlatformFile(resourcesDir, "MainMenu.nib/");
            this.getBuildInstaller().a(nibTarget);
            StreamUtil.copy(new FileInputStream(new PlatformFile(nibSource, "classes.nib")), new FileOutputStream(new PlatformFile(nibTarget, "classes.nib")));
            StreamUtil.copy(new FileInputStream(new PlatformFile(nibSource, "info.nib")), new FileOutputStream(new PlatformFile(nibTarget, "info.nib")));
            StreamUtil.copy(new FileInputStream(new PlatformFile(nibSource, "objects.nib")), new FileOutputStream(new PlatformFile(nibTarget, "objects.nib")));
            Vector locales = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();
            File localeSource = null;
            File localeTarget = null;

            for(int i = 0; i < locales.size(); ++i) {
               localeSource = new File(this.getAuthenticatorDir(), locales.elementAt(i) + ".lproj");
               if (localeSource.exists()) {
                  localeTarget = new File(resourcesDir, locales.elementAt(i) + ".lproj");
                  this.getBuildInstaller().a(localeTarget);
                  String[] fileNames = localeSource.list();

                  for(int j = 0; j < fileNames.length; ++j) {
                     StreamUtil.copy(new FileInputStream(new PlatformFile(localeSource, fileNames[j])), new FileOutputStream(new PlatformFile(localeTarget, fileNames[j])));
                  }
               }
            }

            this.buildAppBundle(new PlatformFile(resourcesDir, this.getBuildInstaller().ad().getInstallerInfoData().getInstallerName() + ".app" + "/"), this.getCDExecuteZip(), false);
         } else {
            this.buildAppBundle(this.getCDInstallerDir(), this.getCDExecuteZip(), false);
         }

         if (this.isMediaCopyEnabled()) {
            File mediaDir = new File(this.getBuildInstaller().ac(), "MacOSX");
            this.getBuildInstaller().a(this.getCDExecuteZip().getParentFile(), this.getCDExecuteZip(), mediaDir);
         }
      } catch (IOException e) {
         IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.macosxInstallerIOError"));
         statement.a("#INSTALLTYPE#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
         this.getBuildInstaller().a(e, statement.toString());
         throw e;
      } catch (Exception e) {
         this.getBuildInstaller().a(e, "Unknown error creating Mac OS X CD-ROM installer.");
         this.addBuildError(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildFailure") + ": " + this.getBuildInstaller().ab());
      } catch (Error e) {
         this.getBuildInstaller().a(e, "Unknown internal error creating Mac OS X CD-ROM installer.", -1);
      }

      if (PathUtil.isMacOS) {
         PlatformFile.setTypeAndCreator((File)this.getCDInstallerDir(), "APPL", "Java");
      }

   }

   private String getProductName() {
      return this.getBuildInstaller().ad().getInstallerInfoData().getProductName();
   }

   private String getAuthenticatorName() {
      return MacOSXRelauncher.a(this.getProductName(), this.getApplicationName());
   }

   private FileInputStream openLaunchScript(String name) throws IOException {
      PlatformFile script = new PlatformFile(this.getBuildInstaller().m(), "launchIAAuthentication_" + this.getAuthenticatorName() + ".sh");
      this.writeLaunchScript(script, name);
      return new FileInputStream(script);
   }

   // Copies the launch script template, filling in the names of both authenticator executables.
   private void writeLaunchScript(PlatformFile target, String name) throws java.io.IOException {
      PlatformFile template = new PlatformFile(this.getAuthenticatorDir(), "launchIAAuthentication.sh");
      BufferedWriter writer = new BufferedWriter(new FileWriter(target));
      BufferedReader reader = new BufferedReader(new FileReader(template));

      try {
         String line;
         while((line = reader.readLine()) != null) {
            if (line.indexOf("@AUTHENTICATION_10_3@") > -1) {
               line = line.replaceAll("@AUTHENTICATION_10_3@", this.getAuthenticatorName() + "_PRE_10_4");
            }

            if (line.indexOf("@AUTHENTICATION_10_4@") > -1) {
               line = line.replaceAll("@AUTHENTICATION_10_4@", this.getAuthenticatorName() + "");
            }

            writer.write(line, 0, line.length());
            writer.write(10);
         }
      } finally {
         reader.close();
         writer.close();
      }

   }

   private void buildAppBundle(PlatformFile appDir, PlatformFile executeZip, boolean useWebArchive) throws java.io.IOException, BuildException {
      PlatformFile contentsDir = new PlatformFile(appDir, "Contents/");
      PlatformFile resourcesDir = new PlatformFile(contentsDir, "Resources/");
      PlatformFile javaDir = new PlatformFile(resourcesDir, "Java/");
      PlatformFile macOSDir = new PlatformFile(contentsDir, "MacOS/");
      this.getBuildInstaller().a(javaDir);
      this.getBuildInstaller().a(macOSDir);
      PlatformFile installScript = new PlatformFile(this.getBuildInstaller().m(), "installscript.zip");
      ZipOutputStream scriptZip = new ZipOutputStream(new FileOutputStream(installScript));
      this.addFileEntry(scriptZip, new PlatformFile(this.getBuildInstaller().u(), "uninstallmanifest.txt"), "uninstallmanifest.txt");
      this.addFileEntry(scriptZip, new PlatformFile(this.getBuildInstaller().u(), "laxmanifest.txt"), "laxmanifest.txt");
      scriptZip.flush();
      scriptZip.close();
      if (!useWebArchive) {
         StreamUtil.copy(new FileInputStream(this.getCDExecuteZip()), new FileOutputStream(new PlatformFile(javaDir, "Execute.zip")));
         StreamUtil.copy(new FileInputStream(new File(this.getCDExecuteZip().getParentFile(), "InstalledMedias.properties")), new FileOutputStream(new PlatformFile(javaDir, "InstalledMedias.properties")));
         StreamUtil.copy(new FileInputStream(new File(this.getCDExecuteZip().getParentFile(), "MediaFiles.properties")), new FileOutputStream(new PlatformFile(javaDir, "MediaFiles.properties")));
         Properties properties = new Properties();
         properties.put("application.name", this.getBuildInstaller().ad().getInstallerInfoData().getInstallerName());
         properties.put("heap.initial", this.getBuildInstaller().getBuildSettings().getMinHeapSize());
         properties.put("heap.max", this.getBuildInstaller().getBuildSettings().getMaxHeapSize());
         properties.put("args.extra", this.getBuildInstaller().getBuildSettings().getOptionalInstallerArguments());
         properties.put("args.debug.location", this.getBuildInstaller().getBuildSettings().getInstallerRemoteDebugger());
         properties.put("application.args", "relauncher.properties");
         properties.put("com.apple.mrj.application.growbox.intrudes", "true");
         properties.put("lax.main.class", "com.zerog.ia.installer.Main");
         properties.put("lax.main.method", "main");
         String redirect = this.getBuildInstaller().getBuildSettings().getStderrRedirect();
         if (redirect == null) {
            redirect = "console";
         }

         properties.put("lax.stderr.redirect", redirect);
         redirect = this.getBuildInstaller().getBuildSettings().getStdoutRedirect();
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
         StreamUtil.copy(new FileInputStream(this.getWebExecuteZip()), new FileOutputStream(new PlatformFile(javaDir, "Execute.zip")));
         StreamUtil.copy(new FileInputStream(new File(this.getWebExecuteZip().getParentFile(), "InstalledMedias.properties")), new FileOutputStream(new PlatformFile(javaDir, "InstalledMedias.properties")));
         StreamUtil.copy(new FileInputStream(new File(this.getWebExecuteZip().getParentFile(), "MediaFiles.properties")), new FileOutputStream(new PlatformFile(javaDir, "MediaFiles.properties")));
      }

      StreamUtil.copy(new FileInputStream(this.getBuildInstaller().ae()), new FileOutputStream(new PlatformFile(javaDir, "IAClasses.zip")));
      StreamUtil.copy(new FileInputStream(installScript), new FileOutputStream(new PlatformFile(javaDir, "installscript.zip")));
      StreamUtil.copy(new FileInputStream(new PlatformFile(this.getStubDir(), "PkgInfo")), new FileOutputStream(new PlatformFile(contentsDir, "PkgInfo")));
      FileOutputStream plistStream = new FileOutputStream(new PlatformFile(contentsDir, "Info.plist"));
      this.writeInfoPlist(plistStream, false, true);
      plistStream.flush();
      plistStream.close();
      FileOutputStream stringsStream = new FileOutputStream(new PlatformFile(resourcesDir, "InfoPlist.strings"));
      this.writeInfoPlistStrings(stringsStream, false);
      stringsStream.flush();
      stringsStream.close();
      StreamUtil.copy(new FileInputStream(this.getJavaStub()), new FileOutputStream(new PlatformFile(macOSDir, this.getApplicationName())));
      StreamUtil.copy(new FileInputStream(new PlatformFile(this.getStubDir(), "SelfExtractor.icns")), new FileOutputStream(new PlatformFile(resourcesDir, "SelfExtractor.icns")));
      Vector locales = (Vector)this.buildConfiguration.getRelatedProjectSettings().getLocalesToBuild().clone();

      for(int i = 0; i < locales.size(); ++i) {
         this.getBuildInstaller().a(new File(resourcesDir, (String)locales.elementAt(i) + ".lproj"));
      }

      if (this.isMediaCopyEnabled()) {
         CopyFile.a(executeZip, new PlatformFile(javaDir, "Execute.zip"));
      }

   }

   // Shortens a file name to at most 31 characters, keeping its extension.
   public static String shortenBundleName(String name) {
      int maxLength = 31;
      String normalized = PathUtil.normalizePath(name, null);
      if (normalized != null && normalized.length() > 31) {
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

   public void writeInfoPlistContent(InfoPlist plist, boolean authenticator, boolean cdBuild) throws java.io.IOException {
      plist.begin();
      plist.setBundleName(this.getBuildInstaller().ad().getInstallerInfoData().getProductName());
      plist.setExecutable(this.getApplicationName());
      if (authenticator) {
         plist.setVersion("1.2");
         plist.setGetInfoString(AUTHENTICATOR_COPYRIGHT);
         plist.setIconFile("Authenticator.icns");
         plist.setMainNib("MainMenu");
         plist.setPrincipalClass("NSApplication");
         StringBuffer executable = new StringBuffer();
         executable.append("Contents/Resources/");
         executable.append(this.getApplicationName());
         executable.append(".app/Contents/MacOS/");
         executable.append(this.getApplicationName());
         plist.putString("ZGExecutable", executable.toString());
         if (this.getBuildInstaller().getBuildSettings().getWantAuthenticationMacOSXShowGUI()) {
            InstallFrameConfigurator frameConfigurator = this.getBuildInstaller().ad().getInstallFrameConfigurator();
            if (frameConfigurator.getUseBackgroundImage()) {
               plist.putString("ZGBackgroundImage", shortenBundleName(frameConfigurator.getBackgroundImageName()));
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
            if (frameConfigurator.getDecorationType() == 1) {
               preImage = this.getBuildInstaller().ad().getPanelImageName();
               postImage = this.getBuildInstaller().ad().getPanelImageName();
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
         String setting = this.getBuildInstaller().getBuildSettings().getStderrRedirect();
         if (setting != null) {
            plist.putProperty("lax.stderr.redirect", setting);
         } else {
            plist.putProperty("lax.stderr.redirect", "console");
         }

         setting = this.getBuildInstaller().getBuildSettings().getStdoutRedirect();
         if (setting != null) {
            plist.putProperty("lax.stdout.redirect", setting);
         } else {
            plist.putProperty("lax.stdout.redirect", "console");
         }

         setting = this.getBuildInstaller().getBuildSettings().getMinHeapSize();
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

         setting = this.getBuildInstaller().getBuildSettings().getMaxHeapSize();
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

      plist.setJVMVersion(this.getBuildInstaller().getBuildSettings().getMacOSXPlatformVMVersion());
      StringTokenizer arguments = new StringTokenizer(BuildTimeVariableManager.b().b(this.getBuildInstaller().getBuildSettings().getOptionalInstallerArguments()), " ");

      while(arguments.hasMoreTokens()) {
         plist.addVMOption(arguments.nextToken());
      }

      if (this.getBuildInstaller().af() && TInstallerSettings.t && this.getBuildInstaller().getBuildSettings().getInstallerRemoteDebugger().length() > 0 && !cdBuild) {
         plist.addVMOption("-Xdebug");
         plist.addVMOption("-Xnoagent");
         plist.addVMOption("-Djava.compiler=NONE");
         plist.addVMOption("-Xrunjdwp:transport=dt_socket,server=n,address=" + this.getBuildInstaller().getBuildSettings().getInstallerRemoteDebugger());
      }

      plist.putProperty("lax.installer.macosx.ui.default", "GUI");
      if (this.getBuildInstaller().ad().getLogEnabled() && this.getBuildInstaller().ad().getStdErrEnabled()) {
         plist.putProperty("INCLUDE_DEBUG", Boolean.toString(this.getBuildInstaller().ad().getStdErrEnabled()));
      }

      plist.end();
   }

   public void writeInfoPlist(OutputStream output, boolean authenticator, boolean cdBuild) throws java.io.IOException {
      InfoPlist plist = new InfoPlist(output);
      this.writeInfoPlistContent(plist, authenticator, cdBuild);
   }

   private void addDirectoryEntry(ZipOutputStream zip, String path) throws java.io.IOException {
      zip.putNextEntry(new ZipEntry(PathUtil.normalizePath(path, null) + "/"));
      zip.closeEntry();
   }

   private void addFileEntry(ZipOutputStream zip, File file, String path, boolean flag) throws java.io.IOException {
      zip.putNextEntry(new ZipEntry(PathUtil.normalizeEntryName(path, null, flag)));
      FileInputStream input = new FileInputStream(file);
      StreamUtil.pipe(input, zip, true, false);
      zip.closeEntry();
   }

   private void addFileEntry(ZipOutputStream zip, File file, String path) throws java.io.IOException {
      this.addFileEntry(zip, file, path, true);
   }

   private void addStreamEntry(ZipOutputStream zip, InputStream input, String path, boolean flag) throws java.io.IOException {
      zip.putNextEntry(new ZipEntry(PathUtil.normalizeEntryName(path, null, flag)));
      StreamUtil.pipe(input, zip, true, false);
      zip.closeEntry();
   }

   private void addStreamEntry(ZipOutputStream zip, InputStream input, String path) throws java.io.IOException {
      this.addStreamEntry(zip, input, path, true);
   }

   public void initWebBuild() throws IOException, BuildException {
      super.initWebBuild();
      this.setWebExecuteZip(this.getBuildInstaller().q());
   }

   public void buildWebInstaller(boolean flag) throws IOException, BuildException {
      this.buildWebArchive();
   }

   public void setDefaultWebExecuteZip() throws IOException {
      this.setWebExecuteZip(new PlatformFile(new StringBuffer().append(this.getWebBuildDir().getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip"));
   }

   public void initCDBuild() throws IOException, BuildException {
      super.initCDBuild();
      this.setCDExecuteZip(this.getBuildInstaller().p());
   }

   public void buildCDInstaller(boolean flag, boolean option) throws IOException {
      this.buildCDApplication();
   }

   public void setDefaultCDExecuteZip() throws IOException {
      this.setCDExecuteZip(new PlatformFile(new StringBuffer().append(this.getCDBuildDir().getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip"));
   }
}
