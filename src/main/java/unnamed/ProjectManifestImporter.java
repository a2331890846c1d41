/*
 * Converts a project manifest, parsed into a ManifestElement tree, into the model of the Installer
 * passed to the constructor. A caller loads a manifest first, then calls run(), which applies the
 * import steps in a fixed order: project info, root-level DIM references, features, product info,
 * shortcuts, update service, installer languages and runtime variables. Each feature becomes an
 * InstallBundle carrying rules, components and DIM references. Required assemblies are imported by
 * a nested importer on a new Installer, built as a merge module and attached to this project. The
 * progress dialog, the componentsAsDims choice and both manifest paths are instance state that
 * these steps share.
 */
package unnamed;

import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.CreateDIMFileShortcut;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.rules.FileFolderPathChk;
import com.zerog.ia.installer.rules.LocaleChk;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;
import com.zerog.xml.parser.ParseException;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * As a Runnable it holds the whole import in run(). As an ImportLogger it receives messages from
 * the ComponentConverter instances it creates, and it forwards them to the progress dialog.
 */
public class ProjectManifestImporter implements ProjectImporter, Runnable, ImportLogger
{
    /**
     * Target project model. Every import step adds to or edits this installer, and the close
     * button in run() hands it on to the parent frame.
     */
    private Installer installer;
    /**
     * Root of the parsed manifest. It is null until loadManifest succeeds, and every import step
     * searches from it or from one of its elements.
     */
    private ManifestElement manifestRoot;
    /**
     * Path of the last loaded manifest. resolveDimReference uses its parent directory to resolve
     * DIM source paths that do not exist as given.
     */
    private String manifestPath;
    /**
     * Set only by loadProjectManifest. importMergeModules resolves requiredAssembly paths against
     * its parent directory, so loadManifest alone leaves that step without a base directory.
     */
    private String projectManifestPath;
    /**
     * Passed on to nested importers and to startBuild. The close button's listener also checks its
     * type to decide how to hand over the finished installer.
     */
    private JFrame parentFrame;
    /**
     * True for importers created by importMergeModules. run() then skips the progress dialog, the
     * DIM question, root-level components and disableRollback.
     */
    private boolean nested = false;
    // when set, DIM references are converted into plain components
    private boolean componentsAsDims;
    /**
     * Created only in the non-nested path of run(). Most steps check it for null before logging,
     * so nested imports log nothing.
     */
    private ProgressDialog progressDialog;
    /**
     * Appended to almost every dialog message so that each message ends its own line; it is filled
     * in by the static initializer.
     */
    private static final String lineSeparator;
    /**
     * Lazily filled caches for the Class objects passed to getChildrenOfType. Each is loaded
     * through class$ the first time it is null.
     */
    public static Class createShortcutClass;
    public static Class installFileClass;
    public static Class editVariablesClass;
    
    /**
     * Only stores its arguments. No manifest is loaded here, so loadManifest or
     * loadProjectManifest must be called before run().
     */
    public ProjectManifestImporter(final JFrame parentFrame, final Installer installer) {
        this.installer = installer;
        this.parentFrame = parentFrame;
    }
    
