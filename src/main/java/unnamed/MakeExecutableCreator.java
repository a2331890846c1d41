/*
 * Walks the designer through building a launcher. It searches for main classes in a background
 * SearchThread behind a progress dialog, lets the user pick one, then builds a MakeExecutable and
 * a CreateShortcut for it. The steps share the finder, mainClass, executable and shortcut fields.
 * showSearchProgress must run before chooseMainClass, and createLauncher before applyMainClass or
 * addShortcut. The shortcut is placed in the install tree last.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;

/**
 * Manages searching for main classes and creating the MakeExecutable
 * and CreateShortcut actions for the chosen one.
 */
public class MakeExecutableCreator {
  private final static GridBagConstraints constraints = null;

  /**
   * Set only by showSearchProgress; before that it is null and chooseMainClass would fail.
   */
  private MainClassFinder finder;
  /**
   * Keeps its previous value, null at first, when a search finds no main classes.
   */
  private String mainClass;
  private MakeExecutable executable = null;
  private CreateShortcut shortcut = null;

  private Frame owner;
  private Installer installer;
  /**
   * Set by the cancel button listener and cleared again at the end of showSearchProgress.
   */
  public boolean cancelled = false;

  public MakeExecutableCreator(Installer installer, Frame owner) {
    this.installer = installer;
    this.owner = owner;
  }

  /**
   * Show a progress dialog and launch a search to look for main classes.
   */
  public void showSearchProgress() {
    // A fresh finder on every call, so results from earlier searches are discarded.
    finder = new MainClassFinder(installer);

    BaseDialog progressDialog = new BaseDialog(owner, true);

    GridBagPanel mainPanel = new GridBagPanel();

    MessageLabel messageLine0 = new MessageLabel(IAResourceBundle.getValue("Designer.Util.MECreator.findingMainClasses"));
    MessageLabel waitMessageLine = new MessageLabel(IAResourceBundle.getValue("Designer.Customizer.pleaseWait"));

    Component pm = (Component) ProgressBarFactory.createProgressBar(0);
    AbstractButton cancelButton = new PushButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));

    mainPanel
        .addComponent(messageLine0, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0, 0.0);
    mainPanel
        .addComponent(waitMessageLine, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0, 0.0);
    mainPanel.addComponent(pm, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5),
        10, 0.0, 0.0);
    mainPanel.addComponent(cancelButton, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0.0, 0.0);

    progressDialog.getContentPane().add("Center", mainPanel);
    progressDialog.pack();
    progressDialog.setForeground(Color.black);
    progressDialog.setBackground(ColorScheme.getBackground());
    progressDialog.setFont(Fonts.DEFAULT);

    WindowUtil.center(progressDialog);

    SearchThread wt = new SearchThread(finder, progressDialog, true);
    if (PlatformFlags.raiseThreadPriority) {
      wt.setPriority(Thread.NORM_PRIORITY + 3);
    }

    // Launch the search thread
    wt.start();

    // Attached after the thread starts, but the button cannot be clicked until the dialog is shown
    // below.
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Goes through the static accessor to reach the finder from the anonymous listener.
        getFinder(MakeExecutableCreator.this).cancel();
        MakeExecutableCreator.this.cancelled = true;
      }
    });

    // Show the dialog unless the search has already finished
    if (!wt.isFinished ()) {
      progressDialog.setVisible(true);
    }

    // Resets the flag so the next search starts uncancelled; the method ends here either way.
    if (cancelled) {
      cancelled = false;
      return;
    }
  }

  /**
   * Allow the user to choose one of the main classes to be the
   * main class for our executable.
   */
  public String chooseMainClass() {
    // Requires showSearchProgress to have run, since finder is null until then.
    Enumeration options = finder.getMainClasses().elements();

    if (options.hasMoreElements()) {
      ChoiceDialog classPicker = new ChoiceDialog(owner, IAResourceBundle.getValue("Designer.Util.MECreator.chooseMainClass"), false);
      classPicker.setChoices(options);
      // The owner's cursor is reset to the default before the picker is shown.
      owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      ((BaseDialog)classPicker).setVisible(true);

      // Read after setVisible returns, from whatever the picker recorded.
      mainClass = classPicker.getChoice();

    } else {
      new MessageDialog(owner, IAResourceBundle.getValue("Designer.Util.MECreator.unableToFindMainClasses"),
          IAResourceBundle.getValue("Designer.Util.MECreator.noFilesContainMainClasses")).setVisible(true);
    }

    return mainClass;
  }

  /**
   * Create a new executable, unless the installer already has one
   * and the flag for always creating one is not set.
   */
  public void createLauncher() {
    // With the flag set, a new executable is always made; this branch does not call setInstaller
    // on it.
    if (ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ALWAYS_NEW_LAUNCHER)) {
      executable = new MakeExecutable();
    } else {
      // Without the flag, an existing wizard executable stops the method after a message on
      // standard error, leaving executable and shortcut as they were.
      if (installer != null && installer.getWizardME() != null) {
        System.err.println("For some reason, trying to create new launcher. No way!");
        return;
      } else {
        executable = new MakeExecutable();

        if (installer != null) {
          executable.setInstaller(installer);
        }
      }
    }

    // We always create a new shortcut
    shortcut = new CreateShortcut();
    // The shortcut points at whichever executable this call produced.
    shortcut.setTargetAction(executable);
    shortcut.setDestinationName(null);

    // Register with the installer if it has no executable yet
    if (installer != null && installer.getWizardME() == null) {
      installer.setWizardME(executable);
      installer.setWizardSC(shortcut);
    }
  }

  /**
   * Set the chosen main class for the executable.  Implicitly
   * uses the executable, so createLauncher() must have been called.
   */
  public void applyMainClass() {
    // "com.example.App" gives the destination name "App"; a name with no dot is used whole. A null
    // mainClass here throws a NullPointerException.
    int index = mainClass.lastIndexOf(".");
    String name = (index == -1) ? mainClass : mainClass.substring(index + 1);

    executable.setDestinationName(name);
    executable.setMainClass(mainClass);
  }

  /**
   * Set the specified make executable
   */
  public void setExecutable(MakeExecutable me) {
    executable = me;
  }

  /**
   * Get the new or reused executable
   */
  public MakeExecutable getExecutable() {
    return executable;
  }

  /**
   * Get the shortcut for the executable
   */
  public CreateShortcut getShortcut() {
    return shortcut;
  }

  /**
   * Add the shortcut to the installer tree
   */
  public CreateShortcut addShortcut() {
    // Needs createLauncher to have run first so shortcut is not null; the shortcut is added as a
    // visual child before being put in the install tree.
    installer.getOSHost().getGhostDirectory(MagicFolder.get(158)).
        addVisualChild(shortcut);
    shortcut.addToInstallTree();

    return shortcut;
  }

  /**
   * Static accessor used by the cancel listener to reach the private finder.
   */
  public static MainClassFinder getFinder(MakeExecutableCreator creator) {
    return creator.finder;
  }
}
