/*
 * Builds and runs the main window of an installer-project designer. A column of task buttons
 * switches a card panel between task customizers, and every customizer is handed the same
 * Installer object through assignObjectWithConfig. Menu items, key shortcuts and task buttons feed
 * a few listeners that dispatch by action command or by event source. The loaded project lives in
 * the installer field, and new, open and save requests go through ProjectController. Saves finish
 * asynchronously and report back through update(), which then runs whatever action was waiting on
 * the save: new project, open, open recent or quit. The start order is the constructor, then
 * setProgressBar, buildInterface and setVisible, as main shows.
 */
package unnamed;

import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.customizers.RRunningModeChk;
import com.zerog.ia.designer.customizers.SearchResultsWindow;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TInstallTree;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.customizers.TInstallerUI;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPostUninstaller;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.customizers.TPreUninstaller;
import com.zerog.ia.designer.customizers.TProjInfo;
import com.zerog.ia.designer.customizers.TUninstaller;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.update.InstrumentationNagDialog;
import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.NameManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.LicenseInfo;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Main designer window holding the task customizers, the menus and the project handling.
 */

public class DesignerGUI extends JFrame implements DesignerHost, ActionListener, ComponentListener, WindowListener, Observer, QuitApprovalHost, ProjectFrame {

    /**
     * Always the same object as this. getSelf returns it, so the anonymous listeners can reach the
     * frame through a static accessor.
     */
    private DesignerGUI frame = this;

    // Actions deferred until an asynchronous save has finished (see update()).
    private boolean saveAndQuit = false;
    /**
     * Set when the user picks Save before starting a new project. update() runs newProject once
     * the save reports back, then clears the flag.
     */
    private boolean newProjectPending = false;
    /**
     * Set when the user picks Save before opening a project. update() runs openProject after the
     * save and then clears the flag.
     */
    private boolean openPending = false;
    /**
     * Set when the user picks Save before opening a recent file. update() passes pendingFileName
     * to openRecentProject after the save and then clears the flag.
     */
    private boolean openFilePending = false;
    /**
     * Display name of the recent project waiting on a save. It is written only in
     * openRecentWithSave and read in update().
     */
    private String pendingFileName = null;

    /**
     * Filled by the static block below from the screen size. The minimum-size fields then copy
     * these values.
     */
    private static int defaultWidth = 0;
    private static int defaultHeight = 0;

    private String pendingProjectPath;
    private final String vmPacksUrl = "http://www.vendor.example/vmpacks";

    static {
        /* The default size is capped at 1000x700 and kept 20 pixels inside the screen. */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int maxWidth = 1000;
        int maxHeight = 700;

        // Worked example: a 1280x800 screen gives 1260 > 1000, so the width is 1000, and 780 >
        // 700, so the height is 700. An 800x600 screen gives 780 and 580, below the caps, so the
        // screen values minus 20 are used.
        if ((screenSize.width - 20) > maxWidth)
            defaultWidth = maxWidth;
        else
            defaultWidth = screenSize.width - 20;

        if ((screenSize.height - 20) > maxHeight)
            defaultHeight = maxHeight;
        else
            defaultHeight = screenSize.height - 20;
    }

    /**
     * The minimum size of the designer panel.
     */
    private static int minWidth = defaultWidth;
    /**
     * minWidth and minHeight copy the defaults only because the static block comes earlier in the
     * class. Static initializers run in source order, so moving the block below these fields would
     * leave both minimums at 0 and turn off the clamp in componentResized.
     */
    private static int minHeight = defaultHeight;

    /**
     * Panels and Widgets that go into the layout.
     */
    private static Image logoImage = ImageUtil.loadImage("com/zerog/ia/designer/images/Logo.png");

    /**
     * Kept so the About menu item opens a new dialog only when none exists or the last one has
     * closed.
     */
    private SplashDialog startupDialog = null;
    /**
     * Replaced by a new dialog each time the Preferences item is chosen.
     */
    private PreferencesDialog preferencesDialog = null;
    private Dimension cachedScreenSize;
    private Image cachedImage;
    private Graphics cachedGraphics;

    /**
     * Banner across the top grid row. buildInterface sets its logo image, and disposeAll removes
     * and nulls it.
     */
    private LogoBanner titleBanner = new LogoBanner();
    private GridBagPanel contentPanel;
    private HelpLinkButton helpButton;
    /**
     * Null until setProgressBar is called. Every setProgressValue call checks for null, so the
     * interface can be built without a progress display.
     */
    public ProgressIndicator progressBar;
    /**
     * The ten customizer fields are created in buildInterface, added as cards in buildLayout,
     * given the installer in assignObjectWithConfig and released in disposeAll.
     * organizationCustomizer stays null when its feature is off, so each place that uses it checks
     * for null first.
     */
    private TInstaller installerCustomizer;
    private TInstallerUI installerUICustomizer;
    private TInstallTree organizationCustomizer;
    private TPreActions preActionsCustomizer;
    private TActions filesCustomizer;
    private TPostActions postActionsCustomizer;
    private TPreUninstaller preUninstallCustomizer;
    private TUninstaller uninstallCustomizer;
    private TPostUninstaller postUninstallCustomizer;
    private TaskCustomizer buildCustomizer;
    /**
     * Set true as the last step of buildInterface. Until then the content panel paints nothing,
     * and assignObject calls that wait keep polling.
     */
    public boolean guiReady = false;

    /**
     * Cards are keyed by each task button's task name. Showing a card needs that same string.
     */
    private TaskCardLayout cardLayout;
    private DesignerPanel cardPanel;
    private DesignerPanel leftNavPanel;
    private DesignerPanel actionsNavPanel;
    private DesignerPanel extraNavPanel;
    private DesignerPanel buildNavPanel;

    public DesignerMenuItem notSetItem;
    /**
     * Start dialog with progress bar and three buttons. It is created only when the constructor
     * gets showDialog true. hideProgress, showProgress and main assume it exists.
     */
    public SplashDialog waitDialog;

    /**
     * Installer instance for currently loaded project.
     */
    public Installer installer;

    /**
     * Task name of the card now on screen. getCurrentCustomizer maps it back to a customizer, and
     * every card switch and showProjectPanel update it. buildInterface seeds it with the project
     * task's name.
     */
    public String currentTaskName = null;

    /* Menus */
    private DesignerMenuItem revertItem;
    private DesignerMenuItem cutItem;
    private DesignerMenuItem copyItem;
    private DesignerMenuItem copySelectedItem;
    private DesignerMenuItem cutSelectedItem;
    private DesignerMenuItem copyAllItem;
    private DesignerMenuItem cutAllItem;
    private DesignerMenuItem pasteItem;
    private DesignerMenuItem appendItem;
    private DesignerMenuItem replaceItem;
    private DesignerMenuItem clearItem;
    private DesignerMenuItem clearSelectedItem;
    private DesignerMenuItem clearAllItem;
    /**
     * Rule submenus. When the edit menu opens, cut follows selectionEnabled, copy follows
     * allRulesEnabled, paste follows rulesEnabled and clear follows rulesClearEnabled.
     */
    private DesignerMenu cutRulesMenu;
    private DesignerMenu pasteRulesMenu;
    private DesignerMenu copyRulesMenu;
    private DesignerMenu clearRulesMenu;

    /**
     * Enabled states of the edit menu actions.
     */
    private boolean cutEnabled = false;
    private boolean copyEnabled = false;
    private boolean pasteEnabled = false;
    private boolean clearEnabled = false;
    /**
     * The rule flags gate both the submenu enabled state and, again, the dispatch in
     * menuActionListener. An action is skipped when its flag is off, even if the item itself is
     * enabled.
     */
    private boolean selectionEnabled = false;
    private boolean allRulesEnabled = false;
    private boolean rulesEnabled = false;
    private boolean rulesClearEnabled = false;

    /**
     * Time the edit menu was last opened or closed by selection. On Mac OS X, the cut, copy and
     * paste branches subtract it from the current time to choose between a text field and the
     * customizer.
     */
    private java.util.Calendar lastMenuTime = java.util.Calendar.getInstance();

    /**
     * Installed as the frame's glass pane in buildLayout. setEnabled(false) shows it so the window
     * stops taking input.
     */
    private BlockingGlassPane glassPane;
    /**
     * Its items are rebuilt by refreshRecentMenu from the project file list kept in Preferences.
     */
    private DesignerMenu openRecentMenu;

    /**
     * One listener for every menu item, including recent-file items added later. It has to exist
     * before refreshRecentMenu runs, because new recent items get it attached.
     */
    public ActionListener menuActionListener;

    /**
     * The default back ground color of the designer window.
     */
    private static Color buttonColor = DesignerColors.getHighlightColor();
    private static Color backgroundColor = DesignerColors.getBackgroundColor();

    /**
     * Base window title. updateTitle appends the project's visual name and file name to it.
     */
    private static final String windowTitle = ProductInfo.getTitle() + "";

    /**
     * Static hand-off from chooseProjectFile to openProject. It holds the chosen manifest path
     * when a .imf_xml file was picked, and null otherwise. setInstaller2 clears it again.
     */
    private static String pendingOpenPath = null;

    /**
     * Created on the first addQuitApprover call. requestQuit treats null as having no approvers.
     */
    private Vector closeApprovers = null;

    /**
     * Construct the frame
     */
    public DesignerGUI() {
        // The no-argument form always shows the start dialog.
        this(true);
    }

    public DesignerGUI(boolean showDialog) {
        super(windowTitle);
        // Asks the Mac runtime to put menus in the screen menu bar. It is set before buildMenuBar
        // creates the bar.
        System.getProperties().put("com.apple.macos.useScreenMenuBar", "true");

        // The frame never closes by itself. windowClosing routes the close box through
        // confirmAndClose, so unsaved changes can be offered for saving first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        DesignerClassProvider.getInstance().initialize();

        // When the Mac runtime support is present, the application's Quit command also goes
        // through confirmAndClose, the same path as the close box.
        if (MrjSupport.isAvailable) {
            MRJApplicationUtils.registerQuitHandler(new MRJQuitHandler() {
                public void handleQuit() {
                    DesignerGUI.this.confirmAndClose(true);
                    throw new IllegalStateException();
                }
            });
        }

        // With the dialog, beans are put into design-time mode and the start dialog is shown. All
        // three of its buttons report to one start-dialog listener that holds this frame.
        if (showDialog) {
            Beans.setDesignTime(true);

            /* Observe user selection on waitDialog */
            ZeroGStartDialogListener dialogListener = new ZeroGStartDialogListener(this);
            waitDialog = new SplashDialog(null, true, false);
            waitDialog.display(true);
            waitDialog.leftButton.addActionListener(dialogListener);
            waitDialog.centerButton.addActionListener(dialogListener);
            waitDialog.rightButton.addActionListener(dialogListener);
        }

        // The system property marks that the nag dialog has been shown in this JVM. A second
        // DesignerGUI built in the same process therefore skips it.
        boolean nagShown = (System.getProperty("com.zerog.ia.designer.nagShownOnce") != null);

        if (InstrumentationNagDialog.shouldShow() && !nagShown) {
            InstrumentationNagDialog nagDialog = new InstrumentationNagDialog(this);
            nagDialog.show();
            System.setProperty("com.zerog.ia.designer.nagShownOnce", "true");
        }

        // Start the update service
        try {
            // Update-service failures are caught as Throwable and only printed, so a failing
            // update check never stops the window from being built.
            UpdateFacade.getInstance().initialize();
            UpdateFacade.getInstance().checkOnStartup();
        } catch (Throwable e) {
            System.err.println("Please report the following to IA Engineering:");
            e.printStackTrace();
        }

        // Registered here so componentResized can keep the window at or above the minimum size.
        addComponentListener(this);
        pack();
    }