    /**
     * Records the path before parsing, so manifestPath is set even when parsing fails. Both
     * checked exceptions are printed and then rethrown to the caller unchanged.
     */
    public void loadManifest(final String path) throws IOException, ParseException {
        this.manifestPath = path;
        // On any failure manifestRoot keeps its previous value, or null on the first call.
        try {
            this.manifestRoot = new ManifestParser(new File(path)).parse();
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
    
    /**
     * Use this instead of loadManifest when the manifest may list required assemblies, because
     * only this sets projectManifestPath.
     */
    public void loadProjectManifest(String manifestPath) throws IOException, ParseException {
        this.projectManifestPath = manifestPath;
        this.loadManifest(manifestPath);
    }
    
    /**
     * The step count of 7 is the total that later nextStep calls advance through. The dialog is
     * started on its own thread so that the import in run() can keep updating it.
     */
    private void openProgressDialog() {
        (this.progressDialog = new ProgressDialog(new Frame(), IAResourceBundle.getValue("Designer.ProjectManifest.title"), true)).setStepCount(7);
        new Thread(this.progressDialog).start();
    }
    
    /**
     * Reads only the projectName child of the first projectInfo element. If several are present,
     * the last one overwrites the project name.
     */
    public void applyProjectInfo() {
        final Vector children = ElementFinder.findFirst(this.manifestRoot, "projectInfo").getChildren();
        for (int i = 0; i < children.size(); ++i) {
            final ManifestElement element = (ManifestElement)children.get(i);
            // Children with any other name are ignored.
            if (element.getName().equals("projectName")) {
                this.installer.getDefaultProject().setName(element.getText());
            }
        }
    }
    
    /**
     * Imports DIM references whose direct parent is the product element. With componentsAsDims
     * each one becomes an InstallComponent under a single Converted_Feature bundle; otherwise each
     * is added to the installer as a DIM reference.
     */
    public void importRootLevelComponents() {
        DIMReference dimReference = null;
        // Makes sure the shared Converted_Feature bundle is attached to the installer at most
        // once, and only after the first component is actually converted.
        boolean bundleAdded = false;
        // Built in every case, but only attached when at least one reference is converted in
        // componentsAsDims mode.
        final InstallBundle installBundle = new InstallBundle();
        installBundle.setShortName("Converted_Feature");
        installBundle.setBundleName("Converted_Feature");
        installBundle.setDescription("This feature was created because the original project contained root level components.  These types of components are not supported in InstallAnywhere.");
        // When findAll returns null the loop below runs over an empty Vector, so a product without
        // DIMreference elements adds nothing.
        final Vector productReferences = ElementFinder.findAll(ElementFinder.findFirst(this.manifestRoot, "product"), "DIMreference");
        final Enumeration<ManifestElement> references = (productReferences == null ? new Vector() : productReferences).elements();
        while (references.hasMoreElements()) {
            final ManifestElement reference = references.nextElement();
            // The search can return nested DIMreference elements, so this keeps only those placed
            // directly under product.
            if (reference.getParent().getName().equals("product")) {
                final Enumeration<ManifestElement> children = reference.getChildren().elements();
                while (children.hasMoreElements()) {
                    final ManifestElement child = children.nextElement();
                    if (child.getName().equals("sourcePath")) {
                        child.getText();
                        // Each sourcePath child replaces the reference. If a reference has several
                        // sourcePath children, the last one that resolves wins.
                        dimReference = null;
                        try {
                            // A DimParseException is printed and leaves dimReference null, so that
                            // reference is skipped by the null check below.
                            dimReference = this.resolveDimReference(dimReference, child);
                        }
                        catch (DimParseException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // A missing or unresolvable source file ends processing of this reference without
                // any message.
                if (dimReference == null) {
                    continue;
                }
                // Both branches add a node to the installer tree. The first replaces the DIM with
                // a converted component, and the second keeps the DIM reference itself.
                if (this.componentsAsDims) {
                    final InstallComponent installComponent = new InstallComponent();
                    installComponent.setComponentName(dimReference.getDimName());
                    installComponent.setInstaller(this.installer);
                    installBundle.addInstallChild(installComponent);
                    new ComponentConverter(this.installer, installComponent, dimReference, this).convert();
                    // The component is registered both as an install child of the bundle and as a
                    // visual child of the installer.
                    this.installer.addVisualChild(installComponent);
                    if (!bundleAdded) {
                        this.installer.addVisualChild(installBundle);
                        bundleAdded = true;
                    }
                }
                else {
                    // The DIM is registered with the installer's DIM list, shown in the visual
                    // tree and then placed into the install tree.
                    this.installer.addDIMReference(dimReference);
                    this.installer.addVisualChild(dimReference);
                    dimReference.addToInstallTree();
                }
            }
        }
    }
    
    /**
     * Each direct child of the first features element is imported under the installer itself.
     * importFeature then recurses into nested elements.
     */
    public void importFeatures() {
        final Vector features = ElementFinder.findFirst(this.manifestRoot, "features").getChildren();
        for (int i = 0; i < features.size(); ++i) {
            // The installer is the top-level parent, so top-level feature bundles appear directly
            // under it.
            this.importFeature((ManifestElement)features.get(i), (InstallPiece)this.installer);
        }
    }
    
    /**
     * Only elements named feature produce a bundle. The bundle gets name, text, rules and
     * launchers from the element's children, copies of the Application feature's children,
     * components for its DIM references, and platform, language and merge-module data; it is then
     * attached to installPiece. Every child element is recursed into with this bundle as parent.
     * Any exception stops this element and its subtree, and is logged.
     */
    private void importFeature(final ManifestElement element, final InstallPiece installPiece) {
        try {
            DIMReference dimReference = null;
            // Maps a platform name to its evaluate value. A later condition for the same platform
            // overwrites an earlier one, and all entries become one PlatformChk after the loop.
            final Hashtable<Object, Object> platformConditions = new Hashtable<Object, Object>();
            final Vector languages = new Vector();
            // Only remembered here; its DIM references are processed after all properties have
            // been read.
            ManifestElement dimReferencesElement = null;
            // Created for every element. For elements that are not feature it is never attached,
            // yet their children still get it as parent.
            final InstallBundle bundle = new InstallBundle();
            // Rules, launchers and DIM references are only read from feature elements.
            if (element.getName().equals("feature")) {
                final Vector properties = element.getChildren();
                for (int i = 0; i < properties.size(); ++i) {
                    if (((ManifestElement)properties.get(i)).getName().equals("name")) {
                        bundle.setShortName(((ManifestElement)properties.get(i)).getText());
                        if (this.progressDialog != null) {
                            this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.addingFeature") + " " + ((ManifestElement)properties.get(i)).getText() + ProjectManifestImporter.lineSeparator);
                        }
                    }
                    else if (((ManifestElement)properties.get(i)).getName().equals("displayName")) {
                        bundle.setBundleName(((ManifestElement)properties.get(i)).getText());
                    }
                    else if (((ManifestElement)properties.get(i)).getName().equals("description")) {
                        bundle.setDescription(((ManifestElement)properties.get(i)).getText());
                    }
                    else if (((ManifestElement)properties.get(i)).getName().equals("conditions")) {
                        // Any operator value other than AND, for example OR, sets the AND flag to
                        // false.
                        if (((ManifestElement)properties.get(i)).getAttribute("operator").equals("AND")) {
                            bundle.setLogically_AND_Rules(true);
                        }
                        else {
                            bundle.setLogically_AND_Rules(false);
                        }
                    }
                    else if (((ManifestElement)properties.get(i)).getName().equals("condition")) {
                        // Each supported condition type adds its own rule. Platform and language
                        // conditions are only collected here and become one rule each after the
                        // loop.
                        final Vector conditions = ((ManifestElement)properties.get(i)).getChildren();
                        for (int j = 0; j < conditions.size(); ++j) {
                            if (((ManifestElement)conditions.get(j)).getName().equals("targetPathExists")) {
                                final FileFolderPathChk fileFolderPathChk = new FileFolderPathChk();
                                fileFolderPathChk.setPath(((ManifestElement)conditions.get(j)).getAttribute("targetPath"));
                                bundle.addRule(fileFolderPathChk);
                                RuleBinder.bind(bundle, fileFolderPathChk);
                            }
                            else if (((ManifestElement)conditions.get(j)).getName().equals("stringComparison")) {
                                final CompareVariable compareVariable = new CompareVariable();
                                final Vector comparisonProperties = ((ManifestElement)conditions.get(j)).getChildren();
                                for (int k = 0; k < comparisonProperties.size(); ++k) {
                                    if (((ManifestElement)comparisonProperties.get(k)).getName().equals("sourceString")) {
                                        compareVariable.setOperandOne(((ManifestElement)comparisonProperties.get(k)).getText());
                                    }
                                    else if (((ManifestElement)comparisonProperties.get(k)).getName().equals("targetString")) {
                                        compareVariable.setOperandTwo(((ManifestElement)comparisonProperties.get(k)).getText());
                                    }
                                    else if (((ManifestElement)comparisonProperties.get(k)).getName().equals("evaluate")) {
                                        // MUST_BE_MET maps to equals and any other evaluate value
                                        // to does not equal; a missing evaluate child leaves the
                                        // operation unset.
                                        if (((ManifestElement)comparisonProperties.get(k)).getText().equals("MUST_BE_MET")) {
                                            compareVariable.setOperation("equals");
                                        }
                                        else {
                                            compareVariable.setOperation("does not equal");
                                        }
                                    }
                                }
                                bundle.addRule(compareVariable);
                                RuleBinder.bind(bundle, compareVariable);
                            }
                            else if (((ManifestElement)conditions.get(j)).getName().equals("targetPlatformComparison")) {
                                final ManifestAttributes attributes = ((ManifestElement)conditions.get(j)).getAttributes();
                                // The evaluate value is used later by buildPlatformRule to include
                                // or exclude this platform.
                                platformConditions.put(attributes.get("platform"), attributes.get("evaluate"));
                                new PlatformChk();
                            }
                            else if (((ManifestElement)conditions.get(j)).getName().equals("targetLanguage")) {
                                final ManifestAttributes attributes = ((ManifestElement)conditions.get(j)).getAttributes();
                                // Only required languages are kept; conditions that must not be
                                // met are dropped.
                                if (attributes.get("evaluate").equals("MUST_BE_MET")) {
                                    languages.add(attributes.get("language"));
                                }
                            }
                        }
                    }
                    else if (((ManifestElement)properties.get(i)).getName().equals("launchers")) {
                        final Vector launchers = ((ManifestElement)properties.get(i)).getChildren();
                        // The builder is started before the executable is filled in and finished
                        // only after the executable has been placed in the install tree.
                        final LauncherBuilder launcherBuilder = new LauncherBuilder(this.installer, null);
                        launcherBuilder.start();
                        // A single executable is shared by all launcher elements, so with several
                        // launchers the later values overwrite the earlier ones.
                        final MakeExecutable executable = launcherBuilder.getExecutable();
                        for (int l = 0; l < launchers.size(); ++l) {
                            final Vector launcherProperties = ((ManifestElement)launchers.get(l)).getChildren();
                            for (int n = 0; n < launcherProperties.size(); ++n) {
                                if (((ManifestElement)launcherProperties.get(n)).getName().equals("fileName")) {
                                    executable.setDestinationName(((ManifestElement)launcherProperties.get(n)).getText());
                                }
                                else if (((ManifestElement)launcherProperties.get(n)).getName().equals("mainClass")) {
                                    executable.setMainClass(((ManifestElement)launcherProperties.get(n)).getText());
                                }
                                else if (((ManifestElement)launcherProperties.get(n)).getName().equals("args")) {
                                    executable.setPropertyList(new LAXPropertyData("lax.command.line.args", ((ManifestElement)launcherProperties.get(n)).getText(), "what will be passed to the main method -- be sure to quote arguments with spaces in them"));
                                }
                                else if (((ManifestElement)launcherProperties.get(n)).getName().equals("classPath")) {
                                    final Vector pathElements = ((ManifestElement)launcherProperties.get(n)).getChildren();
                                    // Every pathElement is followed by a semicolon, so the
                                    // elements a.jar and b.jar give "a.jar;b.jar;".
                                    final StringBuffer classPath = new StringBuffer();
                                    for (int n2 = 0; n2 < pathElements.size(); ++n2) {
                                        if (((ManifestElement)pathElements.get(n2)).getName().equals("pathElement")) {
                                            classPath.append(((ManifestElement)pathElements.get(n2)).getText());
                                            classPath.append(";");
                                        }
                                    }
                                    // Children of classPath with other names are skipped and
                                    // contribute nothing to the class path.
                                    executable.setPropertyList(new LAXPropertyData("lax.class.path", classPath.toString(), MakeExecutable.CLASSPATH_COMMENT));
                                }
                                else if (((ManifestElement)launcherProperties.get(n)).getName().equals("type")) {
                                    if (((ManifestElement)launcherProperties.get(n)).getText().equals("GUI")) {
                                        executable.setGuiLauncher(true);
                                    }
                                    else {
                                        executable.setGuiLauncher(false);
                                    }
                                }
                            }
                        }
                        // The launcher goes into the install directory's ghost directory for both
                        // the visual tree and the install tree, and then into the install tree
                        // itself.
                        this.installer.getOSHost().getGhostDirectory(this.installer.getInstallDir()).addVisualChild(executable);
                        this.installer.getOSHost().getGhostDirectory(this.installer.getInstallDir()).addInstallChild(executable);
                        executable.addToInstallTree();
                        launcherBuilder.finish();
                        if (this.progressDialog != null) {
                            this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManfiest.addingLaunchers") + ProjectManifestImporter.lineSeparator);
                        }
                    }
                    else if (((ManifestElement)properties.get(i)).getName().equals("DIMreferences")) {
                        // If DIMreferences appears more than once, only the last one is used.
                        dimReferencesElement = (ManifestElement)properties.get(i);
                    }
                }
                // All required languages become a single LocaleChk, for example en and fr give one
                // rule listing both.
                if (languages.size() > 0) {
                    final LocaleChk localeChk = new LocaleChk();
                    localeChk.setLocales(languages);
                    bundle.addRule(localeChk);
                    RuleBinder.bind(bundle, localeChk);
                }
                // A fresh PlatformChk is passed to buildPlatformRule, which fills it with included
                // and excluded platforms.
                if (platformConditions.size() > 0) {
                    final Rule rule = this.buildPlatformRule(platformConditions, new PlatformChk());
                    bundle.addRule(rule);
                    RuleBinder.bind(bundle, rule);
                }
                // Each feature bundle receives the current install children of the Application
                // feature. This must run before importProductInfo removes that feature.
                final InstallPiece feature = this.installer.getFeature("Application");
                if (feature != null) {
                    final Enumeration installChildren = feature.getInstallChildren();
                    while (installChildren.hasMoreElements()) {
                        bundle.addInstallChild((InstallPiece)installChildren.nextElement());
                    }
                }
                // Without a DIMreferences element the whole DIM reference block is skipped.
                final Vector dimReferences = (dimReferencesElement != null) ? dimReferencesElement.getChildren() : null;
                int fromProductTree = 0;
                if (dimReferences != null) {
                    final Enumeration<ManifestElement> elements = dimReferences.elements();
                    while (elements.hasMoreElements()) {
                        final ManifestElement dimReferenceElement = elements.nextElement();
                        // Reset for every reference so that one reference's flag does not carry
                        // over to the next; only the exact text "true" sets it.
                        fromProductTree = 0;
                        if (ElementFinder.findFirst(dimReferenceElement, "fromProductTree").getText().equals("true")) {
                            fromProductTree = 1;
                        }
                        final Enumeration<ManifestElement> children = dimReferenceElement.getChildren().elements();
                        while (children.hasMoreElements()) {
                            final ManifestElement sourceElement = children.nextElement();
                            if (sourceElement.getName().equals("sourcePath")) {
                                // Unlike the root-level import, a DimParseException here
                                // propagates to the catch at the end of this method and aborts the
                                // feature.
                                dimReference = this.resolveDimReference(null, sourceElement);
                                if (dimReference != null) {
                                    final InstallComponent installComponent = new InstallComponent();
                                    installComponent.setComponentName(dimReference.getDimName());
                                    installComponent.setInstaller(this.installer);
                                    bundle.addInstallChild(installComponent);
                                    this.installer.addVisualChild(installComponent);
                                    // Only references that did not come from the product tree are
                                    // converted. Others fall through to the DIM branch, or to the
                                    // NO_DIM message when feature 15 is enabled.
                                    if (this.componentsAsDims && fromProductTree == 0) {
                                        new ComponentConverter(this.installer, installComponent, dimReference, this).convert();
                                    }
                                    else if (!ZeroGFeatures.isFeatureEnabled(15)) {
                                        this.installer.addDIMReference(dimReference);
                                        this.installer.addVisualChild(dimReference);
                                        installComponent.addInstallChild(dimReference);
                                        if (this.progressDialog != null) {
                                            this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.addingDIMReference") + " " + dimReference.getDimName() + ProjectManifestImporter.lineSeparator);
                                        }
                                    }
                                    else if (this.progressDialog != null) {
                                        this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.NO_DIM"));
                                    }
                                }
                                else if (this.progressDialog != null) {
                                    this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.FailedDIM") + "   " + sourceElement.getText() + ProjectManifestImporter.lineSeparator);
                                }
                            }
                        }
                    }
                }
                // Platform and language rules come from any matching elements that the search
                // finds under this feature, in addition to the condition-based rules above.
                this.importPlatforms(element, bundle);
                this.importLanguages(element, bundle);
                // Merge modules are skipped entirely when feature 15 is enabled.
                if (!ZeroGFeatures.isFeatureEnabled(15)) {
                    this.importMergeModules(element, bundle);
                }
                // The bundle is attached last, after all rules and children are in place.
                installPiece.addVisualChild(bundle);
            }
            // Recursion covers property children such as name as well; they produce no bundle and
            // only matter if they contain feature elements.
            final Vector children = element.getChildren();
            if (children != null) {
                for (int i = 0; i < children.size(); ++i) {
                    this.importFeature((ManifestElement)children.get(i), (InstallPiece)bundle);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (this.progressDialog != null) {
                this.progressDialog.appendMessage(ex.toString() + ProjectManifestImporter.lineSeparator);
            }
        }
    }
    
    /**
     * Returns the passed-in reference unchanged when neither candidate path exists, so callers
     * passing null get null for a missing file.
     */
    private DIMReference resolveDimReference(DIMReference dimReference, final ManifestElement element) throws DimParseException {
        final String sourcePath = element.getText();
        // The text is first tried as a path on its own, absolute or relative to the working
        // directory.
        if (new File(sourcePath).exists()) {
            dimReference = DimLoader.load(sourcePath);
        }
        else if (new File(new File(this.manifestPath).getParent() + element.getText()).exists()) {
            dimReference = DimLoader.load(new File(this.manifestPath).getParent() + element.getText());
        }
        return dimReference;
    }
    
    /**
     * Fills platformChk from a platform-to-evaluate table and returns the same object.
     */
    private Rule buildPlatformRule(final Hashtable hashtable, final PlatformChk platformChk) {
        final Enumeration keys = hashtable.keys();
        while (keys.hasMoreElements()) {
            final String platform = (String)keys.nextElement();
            // MUST_BE_MET includes the platform and any other value excludes it; for example
            // {linux=MUST_BE_MET, aix=MUST_NOT} gives Linux included and aix excluded.
            if (((String)hashtable.get(platform)).equals("MUST_BE_MET")) {
                platformChk.addPlatform(platform);
            }
            else {
                platformChk.addExcludedPlatform(platform);
            }
        }
        return platformChk;
    }
    
    /**
     * Turns off rollback for the whole imported project; run() calls it only for non-nested
     * imports.
     */
    public void disableRollback() {
        this.installer.setRollbackEnabledProject(false);
    }
    
    /**
     * Walks the children of the first product element and applies each known property to the
     * installer. The features property removes the default Application and Help features, and
     * installTypes replaces the default install sets, so this must run after importFeatures has
     * copied Application's children and created the bundles.
     */
    public void importProductInfo() {
        // Makes the default-install-set work run once, for the first install type encountered.
        boolean firstSet = true;
        final Vector properties = ElementFinder.findFirst(this.manifestRoot, "product").getChildren();
        for (int i = 0; i < properties.size(); ++i) {
            final ManifestElement property = (ManifestElement)properties.get(i);
            if (property.getName().equals("productName")) {
                this.installer.setProductName(property.getText());
                this.installer.getInstallerInfoData().setProductName(property.getText());
            }
            else if (property.getName().equals("vendorName")) {
                this.installer.getInstallerInfoData().setVendorName(property.getText());
            }
            else if (property.getName().equals("vendorURL")) {
                this.installer.getInstallerInfoData().setVendorURL(property.getText());
            }
            else if (property.getName().equals("platforms")) {
                final Vector platforms = property.getChildren();
                if (platforms != null) {
                    final PlatformChk platformChk = new PlatformChk();
                    final Vector<String> names = new Vector<String>();
                    final Enumeration<ManifestElement> elements = platforms.elements();
                    while (elements.hasMoreElements()) {
                        final ManifestElement platform = elements.nextElement();
                        if (platform.getName().equals("platform")) {
                            final String platformName = this.platformName(platform);
                            // platformName returns null for unknown names, so only recognized
                            // platforms are added, each once.
                            if (platformName != null && !names.contains(platformName)) {
                                names.add(this.platformName(platform));
                            }
                            final String[] platformVersionNames = this.platformVersionNames(platform);
                            if (platformVersionNames != null) {
                                for (int j = 0; j < platformVersionNames.length; ++j) {
                                    if (!names.contains(platformVersionNames[j])) {
                                        names.add(platformVersionNames[j]);
                                    }
                                }
                            }
                        }
                    }
                    // The collected names are copied to an array and each one is added as an
                    // included platform.
                    final String[] platformNames = new String[names.size()];
                    names.copyInto(platformNames);
                    for (int l = 0; l < platformNames.length; ++l) {
                        platformChk.addPlatform(platformNames[l]);
                    }
                    // Product-level platform rules use the AND flag, while feature-level ones from
                    // importPlatforms use OR.
                    platformChk.setLogically_AND_Rules(true);
                    this.installer.addRule(platformChk);
                    RuleBinder.bind(this.installer, platformChk);
                }
            }
            else if (property.getName().equals("languages")) {
                final Vector languages = property.getChildren();
                if (languages != null) {
                    final LocaleChk localeChk = new LocaleChk();
                    final Vector<Locale> locales = new Vector<Locale>();
                    final Enumeration<ManifestElement> elements = languages.elements();
                    while (elements.hasMoreElements()) {
                        // Each language child's name attribute becomes a language-only Locale with
                        // an empty country.
                        locales.add(new Locale(elements.nextElement().getAttribute("name"), ""));
                    }
                    localeChk.setLocales(locales);
                    // Languages are combined with the AND flag off, so listing en and de allows
                    // either.
                    localeChk.setLogically_AND_Rules(false);
                    this.installer.addRule(localeChk);
                    RuleBinder.bind(this.installer, localeChk);
                }
            }
            else if (property.getName().equals("installLocation")) {
                String installPath = "";
                final String location = property.getText();
                // The prefix "$D(install)" is 11 characters long, so "$D(install)/MyApp" becomes
                // "/MyApp". A location without that prefix leaves the path empty.
                if (location.startsWith("$D(install)")) {
                    installPath = location.substring(11, location.length());
                }
                // Magic folder 155 is the object this code treats as an InstallDirMF. It gets the
                // same relative path for every platform listed here.
                final InstallDirMF installDirMF = (InstallDirMF)MagicFolder.get(155);
                installDirMF.setMacMagicFolderPath(installPath);
                installDirMF.setMacXMagicFolderPath(installPath);
                installDirMF.setSolarisMagicFolderPath(installPath);
                // Only the Windows path converts forward slashes, so "/MyApp" becomes "\MyApp".
                installDirMF.setWin32MagicFolderPath(installPath.replace('/', '\\'));
                this.installer.setInstallDir(installDirMF);
            }
            else if (property.getName().equals("installTypes")) {
                // The types are read from the first installTypes element in the whole manifest,
                // not from the current property.
                final Vector installTypes = ElementFinder.findFirst(this.manifestRoot, "installTypes").getChildren();
                // The default Minimal and Typical sets are removed before the manifest's types are
                // added, when they exist.
                final InstallSet installSet = this.installer.getInstallSet("Minimal");
                if (installSet != null) {
                    this.installer.removeVisualChild(installSet);
                    this.installer.removeInstallChild(installSet);
                }
                final InstallSet installSet2 = this.installer.getInstallSet("Typical");
                if (installSet2 != null) {
                    this.installer.removeVisualChild(installSet2);
                    this.installer.removeInstallChild(installSet2);
                }
                for (int n = 0; n < installTypes.size(); ++n) {
                    final InstallSet set = new InstallSet();
                    final Vector typeProperties = ((ManifestElement)installTypes.get(n)).getChildren();
                    for (int n2 = 0; n2 < typeProperties.size(); ++n2) {
                        final ManifestElement typeProperty = (ManifestElement)typeProperties.get(n2);
                        if (typeProperty.getName().equals("displayName")) {
                            final String displayName = typeProperty.getText();
                            String setName = "";
                            // Ampersand characters are stripped, so "&Typical" gives the set name
                            // "Typical".
                            for (int n3 = 0; n3 < displayName.length(); ++n3) {
                                if (displayName.charAt(n3) != '&') {
                                    setName += displayName.charAt(n3);
                                }
                            }
                            set.setInstallSetName(setName);
                        }
                        else if (typeProperty.getName().equals("description")) {
                            set.setDescription(typeProperty.getText());
                        }
                        else if (typeProperty.getName().equals("feature") && this.installer.getFeature(typeProperty.getText()) != null) {
                            set.addInstallChild(this.installer.getFeature(typeProperty.getText()));
                        }
                        // Runs on the first property of the first install type. That set becomes
                        // the default, and every install bundle together with every nested bundle
                        // is added to it.
                        if (firstSet) {
                            this.installer.setDefaultInstallSet(set);
                            final Enumeration installBundles = this.installer.getInstallBundles();
                            while (installBundles.hasMoreElements()) {
                                this.addBundleToSet(set, (InstallBundle)installBundles.nextElement());
                            }
                            firstSet = false;
                        }
                    }
                    // A set whose name matches the custom install set replaces it instead of being
                    // added as a new set.
                    if (set.getInstallSetName().equals(this.installer.getCustomInstallSet().getInstallSetName())) {
                        this.installer.setCustomInstallSet(set);
                    }
                    else {
                        this.installer.addInstallChild(set);
                        this.installer.addVisualChild(set);
                    }
                }
            }
            else if (property.getName().equals("features")) {
                // Removing the two default features here is why importFeature must read the
                // Application feature's children before this step.
                ElementFinder.findFirst(this.manifestRoot, "feature").getChildren();
                this.installer.removeFeature(this.installer.getFeature("Application"));
                this.installer.removeFeature(this.installer.getFeature("Help"));
            }
        }
    }
    
    /**
     * Adds the bundle and then, depth first, every InstallBundle among its visual children, so a
     * whole bundle subtree lands in the set.
     */
    private void addBundleToSet(final InstallSet set, final InstallBundle installBundle) {
        set.addInstallChild(installBundle);
        final Vector allVisualChildren = installBundle.getAllVisualChildren();
        for (int i = 0; i < allVisualChildren.size(); ++i) {
            // Non-bundle children such as components are not added here, only bundles.
            if (allVisualChildren.get(i) instanceof InstallBundle) {
                this.addBundleToSet(set, (InstallBundle)allVisualChildren.get(i));
            }
        }
    }
    
    /**
     * Creates one shortcut per shortCut element in the manifest, placed in the installer's
     * shortcut directory. A shortcut whose target file name matches the destination name of an
     * existing shortcut is skipped.
     */
    public void importShortcuts() {
        // Holds the destination names of shortcuts already in the project. It is filled once
        // before the loop, so duplicates within the manifest itself are not detected.
        final Vector existingNames = new Vector();
        final Vector shortcutElements = ElementFinder.findAll(this.manifestRoot, "shortCut");
        // Finds the existing CreateShortcut actions through the lazily cached class object.
        final Enumeration childrenOfType = this.installer.getChildrenOfType((ProjectManifestImporter.createShortcutClass == null) ? (ProjectManifestImporter.createShortcutClass = class$("com.zerog.ia.installer.actions.CreateShortcut")) : ProjectManifestImporter.createShortcutClass);
        while (childrenOfType.hasMoreElements()) {
            final Object nextElement = childrenOfType.nextElement();
            if (nextElement instanceof CreateShortcut) {
                existingNames.add(((CreateShortcut)nextElement).getDestinationName());
            }
        }
        if (shortcutElements != null) {
            shortcuts:
            for (int i = 0; i < shortcutElements.size(); ++i) {
                if (this.progressDialog != null) {
                    this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManfiest.addingShortCuts") + ProjectManifestImporter.lineSeparator);
                }
                CreateShortcut shortcut = new CreateShortcut();
                final Vector properties = ((ManifestElement)shortcutElements.get(i)).getChildren();
                for (int j = 0; j < properties.size(); ++j) {
                    if (((ManifestElement)properties.get(j)).getName().equals("target")) {
                        // A target without text is ignored as a property, and the shortcut is
                        // still created.
                        if (((ManifestElement)properties.get(j)).getText() == null) {
                            continue;
                        }
                        // Compares only the file name part, so a target of /opt/app/run.exe
                        // matches an existing destination name run.exe and the whole shortcut is
                        // skipped.
                        if (existingNames.contains(new File(((ManifestElement)properties.get(j)).getText()).getName())) {
                            continue shortcuts;
                        }
                        // In componentsAsDims mode, files come from InstallFile actions, so the
                        // shortcut points at the one whose source name equals the target's file
                        // name; the last match wins.
                        if (this.componentsAsDims) {
                            final Enumeration installFiles = this.installer.getChildrenOfType((ProjectManifestImporter.installFileClass == null) ? (ProjectManifestImporter.installFileClass = class$("com.zerog.ia.installer.actions.InstallFile")) : ProjectManifestImporter.installFileClass);
                            while (installFiles.hasMoreElements()) {
                                final Object installFile = installFiles.nextElement();
                                if (installFile instanceof InstallFile) {
                                    if (((InstallFile)installFile).getSourceName() != null) {
                                        // An InstallFile without a source name can never match and
                                        // is skipped.
                                        if (((InstallFile)installFile).getSourceName().equals(new File(((ManifestElement)properties.get(j)).getText()).getName())) {
                                            shortcut.setTargetAction((FileAction)installFile);
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            // Because the shortcut object is replaced here, any name, icon or args
                            // applied earlier in this loop is lost, and only properties after
                            // target stay on the shortcut.
                            shortcut = new CreateDIMFileShortcut();
                            final Enumeration references = this.installer.getDIMReferences().elements();
                            while (references.hasMoreElements()) {
                                final Enumeration contents = DimLoader.getContents((DIMReference)references.nextElement()).elements();
                                while (contents.hasMoreElements()) {
                                    final Object content = contents.nextElement();
                                    if (content instanceof GhostDirectory) {
                                        // The path is set once per GhostDirectory found in any DIM
                                        // reference's contents, so the last ghost directory
                                        // visited decides the variable part.
                                        if (((ManifestElement)properties.get(j)).getText() != null) {
                                            ((CreateDIMFileShortcut)shortcut).setFilePath(((GhostDirectory)content).getDestinationFolder().getVariableName() + "$/$" + new File(((ManifestElement)properties.get(j)).getText()).getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (((ManifestElement)properties.get(j)).getName().equals("name")) {
                        // The same text is used for both the shortcut name and its destination
                        // name.
                        shortcut.setShortcutName(((ManifestElement)properties.get(j)).getText());
                        shortcut.setDestinationName(((ManifestElement)properties.get(j)).getText());
                    }
                    else if (((ManifestElement)properties.get(j)).getName().equals("icon")) {
                        if (((ManifestElement)properties.get(j)).getText() == null) {
                            continue;
                        }
                        final BindingWin32 shortcutIcon = new BindingWin32();
                        final File file = new File(((ManifestElement)properties.get(j)).getText());
                        // Only file names ending in gif are accepted; any other icon file is
                        // logged as a bad icon type and left unset.
                        if (file.getName().endsWith("gif")) {
                            // 36 is '$'
                            if (file.getAbsolutePath().indexOf(36) > 0) {
                                final Enumeration installFiles = this.installer.getChildrenOfType((ProjectManifestImporter.installFileClass == null) ? (ProjectManifestImporter.installFileClass = class$("com.zerog.ia.installer.actions.InstallFile")) : ProjectManifestImporter.installFileClass);
                                while (installFiles.hasMoreElements()) {
                                    final Object installFile = installFiles.nextElement();
                                    if (installFile instanceof InstallFile) {
                                        if (((InstallFile)installFile).getSourceName() != null) {
                                            if (((InstallFile)installFile).getSourceName().equals(file.getName())) {
                                                shortcutIcon.setLargeIconPath(((InstallFile)installFile).getSourcePath());
                                                shortcutIcon.setLargeIconName(((InstallFile)installFile).getSourceName());
                                            }
                                        }
                                    }
                                }
                            }
                            else {
                                // Without a '$' after the first character, the icon path is taken
                                // directly from the manifest's file path.
                                shortcutIcon.setLargeIconPath(file.getParent());
                                shortcutIcon.setLargeIconName(file.getName());
                            }
                            shortcut.setShortcutIcon(shortcutIcon);
                        }
                        else if (this.progressDialog != null) {
                            this.progressDialog.appendMessage(file.getName() + " " + IAResourceBundle.getValue("Designer.ProjectManifest.BadIconType") + ProjectManifestImporter.lineSeparator);
                        }
                    }
                    else if (((ManifestElement)properties.get(j)).getName().equals("args")) {
                        shortcut.setArgs(((ManifestElement)properties.get(j)).getText());
                    }
                    else if (((ManifestElement)properties.get(j)).getName().equals("installLocation")) {
                        // the install location is not imported
                    }
                }
                // Every shortcut, including one without a target, is added to the shortcut
                // directory's ghost directory and the install tree.
                this.installer.getOSHost().getGhostDirectory(this.installer.getShortcutDir()).addVisualChild(shortcut);
                shortcut.setDestinationFolder(this.installer.getShortcutDir());
                shortcut.addToInstallTree();
            }
        }
    }
    
    /**
     * For each requiredAssembly under a feature, imports that manifest into a new Installer with a
     * nested importer, restricts its build to a merge module, builds it and, when the build and
     * load succeed, adds the resulting module to this installer and saves. The build and
     * everything after it only happen when this importer has a progress dialog, so nested
     * importers do not build merge modules.
     */
    private void importMergeModules(final ManifestElement feature, final InstallBundle installBundle) {
        final Vector assemblies = ElementFinder.findAll(feature, "requiredAssembly");
        if (assemblies != null) {
            final Enumeration<ManifestElement> elements = assemblies.elements();
            while (elements.hasMoreElements()) {
                final String assemblyPath = elements.nextElement().getText();
                if (assemblyPath != null) {
                    // The manifest's directory and the assembly text are joined with no separator,
                    // as in resolveDimReference.
                    final String mergeLocation = new File(this.projectManifestPath).getParent() + assemblyPath;
                    // The module name is the file name up to its first dot, so Core.Lib.xml gives
                    // Core.
                    final String mergeName = new File(mergeLocation).getName().substring(0, new File(mergeLocation).getName().indexOf("."));
                    // The new project file is placed beside the assembly manifest and named after
                    // the module, for example Core.iap_xml.
                    final Installer installer = Installer.newInstaller(new File(new File(mergeLocation).getParent() + File.separatorChar + mergeName + ".iap_xml"), mergeName);
                    installer.setInputLanguage(IAResourceBundle.getDesignerLocale().toString());
                    final ProjectManifestImporter mergeImporter = new ProjectManifestImporter(this.parentFrame, installer);
                    // Nested mode makes run() skip the dialog and the DIM question, so
                    // componentsAsDims keeps its default of false for the nested import.
                    mergeImporter.setNested(true);
                    // A load failure is logged and skips this assembly, and processing continues
                    // with the next one.
                    try {
                        mergeImporter.loadProjectManifest(mergeLocation);
                    }
                    catch (Exception e) {
                        if (this.progressDialog != null) {
                            this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.FailedAssembly") + " for " + mergeName + ProjectManifestImporter.lineSeparator);
                        }
                        continue;
                    }
                    // Runs the nested import synchronously on this thread before the build
                    // settings are changed.
                    mergeImporter.run();
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantAIX(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantAIXNoVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantHpUx(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantHpUxNoVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantLinux(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantLinuxNoVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantMacOSXNoVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantNamedUnixNoVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantNamedUnixVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantMerge(true);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setMergeReadOnly(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantWeb(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantPureJava(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantSolaris(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantSolarisNoVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantUnixNoVM(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantCdRom(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantWindows(false);
                    ((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings().setWantWindowsNoVM(false);
                    // The legacy settings above are converted into a build configuration and
                    // inserted first, which is the one built below and renamed by
                    // renameMigratedConfiguration.
                    installer.getBuildConfigurations().add(0, BuildConfiguration.createFromLegacyBuildSettings(((ProjectController)ProjectController.forInstaller(installer)).getBuildSettings()));
                    final BuildResult buildResult = new BuildResult();
                    // The status starts at 1, and the build must leave it at 1 for the module to
                    // be used.
                    buildResult.setStatus(1);
                    // The merge-module build is only started when a dialog exists.
                    if (this.progressDialog != null) {
                        this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.addingMergeModules") + ProjectManifestImporter.lineSeparator);
                        this.progressDialog.setStatus(IAResourceBundle.getValue("Designer.ProjectManifest.creatingMergeModules"));
                        final Vector<BuildConfiguration> configurations = new Vector<BuildConfiguration>();
                        final BuildConfiguration buildConfiguration = (BuildConfiguration)installer.getBuildConfigurations().get(0);
                        configurations.add(buildConfiguration);
                        final Thread buildThread = ((ProjectController)ProjectController.forInstaller(installer)).startBuild(this.parentFrame, buildResult, false, configurations, buildConfiguration);
                        try {
                            // Waits for the build thread to end, then pauses 1.5 seconds before
                            // checking the result.
                            buildThread.join();
                            Thread.sleep(1500L);
                            // Any status other than 1 logs a failure and skips this assembly.
                            if (buildResult.getStatus() != 1) {
                                if (this.progressDialog != null) {
                                    this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.FailedAssembly") + " for " + mergeName + ProjectManifestImporter.lineSeparator);
                                }
                                continue;
                            }
                            this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.mergeModuleSuccess") + ProjectManifestImporter.lineSeparator);
                            // This flag is set while the built module is loaded and is reset on
                            // each exit path below, so later path resolution is not affected.
                            ZGDesignTimePathManager.setForManifest(true);
                            final DynamicMergeModule dynamicMergeModule = new DynamicMergeModule();
                            new File(mergeLocation).getParent();
                            String outputName = mergeName;
                            // Only the output folder name is cut to 36 characters; a 40-character
                            // module name uses its first 36 for the folder and the full name for
                            // the zip.
                            if (outputName.length() > 36) {
                                outputName = outputName.substring(0, 36);
                            }
                            // Resolves to <assembly
                            // dir>/<outputName>_Build_Output/Merge_Modules/<mergeName>.iam.zip.
                            dynamicMergeModule.setProjectLocation(new File(mergeLocation).getParent() + File.separatorChar + outputName + "_Build_Output" + File.separatorChar + "Merge_Modules" + File.separatorChar + mergeName + ".iam.zip");
                            dynamicMergeModule.setResourcePath(new File(mergeLocation).getParent() + File.separatorChar + outputName + "_Build_Output" + File.separatorChar + "Merge_Modules");
                            dynamicMergeModule.setResourceName(mergeName + ".iam.zip");
                            // The module's installer is loaded from that zip. A null result from
                            // loadInstaller means no module is added for this assembly.
                            dynamicMergeModule.loadInstallerFresh();
                            if (dynamicMergeModule.loadInstaller() == null) {
                                ZGDesignTimePathManager.setForManifest(false);
                                continue;
                            }
                            // The module is re-parented to this importer's installer before it is
                            // added as a project and given its pre-install, post-install and
                            // subinstaller parts.
                            dynamicMergeModule.setInstaller(this.installer);
                            dynamicMergeModule.setName(mergeName + ".iam.zip");
                            this.installer.addProject(dynamicMergeModule);
                            dynamicMergeModule.ensurePreInstallMergeModule();
                            dynamicMergeModule.ensurePostInstallMergeModule();
                            dynamicMergeModule.ensureSubinstaller();
                            ((ProjectController)ProjectController.forInstaller(this.installer)).save((Object)null, false);
                            // After saving, the path manager is pointed back at this project's
                            // file so that later steps resolve paths against the parent project.
                            Thread.sleep(1000L);
                            ZGDesignTimePathManager.setForManifest(false);
                            ZGPathManager.getInstance().setProjectFile(this.installer.getProjectFile());
                        }
                        catch (InterruptedException ex2) {
                            ZGDesignTimePathManager.setForManifest(false);
                            if (this.progressDialog == null) {
                                continue;
                            }
                            this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManigest.FailedAssembly") + ProjectManifestImporter.lineSeparator);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Must be set before run() to select the reduced import path.
     */
    public void setNested(final boolean nested) {
        this.nested = nested;
    }
    
    public boolean getNested() {
        return this.nested;
    }
    
    /**
     * Builds one update client from all updateServiceInfo elements, where later entries overwrite
     * earlier ones. It is added to the given installer in magic folder 155 when at least one such
     * element exists.
     */
    public void importUpdateServices(final ManifestElement element, final Installer installer) {
        final PowerUpdateClient updateServiceClient = new PowerUpdateClient();
        final Vector serviceInfos = ElementFinder.findAll(element, "updateServiceInfo");
        if (serviceInfos != null) {
            // Shared across all service infos. A customProductVersion is only used if a
            // standardProductVersion of "false" came before it in document order.
            boolean customVersion = false;
            final Enumeration<ManifestElement> elements = serviceInfos.elements();
            while (elements.hasMoreElements()) {
                // Entries are read in document order, which the customVersion flag depends on.
                final Enumeration entries = elements.nextElement().childElements();
                while (entries.hasMoreElements()) {
                    final ManifestElement entry = (ManifestElement)entries.nextElement();
                    if (entry.getName().equals("standardProductVersion")) {
                        if (entry.getText().equals("false")) {
                            customVersion = true;
                        }
                    }
                    else if (entry.getName().equals("customProductVersion")) {
                        // With the flag still false, the custom version is ignored.
                        if (customVersion) {
                            updateServiceClient.setCustomVersion(entry.getText());
                            updateServiceClient.setUseCustomVersion(true);
                        }
                    }
                    else if (entry.getName().equals("updateServiceURL")) {
                        // Only an exact match with this fixed address keeps the default service
                        // URL; any other text is stored as a custom URL.
                        if (entry.getText().equals("http://service.example/")) {
                            updateServiceClient.setUseCustomIsusUrl(false);
                        }
                        else {
                            updateServiceClient.setUseCustomIsusUrl(true);
                            updateServiceClient.setCustomIsusUrl(entry.getText());
                        }
                    }
                    else if (entry.getName().equals("updateCheckInterval")) {
                        updateServiceClient.setScheduleInterval(entry.getText());
                    }
                }
                // Set once per updateServiceInfo element, after its entries are read.
                updateServiceClient.setDestinationName("usagent.exe");
            }
            // Placed in magic folder 155, the same folder object that importProductInfo uses as
            // the install directory.
            installer.addVisualChild(updateServiceClient);
            updateServiceClient.setDestinationFolder(MagicFolder.get(155));
            updateServiceClient.addToInstallTree();
        }
    }
    
    /**
     * Turns every language element found under element into a language-only Locale and adds one
     * LocaleChk to the bundle, with the AND flag off.
     */
    public void importLanguages(final ManifestElement element, final InstallBundle installBundle) {
        // A null result means no rule is added. A non-null but empty result still adds a rule with
        // no locales.
        final Vector languages = ElementFinder.findAll(element, "language");
        if (languages != null) {
            final LocaleChk localeChk = new LocaleChk();
            final Vector<Locale> locales = new Vector<Locale>();
            final Enumeration<ManifestElement> elements = languages.elements();
            while (elements.hasMoreElements()) {
                locales.add(new Locale(elements.nextElement().getAttribute("name"), ""));
            }
            localeChk.setLocales(locales);
            // With the AND flag off, any one of the listed languages is enough.
            localeChk.setLogically_AND_Rules(false);
            installBundle.addRule(localeChk);
            RuleBinder.bind(installBundle, localeChk);
        }
    }
    
    /**
     * Collects the distinct platform and OS-version names of every platform element under element
     * into one PlatformChk on the bundle, with the AND flag off.
     */
    private void importPlatforms(final ManifestElement element, final InstallBundle installBundle) {
        final Vector platforms = ElementFinder.findAll(element, "platform");
        if (platforms != null) {
            final PlatformChk platformChk = new PlatformChk();
            final Vector<String> names = new Vector<String>();
            final Enumeration<ManifestElement> elements = platforms.elements();
            while (elements.hasMoreElements()) {
                final ManifestElement platform = elements.nextElement();
                final String platformName = this.platformName(platform);
                // Unknown platforms give null and are skipped, and repeated names are added once;
                // for example two linux elements give one "Linux".
                if (platformName != null && !names.contains(platformName)) {
                    names.add(this.platformName(platform));
                }
                final String[] platformVersionNames = this.platformVersionNames(platform);
                if (platformVersionNames != null) {
                    for (int i = 0; i < platformVersionNames.length; ++i) {
                        if (!names.contains(platformVersionNames[i])) {
                            names.add(platformVersionNames[i]);
                        }
                    }
                }
            }
            final String[] platformNames = new String[names.size()];
            names.copyInto(platformNames);
            for (int j = 0; j < platformNames.length; ++j) {
                platformChk.addPlatform(platformNames[j]);
            }
            // Feature-level platforms use OR, unlike the product-level rule in importProductInfo,
            // which sets the AND flag.
            platformChk.setLogically_AND_Rules(false);
            installBundle.addRule(platformChk);
            RuleBinder.bind(installBundle, platformChk);
        }
    }
    
    /**
     * Gathers distinct language texts from every installerLanguages element and stores them as the
     * locales to build in the installer's first build configuration.
     */
    public void importInstallerLanguages(final ManifestElement element, final Installer installer) {
        final Vector languageLists = ElementFinder.findAll(element, "installerLanguages");
        if (languageLists != null) {
            // Only consulted when feature 15 is enabled.
            final Vector supported = this.defaultInstallerLanguages();
            final Vector<String> localesToBuild = new Vector<String>();
            final Enumeration<ManifestElement> elements = languageLists.elements();
            while (elements.hasMoreElements()) {
                final Enumeration entries = elements.nextElement().childElements();
                while (entries.hasMoreElements()) {
                    final ManifestElement language = (ManifestElement)entries.nextElement();
                    // With feature 15 enabled, languages outside the default list are skipped,
                    // with one message logged per skipped entry.
                    if (ZeroGFeatures.isFeatureEnabled(15) && !supported.contains(language.getText())) {
                        if (this.progressDialog != null) {
                            this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.UnsupportedLanguages") + ProjectManifestImporter.lineSeparator);
                        }
                        continue;
                    }
                    // Duplicates are kept out, so en listed twice is built once.
                    if (!localesToBuild.contains(language.getText())) {
                        localesToBuild.add(language.getText());
                    }
                }
            }
            // Writes to the first configuration, the same one renameMigratedConfiguration renames
            // later in run().
            final BuildConfiguration buildConfiguration = (BuildConfiguration)installer.getBuildConfigurations().get(0);
            if (buildConfiguration != null) {
                buildConfiguration.getRelatedProjectSettings().setLocalesToBuild(localesToBuild);
            }
        }
    }
    
    /**
     * Appends one name and value pair per runtimeVariable element to the first existing
     * EditMultipleVariables action in the installer, or to a new one that is then added to the
     * pre-install actions.
     */
    public void importRuntimeVariables(final ManifestElement element, final Installer installer) {
        final Vector variableElements = ElementFinder.findAll(element, "runtimeVariable");
        EditMultipleVariables editMultipleVariables = null;
        boolean newAction = false;
        if (variableElements != null) {
            final Enumeration childrenOfType = installer.getChildrenOfType((ProjectManifestImporter.editVariablesClass == null) ? (ProjectManifestImporter.editVariablesClass = class$("com.zerog.ia.installer.actions.EditMultipleVariables")) : ProjectManifestImporter.editVariablesClass);
            // Only the first existing action is reused; others are left unchanged.
            if (childrenOfType.hasMoreElements()) {
                editMultipleVariables = (EditMultipleVariables)childrenOfType.nextElement();
            }
            else {
                editMultipleVariables = new EditMultipleVariables();
                newAction = true;
            }
            String name = "";
            String value = "";
            // Existing pairs are kept and the new ones are appended after them; duplicate names
            // are not merged.
            Vector propertyList = editMultipleVariables.getPropertyList();
            if (propertyList == null) {
                propertyList = new Vector();
            }
            final Enumeration<ManifestElement> elements = variableElements.elements();
            while (elements.hasMoreElements()) {
                final Vector properties = elements.nextElement().getChildren();
                // Reset for each variable so that a missing name or value does not inherit the
                // previous variable's text.
                name = "";
                value = "";
                for (int i = 0; i < properties.size(); ++i) {
                    if (((ManifestElement)properties.get(i)).getName().equals("name")) {
                        name = ((ManifestElement)properties.get(i)).getText();
                    }
                    else if (((ManifestElement)properties.get(i)).getName().equals("value")) {
                        value = ((ManifestElement)properties.get(i)).getText();
                        if (value == null) {
                            value = "";
                        }
                    }
                }
                // A variable without a name child is still added, with an empty name.
                propertyList.add(new PropertyData(name, value, null));
            }
            editMultipleVariables.setPropertyList(propertyList);
            // A reused action is already in the project, so only a newly created one is added to
            // the pre-install actions.
            if (newAction) {
                installer.getPreInstallActions().add(editMultipleVariables);
            }
        }
    }
    
    @Override
    public void run() {
        // The non-nested path drives the progress dialog and asks the DIM question. The nested
        // path runs a reduced set of steps in the same order.
        if (!this.getNested()) {
            try {
                this.openProgressDialog();
                // With feature 15 enabled, DIM references are always converted to components and
                // the user is not asked.
                if (ZeroGFeatures.isFeatureEnabled(15)) {
                    this.componentsAsDims = true;
                }
                else {
                    this.componentsAsDims = this.askImportAsDims();
                }
                this.progressDialog.setStatus(IAResourceBundle.getValue("Designer.ProjectManfiest.projectInfo"));
                this.progressDialog.nextStep();
                this.progressDialog.setStatus(IAResourceBundle.getValue("Designer.ProjectManifest.parsing") + ProjectManifestImporter.lineSeparator);
                // The short pauses give the dialog time to show each status before the next step.
                Thread.sleep(500L);
                this.applyProjectInfo();
                // Root-level components are imported before features, so they exist when later
                // steps search the installer's files and DIM references.
                this.importRootLevelComponents();
                this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManfiest.projectInfoSuccess") + ProjectManifestImporter.lineSeparator);
                this.progressDialog.setStatus(IAResourceBundle.getValue("Designer.ProjectManfiest.addingFeatures"));
                this.progressDialog.nextStep();
                Thread.sleep(500L);
                // Features must come before product info, because importProductInfo removes the
                // Application feature that importFeature copies from, and it adds the feature
                // bundles to install sets.
                this.importFeatures();
                this.importProductInfo();
                this.disableRollback();
                this.progressDialog.nextStep();
                Thread.sleep(500L);
                // Shortcuts come after features, because their targets are matched against the
                // InstallFile actions and DIM references added by the earlier steps.
                this.importShortcuts();
                this.importUpdateServices(this.manifestRoot, this.installer);
                this.importInstallerLanguages(this.manifestRoot, this.installer);
                this.importRuntimeVariables(this.manifestRoot, this.installer);
                // Runs after importInstallerLanguages, which writes to the same first build
                // configuration.
                this.renameMigratedConfiguration();
                Thread.sleep(500L);
                // After finish, the cursor and close button are set up. Closing disposes the
                // dialog and hands the installer to the parent frame according to its type.
                this.progressDialog.finish();
                ((Window)this.progressDialog).setCursor(new Cursor(0));
                this.progressDialog.getCloseButton().setText(IAResourceBundle.getValue("Designer.Customizer.close"));
                // The listener reads the private fields through the static access methods, because
                // it lives in an anonymous class.
                this.progressDialog.getCloseButton().addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent actionEvent) {
                        ((Window)ProjectManifestImporter.access$000(ProjectManifestImporter.this)).dispose();
                        if ((Object)ProjectManifestImporter.access$100(ProjectManifestImporter.this) instanceof ProjectOpener) {
                            ((ProjectOpener)(Object)ProjectManifestImporter.access$100(ProjectManifestImporter.this)).openInstaller(ProjectManifestImporter.access$200(ProjectManifestImporter.this));
                        }
                        else if (ProjectManifestImporter.access$100(ProjectManifestImporter.this) instanceof ProjectFrame) {
                            ((ProjectFrame)ProjectManifestImporter.access$100(ProjectManifestImporter.this)).setInstaller2(ProjectManifestImporter.access$200(ProjectManifestImporter.this));
                        }
                    }
                });
                this.progressDialog.setStatus(IAResourceBundle.getValue("Designer.ProjectManifest.Finished") + ProjectManifestImporter.lineSeparator);
                this.progressDialog.appendMessage(IAResourceBundle.getValue("Designer.ProjectManifest.Finished") + ProjectManifestImporter.lineSeparator);
                ((ProjectController)ProjectController.forInstaller(this.installer)).save((Object)null, false);
                // The project is saved first, then a one-second pause follows; an interruption
                // anywhere in this path is printed and ends the import early.
                Thread.sleep(1000L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        else {
            // The nested path skips root-level components and disableRollback, and never logs,
            // because progressDialog stays null.
            this.applyProjectInfo();
            this.importFeatures();
            this.importProductInfo();
            this.importShortcuts();
            this.importUpdateServices(this.manifestRoot, this.installer);
            this.importInstallerLanguages(this.manifestRoot, this.installer);
            this.importRuntimeVariables(this.manifestRoot, this.installer);
            this.renameMigratedConfiguration();
        }
    }
    
    /**
     * Renames the first build configuration with the localized migrated-configuration name. An
     * absent or empty list leaves everything unchanged.
     */
    private void renameMigratedConfiguration() {
        final Vector buildConfigurations;
        // Checking both null and size makes a project with no configurations a no-op.
        if ((buildConfigurations = this.installer.getBuildConfigurations()) != null && buildConfigurations.size() > 0) {
            ((BuildConfiguration)buildConfigurations.get(0)).setName(IAResourceBundle.getValue("Designer.BuildConfiguration.old.migratedConfiguration.name"));
        }
    }
    
    // Returns false when the user chooses to keep the former product tree components as DIMs.
    private boolean askImportAsDims() {
        // The user is asked at most once, on the first fromProductTree element whose text is
        // "false". Without such an element, or without a dialog, the result is false.
        final Vector fromProductTree = ElementFinder.findAll(this.manifestRoot, "fromProductTree");
        if (fromProductTree != null) {
            final Enumeration<ManifestElement> elements = fromProductTree.elements();
            while (elements.hasMoreElements()) {
                // The dialog check keeps the question from being shown in nested mode.
                if (elements.nextElement().getText().equals("false") && this.progressDialog != null) {
                    final String[] options = { "Yes", "No" };
                    // Choosing the first option, Yes, returns false. Any other result, including
                    // closing the dialog, returns true.
                    if (JOptionPane.showOptionDialog(this.progressDialog, "This project manifest contains DIM that were originaly components in the Product tree.  \n Do you wish to import them to the new project as DIMs?", "Add Components as DIMs?", -1, 2, null, options, options[1]) == 0) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Maps the manifest's short platform codes to display names. An element with no attributes, or
     * with an unlisted name such as win32, gives null.
     */
    private String platformName(final ManifestElement element) {
        // Returns null before any getAttribute call when the element has no attributes.
        if (element.getAttributes().getNames().length == 0) {
            return null;
        }
        if (element.getAttribute("name").equals("aix")) {
            return new String("AIX");
        }
        if (element.getAttribute("name").equals("hpux")) {
            return new String("HP-UX");
        }
        if (element.getAttribute("name").equals("macox")) {
            return new String("Mac OS X");
        }
        if (element.getAttribute("name").equals("os400")) {
            return new String("OS/400");
        }
        if (element.getAttribute("name").equals("linux")) {
            return new String("Linux");
        }
        if (element.getAttribute("name").equals("solaris")) {
            return new String("SunOS");
        }
        // Callers treat null as no platform and add nothing for it.
        return null;
    }
    
    /**
     * Concatenates the major, minor and build version attributes and matches the result exactly
     * against the fixed patterns below. A listed pattern returns one or more Windows names, and
     * anything else returns null.
     */
    private String[] platformVersionNames(final ManifestElement element) {
        // Minor and build are appended only when present, so a major value alone is matched as is.
        String version = element.getAttribute("osMajorVersion");
        if (element.getAttribute("osMinorVersion") != null) {
            version += element.getAttribute("osMinorVersion");
        }
        if (element.getAttribute("osBuildVersion") != null) {
            version += element.getAttribute("osBuildVersion");
        }
        // Matching is exact string equality; the patterns are not evaluated as regular
        // expressions.
        if (version != null) {
            if (version.equals("5\\0")) {
                return new String[] { "Windows 2000" };
            }
            if (version.equals("5\\++")) {
                return new String[] { "Windows 2000", "Windows XP" };
            }
            if (version.equals("4\\10")) {
                return new String[] { "Windows 98" };
            }
            if (version.equals("4\\0")) {
                return new String[] { "Windows 95" };
            }
            if (version.equals("(4\\0)|(4\\10)10")) {
                return new String[] { "Windows 95", "Windows 98" };
            }
            if (version.equals("4\\++")) {
                return new String[] { "Windows NT" };
            }
            if (version.equals("4\\90")) {
                return new String[] { "Windows ME" };
            }
            if (version.equals("(4|5)\\0")) {
                return new String[] { "Windows NT", "Windows 2000" };
            }
            if (version.equals("5\\+")) {
                return new String[] { "Windows 2000", "Windows XP" };
            }
            if (version.equals("((4|5)\\0)|(5\\1)")) {
                return new String[] { "Windows 2000", "Windows XP", "Windows NT" };
            }
            if (version.equals("5\\2")) {
                return new String[] { "Windows 2003" };
            }
            if (version.equals("5\\+")) {
                return new String[] { "Windows 2000", "Windows XP" };
            }
            if (version.equals("5\\1")) {
                return new String[] { "Windows XP" };
            }
        }
        return null;
    }
    
    /**
     * Called by ComponentConverter. It uses progressDialog without a null check, so it relies on
     * the dialog opened in the non-nested path of run().
     */
    @Override
    public void logMessage(final String s) {
        this.progressDialog.appendMessage(s + ProjectManifestImporter.lineSeparator);
    }
    
    /**
     * Logs only the exception's message after the given text and a colon; the stack trace is not
     * shown.
     */
    @Override
    public void logError(final String s, final Exception ex) {
        this.progressDialog.appendMessage(s + ":" + ex.getMessage() + ProjectManifestImporter.lineSeparator);
    }
    
    /**
     * A new Vector with eight language codes is built on every call. It is consulted only when
     * feature 15 is enabled.
     */
    private Vector defaultInstallerLanguages() {
        final Vector<String> languages = new Vector<String>();
        languages.add("en");
        languages.add("fr");
        languages.add("de");
        languages.add("it");
        languages.add("ja");
        languages.add("zh");
        languages.add("es");
        languages.add("sv");
        return languages;
    }
    
    /**
     * Resolves a class by name for the cached Class fields.
     */
    public static Class class$(final String s){
        try{
            return Class.forName(s);
        }catch (ClassNotFoundException ex){
            // A missing class is rethrown as NoClassDefFoundError with the original exception as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
    
    /**
     * These three static accessors expose the dialog, the parent frame and the installer to the
     * anonymous close-button listener in run().
     */
    public static ProgressDialog access$000(final ProjectManifestImporter importer) {
        return importer.progressDialog;
    }
    
    public static JFrame access$100(final ProjectManifestImporter importer) {
        return importer.parentFrame;
    }
    
    public static Installer access$200(final ProjectManifestImporter importer) {
        return importer.installer;
    }
    
    static {
        // Read once when the class loads and shared by every instance.
        lineSeparator = System.getProperty("line.separator");
    }
}