    /**
     * Component initialization
     */
    public void buildInterface() {
        // Progress moves from 10 to 65 through this method and buildLayout. assignObjectWithConfig
        // later continues from 70 to 100.
        this.setProgressValue(10);

        /* Force the cross platform look and feel on Java 1.7, except on the listed platforms */
        if (System.getProperty("java.version").startsWith("1.7") &&
                (!Platform.usesNativeLookAndFeel && !Platform.isMacClassic && !Platform.isMacOSX)) {
            // The look-and-feel switch happens only on 1.7 runtimes where the platform flags ask
            // for neither a native nor a Mac look. If it fails, the stack trace is printed and the
            // current look and feel stays.
            try {
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /* Set the window icon */
        setIconImage(ImageUtil.loadTrackedImage("com/zerog/ia/designer/images/ialogoSmall.png", this));

        // The content panel paints two separator lines on top of its normal background: one just
        // above the left navigation panel and one just below the build navigation panel.
        contentPanel = new GridBagPanel() {
            public void paintComponent(Graphics g) {
                // Before guiReady the navigation panels may not exist yet. Painting is skipped
                // completely, background included, because the line code dereferences them.
                if (! guiReady)
                    return;

                Color c = getBackground();
                Color topColor;
                Color bottomColor;
                super.paintComponent(g);
                // With Aqua style on Mac OS X, the top line is two steps darker and the bottom
                // line is the plain background. On Mac classic the bottom line is brighter. On
                // other platforms the lines are one step darker and one step brighter.
                if ((Platform.isMacOSX || Platform.isMacClassic) && DesignerColors.isAquaStyle()) {
                    topColor = c.darker().darker();
                    if (Platform.isMacOSX) {
                        bottomColor = c;
                    } else {
                        bottomColor = c.brighter();
                    }
                } else {
                    topColor = c.darker();
                    bottomColor = c.brighter();
                }

                // Line above the left nav and line below the build nav
                g.setColor(topColor);
                // Drawn one pixel above the left navigation panel, across its width. That puts the
                // line inside the 30-pixel top inset the panel gets in buildLayout.
                g.drawLine(DesignerGUI.getLeftNavPanel(DesignerGUI.this).getLocation().x, DesignerGUI.getLeftNavPanel(DesignerGUI.this).getLocation().y - 1, DesignerGUI.getLeftNavPanel(DesignerGUI.this).getLocation().x + DesignerGUI.getLeftNavPanel(DesignerGUI.this).getSize().width, DesignerGUI.getLeftNavPanel(DesignerGUI.this).getLocation().y - 1);

                g.setColor(bottomColor);
                // Drawn at the build navigation panel's bottom edge (y plus height), across its
                // width.
                g.drawLine(DesignerGUI.getBuildNavPanel(DesignerGUI.this).getLocation().x, DesignerGUI.getBuildNavPanel(DesignerGUI.this).getLocation().y + DesignerGUI.getBuildNavPanel(DesignerGUI.this).getSize().height, DesignerGUI.getBuildNavPanel(DesignerGUI.this).getLocation().x + DesignerGUI.getBuildNavPanel(DesignerGUI.this).getSize().width, DesignerGUI.getBuildNavPanel(DesignerGUI.this).getLocation().y + DesignerGUI.getBuildNavPanel(DesignerGUI.this).getSize().height);
            }
        };


        glassPane = new BlockingGlassPane();

        // One default label style shared by every task button.
        TaskLabelStyle nullLabelStyle = new TaskLabelStyle();

        /* set the designer's default background and foreground */
        setForeground(DesignerColors.getForeground());
        setBackground(backgroundColor);
        setSize(defaultWidth, defaultHeight);

        DebugLog.debug("Designer width = " + defaultWidth + " Designer height = " + defaultHeight);

        /* set the background of each panel */
        contentPanel.setBackground(backgroundColor);

        setResizable(true);

        //Place in center
        Dimension d1 = getToolkit().getScreenSize();
        Dimension d2 = getSize();
        // Centered on screen and then raised 15 pixels. Example: a 1280x800 screen and a 1000x700
        // window give x = 140 and y = (800 - 700) / 2 - 15 = 35.
        setLocation((d1.width - d2.width) / 2, (d1.height - d2.height) / 2 - 15);

        // disposeAll flushes and nulls the static logo. A window built after an earlier one was
        // disposed reloads it here.
        if (logoImage == null) {
            logoImage = ImageUtil.loadImage("com/zerog/ia/designer/images/Logo.png");
        }

        titleBanner.setImage(logoImage);
        // Menus are built before any customizer, so menuActionListener and the initial edit flags
        // already exist when the customizers are created.
        buildMenuBar();
        this.setProgressValue(15);


        /* Project Panel */
        ZGTaskButton projButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.project"), nullLabelStyle);
        projButton.setActiveColor(buttonColor);
        projButton.setInactiveColor(backgroundColor);
        // Each task follows the same steps: a task button with the highlight as its active color
        // and the background as its inactive color, a customizer built with that button and this
        // host, then createUI. The button's task name later serves as the card key.
        installerCustomizer = new TInstaller(projButton, this);
        // The project task's card is shown first, so its name seeds currentTaskName.
        currentTaskName = ((TaskCustomizer) installerCustomizer).getTaskButton().getTaskName();
        ((TaskCustomizer) installerCustomizer).createUI();

        /* Installer UI Panel */
        ZGTaskButton installerUIButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.installerUI"), nullLabelStyle);
        installerUIButton.setActiveColor(buttonColor);
        installerUIButton.setInactiveColor(backgroundColor);
        installerUICustomizer = new TInstallerUI(installerUIButton, this);
        ((TaskCustomizer) installerUICustomizer).createUI();
        this.setProgressValue(20);

        /* Organization Panel */
        if (ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ORGANIZATION)) {
            // Built only when the organization feature is on. Otherwise organizationCustomizer
            // stays null, and buildLayout, getCurrentCustomizer, assignObjectWithConfig and the
            // reset methods skip it.
            ZGTaskButton organizationButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.organization"), nullLabelStyle);
            organizationButton.setActiveColor(buttonColor);
            organizationButton.setInactiveColor(backgroundColor);
            organizationCustomizer = new TInstallTree(organizationButton, this);
            ((TaskCustomizer) organizationCustomizer).createUI();
        }
        this.setProgressValue(25);

        /* Pre Install Panel */
        ZGTaskButton preActionsButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.preinstall"), nullLabelStyle);
        preActionsButton.setActiveColor(buttonColor);
        preActionsButton.setInactiveColor(backgroundColor);
        preActionsCustomizer = new TPreActions(preActionsButton, this);
        ((TaskCustomizer) preActionsCustomizer).createUI();
        this.setProgressValue(30);

        /* Files Panel */
        ZGTaskButton actionsButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.files"), nullLabelStyle);
        actionsButton.setActiveColor(buttonColor);
        actionsButton.setInactiveColor(backgroundColor);
        filesCustomizer = new TActions(actionsButton, this);
        ((TaskCustomizer) filesCustomizer).createUI();
        // The files button also gets this frame as a listener, besides the task delegate added in
        // buildLayout. actionPerformed here sets the running mode to 2 and calls the files
        // customizer's setup.
        actionsButton.addTaskListener(this);
        this.setProgressValue(35);

        /* Post Install Panel */
        ZGTaskButton postActionsButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.postInstall"), nullLabelStyle);
        postActionsButton.setActiveColor(buttonColor);
        postActionsButton.setInactiveColor(backgroundColor);
        postActionsCustomizer = new TPostActions(postActionsButton, this);
        ((TaskCustomizer) postActionsCustomizer).createUI();

        /* Pre Uninstall Panel */
        ZGTaskButton preActionsUninstallButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.preuninstall"), nullLabelStyle);
        preActionsUninstallButton.setActiveColor(buttonColor);
        preActionsUninstallButton.setInactiveColor(backgroundColor);
        preUninstallCustomizer = new TPreUninstaller(preActionsUninstallButton, this);
        ((TaskCustomizer) preUninstallCustomizer).createUI();

        /* Uninstall Panel */
        ZGTaskButton uninstallButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.uninstall"), nullLabelStyle);

        uninstallButton.setActiveColor(buttonColor);
        uninstallButton.setInactiveColor(backgroundColor);

        uninstallCustomizer = new TUninstaller(uninstallButton, this);
        ((TaskCustomizer) uninstallCustomizer).createUI();
        // The uninstall button gets this frame as a listener too. actionPerformed sets mode 5 and
        // calls setupUninstall, even when its card and delegate are not added in buildLayout.
        uninstallButton.addTaskListener(this);

        /* Post Uninstall Panel */
        ZGTaskButton postActionsUninstallButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.postuninstall"), nullLabelStyle);
        postActionsUninstallButton.setActiveColor(buttonColor);
        postActionsUninstallButton.setInactiveColor(backgroundColor);
        postUninstallCustomizer = new TPostUninstaller(postActionsUninstallButton, this);
        ((TaskCustomizer) postUninstallCustomizer).createUI();

        this.setProgressValue(40);

        /* Build Panel */
        ZGTaskButton buildButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.build"), nullLabelStyle);
        buildButton.setActiveColor(buttonColor);
        buildButton.setInactiveColor(backgroundColor);
        // The build customizer is created from its class name through
        // TaskCustomizer.createCustomizer, so it is typed only as TaskCustomizer here.
        buildCustomizer = TaskCustomizer.createCustomizer("com.zerog.ia.designer.customizers.TBuild", buildButton, this);
        buildCustomizer.createUI();

        this.setProgressValue(45);

        buildLayout();

        this.setProgressValue(65);

        // Turns on component events for this frame; the resize clamp listens through
        // addComponentListener.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
        addWindowListener(this);
        // The last step. From here on, paintComponent draws and waiting assignObject calls go
        // ahead.
        this.guiReady = true;

    }

    /**
     * Adds each customizer as a card, puts its task button into one of the navigation panels and
     * registers the shared task delegate. Then it lays out the grid: the banner on row 0 across
     * all columns, the navigation panels stacked in column 0, and the card panel filling the rest
     * from column 1.
     */
    private void buildLayout() {

        /*
         * Frame properties
         */
        setGlassPane(glassPane);


        helpButton = new HelpLinkButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.showHelp"));
        // The help button's font keeps its name and style but is made smaller by
        // DesignerFonts.getFontSizeReduction. For example, a 12-point font with a reduction of 2
        // becomes 10 points.
        helpButton.setButtonFont(new Font(helpButton.getFont().getName(), helpButton.getFont().getStyle(), helpButton.getFont().getSize() - DesignerFonts.getFontSizeReduction()));

        // Clicks reach this frame's actionPerformed, which opens the manual.
        helpButton.addActionListener(this);

        /* Build cardPanel */
        cardPanel = new DesignerPanel();

        // Create Card Layout
        cardLayout = new TaskCardLayout();

        cardPanel.setLayout(cardLayout);


        /* Begin the installer task delegate */
        ActionListener installerTaskDelegate = new ActionListener() {

            // Shared handler for every task button. It commits edits, runs the chosen task's setup
            // and switches the card, with tracking events before and after the switch.
            public void actionPerformed(ActionEvent ev) {

                // Commits pending edits in the action, file and uninstall customizers before the
                // card being left is hidden.
                DesignerGUI.finishEditing(DesignerGUI.this);

                Object o = ev.getSource();

                // Running modes set here: pre-install 1, post-install 3, pre-uninstall 4,
                // post-uninstall 6. Files (2) and uninstall (5) are set in actionPerformed of the
                // frame. The installer UI and build buttons match no branch and only switch the
                // card.
                if (o == ((TaskCustomizer) DesignerGUI.this.installerCustomizer).getTaskButton()) {
                    DesignerGUI.this.installerCustomizer.setup();
                } else if (DesignerGUI.this.organizationCustomizer != null && o == ((TaskCustomizer) DesignerGUI.this.organizationCustomizer).getTaskButton()) {
                    DesignerGUI.this.organizationCustomizer.setup();
                } else if (o == ((TaskCustomizer) DesignerGUI.this.preActionsCustomizer).getTaskButton()) {
                    RRunningModeChk.currentMode = 1;
                    DesignerGUI.this.preActionsCustomizer.setup();
                } else if (o == ((TaskCustomizer) DesignerGUI.this.preUninstallCustomizer).getTaskButton()) {
                    RRunningModeChk.currentMode = 4;
                    DesignerGUI.this.preUninstallCustomizer.setup();
                } else if (o == ((TaskCustomizer) DesignerGUI.this.postActionsCustomizer).getTaskButton()) {
                    RRunningModeChk.currentMode = 3;
                    DesignerGUI.this.postActionsCustomizer.setup();
                } else if (o == ((TaskCustomizer) DesignerGUI.this.postUninstallCustomizer).getTaskButton()) {
                    RRunningModeChk.currentMode = 6;
                    DesignerGUI.this.postUninstallCustomizer.setup();
                }

                // This event is reported while currentTaskName still names the task being left,
                // because getCurrentCustomizer reads that field. The second report below runs
                // after the field is updated and names the new task.
                if (DesignerGUI.this.currentTaskName != null) {
                    UpdateFacade.getInstance().trackEvent("Task Customizer", "Set Visible", new Integer(3), DesignerGUI.this.getCurrentCustomizer().getClass().getName());
                }

                // The action command is used as the card name, so it has to equal the task name
                // the card was added under. CardLayout ignores names it does not know.
                DesignerGUI.this.cardLayout.show(DesignerGUI.this.cardPanel, ev.getActionCommand());
                // Edit flags are cleared on every switch, so cut, copy or paste state from the
                // previous task doesn't carry over.
                DesignerGUI.this.resetAllFlags();
                DesignerGUI.this.currentTaskName = ev.getActionCommand();

                if (UpdateFacade.isUsageTrackingEnabled()) {
                    UpdateFacade.getInstance().trackEvent("Task Customizer", "Set Visible", new Integer(1), DesignerGUI.this.getCurrentCustomizer().getClass().getName());
                }
            }
        };

        // Create the NavPanels for each board

        this.setProgressValue(50);

        // Four navigation panels stacked in column 0. extraNavPanel gets no task buttons here but
        // still takes its own grid row.
        leftNavPanel = new NavButtonPanel();

        actionsNavPanel = new NavButtonPanel();

        extraNavPanel = new NavButtonPanel();

        buildNavPanel = new NavButtonPanel();

        /* Add the Setup Panel & Configure Panel to leftNavPanel*/
        cardPanel.add(((TaskCustomizer) installerCustomizer).getTaskButton().getTaskName(), installerCustomizer);
        ((TaskCustomizer) installerCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        // From here on, each card is added under its button's task name, the delegate is attached
        // to that button, and the button goes into a navigation panel. The project button is
        // marked active so it starts highlighted with the first card.
        leftNavPanel.add(((TaskCustomizer) installerCustomizer).getTaskButton());
        ((TaskCustomizer) installerCustomizer).getTaskButton().setActiveTask(true);
        cardPanel.add(((TaskCustomizer) installerUICustomizer).getTaskButton().getTaskName(), installerUICustomizer);
        ((TaskCustomizer) installerUICustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        leftNavPanel.add(((TaskCustomizer) installerUICustomizer).getTaskButton());

        // Only when the organization customizer was created.
        if (organizationCustomizer != null) {
            cardPanel.add(((TaskCustomizer) organizationCustomizer).getTaskButton().getTaskName(), organizationCustomizer);
            ((TaskCustomizer) organizationCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
            leftNavPanel.add(((TaskCustomizer) organizationCustomizer).getTaskButton());
        }

        /*Add the Actions and Properties Panel to actionsNavPanel*/
        cardPanel.add(((TaskCustomizer) preActionsCustomizer).getTaskButton().getTaskName(), preActionsCustomizer);
        ((TaskCustomizer) preActionsCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        // Pre-install, files, post-install and the uninstall phases share actionsNavPanel, in that
        // order.
        actionsNavPanel.add(((TaskCustomizer) preActionsCustomizer).getTaskButton());
        cardPanel.add(((TaskCustomizer) filesCustomizer).getTaskButton().getTaskName(), filesCustomizer);
        ((TaskCustomizer) filesCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        actionsNavPanel.add(((TaskCustomizer) filesCustomizer).getTaskButton());
        cardPanel.add(((TaskCustomizer) postActionsCustomizer).getTaskButton().getTaskName(), postActionsCustomizer);
        ((TaskCustomizer) postActionsCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        actionsNavPanel.add(((TaskCustomizer) postActionsCustomizer).getTaskButton());

        cardPanel.add(((TaskCustomizer) preUninstallCustomizer).getTaskButton().getTaskName(), preUninstallCustomizer);
        ((TaskCustomizer) preUninstallCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        actionsNavPanel.add(((TaskCustomizer) preUninstallCustomizer).getTaskButton());

        // The uninstall card, its delegate and its button are added only when feature 20 is
        // enabled. The uninstall customizer is created and given the installer either way.
        if (ZeroGFeatures.isFeatureEnabled(20)) {

            cardPanel.add(((TaskCustomizer) uninstallCustomizer).getTaskButton().getTaskName(), uninstallCustomizer);
            ((TaskCustomizer) uninstallCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
            actionsNavPanel.add(((TaskCustomizer) uninstallCustomizer).getTaskButton());

        }

        cardPanel.add(((TaskCustomizer) postUninstallCustomizer).getTaskButton().getTaskName(), postUninstallCustomizer);
        ((TaskCustomizer) postUninstallCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        actionsNavPanel.add(((TaskCustomizer) postUninstallCustomizer).getTaskButton());

        /* Add the Build Panel */
        this.setProgressValue(55);

        // The build task sits alone in buildNavPanel.
        cardPanel.add(((TaskCustomizer) buildCustomizer).getTaskButton().getTaskName(), buildCustomizer);
        ((TaskCustomizer) buildCustomizer).getTaskButton().addTaskListener(installerTaskDelegate);
        buildNavPanel.add(((TaskCustomizer) buildCustomizer).getTaskButton());

        /*
         * Content Panel holds the walkthrough
         */

        int y = 0;

        //Title Header
        contentPanel.addComponent(titleBanner, 0, y, 0, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);

        // Navigation panels start just below the logo
        y = 1;

        Insets insets = new Insets(30, 0, 0, 0);

        // Only the first navigation panel gets a 30-pixel top inset, which separates it from the
        // banner and leaves room for the top separator line.
        contentPanel.addComponent(leftNavPanel, 0, y++, 1, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.NORTH, 0.0, 0.0);
        contentPanel.addComponent(actionsNavPanel, 0, y++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0, 0.0);
        contentPanel.addComponent(extraNavPanel, 0, y++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0, 0.0);
        // Among the navigation rows, only the build panel carries weighty 1.0, so spare height in
        // column 0 goes to its row and not to the panels above it.
        contentPanel.addComponent(buildNavPanel, 0, y++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0, 1.0);

        //Footer
        contentPanel.addComponent(helpButton, 0, y++, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), GridBagConstraints.SOUTH, 0.0, 0.0);

        // The content panel replaces the frame's default content pane, and all the grid placements
        // above are made on it.
        setContentPane(contentPanel);

        this.setProgressValue(60);

        // On Windows XP, the card panel is laid out once and wrapped in a GridBagPanel painted
        // with the background color before it goes into the grid. Elsewhere it goes in directly.
        // Both cases use column 1, row 1, and a width and height of 0, which is
        // GridBagConstraints.REMAINDER.
        if (Platform.isWindowsXP) {
            cardPanel.validate();
            cardPanel.doLayout();
            GridBagPanel cardWrapper = new GridBagPanel();
            cardWrapper.setBackground(DesignerGUI.backgroundColor);
            cardWrapper.addComponent(cardPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
            cardWrapper.validate();
            cardWrapper.doLayout();

            contentPanel.addComponent(cardWrapper, 1, 1, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        } else {
            contentPanel.addComponent(cardPanel, 1, 1, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }

        // Key shortcuts are installed last, once the menu items they check have been created.
        installKeyShortcuts();
    }

    /**
     * Asks the six action, file and uninstall customizers to commit their pending edits. Card
     * switches, showProjectPanel and closeDesigner call it before changing what is shown.
     */
    private void clearCustomizers() {
        this.preActionsCustomizer.commitActionEdits();
        this.filesCustomizer.commitFileEdits();
        this.postActionsCustomizer.commitActionEdits();
        this.preUninstallCustomizer.commitActionEdits();
        this.uninstallCustomizer.commitUninstallEdits();
        this.postUninstallCustomizer.commitActionEdits();
    }

    /**
     * These three file callbacks do no work in this window.
     */
    public void onInit() {
    }

    public void onFileSelected(File pf) {
    }

    public void onFileClosed(File pf) {
    }

    /**
     * Invoked when a request is made to quit the host application.
     * Every registered approver must agree, otherwise the request is refused with a beep.
     */
    public void requestQuit() {
        // Approvers are asked in registration order. The first refusal or exception beeps and
        // returns, so later approvers are not asked and nothing closes.
        if (closeApprovers != null) {
            int count = closeApprovers.size();

            for (int i = 0; i < count; i++) {
                try {
                    QuitApprover ca = (QuitApprover) closeApprovers.elementAt(i);

                    if (!ca.quitApprovalRequested()) {
                        Toolkit.getDefaultToolkit().beep();

                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
        }

        // quitting stays true while a close is in progress, including during an asynchronous save.
        // A repeated quit request therefore doesn't open a second save prompt.
        if (!quitting) {
            confirmAndClose(true);
        }
    }

    /**
     * Synchronized around the lazy creation of the vector. Adding an approver that is already
     * registered changes nothing.
     */
    public synchronized void addQuitApprover(QuitApprover ca) {
        if (closeApprovers == null) {
            closeApprovers = new Vector();
        }

        if (!closeApprovers.contains(ca)) {
            closeApprovers.addElement(ca);
        }
    }

    /**
     * Does nothing when no approver was ever added.
     */
    public void removeQuitApprover(QuitApprover ca) {
        if (closeApprovers != null) {
            closeApprovers.removeElement(ca);
        }
    }

    /**
     * Visible frames are registered with WindowRegistry, and hidden or closing frames are
     * unregistered.
     */
    private void setRegistered(boolean reg) {
        if (reg) {
            WindowRegistry.getInstance().register(this);
        } else {
            WindowRegistry.getInstance().unregister(this);
        }
    }

    /**
     * Sets up the menu bar.
     */
    private void buildMenuBar() {
        Font menuFont = null;
        // Mac OS X gets no custom font: menuFont stays null and every font call below is skipped.
        // Windows XP gets the XP menu font, and other platforms get the default menu font.
        if (Platform.isWindowsXP && !Platform.isMacOSX) {
            menuFont = DesignerFonts.xpMenuFont;
        } else if (!Platform.isMacOSX) {
            menuFont = DesignerFonts.defaultMenuFont;
        }


        if (menuFont != null) {
            // Sets the accelerator font for every menu item through UIManager, not just the ones
            // created here.
            UIManager.put("MenuItem.acceleratorFont", menuFont);
        }

        DesignerMenuBar menuBar = new DesignerMenuBar();
        menuBar.setBorderPainted(false);

        /* File menu */
        DesignerMenu fileMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.file"));

        fileMenu.addMenuListener(new javax.swing.event.MenuListener() {

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
                // Revert is enabled only when a project is loaded, has unsaved changes and has a
                // recorded project save date. The state is checked each time the File menu opens.
                DesignerGUI.getRevertItem(DesignerGUI.this).setEnabled(installer != null && installer.getSaveDirty() && (((com.zerog.ia.designer.build.BuildSettings) installer.getBuildSettings()).getProjectSaveDate() != null));
            }
        });

        DesignerMenuItem newItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.new"));
        DesignerMenuItem openItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.open"));
        DesignerMenuItem saveItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.save"));
        DesignerMenuItem saveAsItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.saveAs"));
        DesignerMenuItem saveCopyAsItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.saveCopyAs"));
        DesignerMenuItem searchItem = new DesignerMenuItem(IAResourceBundle.getValue("designer.search.window.title"));
        // The Command key on Mac OS X and Control elsewhere. Every accelerator below makes the
        // same choice.
        searchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));

        DesignerMenuItem createPackItem;
        createPackItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack"));
        revertItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.revertToSaved"));

        // There is no exit item on Mac OS X.
        final DesignerMenuItem exitItem;

        // exitItem stays null on Mac OS X. Each later use is guarded by the same platform test or
        // a null check. Mac classic gets the Quit label instead of Exit.
        if (!Platform.isMacOSX) {
            exitItem = new DesignerMenuItem(Platform.isMacClassic ? IAResourceBundle.getValue("Designer.Customizer.quit") : IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.exit"), KeyEvent.VK_Q);
            // Inside this branch isMacOSX is false, so the accelerator is always Ctrl+Q.
            exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));
        } else {
            exitItem = null;
        }

        if (menuFont != null) {
            menuBar.setFont(menuFont);
        }

        //Add accelerators
        newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));
        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));

        openRecentMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.openRecent"));

        fileMenu.add(newItem);
        fileMenu.add(openItem);
        fileMenu.add(openRecentMenu);
        fileMenu.addSeparator();
        fileMenu.add(saveItem);
        fileMenu.add(saveAsItem);
        fileMenu.add(saveCopyAsItem);
        fileMenu.add(revertItem);
        fileMenu.addSeparator();
        fileMenu.add(searchItem);
        // The create-pack item appears only when feature 20 is on. Its listener and action command
        // are set either way.
        if (ZeroGFeatures.isFeatureEnabled(20)) {
            fileMenu.addSeparator();
            fileMenu.add(createPackItem);
        }
        // On Mac classic the exit item is created and given a listener, but it is not added to the
        // menu.
        if ((!Platform.isMacOSX) && (!Platform.isMacClassic)) {
            fileMenu.addSeparator();
            fileMenu.add(exitItem);
        }

        // Revert starts disabled, and the File menu listener re-evaluates it each time the menu
        // opens.
        revertItem.setEnabled(false);
        menuBar.add(fileMenu);

        if (menuFont != null) {
            fileMenu.setFont(menuFont);
        }

        /* Edit Menu */
        DesignerMenu editMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.edit"));
        editMenu.addMenuListener(new MenuListener() {
            // On close, every edit item and rule submenu is enabled again, so their accelerators
            // keep working while the menu is shut; Swing ignores accelerators on disabled items.
            // The dispatch then checks the flags itself before acting.
            public void menuDeselected(MenuEvent e) {
                DesignerGUI.getCutItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getCopyItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getPasteItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getClearItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getCutRulesMenu(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getCopyRulesMenu(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getPasteRulesMenu(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getClearRulesMenu(DesignerGUI.this).setEnabled(true);
                DesignerGUI.setLastMenuTime(DesignerGUI.this, java.util.Calendar.getInstance());
            }

            // Same re-enabling as menuDeselected, but the menu time stamp is not updated.
            public void menuCanceled(MenuEvent e) {
                DesignerGUI.getCutItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getCopyItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getPasteItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getClearItem(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getCutRulesMenu(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getCopyRulesMenu(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getPasteRulesMenu(DesignerGUI.this).setEnabled(true);
                DesignerGUI.getClearRulesMenu(DesignerGUI.this).setEnabled(true);
            }

            // While the menu is open, items mirror the flags so the user sees which edits apply.
            // The time stamp feeds the Mac OS X choice in the dispatch.
            public void menuSelected(MenuEvent e) {
                DesignerGUI.getCutItem(DesignerGUI.this).setEnabled(DesignerGUI.isCutEnabled(DesignerGUI.this));
                DesignerGUI.getCopyItem(DesignerGUI.this).setEnabled(DesignerGUI.isCopyEnabled(DesignerGUI.this));
                DesignerGUI.getPasteItem(DesignerGUI.this).setEnabled(DesignerGUI.isPasteEnabled(DesignerGUI.this));
                DesignerGUI.getClearItem(DesignerGUI.this).setEnabled(DesignerGUI.isClearEnabled(DesignerGUI.this));
                DesignerGUI.getCutRulesMenu(DesignerGUI.this).setEnabled(DesignerGUI.isSelectionEnabled(DesignerGUI.this));
                DesignerGUI.getCopyRulesMenu(DesignerGUI.this).setEnabled(DesignerGUI.isAllRulesEnabled(DesignerGUI.this));
                DesignerGUI.getPasteRulesMenu(DesignerGUI.this).setEnabled(DesignerGUI.isRulesEnabled(DesignerGUI.this));
                DesignerGUI.getClearRulesMenu(DesignerGUI.this).setEnabled(DesignerGUI.isRulesClearEnabled(DesignerGUI.this));
                DesignerGUI.setLastMenuTime(DesignerGUI.this, java.util.Calendar.getInstance());
            }
        });

        cutItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.cutAction"));
        copyItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.copyAction"));
        // The "selected" and "all" items share labels across cut, copy and clear. The dispatch
        // therefore tells them apart by event source, not by action command.
        copySelectedItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.selected"));
        cutSelectedItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.selected"));

        copyAllItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.all"));
        cutAllItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.all"));

        pasteItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.pastAction"));
        replaceItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.replace"));
        appendItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.append"));

        clearItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.clearAction"));
        clearSelectedItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.selected"));
        clearAllItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.all"));

        cutRulesMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.cutRules"));
        copyRulesMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.copyRules"));
        pasteRulesMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.pasteRules"));
        clearRulesMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.clearRules"));

        DesignerMenuItem preferencesItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.preferences"));

        cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));
        copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));
        pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK)));

        // The cut-all, copy-all and append-rules accelerators add Alt to the same keys used for
        // the piece operations.
        cutAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, (InputEvent.ALT_MASK | ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK))));
        copyAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, (InputEvent.ALT_MASK | ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK))));
        appendItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, (InputEvent.ALT_MASK | ((Platform.isMacOSX) ? InputEvent.META_MASK : InputEvent.CTRL_MASK))));

        editMenu.add(cutItem);
        editMenu.add(copyItem);
        editMenu.add(pasteItem);
        editMenu.add(clearItem);
        editMenu.addSeparator();
        editMenu.add(cutRulesMenu);
        cutRulesMenu.add(cutAllItem);
        cutRulesMenu.add(cutSelectedItem);
        copyRulesMenu.add(copyAllItem);
        copyRulesMenu.add(copySelectedItem);
        editMenu.add(copyRulesMenu);
        pasteRulesMenu.add(appendItem);
        pasteRulesMenu.add(replaceItem);
        editMenu.add(pasteRulesMenu);
        clearRulesMenu.add(clearAllItem);
        clearRulesMenu.add(clearSelectedItem);
        editMenu.add(clearRulesMenu);
        editMenu.addSeparator();
        editMenu.add(preferencesItem);

        // All edit flags start off. Customizers switch them on through setDirtyFlags and
        // refreshClipboardState.
        cutEnabled = false;
        copyEnabled = false;
        pasteEnabled = false;
        clearEnabled = false;

        selectionEnabled = false;
        allRulesEnabled = false;
        rulesEnabled = false;
        rulesClearEnabled = false;

        menuBar.add(editMenu);
        if (menuFont != null) {
            editMenu.setFont(menuFont);
        }

        DesignerMenu wizardMenu;
        DesignerMenuItem startWizardItem;
        // The wizard menu's only item calls closeDesigner.
        wizardMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.wizard"));
        startWizardItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.startWizard"));
        notSetItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.notSet"));

        wizardMenu.add(startWizardItem);
        menuBar.add(wizardMenu);
        if (menuFont != null) {
            wizardMenu.setFont(menuFont);
        }

        DesignerMenu helpMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.help"));
        menuBar.add(helpMenu);
        DesignerMenuItem aboutItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.aboutInstallAnywhere"));
        DesignerMenuItem enterLicenseItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.flexera.licensing.ia.wizard.intropanel.regOrConfigLicense"));
        DesignerMenuItem iaHelpItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.iaHelp"));
        DesignerMenuItem checkUpdatesItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.checkForUpdates"));
        DesignerMenuItem downloadVmPacksItem = new DesignerMenuItem(IAResourceBundle.getValue("Designer.Customizer.TBuild.downloadAdditonalVMpacks"));

        helpMenu.add(aboutItem);
        helpMenu.addSeparator();
        helpMenu.add(enterLicenseItem);
        // License entry is enabled only when LicenseInfo reports type code '0'.
        enterLicenseItem.setEnabled(LicenseInfo.getLicenseTypeCode() == '0');
        helpMenu.addSeparator();
        helpMenu.add(iaHelpItem);
        helpMenu.add(checkUpdatesItem);
        helpMenu.addSeparator();
        helpMenu.add(downloadVmPacksItem);
        if (menuFont != null) {
            helpMenu.setFont(menuFont);
        }
        menuBar.add(helpMenu);

        DesignerMenu buyNowMenu = new DesignerMenu(IAResourceBundle.getValue("Designer.menu.buyNow.buyNowLbl"));
        DesignerMenuItem visitOnlineShop = new DesignerMenuItem(IAResourceBundle.getValue("Designer.menu.buyNow.visitOnLineShopLbl"));
        DesignerMenuItem callUsPhone = new DesignerMenuItem(IAResourceBundle.getValue("Designer.menu.buyNow.phone"));
        buyNowMenu.add(visitOnlineShop);
        buyNowMenu.add(callUsPhone);
        if (menuFont != null) {
            buyNowMenu.setFont(menuFont);
        }
        // The purchase menu is added only while LicenseStatus reports the product as unlicensed.
        if (!(LicenseStatus.isLicensed())) {
            menuBar.add(buyNowMenu);
        }

        setJMenuBar(menuBar);
        // Progress drops back to 10 here, before buildInterface moves it on to 15.
        this.setProgressValue(10);

        /* Menu Action Listener */

        menuActionListener = new ActionListener() {
            // Compares the action command with each item's label in a fixed order, with a few
            // items matched by event source instead. Only the first matching branch runs.
            public void actionPerformed(ActionEvent ev) {
                String cmd = ev.getActionCommand();
                Object source = ev.getSource();

                /* New project request */
                if (cmd.equals(newItem.getLabel())) {
                    // If the user chooses to save first, the new project is deferred until
                    // update(). showProjectPanel still resets the cards to the project task right
                    // away.
                    DesignerGUI.this.newProjectWithPrompt();
                    DesignerGUI.this.showProjectPanel();
                }

                /* Check visit shop request */
                else if (cmd.equals(visitOnlineShop.getLabel())) {
                    // If the browser launcher fails, the exception is only printed.
                    try {
                        edu.stanford.cs.ejalbert.BrowserLauncher.openURL("http://shop.installer.example/home/default.asp");
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
                 else if (cmd.equals(callUsPhone.getLabel())) {
                    try {
                        edu.stanford.cs.ejalbert.BrowserLauncher.openURL("http://www.installer.example/contact");
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                } else if (cmd.equals(openItem.getLabel())) {
                    // The previous installer is kept to see whether a project was really opened.
                    // If the reference changed, the new project starts with no unsaved changes,
                    // the session is attached and the project panel is shown. A cancelled or
                    // deferred open leaves everything as it was.
                    Installer oldInstaller = DesignerGUI.this.installer;
                    DesignerGUI.openProjectWithPrompt(DesignerGUI.this);
                    if (DesignerGUI.this.installer != oldInstaller) {
                        if (DesignerGUI.this.installer != null)
                            DesignerGUI.this.installer.setSaveDirty(false);
                        DesignerSession.attach(DesignerGUI.getSelf(DesignerGUI.this));

                        DesignerGUI.this.showProjectPanel();
                    }
                }

                else if (cmd.equals(newItem.getLabel())) {
                    DesignerGUI.this.newProjectWithPrompt();
                    DesignerGUI.this.showProjectPanel();
                } else if (cmd.equals(openItem.getLabel())) {
                    DesignerGUI.openProjectWithPrompt(DesignerGUI.this);
                    DesignerSession.attach(DesignerGUI.getSelf(DesignerGUI.this));
                    DesignerGUI.this.showProjectPanel();
                } else if (cmd.startsWith("OPEN_RECENT ")) {
                    // The rest of the command after the prefix is the display name written by
                    // refreshRecentMenu. Example: "OPEN_RECENT MyApp" yields "MyApp", which
                    // openRecentProject matches against the stored project files.
                    String fn = cmd.substring("OPEN_RECENT ".length());
                    DesignerGUI.openRecentFile(DesignerGUI.this, fn);
                }

                /* Save project request */
                else if (cmd.equals(saveItem.getLabel())) {
                    // Focus moves to the frame before saving, so it leaves whatever component was
                    // being edited.
                    DesignerGUI.getSelf(DesignerGUI.this).requestFocus();
                    DesignerGUI.this.saveProject();
                } else if (cmd.equals(saveAsItem.getLabel())) {
                    DesignerGUI.this.saveProjectAs();
                } else if (cmd.equals(saveCopyAsItem.getLabel())) {
                    DesignerGUI.this.saveProjectCopyAs();
                }
                /* Search Item */
                else if (cmd.equals(searchItem.getLabel())) {
                    DesignerGUI.this.showSearchResults();
                }
                else if (createPackItem != null && cmd.equals(createPackItem.getLabel())) {
                    // The field is cleared right after showing, so the next use of this item
                    // builds a new wizard instead of reusing this one.
                    DesignerGUI.this.showBuildWindow();
                    DesignerGUI.setBuildWindow(DesignerGUI.this, null);
                } else if (cmd.equals(DesignerGUI.getRevertItem(DesignerGUI.this).getLabel())) {
                    // Revert asks for confirmation. Dialog button 1 reloads the project from its
                    // own file with loadProjectFile, discarding unsaved changes. Any other button
                    // leaves the project as it is.
                    String nam = DesignerGUI.this.installer.getProjectFile().getName();
                    IAStatement st = new IAStatement(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.qRevertChangesStatement"));
                    st.replaceToken("#PROJECT_FILENAME#", nam);
                    IAStatement st1 = new IAStatement(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.longerReveryChangesStatement"));
                    st1.replaceToken("#PROJECT_FILENAME#", nam);
                    AlertDialog dl = new AlertDialog(DesignerGUI.this, IAResourceBundle.getValue("Designer.Customizer.iaDesignerInstallAnywhere Designer"), st.toString(), st1.toString());
                    dl.setCancelButtonVisible(true);
                    dl.setVisible(true);
                    if (dl.getLastButtonPressed() == 1)
                        DesignerGUI.loadProjectFile(DesignerGUI.this, DesignerGUI.this.installer.getProjectFile().getAbsolutePath());

                } else if ((exitItem != null) && cmd.equals(exitItem.getLabel())) {
                    DesignerGUI.this.confirmAndClose(true);
                } else if (cmd.equals(enterLicenseItem.getLabel())) {
                    // When already licensed, the user is asked first. OK clears the stored license
                    // and marks the session unlicensed before the license wizard opens in
                    // reconfigure mode. When unlicensed, the wizard opens directly.
                    if (LicenseStatus.isLicensed()) {
                        //explain and prompt
                        Object[] options = {IAResourceBundle.getValue("Designer.Customizer.ok"), IAResourceBundle.getValue("Designer.Customizer.cancel")};

                        String stmt1 = IAResourceBundle.getValue("Designer.flexera.licensing.alreadyLicensed.message");
                        String title = IAResourceBundle.getValue("Designer.flexera.licensing.alreadyLicensed.title");

                        int n = JOptionPane.showOptionDialog(null, stmt1, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                        // showOptionDialog returns the index of the chosen option, so 0 (equal to
                        // OK_OPTION) is OK and 1 is Cancel. Closing the dialog returns -1 and
                        // matches neither branch.
                        if (n == 1) {
                            return;
                        } else if (n == JOptionPane.OK_OPTION) {

                            LicenseService.getInstance().clearLicense();
                            LicenseStatus.setLicensed(false); //make sure we look unlicensed in the dialogs

                            LicenseWizard dlg = LicenseWizard.getInstance();
                            dlg.setReconfigure(true);
                            dlg.reset();
                            dlg.setVisible(true);
                        }
                    } else {
                        LicenseWizard dlg = LicenseWizard.getInstance();
                        dlg.setReconfigure(true);
                        dlg.reset();
                        dlg.setVisible(true);
                    }
                }

                /* Help Menu */
                else if (cmd.equals(iaHelpItem.getLabel())) {

                    DesignerGUI.showManual(DesignerGUI.this);

                }
                /* Show startup panel on About */
                else if (cmd.equals(aboutItem.getLabel())) {
                    // A new About dialog is made only when none exists or the last one is no
                    // longer open. Otherwise the click does nothing.
                    if ((DesignerGUI.getStartupDialog(DesignerGUI.this) == null) || (!DesignerGUI.getStartupDialog(DesignerGUI.this).isOpen())) {
                        SplashDialog dialog = DesignerGUI.setStartupDialog(DesignerGUI.this, new SplashDialog(DesignerGUI.getSelf(DesignerGUI.this), false));
                        dialog.display(true);
                    }
                } else if (cmd.equals(preferencesItem.getLabel())) {
                    // A new preferences dialog is built and stored on each use.
                    PreferencesDialog dialog = DesignerGUI.setPreferencesDialog(DesignerGUI.this, new PreferencesDialog(DesignerGUI.getSelf(DesignerGUI.this), IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.iaPreferences")));
                    dialog.setVisible(true);
                } else if (cmd.equals(startWizardItem.getLabel())) {
                    // Start Wizard closes this designer window through closeDesigner and opens
                    // nothing itself.
                    DesignerGUI.this.closeDesigner();
                } else if (source == checkUpdatesItem) {
                    // Matched by source rather than command. If the check fails, a dialog shows
                    // the exception message, or the exception class name when the message is null.
                    try {
                        UpdateFacade.getInstance().checkForUpdates();
                    } catch (Exception ex) {
                        AlertDialog dialog = new AlertDialog(DesignerGUI.this, IAResourceBundle.getValue("Designer.UpdateService.ErrorDialog.Title"), IAResourceBundle.getValue("Designer.UpdateService.ErrorDialog.Label"), ex.getMessage() == null ? ex.getClass().getName() : ex.getMessage());
                        dialog.setVisible(true);
                    }
                } else if (cmd.equals(downloadVmPacksItem.getLabel())) {
                    // If the page can't be opened, the address is shown in an error dialog through
                    // showErrorDialog.
                    String url = DesignerGUI.this.vmPacksUrl;
                    try {
                        edu.stanford.cs.ejalbert.BrowserLauncher.openURL(url);
                    } catch (java.io.IOException e) {
                        System.err.println(e);
                        StringBuffer messageBuff = new StringBuffer();
                        messageBuff.append("InstallAnywhere was unable to open the Acme VMPack web page in your ");
                        messageBuff.append("system's default browser.  To view the web page, please visit the Acme ");
                        messageBuff.append("VMPack web site at: <");
                        messageBuff.append(url);
                        messageBuff.append(">.");
                        DesignerGUI.showErrorDialog(DesignerGUI.this, IAResourceBundle.getValue("Designer.Customizer.TBuild.errorOpeningVMwebPage"), messageBuff.toString());
                    }
                }

                /* Edit Menu-ActionListeners */
                else if (cmd.equals(DesignerGUI.getCutItem(DesignerGUI.this).getLabel())) {

                    // On Mac OS X only, a focused text component gets the action
                    // once 150 ms have passed since the edit menu was last used.
                    long elapsedTime = 0L;

                    // Example on Mac OS X: menu closed at t and command at t+40 ms gives elapsed
                    // 40, so the customizer's cutPiece runs; a command at t+500 ms goes to a
                    // focused text field. On other platforms elapsedTime stays 0, below 150, so
                    // the customizer path is always taken.
                    if (Platform.isMacOSX) {
                        elapsedTime = java.util.Calendar.getInstance().getTime().getTime() - DesignerGUI.getLastMenuTime(DesignerGUI.this).getTime().getTime();
                    }

                    Component c = DesignerGUI.this.getFocusOwner();

                    if ((elapsedTime >= 150) && (c instanceof javax.swing.text.JTextComponent)) {
                        ((javax.swing.text.JTextComponent) c).cut();
                    } else {
                        // The customizer's cutPiece runs only while cutEnabled is set, whatever
                        // the menu item's own enabled state.
                        if (DesignerGUI.isCutEnabled(DesignerGUI.this)) {
                            DesignerGUI.this.getCurrentCustomizer().cutPiece();
                        }
                    }
                } else if (cmd.equals(DesignerGUI.getCopyItem(DesignerGUI.this).getLabel())) {
                    // Same timing rule as cut, applied to copy.
                    long elapsedTime = 0L;

                    if (Platform.isMacOSX) {
                        elapsedTime = java.util.Calendar.getInstance().getTime().getTime() - DesignerGUI.getLastMenuTime(DesignerGUI.this).getTime().getTime();
                    }

                    Component c = DesignerGUI.this.getFocusOwner();

                    if ((elapsedTime >= 150) && (c instanceof javax.swing.text.JTextComponent)) {
                        ((javax.swing.text.JTextComponent) c).copy();
                    } else {
                        if (DesignerGUI.isCopyEnabled(DesignerGUI.this)) {
                            DesignerGUI.this.getCurrentCustomizer().copyPiece();
                        }
                    }
                } else if (ev.getSource() == DesignerGUI.getCopySelectedItem(DesignerGUI.this)) {
                    // Copying selected rules is gated by allRulesEnabled, the same flag as
                    // copy-all. Cutting selected rules and cut-all use selectionEnabled.
                    if (DesignerGUI.isAllRulesEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().copyRule();
                    }
                } else if (ev.getSource() == DesignerGUI.getCutSelectedItem(DesignerGUI.this)) {
                    if (DesignerGUI.isSelectionEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().cutRule();
                    }
                } else if (ev.getSource() == DesignerGUI.getCopyAllItem(DesignerGUI.this)) {
                    if (DesignerGUI.isAllRulesEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().copyAllRules();
                    }
                } else if (ev.getSource() == DesignerGUI.getCutAllItem(DesignerGUI.this)) {
                    if (DesignerGUI.isSelectionEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().cutAllRules();
                    }
                } else if (cmd.equals(DesignerGUI.getPasteItem(DesignerGUI.this).getLabel())) {
                    // Same timing rule as cut, applied to paste. The customizer pastes only while
                    // pasteEnabled is set.
                    long elapsedTime = 0L;

                    if (Platform.isMacOSX) {
                        elapsedTime = java.util.Calendar.getInstance().getTime().getTime() - DesignerGUI.getLastMenuTime(DesignerGUI.this).getTime().getTime();
                    }

                    Component c = DesignerGUI.this.getFocusOwner();

                    if ((elapsedTime >= 150) && (c instanceof javax.swing.text.JTextComponent)) {
                        ((javax.swing.text.JTextComponent) c).paste();
                    } else {
                        if (DesignerGUI.isPasteEnabled(DesignerGUI.this)) {
                            DesignerGUI.this.getCurrentCustomizer().pastePiece();
                        }
                    }
                } else if (cmd.equals(DesignerGUI.getAppendItem(DesignerGUI.this).getLabel())) {
                    // Append and replace are gated by rulesEnabled, which refreshClipboardState
                    // turns on when the rule clipboard holds at least one rule.
                    if (DesignerGUI.isRulesEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().appendRules();
                    }
                } else if (cmd.equals(DesignerGUI.getReplaceItem(DesignerGUI.this).getLabel())) {
                    if (DesignerGUI.isRulesEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().replaceRules();
                    }
                } else if (ev.getSource() == DesignerGUI.getClearItem(DesignerGUI.this)) {
                    // The plain clear item deletes the current piece, gated by clearEnabled. It is
                    // matched by source because its label could match another item.
                    if (DesignerGUI.isClearEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().deletePiece();
                    }
                } else if (ev.getSource() == DesignerGUI.getClearSelectedItem(DesignerGUI.this)) {
                    // Both rule-clear items are gated by rulesClearEnabled.
                    if (DesignerGUI.isRulesClearEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().deleteRule();
                    }
                } else if (ev.getSource() == DesignerGUI.getClearAllItem(DesignerGUI.this)) {
                    if (DesignerGUI.isRulesClearEnabled(DesignerGUI.this)) {
                        DesignerGUI.this.getCurrentCustomizer().clearRules();
                    }
                }
            }
        };

        /// Set menu action listeners.
        // File Menu
        newItem.addActionListener(menuActionListener);
        openItem.addActionListener(menuActionListener);
        // Fills the recent menu now that menuActionListener exists, so each new item gets the
        // listener.
        refreshRecentMenu();

        saveItem.addActionListener(menuActionListener);
        saveAsItem.addActionListener(menuActionListener);
        saveCopyAsItem.addActionListener(menuActionListener);
        searchItem.addActionListener(menuActionListener);
        // The create-pack item gets its listener even when it isn't in the menu.
        createPackItem.addActionListener(menuActionListener);
        revertItem.addActionListener(menuActionListener);

        // Only non-Mac OS X platforms have an exit item to wire.
        if (!Platform.isMacOSX) {
            exitItem.addActionListener(menuActionListener);
        }

        // Help Menu
        iaHelpItem.addActionListener(menuActionListener);
        aboutItem.addActionListener(menuActionListener);

        // Wizard Menu
        startWizardItem.addActionListener(menuActionListener);

        enterLicenseItem.addActionListener(menuActionListener);

        // Preferences
        preferencesItem.addActionListener(menuActionListener);

        // Check for updates
        checkUpdatesItem.addActionListener(menuActionListener);

        //download VMpacks
        downloadVmPacksItem.addActionListener(menuActionListener);

        // Edit Menu
        cutItem.addActionListener(menuActionListener);
        copyItem.addActionListener(menuActionListener);
        copySelectedItem.addActionListener(menuActionListener);
        cutSelectedItem.addActionListener(menuActionListener);
        copyAllItem.addActionListener(menuActionListener);
        cutAllItem.addActionListener(menuActionListener);
        pasteItem.addActionListener(menuActionListener);
        appendItem.addActionListener(menuActionListener);
        replaceItem.addActionListener(menuActionListener);
        clearItem.addActionListener(menuActionListener);
        clearSelectedItem.addActionListener(menuActionListener);
        clearAllItem.addActionListener(menuActionListener);

        // Setting Action commands for items.
        newItem.setActionCommand(newItem.getLabel());
        // Action commands equal the labels, and the dispatch compares those. Items with no
        // explicit command fall back to their text, which is Swing's default.
        openItem.setActionCommand(openItem.getLabel());
        saveItem.setActionCommand(saveItem.getLabel());
        saveAsItem.setActionCommand(saveAsItem.getLabel());
        searchItem.setActionCommand(searchItem.getLabel());
        createPackItem.setActionCommand(createPackItem.getLabel());
        saveCopyAsItem.setActionCommand(saveCopyAsItem.getLabel());

        visitOnlineShop.addActionListener(menuActionListener);
        callUsPhone.addActionListener(menuActionListener);
        visitOnlineShop.setActionCommand(visitOnlineShop.getLabel());
        callUsPhone.setActionCommand(callUsPhone.getLabel());

        if (!Platform.isMacOSX) { //..except on OS X, where it isn't shown at all.
            exitItem.setActionCommand(exitItem.getLabel());
        }

        aboutItem.setActionCommand(aboutItem.getLabel());
        startWizardItem.setActionCommand(startWizardItem.getLabel());

        cutItem.setActionCommand(cutItem.getLabel());
        copyItem.setActionCommand(copyItem.getLabel());
        copySelectedItem.setActionCommand(copySelectedItem.getLabel());
        cutSelectedItem.setActionCommand(cutSelectedItem.getLabel());
        copyAllItem.setActionCommand(copyAllItem.getLabel());
        cutAllItem.setActionCommand(cutAllItem.getLabel());
        pasteItem.setActionCommand(pasteItem.getLabel());
        appendItem.setActionCommand(appendItem.getLabel());
        replaceItem.setActionCommand(replaceItem.getLabel());
        clearItem.setActionCommand(clearItem.getLabel());
        clearSelectedItem.setActionCommand(clearSelectedItem.getLabel());
        clearAllItem.setActionCommand(clearAllItem.getLabel());

        preferencesItem.setActionCommand(preferencesItem.getLabel());

        // Hands the frame to MacMenuHandler once all menus and listeners exist.
        MacMenuHandler.install(this);
    }

    /**
     * Frame-level copy, paste and cut for piece operations. Each one is checked against the menu
     * item's enabled state, not the flags.
     */
    public void installKeyShortcuts() {
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ev) {

                // Modifier rule: non-Mac platforms need Control, and the Macs need Meta. Example:
                // Ctrl+C on Windows passes both clauses. Ctrl+C on Mac OS X passes the first
                // clause but fails isMetaDown, so nothing happens.
                int kval = ev.getKeyCode();

                // Ctrl on other platforms, Meta on the Macs
                if ((ev.isControlDown() || Platform.isMacClassic || Platform.isMacOSX)
                        && (ev.isMetaDown() || (!Platform.isMacClassic && !Platform.isMacOSX))) {
                    if (kval == KeyEvent.VK_C) {
                        if (DesignerGUI.getCopyItem(DesignerGUI.this).isEnabled()) {
                            DesignerGUI.this.getCurrentCustomizer().copyPiece();
                        }
                    }
                    if (kval == KeyEvent.VK_V) {
                        if (DesignerGUI.getPasteItem(DesignerGUI.this).isEnabled()) {
                            DesignerGUI.this.getCurrentCustomizer().pastePiece();
                        }
                    }

                    if (kval == KeyEvent.VK_X) {
                        if (DesignerGUI.getCutItem(DesignerGUI.this).isEnabled()) {
                            DesignerGUI.this.getCurrentCustomizer().cutPiece();
                        }
                    }
                }
            }
        });
    }

    /**
     * Grows or shrinks the recent menu to the size of the stored project list, then relabels the
     * items in order.
     */
    private void refreshRecentMenu() {
        // Caps how many items one call adds. Example: 12 stored files and an empty menu add 10
        // items, and those 10 are labeled.
        final int kMaxFiles = 10;
        Vector projectFiles = Preferences.getInstance().getProjectFiles();
        int itemCount = openRecentMenu.getItemCount();

        // Positive means there are more stored files than menu items, negative means fewer, and
        // zero leaves the size alone.
        int insCount = projectFiles.size() - itemCount;

        if (insCount > 0) {
            for (int i = 0; (i < insCount) && (i < kMaxFiles); i++) {
                DesignerMenuItem menuItem = new DesignerMenuItem("");
                openRecentMenu.add(menuItem);
                menuItem.addActionListener(menuActionListener);
            }

            itemCount = openRecentMenu.getItemCount();
        } else if (insCount < 0) {
            // Items are removed from the front. itemCount keeps its old value, so the loop below
            // also visits indexes past the shortened menu. Example: 10 items and 3 files remove 7
            // items; indexes 3 to 9 throw and the catch absorbs them.
            insCount = -insCount;

            for (int i = 0; i < insCount; i++) {
                openRecentMenu.remove(0);
            }
        }

        for (int i = 0; i < itemCount; i++) {
            try {
                DesignerMenuItem mItem = (DesignerMenuItem) openRecentMenu.getItem(i);
                // The label and the command both carry the display name. openRecentProject later
                // finds the file by comparing display names, so files sharing a display name
                // resolve to the first one in the list.
                String itemStr = ProjectFile.getDisplayName((File) projectFiles.elementAt(i));
                mItem.setText(itemStr);
                mItem.setActionCommand("OPEN_RECENT " + itemStr);
            } catch (Exception ex) {
                //Out of bounds
            }
        }
    }

    /**
     * Updates the edit menu states after the clipboard content changed.
     */
    public void setDirtyFlags(boolean isDirty) {
        // Cut and copy turn on only when the clipboard-actions feature is enabled. Rule copy, rule
        // cut and rule clear follow isDirty, and clear is always turned on. Paste and rule paste
        // are left to refreshClipboardState.
        if (ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.CLIPBOARD_ACTIONS)) {
            cutEnabled = true;
            copyEnabled = true;
        }

        this.allRulesEnabled = isDirty;
        this.selectionEnabled = isDirty;
        this.clearEnabled = true;

        this.rulesClearEnabled = isDirty;
    }

    /**
     * Turns off only cut and copy; clear, paste and the rule flags keep their values.
     */
    public void resetPendingFlags() {
        cutEnabled = false;
        copyEnabled = false;
    }

    /**
     * Runs on every card switch and in showProjectPanel, so a freshly shown task starts with every
     * edit action off.
     */
    public void resetAllFlags() {
        this.copyEnabled = false;
        this.cutEnabled = false;
        this.clearEnabled = false;
        this.pasteEnabled = false;

        this.allRulesEnabled = false;
        this.selectionEnabled = false;
        this.rulesEnabled = false;

        this.rulesClearEnabled = false;
    }

    /**
     * Paste needs a stored piece that the current customizer accepts through canPaste. Rule paste
     * needs at least one stored rule; a null or empty rule vector leaves it off.
     */
    public void refreshClipboardState() {
        if ((clipboardPiece != null) && getCurrentCustomizer().canPaste(clipboardPiece)) {
            this.pasteEnabled = true;
        } else {
            this.pasteEnabled = false;
        }

        if ((clipboardRules != null) && (clipboardRules.size() > 0)) {
            this.rulesEnabled = true;
        } else {
            this.rulesEnabled = false;
        }
    }

    /**
     * Turns off the four piece flags and leaves the rule flags as they are.
     */
    public void clearEditFlags() {
        this.clearEnabled = false;
        this.copyEnabled = false;
        this.cutEnabled = false;
        this.pasteEnabled = false;
    }

    /* Clipboard support */
    public InstallPiece clipboardPiece = null;
    /**
     * Starts empty rather than null. setClipboardRules can replace it with any vector.
     */
    public Vector clipboardRules = new Vector();
    public String clipboardLabel = "";
    public String clipboardTarget = "";
    /**
     * Stored and read only through setForceSave and isForceSave here.
     */
    public boolean forceSave = false;

    public String getClipboardLabel() {
        return clipboardLabel;
    }

    public void setClipboardLabel(String s) {
        clipboardLabel = s;
    }

    public String getClipboardTarget() {
        return clipboardTarget;
    }

    public void setClipboardTarget(String s) {
        clipboardTarget = s;
    }

    public boolean isForceSave() {
        return forceSave;
    }

    public void setForceSave(boolean fsv) {
        forceSave = fsv;
    }

    /**
     * Returns what getCopy gives for the stored piece, or null when the clipboard holds no piece.
     */
    public InstallPiece getClipboardPieceCopy() {
        if (clipboardPiece != null) {
            return clipboardPiece.getCopy();
        } else {
            return null;
        }
    }

    public InstallPiece getClipboardPiece() {
        return clipboardPiece;
    }

    /**
     * Builds a new vector of each stored rule's getCopy, in stored order. An empty clipboard
     * yields an empty vector.
     */
    public Vector getClipboardRulesCopy() {
        Enumeration enum1 = clipboardRules.elements();
        Vector retval = new Vector();

        while (enum1.hasMoreElements()) {
            retval.addElement(((Rule) enum1.nextElement()).getCopy());
        }

        return retval;
    }

    /**
     * Returns the stored vector itself, so changes made to it change the clipboard.
     */
    public Vector getClipboardRules() {
        return clipboardRules;
    }

    /**
     * The number passsed determines which message text to show to the user.
     */
    public void showPasteWarning(int rule) {
        // The preference defaults to true, and ticking the dialog's check box stores false, which
        // suppresses all later warnings. Example: rule 0 picks the no-rules text, 1 the one-rule
        // text, and 2 or more (or a negative number) the some-rules text.
        String doShowKey = "dialog.rules.paste.warning.show";
        boolean doShow = Preferences.getInstance().getBoolean(doShowKey, true);

        if (doShow) {
            String rulePanel1 = null;

            switch (rule) {
                case 0:
                    rulePanel1 = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.noRulesPasted");
                    break;
                case 1:
                    rulePanel1 = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.oneRulePasted");
                    break;
                default:
                    rulePanel1 = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.someRulesPasted");
                    break;
            }

            AlertDialog dialog = new AlertDialog(ImageUtil.findFrame(this), IAResourceBundle.getValue("Designer.Customizer.warning"), IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.someRulesCannotBePasted"), rulePanel1);
            dialog.setCheckBoxVisible(true);
            dialog.setCheckBoxText(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.doNotWarnAgain"));
            dialog.show();

            if (dialog.isCheckBoxSelected()) {
                Preferences.getInstance().setBoolean(doShowKey, false);
            }
        }
    }

    public void setClipboardPiece(InstallPiece piece) {
        clipboardPiece = piece;
    }

    public void setClipboardRules(Vector rules) {
        clipboardRules = rules;
    }

    /**
     * WindowRegistry registration follows visibility: registered before showing, unregistered
     * before hiding.
     */
    public void setVisible(boolean visible) {
        setRegistered(visible);
        super.setVisible(visible);
    }

    /**
     * Leaves this window without ending the JVM. It unregisters, commits edits, creates a
     * DesignerSession from the current installer, hides the frame and releases everything through
     * disposeAll.
     */
    public void closeDesigner() {
        setRegistered(false);
        setCursor(Cursor.WAIT_CURSOR);

        clearCustomizers();

        new DesignerSession(installer);

        setVisible(false);

        System.gc();
        setCursor(Cursor.DEFAULT_CURSOR);

        disposeAll();
    }

    private void onShownInit() {
    }

    public void componentHidden(ComponentEvent ce) {
    }

    public void componentMoved(ComponentEvent ce) {
    }

    /**
     * Clamps each dimension to its minimum on its own. Example with a 1000x700 minimum: 800x900
     * becomes 1000x900, 1200x500 becomes 1200x700, and 800x500 becomes 1000x700. Sizes at or above
     * the minimum are left alone.
     */
    public void componentResized(ComponentEvent ce) {
        if (getSize().width < minWidth) {
            if (getSize().height < minHeight) {
                setSize(minWidth, minHeight);
            } else {
                setSize(minWidth, getSize().height);
            }
        } else {
            if (getSize().height < minHeight) {
                setSize(getSize().width, minHeight);
            }
        }

    }

    /**
     * Attaches the designer session each time the window is shown.
     */
    public void componentShown(ComponentEvent ce) {
        onShownInit();
        DesignerSession.attach(this);
    }

    /**
     * Reports the same minimum that componentResized enforces.
     */
    public java.awt.Dimension getMinimumSize() {
        return new Dimension(minWidth, minHeight);
    }

    private void openManual() {
        File deliverables = Platform.getDesignerFile();
        String url = "file://" + deliverables.getParent() + File.separator + "manual" + File.separator + "roottopic.htm";

        try {
            edu.stanford.cs.ejalbert.BrowserLauncher.openURL(url);
        } catch (IOException ex) {
            ex.printStackTrace();
            IAStatement st = new IAStatement(IAResourceBundle.getValue("Designer.Customizer.unableToOpenWebpageSt"));
            st.replaceToken("#URL@", url);
            new AlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.iaAdvancedDesigner"), IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.errorOpeningIAmanual"), st.toString()).show();
        }
    }

    /**
     * Handles the files and uninstall task buttons and the help button.
     */
    public void actionPerformed(ActionEvent e) {
        // The source is cast to Component, so this listener may be registered only on components.
        // The three checks are separate ifs, not else-ifs, so each one is tested for every event.
        Component c = (Component) e.getSource();

        if (c.equals(((TaskCustomizer) this.filesCustomizer).getTaskButton())) {
            RRunningModeChk.currentMode = 2;

            filesCustomizer.setup();
        }

        if (c.equals(((TaskCustomizer) this.uninstallCustomizer).getTaskButton())) {
            RRunningModeChk.currentMode = 5;

            uninstallCustomizer.setupUninstall();
        }

        if (c == this.helpButton) {
            openManual();
        }
    }

    /**
     * The close box goes through the same save prompt as the exit menu item.
     */
    public void windowClosing(WindowEvent e) {
        confirmAndClose(true);
    }

    /**
     * Disabling the frame shows the blocking glass pane, and enabling it hides the pane again.
     */
    public void setEnabled(boolean enable) {
        getGlassPane().setVisible(!enable);
        super.setEnabled(enable);
    }

    /**
     * True while the window is focused and not iconified. confirmAndClose beeps before its save
     * prompt when the window is inactive.
     */
    private boolean windowActive = true;
    /**
     * Marks a close in progress. confirmAndClose sets it, a cancelled save prompt clears it, and
     * requestQuit reads it.
     */
    private boolean quitting = false;

    public void windowActivated(WindowEvent e) {
        windowActive = true;
    }

    public void windowDeactivated(WindowEvent e) {
        windowActive = false;
    }

    public void windowDeiconified(WindowEvent e) {
        windowActive = true;
    }

    public void windowIconified(WindowEvent e) {
        windowActive = false;
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Passes false, so confirmAndClose exits at once without asking about unsaved changes.
     */
    public boolean tryClose() {
        return confirmAndClose(false);
    }

    /**
     * Returns false only when the user cancels the save prompt. Choosing Save starts an
     * asynchronous save and returns true; saveAndQuit then makes update() call exitApplication
     * once the save reports back.
     */
    public boolean confirmAndClose(boolean simpleSaveCheck) {
        quitting = true;
        // Cleared so a choice from an earlier, cancelled close can't trigger an exit when some
        // later save finishes.
        saveAndQuit = false;

        if (simpleSaveCheck) {
            if ((installer != null) && installer.getSaveDirty()) {
                // Beeps when the window isn't both active and visible, or isn't showing, so the
                // user notices the prompt.
                if (!(windowActive && isVisible()) || !(isShowing())) {
                    Toolkit.getDefaultToolkit().beep();
                }

                int result = askSaveChanges();

                switch (result) {
                    case 0:
                        saveAndQuit = true;
                        // The controller gets this frame as its listener before the save starts,
                        // so update() hears when the save finishes.
                        ProjectController pm = (ProjectController) ProjectController.forInstaller(installer);
                        pm.addListener(this);
                        this.saveProject();
                        break;

                    case 2:
                        exitApplication();

                        break;

                    default:
                        quitting = false;

                        return quitting;
                }
            } else {
                exitApplication();
            }
        }

        else {
            exitApplication();
        }

        return quitting;
    }

    /**
     * Steps run in order: temporary-file cleanup (errors ignored, so cleanup can't block exit),
     * unregister, hide, save designer state with the current installer, shut down the project
     * controllers, dispose, then end the JVM with status 0.
     */
    private void exitApplication() {
        try {
            TempFileCleaner.cleanUp();
        } catch (Exception ex) {
        }

        setRegistered(false);
        setVisible(false);

        DesignerState.save(this, installer);

        ProjectController.shutdown();

        dispose();

        DebugLog.debug("EXITING!");

        System.exit(0);
    }

    /**
     * Both progress toggles need waitDialog, which exists only when the constructor got showDialog
     * true.
     */
    public void hideProgress() {
        this.waitDialog.setProgressVisible(false);
    }

    public void showProgress() {
        this.waitDialog.setProgressVisible(true);
    }

    /**
     * Adds the file to the stored project list, saves preferences at once and rebuilds the recent
     * menu.
     */
    public void recordProjectFile(File pf) {
        Preferences prefs = Preferences.getInstance();

        prefs.addProjectFile(pf);
        prefs.save();

        refreshRecentMenu();
    }

    /**
     * With unsaved changes: Save defers newProject until update(), Don't save starts it at once,
     * and Cancel does nothing. Without unsaved changes it starts directly.
     */
    public void newProjectWithPrompt() {
        if ((installer != null) && installer.getSaveDirty()) {
            int result = askSaveChanges();

            switch (result) {
                case 0: //Save
                    newProjectPending = true;

                    ProjectController pm = (ProjectController) ProjectController.forInstaller(installer);
                    pm.addListener(this);

                    saveProject();
                    break;

                case 2: //Don't save
                    newProject();
                    break;

                default: //Cancel
                    return;
            }
        } else {
            newProject();
        }
    }

    /**
     * Installs a project built by the new-project wizard. The steps are: assign, input-language
     * check, title, record, name the installer and product after the file, save at once, and reset
     * reference IDs. An exception is printed and abandons the remaining steps; the finally block
     * restores the cursor either way.
     */
    private void openNewInstaller(Installer inst) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        NameManager.getInstance().clearReferenceIDs();

        try {
            assignObject(inst);

            checkInputLanguage(installer);

            updateTitle();

            recordProjectFile(installer.getProjectFile());

            installer.setSaveDirty(true);

            // The installer name and product name both come from the project file name passed
            // through formatProjectFilename.
            String title = DesignerUtil.formatProjectFilename(installer.getProjectFile().getName());

            installer.getInstallerInfoData().setInstallerName(title);
            installer.getInstallerInfoData().setProductName(title);

            ProjectController prodMgr = (ProjectController) ProjectController.forInstaller(installer);
            prodMgr.save(this, true);
            NameManager.getInstance().resetAllReferenceIDs(installer);
        } catch (Exception ex) {
            System.err.println("DesignerGUI::doNewInstaller()- Exception: " + ex.getClass().getName() + ": " + ex.getMessage());

            return;
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Builds a locale from the project's input language code alone, with no country, and compares
     * it with the designer locale. On a mismatch a dialog shows both display names. Only if the
     * user confirms does the project adopt the designer locale's string form. Example: project
     * "de" and designer "en" show the dialog, and confirming sets the project to "en".
     */
    private void checkInputLanguage(Installer inst) {
        java.util.Locale projectLocale = new java.util.Locale(inst.getInputLanguage(), "", "");

        if (!projectLocale.equals(IAResourceBundle.getDesignerLocale())) {
            String designerLocaleStr = LocaleNames.getDisplayName(IAResourceBundle.getDesignerLocale());

            String projectLocaleStr = LocaleNames.getDisplayName(new java.util.Locale(inst.getInputLanguage(), "", ""));

            InputLanguageDialog ld = new InputLanguageDialog(null, designerLocaleStr, projectLocaleStr);
            ld.show();

            if (ld.isConfirmed()) {
                inst.setInputLanguage(IAResourceBundle.getDesignerLocale().toString());
            }
        }
    }

    /**
     * Creates a new installer at dest. With a manifest path, an importer loads that manifest and
     * continues on its own thread, and this method returns without assigning, recording or saving
     * anything. Without one, the new project is assigned, recorded, given the designer's locale as
     * input language, marked as changed and saved.
     */
    private void openNewDefaultProject(File dest, String openPendPath) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        NameManager.getInstance().clearReferenceIDs();

        try {
            // The project name is the part of the absolute path after the last separator, passed
            // through formatProjectFilename. Example: /work/App.iap_xml uses "App.iap_xml".
            Installer tempInstaller = Installer.newInstaller
                (
                    dest,
                    DesignerUtil.formatProjectFilename(dest.getAbsolutePath().substring(dest.getAbsolutePath().lastIndexOf(File.separator) + 1))
                );

            // A project manifest is imported on its own thread
            if ((openPendPath != null) && (openPendPath.length() > 0)) {
                ProjectImporter migration = new ProjectManifestImporter(this, tempInstaller);
                migration.loadProjectManifest(openPendPath);

                Thread thread = new Thread(migration);
                thread.start();

                return;
            }

            assignObject(tempInstaller);

            updateTitle();

            recordProjectFile(tempInstaller.getProjectFile());

            installer.setInputLanguage(IAResourceBundle.getDesignerLocale().toString());
            installer.setSaveDirty(true);

            ProjectController prodMgr = (ProjectController) ProjectController.forInstaller(installer);
            prodMgr.save(this, true);
            NameManager.getInstance().resetAllReferenceIDs(installer);
        }

        catch (Exception ex) {
            System.err.println("DesignerGUI::doNewDefaultProject()- Exception: " + ex.getClass().getName() + ": " + ex.getMessage());
            // The alert shows the exception message, or the class name when the message is null.
            new AlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.warning"), ex.getMessage() == null ? ex.getClass().getName() : ex.getMessage()).show();

            return;
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Finishes a manifest import. It loads the project at pendingProjectPath (recorded by
     * openProject), assigns inst over it, updates the title, shows the window, hides the start
     * dialog if there is one, and clears pendingOpenPath.
     */
    public void setInstaller2(Installer inst) {
        loadProject(pendingProjectPath);

        assignObject(inst);
        updateTitle();
        setVisible(true);

        if (waitDialog != null)
            waitDialog.display(false);

        pendingOpenPath = null;
    }

    private void createFromTemplate() {
        NewProjectWizard wiz = NewProjectWizard.open(this);
        System.out.println("DesignerGUI::doCreateNewProjectFromTemplate()- got user input. response code: " + wiz.getResponseCode());

        // Wizard response 1 installs the installer the wizard built, and 5 creates a default
        // project at the wizard's destination. Any other code creates nothing.
        switch (wiz.getResponseCode()) {
            case 1:
                System.out.println("DesignerGUI::doCreateNewProjectFromTemplate()- creating a new project...");

                openNewInstaller(wiz.getInstaller());

                break;

            case 5:
                openNewDefaultProject(wiz.getDestination(), null);

                break;

            default:
                System.out.println("DesignerGUI::doCreateNewProjectFromTemplate()- NOT creating a new project...");

                break;
        }
    }

    /**
     * Every new project goes through the template wizard.
     */
    private void newProject() {
        createFromTemplate();
    }

    /**
     * Same three-way save prompt as newProjectWithPrompt. Save defers openProject to update()
     * through openPending.
     */
    private void openWithSaveCheck() {
        if ((installer != null) && installer.getSaveDirty()) {
            int result = askSaveChanges();

            switch (result) {
                case 0: //Save, then open
                    openPending = true;
                    ProjectController pm = (ProjectController) ProjectController.forInstaller(installer);
                    pm.addListener(this);
                    saveProject();
                    break;

                case 2: //Don't save
                    openProject();
                    break;

                default: //Cancel
                    return;
            }
        } else {
            openProject();
        }
    }

    /**
     * Asks the user to choose a project file.
     *
     * @param window the parent window.
     *
     * @return the path of the project file, or null if the user cancelled.
     */
    public static String chooseProjectFile(boolean isChangingIcons, Frame window) {
        // Cleared first, so a manifest choice from an earlier call can't leak into this one.
        pendingOpenPath = null;
        ProjectFileChooser jfc = new ProjectFileChooser(isChangingIcons ? IAResourceBundle.getValue("Designer.Customizer.InstallProductCust.select") : IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.openProjectFile"), JFileChooser.OPEN_DIALOG);

        // In icons mode the chooser uses the merge-module filter and accepts only .iam.zip.
        // Otherwise it shows all files and adds a manifest filter, selecting the first filter in
        // its list.
        if (isChangingIcons) {
            jfc.useMergeModuleFilter();
        } else {
            jfc.setShowAllFiles(true);
            jfc.addFilter(".imf_xml", IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.openProjectFile.projectManifest"));
            jfc.setFileFilter(jfc.getChoosableFileFilters()[0]);
        }

        String projectFileStr;

        // Repeats until the user makes a valid choice or cancels. An invalid choice shows a
        // message and reopens the same chooser.
        while (true) {
            jfc.showDialog(window);

            String fileName = jfc.getFileName();

            if (fileName == null) {
                return null;
            }

            projectFileStr = jfc.getDirectory() + fileName;
            String lowercaseFileName = fileName.toLowerCase();

            if (isChangingIcons) {
                // This test is case-sensitive and runs on the whole path.
                if (projectFileStr.endsWith(".iam.zip")) {
                    return projectFileStr;
                } else {
                    DesignerSession.showInvalidArchiveMessage(window);
                    continue;
                }
            } else if (lowercaseFileName.indexOf(".imf_xml") > -1) {
                // For a manifest, the project is the same base name with .iap_xml in the same
                // directory. Example: App.imf_xml gives App.iap_xml, and App.IMF_XML also gives
                // App.iap_xml, because the extension is found in the lower-cased name and the cut
                // is made at its last occurrence.
                pendingOpenPath = projectFileStr;

                File testProject = new File(jfc.getDirectory(), fileName.substring(0, lowercaseFileName.lastIndexOf(".imf_xml")) + ".iap_xml");

                // If that project already exists, the user is warned and asked to name a new
                // project. Cancel or an empty name returns null. Otherwise the name is formatted
                // and .iap_xml is appended.
                if (testProject.exists()) {
                    // Give a warning dialog
                    AlertDialog dl = new AlertDialog(null, IAResourceBundle.getValue("Designer.Customizer.installAnywhere"), IAResourceBundle.getValue("Designer.Wizard.IAWizard.projectAlreadyExists"), IAResourceBundle.getValue("Designer.Wizard.IAWizard.projectExistsDesc"));
                    dl.setVisible(true);

                    ProjectFileChooser wiz = new ProjectFileChooser(IAResourceBundle.getValue("Designer.Wizard.IAWizard.saveNewProjectAs"), JFileChooser.SAVE_DIALOG);

                    wiz.setNewProject(true);
                    wiz.clearFilters();
                    wiz.setConfirmOverwrite(true);
                    wiz.setFileName("My_Product.iap_xml");
                    int res = wiz.showDialog((java.awt.Component) null);

                    if ((res == JFileChooser.CANCEL_OPTION) || (wiz.getFileName() == null) || (wiz.getFileName().length() <= 0)) {
                        return null;
                    }

                    projectFileStr = (wiz.getDirectory()) + DesignerUtil.formatProjectFilename(wiz.getFileName()) + ".iap_xml";

                    break;
                } else {

                    projectFileStr = jfc.getDirectory() + fileName.substring(0, lowercaseFileName.lastIndexOf(".imf_xml")) + ".iap_xml";

                    break;
                }
            } else if (lowercaseFileName.endsWith(".iap") || projectFileStr.endsWith(".iam.zip") || lowercaseFileName.endsWith(".iap_xml")) {

                // Accepted project files are .iap and .iap_xml in any case, and .iam.zip in lower
                // case only.
                break;
            } else {
                DesignerSession.showInvalidProjectFileMessage((Component) window);
                continue;
            }
        }

        return projectFileStr;
    }

    /**
     * A non-null pendingOpenPath after the chooser means a manifest was picked. The derived
     * .iap_xml path is saved for setInstaller2, and a new project is created from the manifest.
     * Otherwise the chosen file is loaded directly.
     */
    private void openProject() {
        String projectFile = null;
        projectFile = chooseProjectFile(false, this);

        if (null == projectFile) {
            return;
        }

        if (pendingOpenPath != null) {
            pendingProjectPath = projectFile;
            openNewDefaultProject(new File(projectFile), pendingOpenPath);
        } else {
            loadProject(projectFile);
        }
    }

    /**
     * Thrown inside the load methods when the controller returns null, and caught right there. A
     * failed load therefore ends without a dialog, and the current project stays assigned.
     */
    private class ProjectLoadException extends Exception {
        private final DesignerGUI owner;

        public ProjectLoadException(String ext) {
            super(ext);
            owner = DesignerGUI.this;
        }
    }

    /**
     * Loads the project at the given path.
     */
    private void loadProject(String fileName) {
        // Passed to ProjectController.loadInstaller as its refresh-files and save arguments.
        boolean save = true;
        boolean refreshFiles = true;
        ProjectFile pf = new ProjectFile(fileName);

        // Reference IDs are cleared before every load and every new project.
        NameManager.getInstance().clearReferenceIDs();

        // This local shadows the installer field. The field changes only through assignObject
        // below.
        Installer installer = null;

        try {
            installer = ProjectController.loadInstaller(this, pf, refreshFiles, save);

            if (installer == null) {
                throw new ProjectLoadException("could not load project");
            }

            // The lifecycle manager is given the loaded installer before the merge-module refresh
            // and the language check run.
            LifeCycleManager.getInstance().setInstaller(installer);

            // The merge-module refresh runs unless the preference is set to false; it defaults to
            // true.
            if (Preferences.getInstance().getBooleanDefaultTrue("designer.btmm.refresh.load")) {
                com.zerog.ia.installer.DynamicMergeModule.refreshModulesInSuite(installer);
            }

            checkInputLanguage(installer);

            if (installer != null) {
                assignObject(installer);

                updateTitle();

                recordProjectFile(installer.getProjectFile());

                // The flag is cleared last, so a just-loaded project shows no unsaved changes
                // whatever the earlier steps marked.
                if (DesignerGUI.this.installer != null) {
                    DesignerGUI.this.installer.setSaveDirty(false);
                }
            } else if (DesignerGUI.this.installer != null) {
                NameManager.getInstance().resetAllReferenceIDs(DesignerGUI.this.installer);
            }
        } catch (ProjectLoadException ex) {
        }
    }

    /**
     * Null, empty or blank names return at once. Choosing Save stores the name in pendingFileName
     * and defers openRecentProject to update().
     */
    private void openRecentWithSave(String fileName) {
        if ((fileName == null) || fileName.trim().equals("")) {
            return;
        }

        if ((installer != null) && installer.getSaveDirty()) {
            int result = askSaveChanges();

            switch (result) {
                case 0: //Save, then open
                    openFilePending = true;

                    this.pendingFileName = fileName;

                    ProjectController pm = (ProjectController) ProjectController.forInstaller(installer);
                    pm.addListener(this);
                    saveProject();
                    break;

                case 2: //Don't save
                    openRecentProject(fileName);
                    break;

                default: //Cancel
                    return;
            }
        } else {
            openRecentProject(fileName);
        }
    }

    /**
     * Looks up the display name in the stored project list and loads the first file with that
     * name, using the same steps as loadProject. It also attaches the session and shows the
     * project panel.
     */
    public void openRecentProject(String fileName) {
        Vector projectFiles = Preferences.getInstance().getProjectFiles();
        File loadFile = null;
        boolean save = true;
        boolean refreshFiles = true;

        int count = projectFiles.size();
        //Find the file
        for (int i = 0; i < count; i++) {
            if (ProjectFile.getDisplayName((File) projectFiles.elementAt(i)).equals(fileName)) {
                loadFile = (File) projectFiles.elementAt(i);
                break;
            }
        }

        // A name not in the list, or a listed file that no longer exists, shows the error alert
        // instead.
        if ((loadFile != null) && loadFile.exists()) {

            NameManager.getInstance().clearReferenceIDs();

            Installer installer = null;

            try {
                installer = ProjectController.loadInstaller(this, loadFile, refreshFiles, save);

                if (installer == null) {
                    throw new ProjectLoadException("could not load project");
                }

                LifeCycleManager.getInstance().setInstaller(installer);

                if (Preferences.getInstance().getBooleanDefaultTrue("designer.btmm.refresh.load")) {
                    com.zerog.ia.installer.DynamicMergeModule.refreshModulesInSuite(installer);
                }

                checkInputLanguage(installer);

                if (installer != null) {
                    assignObject(installer);

                    updateTitle();

                    recordProjectFile(installer.getProjectFile());

                    DesignerSession.attach(DesignerGUI.getSelf(DesignerGUI.this));
                    showProjectPanel();

                    if (DesignerGUI.this.installer != null) {
                        DesignerGUI.this.installer.setSaveDirty(false);
                    }
                } else if (DesignerGUI.this.installer != null) {
                    NameManager.getInstance().resetAllReferenceIDs(DesignerGUI.this.installer);
                }
            } catch (ProjectLoadException ex) {
            }
        } else {
            // The message shows the absolute path when the name was in the list but the file is
            // gone, and otherwise the name as given.
            String openPath = fileName;

            if (loadFile != null) {
                openPath = loadFile.getAbsolutePath();
            }

            IAStatement msg = new IAStatement(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.unableToLoadStatement"));
            msg.replaceToken("#PROJECT_FILENAME#", openPath);
            new AlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.warningErrorLoadingProjectFile"), msg.toString()).show();
        }
    }

    /**
     * Format: base title, " - ", visual name, then the file name in parentheses, for example
     * "<title> - My Product (My_Product.iap_xml)". It needs a loaded installer.
     */
    public void updateTitle() {
        setTitle(windowTitle + " - " + installer.getVisualName() + " (" + installer.getProjectFile().getName() + ")");
    }

    /**
     * Asks the user if changes should be saved before proceeding with a
     * potentially destructive operation.
     *
     * @return 0 to save, 2 to discard the changes, 1 to cancel.
     */
    private int askSaveChanges() {
        // Dialog button 1 (Save, the default) maps to 0, button 3 (the details button, labeled
        // Don't Save) to 2, and anything else, Cancel included, to 1. Every caller treats 0 as
        // save-then-continue and 2 as continue without saving.
        IAStatement st1 = new IAStatement(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.wantToSaveStatement"));
        st1.replaceToken("#PROJECT_FILENAME#", installer.getProjectFile().getName());

        String st2 = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.qWantToSave");
        AlertDialog sd = new AlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.installAnywhere"), st1.toString(), st2);
        sd.setDefaultButtonLabel(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.save"));
        sd.setCancelButtonLabel(IAResourceBundle.getValue("Designer.Customizer.cancel"));
        sd.setDetailsButtonLabel(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.dontSave"));
        sd.setCancelButtonVisible(true);
        sd.setDetailsButtonVisible(true);
        sd.setAlertLevel(2);
        sd.setVisible(true);

        switch (sd.getLastButtonPressed()) {
            case 1:
                return 0;

            case 3:
                return 2;

            default:
                return 1;
        }
    }

    /**
     * Saves the current project.
     */
    public void saveProject() {
        // Does nothing when no project is loaded. The listener is added before saving so update()
        // runs when the save completes, and update() also restores the wait cursor set here.
        if (installer != null) {
            setCursor(Cursor.WAIT_CURSOR);

            ProjectController pm;
            pm = (ProjectController) ProjectController.forInstaller(installer);
            pm.addListener(this);

            // Save the build configuration currently shown in the build customizer.
            if (buildCustomizer instanceof TaskCustomizer) {
                BuildConfiguration buildConfig = ((TaskCustomizer) buildCustomizer).getCurrentBuildConfiguration();
                pm.setBuildConfiguration(buildConfig);
            }

            pm.save(this, true);
            // The file is recorded right after the save is started, not after it finishes.
            recordProjectFile(installer.getProjectFile());
        }
    }

    private VmPackWizard buildWindow;

    /**
     * Created on first use, with a close handler that disposes it. A window that is already
     * visible is brought to the front instead of shown again.
     */
    public void showBuildWindow() {
        if (buildWindow == null) {
            buildWindow = new VmPackWizard(this);
            buildWindow.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    DesignerGUI.getBuildWindow(DesignerGUI.this).dispose();
                }
            });
        }

        if (!buildWindow.isVisible()) {
            buildWindow.setVisible(true);
        } else {
            buildWindow.toFront();
        }
    }

    private SearchResultsWindow searchWindow = null;

    /**
     * The window is kept between uses. Its installer is reassigned and its results refreshed each
     * time, because the project may have changed since the last search.
     */
    public void showSearchResults() {
        if (searchWindow == null) {
            searchWindow = new SearchResultsWindow(this, installer);
            searchWindow.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    DesignerGUI.getSearchWindow(DesignerGUI.this).dispose();
                }
            });
        }

        searchWindow.setInstaller(installer);      //ensure installer is assigned to the search window
        searchWindow.refresh();

        if (!searchWindow.isVisible()) {
            searchWindow.setVisible(true);
        } else {
            searchWindow.toFront();
        }
    }

    /**
     * Prompts for a destination and saves the current installer as
     * a new project.
     */
    public void saveProjectAs() {
        // Points the current installer at the new file and marks it unbuilt, free of unsaved
        // changes and in need of a rebuild. It then saves through a new controller, records the
        // file and reassigns the installer, so the customizers and the title follow the new file.
        if (installer != null) {
            System.getProperty("file.separator");

            ProjectFileChooser jfc = new ProjectFileChooser(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.saveProjectAs"), JFileChooser.SAVE_DIALOG);
            jfc.clearFilters();
            jfc.setDefaultExtension(".iap_xml");
            jfc.setConfirmOverwrite(true);

            jfc.setFileName(installer.getProjectFile().getName());

            jfc.showDialog(this);

            if (jfc.getFileName() != null) {
                setCursor(Cursor.WAIT_CURSOR);

                //The user didn't cancel the file chooser.
                String projectFileName = DesignerUtil.formatProjectFilename(jfc.getFileName());
                File projectFile;

                // .iap_xml is always appended to the formatted name. Example: "Setup" in /work/
                // becomes /work/ plus the formatted name plus .iap_xml.
                projectFile = new File(jfc.getDirectory() + projectFileName + ".iap_xml");
                ZGPathManager.getInstance().setProjectFile(projectFile);

                installer.setProjectFile(projectFile);
                installer.setBuilt(false);
                installer.setSaveDirty(false);
                installer.setBuildDirty(true);

                ProjectController projectManager;
                projectManager = (ProjectController) ProjectController.newManager(installer);
                if (buildCustomizer instanceof TaskCustomizer) {
                    BuildConfiguration buildConfig = ((TaskCustomizer) buildCustomizer).getCurrentBuildConfiguration();
                    projectManager.setBuildConfiguration(buildConfig);
                }
                projectManager.addListener(this);

                //Save the new project file.
                projectManager.save(this, true);

                recordProjectFile(projectFile);

                /* Reassign the installer */
                assignObject(installer);

                updateTitle();
            }
        }
    }

    /**
     * Called by a ProjectController when a save it was listening for finishes. It unregisters this
     * frame, turns loading back on after saveProjectCopyAs, refreshes the project info and
     * restores the cursor. Then it runs any pending action in order: new project, open, open
     * recent, and finally exit when saveAndQuit is set.
     */
    public void update(Observable obs, Object arg) {
        ProjectController pm = (ProjectController) ProjectController.forInstaller(installer);

        pm.removeListener(this);
        enableLoading();

        refreshProjInfo();

        setCursor(Cursor.DEFAULT_CURSOR);

        // Each pending flag is cleared right after its action runs.
        if (newProjectPending) {
            newProject();
            newProjectPending = false;
        }

        if (openPending) {
            openProject();
            openPending = false;
        }

        if (openFilePending) {
            openRecentProject(pendingFileName);
            openFilePending = false;
        }

        if (saveAndQuit) {
            exitApplication();
        }
    }

    /**
     * Writes a copy of the project to a new file with saveAs, leaving the installer's own project
     * file as it is. The default name is "Copy of " plus the current file name. loadEnabled stays
     * false until update() calls enableLoading, so assignObject calls made in between are ignored.
     */
    public void saveProjectCopyAs() {
        if (installer != null) {
            System.getProperty("file.separator");

            ProjectFileChooser jfc = new ProjectFileChooser(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.saveProjectCopyAs"), JFileChooser.SAVE_DIALOG);
            jfc.clearFilters();
            jfc.setDefaultExtension(".iap_xml");
            jfc.setConfirmOverwrite(true);

            jfc.setFileName("Copy of " + installer.getProjectFile().getName());
            jfc.showDialog(this);

            if (jfc.getFileName() != null) {
                setCursor(Cursor.WAIT_CURSOR);

                //The user didn't cancel the file chooser.
                String projectFileName = DesignerUtil.formatProjectFilename(jfc.getFileName());

                File projectFile;

                projectFile = new File(jfc.getDirectory() + projectFileName + ".iap_xml");

                loadEnabled = false;

                ProjectController projectManager = (ProjectController) ProjectController.forInstaller(installer);

                projectManager.addListener(this);
                projectManager.prepareCopy();

                // The copy is saved to the new file; the current project file is left as it is.
                if (buildCustomizer instanceof TaskCustomizer) {
                    BuildConfiguration buildConfig = ((TaskCustomizer) buildCustomizer).getCurrentBuildConfiguration();
                    projectManager.setBuildConfiguration(buildConfig);
                }

                //Save the new project file.
                projectManager.saveAs(this, projectFile, true);

                recordProjectFile(projectFile);
            }
        }
    }

    /**
     * Returns the window to the project task's first panel. It commits edits, resets the
     * organization tree and the UI panels, activates the project button, shows its card, updates
     * currentTaskName and clears all edit flags.
     */
    public void showProjectPanel() {
        this.clearCustomizers();
        installerCustomizer.showFirstPanel();
        if (organizationCustomizer != null) {
            organizationCustomizer.resetTree();
        }
        installerUICustomizer.resetPanels();
        ((TaskCustomizer) installerCustomizer).getTaskButton().setActiveTask(true);
        cardLayout.show(cardPanel, ((TaskCustomizer) installerCustomizer).getTaskButton().getTaskName());

        currentTaskName = ((TaskCustomizer) installerCustomizer).getTaskButton().getTaskName();

        resetAllFlags();
    }

    /**
     * Finds the project-info sub-customizer inside the project customizer and has it reread its
     * info.
     */
    public void refreshProjInfo() {
        TProjInfo s = (TProjInfo) installerCustomizer.findCustomizer(TProjInfo.class);
        s.refreshInfo();
    }

    /**
     * Compares currentTaskName with each button's task name, in card order. For the organization
     * task it returns the tree's selected sub-customizer, not the tree itself. It returns null
     * when no name matches.
     */
    public TaskCustomizer getCurrentCustomizer() {
        if (currentTaskName.equals(((TaskCustomizer) installerCustomizer).getTaskButton().getTaskName())) {
            return installerCustomizer;
        } else if (currentTaskName.equals(((TaskCustomizer) installerUICustomizer).getTaskButton().getTaskName())) {
            return installerUICustomizer;
        } else if (organizationCustomizer != null && currentTaskName.equals(((TaskCustomizer) organizationCustomizer).getTaskButton().getTaskName())) {
            return organizationCustomizer.getSelectedCustomizer();
        } else if (currentTaskName.equals(((TaskCustomizer) preActionsCustomizer).getTaskButton().getTaskName())) {
            return preActionsCustomizer;
        } else if (currentTaskName.equals(((TaskCustomizer) filesCustomizer).getTaskButton().getTaskName())) {
            return filesCustomizer;
        } else if (currentTaskName.equals(((TaskCustomizer) postActionsCustomizer).getTaskButton().getTaskName())) {
            return postActionsCustomizer;
        } else if (currentTaskName.equals(((TaskCustomizer) preUninstallCustomizer).getTaskButton().getTaskName())) {
            return preUninstallCustomizer;
        } else if (currentTaskName.equals(((TaskCustomizer) uninstallCustomizer).getTaskButton().getTaskName())) {
            return uninstallCustomizer;
        } else if (currentTaskName.equals(((TaskCustomizer) postUninstallCustomizer).getTaskButton().getTaskName())) {
            return postUninstallCustomizer;
        } else if (currentTaskName.equals(((TaskCustomizer) buildCustomizer).getTaskButton().getTaskName())) {
            return buildCustomizer;
        } else {
            return null;
        }
    }

    /**
     * Re-runs the full assignment for the current installer. It does nothing when no project is
     * loaded.
     */
    public void refreshInstaller() {
        if (installer != null) {
            assignObject(installer);
        }
    }

    /**
     * Undoes the loadEnabled = false set in saveProjectCopyAs; update() calls it after each save.
     */
    public void enableLoading() {
        this.loadEnabled = true;
    }

    private boolean loadEnabled = true;

    /**
     * The last installer given the change listener. It keeps assignObject from adding a second
     * listener when the same installer is assigned again.
     */
    private Installer dirtyListenedInstaller = null;

    public void assignObject(Object bean) {
        assignObjectWait(bean, true);
    }

    /**
     * When doWait is set, waits until the interface has been built before
     * assigning the installer to the customizers.
     */
    public void assignObjectWait(Object bean, boolean doWait) {
        assignObjectWithConfig(bean, doWait, null);
    }

    /**
     * Skipped entirely while loadEnabled is false. With doWait it polls guiReady every 200 ms,
     * ignoring interrupts, until buildInterface has finished.
     */
    public void assignObjectWithConfig(Object bean, boolean doWait, BuildConfiguration buildConfig) {
        if (!loadEnabled)
            return;

        if (doWait) {
            while (!this.guiReady) {
                try {
                    Thread.sleep(200);
                }
                catch (InterruptedException e) {
                }
            }
        }

        installer = (Installer) bean;
        com.zerog.ia.designer.customizers.TVariables.setInstaller(installer);
        // Any property change the installer's change manager reports marks that installer as
        // having unsaved changes.
        if (installer != null && installer != dirtyListenedInstaller) {
            // the changes the task panels report mark the project unsaved
            final Installer changed = installer;
            dirtyListenedInstaller = installer;
            ((com.zerog.ia.designer.PropertyChangeManager) changed.getPropertyChangeManager()).addPropertyChangeListener(new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent event) {
                    changed.setSaveDirty(true);
                }
            });
        }

        // Every customizer gets the same installer, in a fixed order, while progress moves from 70
        // to 95.
        installerCustomizer.setObject(installer);
        this.setProgressValue(70);

        installerUICustomizer.setObject(installer);
        if (organizationCustomizer != null) {
            organizationCustomizer.setObject(installer);
        }
        this.setProgressValue(75);

        preActionsCustomizer.setObject(installer);
        this.setProgressValue(80);
        filesCustomizer.setObject(installer);
        this.setProgressValue(85);
        postActionsCustomizer.setObject(installer);
        preUninstallCustomizer.setObject(installer);
        uninstallCustomizer.setObject(installer);
        postUninstallCustomizer.setObject(installer);

        this.setProgressValue(90);

        // With a build configuration, the build customizer gets it along with the installer;
        // otherwise it gets only the installer.
        if (buildConfig == null) {
            buildCustomizer.setObject(installer);
        } else {
            buildCustomizer.setObjectWithConfiguration(installer, buildConfig);
        }

        this.setProgressValue(95);
        updateTitle();
        this.setProgressValue(100);
    }

    public void setProgressBar(ProgressIndicator progress) {
        this.progressBar = progress;
    }

    /**
     * Does nothing until setProgressBar has supplied a progress display.
     */
    public void setProgressValue(int value) {
        if (progressBar != null) {
            progressBar.setValue(value);
        }
    }

    /**
     * This method sets all the objects to null wherever possible.
     */
    public void disposeAll() {
        // Disposes the frame, flushes images (the shared static logo included), calls removeNotify
        // on panels and customizers, and nulls their fields. After this the window can't be used
        // again, because most methods dereference those fields.
        this.dispose();

        if (logoImage != null) {
            logoImage.flush();
            // The logo is static, so this affects every designer window; buildInterface reloads it
            // when it finds null.
            logoImage = null;
        }

        cachedScreenSize = null;

        if (cachedImage != null) {
            this.cachedImage.flush();
            this.cachedImage = null;
        }

        if (cachedGraphics != null) {
            cachedGraphics.dispose();
            cachedGraphics = null;
        }

        if (titleBanner != null) {
            titleBanner.removeNotify();
            titleBanner = null;
        }

        if (helpButton != null) {
            helpButton.removeNotify();
            helpButton = null;
        }

        if (progressBar != null) {
            this.progressBar.removeNotify();
            progressBar = null;
        }

        cardLayout = null;

        if (cardPanel != null) {
            this.cardPanel.removeNotify();
            cardPanel = null;
        }

        if (leftNavPanel != null) {
            this.leftNavPanel.removeNotify();
            leftNavPanel = null;
        }

        if (notSetItem != null) {
            this.notSetItem.removeNotify();
            notSetItem = null;
        }

        if (waitDialog != null) {
            this.waitDialog.release();
            waitDialog = null;
        }

        if (installerCustomizer != null) {
            ((javax.swing.JComponent) installerCustomizer).removeNotify();
            installerCustomizer = null;
        }

        if (installerUICustomizer != null) {
            ((javax.swing.JComponent) installerUICustomizer).removeNotify();
            installerUICustomizer = null;
        }

        if (organizationCustomizer != null) {
            ((javax.swing.JComponent) organizationCustomizer).removeNotify();
            organizationCustomizer = null;
        }

        if (preActionsCustomizer != null) {
            ((javax.swing.JComponent) preActionsCustomizer).removeNotify();
            preActionsCustomizer = null;
        }

        if (filesCustomizer != null) {
            ((javax.swing.JComponent) filesCustomizer).removeNotify();
            filesCustomizer = null;
        }

        if (postActionsCustomizer != null) {
            ((javax.swing.JComponent) postActionsCustomizer).removeNotify();
            postActionsCustomizer = null;
        }

        if (preUninstallCustomizer != null) {
            ((javax.swing.JComponent) preUninstallCustomizer).removeNotify();
            preUninstallCustomizer = null;
        }

        if (uninstallCustomizer != null) {
            ((javax.swing.JComponent) uninstallCustomizer).removeNotify();
            uninstallCustomizer = null;
        }

        if (postUninstallCustomizer != null) {
            ((javax.swing.JComponent) postUninstallCustomizer).removeNotify();
            postUninstallCustomizer = null;
        }

        if (buildCustomizer != null) {
            buildCustomizer.removeNotify();
            buildCustomizer = null;
        }

        removeNotify();
        System.gc();
    }

    /**
     * Rereads files, actions and uninstall data, the organization tree when present and the
     * project, then runs the build customizer's setup.
     */
    public void reloadCustomizers() {
        //Files
        filesCustomizer.reloadFiles();

        preActionsCustomizer.reloadActions();
        postActionsCustomizer.reloadActions();
        preUninstallCustomizer.reloadActions();
        uninstallCustomizer.reloadUninstall();
        postUninstallCustomizer.reloadActions();

        //Rules Tree
        if (organizationCustomizer != null) {
            organizationCustomizer.reloadTree();
        }

        //Project
        installerCustomizer.reloadProject();

        //Build
        buildCustomizer.setup();
    }

    /**
     * Files tabs: Properties and Rules, plus Tags when feature 20 is on.
     */
    public void updateAdvancedTabs() {
        String[] tabNames;
        Component[] tabPanes;

        tabNames = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules")};
        tabPanes = new Component[]{
            filesCustomizer.actionsContainer,
            filesCustomizer.ruleEditor
        };

        if (ZeroGFeatures.isFeatureEnabled(20)) {
            tabNames = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules"), IAResourceBundle.getValue("Designer.Customizer.BuildConfiguration.BuildView.TagTab.title")};
            tabPanes = new Component[]{
                filesCustomizer.actionsContainer,
                filesCustomizer.ruleEditor,
                filesCustomizer.tagsContainer
            };
        }

        // After the tabs are replaced, the tab pane is validated, its UI updated and repainted, so
        // the new tabs appear at once.
        this.filesCustomizer.tabPane.setTabs(tabNames, tabPanes, DesignerColors.getTabColor(), DesignerColors.getHighlightColor());

        this.filesCustomizer.tabPane.validate();
        this.filesCustomizer.tabPane.updateUI();
        this.filesCustomizer.tabPane.repaint();
    }

    /**
     * Same as updateAdvancedTabs, with Rollback added last, giving three tabs or, with feature 20,
     * four.
     */
    public void updateRollbackTabs() {
        String[] tabNames;
        Component[] tabPanes;

        tabNames = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules"), IAResourceBundle.getValue("Designer.Customizer.rollback")};
        tabPanes = new Component[]{
            filesCustomizer.actionsContainer,
            filesCustomizer.ruleEditor,
            filesCustomizer.rollbackPanel
        };

        if (ZeroGFeatures.isFeatureEnabled(20)) {
            tabNames = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules"), IAResourceBundle.getValue("Designer.Customizer.BuildConfiguration.BuildView.TagTab.title"), IAResourceBundle.getValue("Designer.Customizer.rollback")};
            tabPanes = new Component[]{
                filesCustomizer.actionsContainer,
                filesCustomizer.ruleEditor,
                filesCustomizer.tagsContainer,
                filesCustomizer.rollbackPanel
            };
        }

        this.filesCustomizer.tabPane.setTabs(tabNames, tabPanes, DesignerColors.getTabColor(), DesignerColors.getHighlightColor());

        this.filesCustomizer.tabPane.validate();
        this.filesCustomizer.tabPane.updateUI();
        this.filesCustomizer.tabPane.repaint();
    }

    /**
     * Shows a build-warning alert over the frame found by ImageUtil.findFrame.
     */
    private void showBuildWarning(String warningTextTitle, String warningText) {
        java.awt.Frame frame = ImageUtil.findFrame(this);
        String title = IAResourceBundle.getValue("Designer.Customizer.TBuild.iaBuildWarning");
        AlertDialog dialog = new AlertDialog(frame, title, warningTextTitle, warningText);
        dialog.setVisible(true);
    }

    /**
     * Sets the field at once and queues setObject calls for some customizers on the event thread.
     * The two reloadActions calls below run immediately on the calling thread. When the caller is
     * the event thread, they always run before the queued setObject calls.
     */
    public void setInstallerAsync(Installer inst) {
        this.installer = inst;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DesignerGUI.getInstallerCustomizer(DesignerGUI.this).findCustomizer(com.zerog.ia.designer.customizers.TAdvanced.class).setObject(installer);
                DesignerGUI.getInstallerUICustomizer(DesignerGUI.this).findPanelCustomizer(com.zerog.ia.designer.customizers.TPanelLF.class).setObject(installer);
                DesignerGUI.getPreActionsCustomizer(DesignerGUI.this).setObject(installer);
                DesignerGUI.getFilesCustomizer(DesignerGUI.this).setObject(installer);
                DesignerGUI.getPreUninstallCustomizer(DesignerGUI.this).setObject(installer);
            }
        });

        this.preActionsCustomizer.reloadActions();
        this.preUninstallCustomizer.reloadActions();
    }

    public void refreshFiles() {
        filesCustomizer.reloadFiles();
    }

    /**
     * Static helpers that take the frame as "page" let the anonymous listeners reach private
     * fields and methods.
     */
    public static void openProjectWithPrompt(DesignerGUI page) {
        page.openWithSaveCheck();
    }

    public static DesignerPanel getLeftNavPanel(DesignerGUI page) {
        return page.leftNavPanel;
    }

    public static DesignerPanel getBuildNavPanel(DesignerGUI page) {
        return page.buildNavPanel;
    }

    /**
     * Commits pending customizer edits; the task delegate calls it before switching cards.
     */
    public static void finishEditing(DesignerGUI page) {
        page.clearCustomizers();
    }

    public static TInstaller getInstallerCustomizer(DesignerGUI page) {
        return page.installerCustomizer;
    }

    public static TInstallTree getOrganizationCustomizer(DesignerGUI page) {
        return page.organizationCustomizer;
    }

    public static TPreActions getPreActionsCustomizer(DesignerGUI page) {
        return page.preActionsCustomizer;
    }

    public static TPreUninstaller getPreUninstallCustomizer(DesignerGUI page) {
        return page.preUninstallCustomizer;
    }

    public static TPostActions getPostActionsCustomizer(DesignerGUI page) {
        return page.postActionsCustomizer;
    }

    public static TPostUninstaller getPostUninstallCustomizer(DesignerGUI page) {
        return page.postUninstallCustomizer;
    }

    public static DesignerPanel getCardPanel(DesignerGUI page) {
        return page.cardPanel;
    }

    public static TaskCardLayout getCardLayout(DesignerGUI page) {
        return page.cardLayout;
    }

    public static DesignerMenuItem getRevertItem(DesignerGUI page) {
        return page.revertItem;
    }

    public static DesignerMenuItem getCutItem(DesignerGUI page) {
        return page.cutItem;
    }

    public static DesignerMenuItem getCopyItem(DesignerGUI page) {
        return page.copyItem;
    }

    public static DesignerMenuItem getPasteItem(DesignerGUI page) {
        return page.pasteItem;
    }

    public static DesignerMenuItem getClearItem(DesignerGUI page) {
        return page.clearItem;
    }

    public static DesignerMenu getCutRulesMenu(DesignerGUI page) {
        return page.cutRulesMenu;
    }

    public static DesignerMenu getCopyRulesMenu(DesignerGUI page) {
        return page.copyRulesMenu;
    }

    public static DesignerMenu getPasteRulesMenu(DesignerGUI page) {
        return page.pasteRulesMenu;
    }

    public static DesignerMenu getClearRulesMenu(DesignerGUI page) {
        return page.clearRulesMenu;
    }

    /**
     * Stores the calendar and returns the same value.
     */
    public static java.util.Calendar setLastMenuTime(DesignerGUI page, java.util.Calendar lastMenuTime) {
        page.lastMenuTime = lastMenuTime;
        return lastMenuTime;
    }

    public static boolean isCutEnabled(DesignerGUI page) {
        return page.cutEnabled;
    }

    public static boolean isCopyEnabled(DesignerGUI page) {
        return page.copyEnabled;
    }

    public static boolean isPasteEnabled(DesignerGUI page) {
        return page.pasteEnabled;
    }

    public static boolean isClearEnabled(DesignerGUI page) {
        return page.clearEnabled;
    }

    public static boolean isSelectionEnabled(DesignerGUI page) {
        return page.selectionEnabled;
    }

    public static boolean isAllRulesEnabled(DesignerGUI page) {
        return page.allRulesEnabled;
    }

    public static boolean isRulesEnabled(DesignerGUI page) {
        return page.rulesEnabled;
    }

    public static boolean isRulesClearEnabled(DesignerGUI page) {
        return page.rulesClearEnabled;
    }

    public static DesignerGUI getSelf(DesignerGUI page) {
        return page.frame;
    }

    public static void openRecentFile(DesignerGUI page, String recentFile) {
        page.openRecentWithSave(recentFile);
    }

    /**
     * Stores the wizard, or null, and returns the same value. The create-pack branch passes null
     * to force a new wizard next time.
     */
    public static VmPackWizard setBuildWindow(DesignerGUI page, VmPackWizard buildWindow) {
        page.buildWindow = buildWindow;
        return buildWindow;
    }

    public static void loadProjectFile(DesignerGUI page, String projectFile) {
        page.loadProject(projectFile);
    }

    public static void showManual(DesignerGUI page) {
        page.openManual();
    }

    public static SplashDialog getStartupDialog(DesignerGUI page) {
        return page.startupDialog;
    }

    public static SplashDialog setStartupDialog(DesignerGUI page, SplashDialog startupDialog) {
        page.startupDialog = startupDialog;
        return startupDialog;
    }

    public static PreferencesDialog setPreferencesDialog(DesignerGUI page, PreferencesDialog preferencesDialog) {
        page.preferencesDialog = preferencesDialog;
        return preferencesDialog;
    }

    /**
     * Shows a build-warning alert with the two texts as title line and body.
     */
    public static void showErrorDialog(DesignerGUI page, String str1, String str2) {
        page.showBuildWarning(str1, str2);
    }

    public static java.util.Calendar getLastMenuTime(DesignerGUI page) {
        return page.lastMenuTime;
    }

    public static DesignerMenuItem getCopySelectedItem(DesignerGUI page) {
        return page.copySelectedItem;
    }

    public static DesignerMenuItem getCutSelectedItem(DesignerGUI page) {
        return page.cutSelectedItem;
    }

    public static DesignerMenuItem getCopyAllItem(DesignerGUI page) {
        return page.copyAllItem;
    }

    public static DesignerMenuItem getCutAllItem(DesignerGUI page) {
        return page.cutAllItem;
    }

    public static DesignerMenuItem getAppendItem(DesignerGUI page) {
        return page.appendItem;
    }

    public static DesignerMenuItem getReplaceItem(DesignerGUI page) {
        return page.replaceItem;
    }

    public static DesignerMenuItem getClearSelectedItem(DesignerGUI page) {
        return page.clearSelectedItem;
    }

    public static DesignerMenuItem getClearAllItem(DesignerGUI page) {
        return page.clearAllItem;
    }

    public static VmPackWizard getBuildWindow(DesignerGUI page) {
        return page.buildWindow;
    }

    public static SearchResultsWindow getSearchWindow(DesignerGUI page) {
        return page.searchWindow;
    }

    public static TInstallerUI getInstallerUICustomizer(DesignerGUI page) {
        return page.installerUICustomizer;
    }

    public static TActions getFilesCustomizer(DesignerGUI page) {
        return page.filesCustomizer;
    }

    /**
     * The designer's start: the resource bundle in the designer's locale (preference designer.locale),
     * the preferences, the window with its start dialog, its interface, then the window shown.
     */
    public static void main(String[] args) {
        // Sets the default locale from the designer.locale preference, or "en" when unset, before
        // the resource bundle is created, so menu and dialog texts use that language.
        java.util.Locale.setDefault(new java.util.Locale(Preferences.getInstance().getString("designer.locale", "en")));
        IAResourceBundle.createBundleAndSetAsBundleDefault(IAResourceBundle.getDesignerLocale());
        DesignerGUI gui = new DesignerGUI(true);
        // The constructor got true, so waitDialog exists and its progress bar can receive the
        // values set during buildInterface.
        gui.setProgressBar(gui.waitDialog.progress);
        gui.buildInterface();
        gui.hideProgress();
        gui.setVisible(true);
        // The start dialog is brought in front of the just-shown main window.
        gui.waitDialog.toFront();
    }
}
