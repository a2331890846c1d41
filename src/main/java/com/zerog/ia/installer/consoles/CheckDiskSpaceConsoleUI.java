/*
 * Shows a console warning page when the install location lacks disk space. setup() returns true
 * only while the action reports too little space, so the page appears only in that case. In
 * console mode, executeConsoleAction prints a space report and waits for the user, repeating until
 * the action reports enough space, then asks for Enter to go on. In any other mode it prints the
 * report and a message, pauses, and ends the installer. The console services are fetched at the
 * start of executeConsoleAction, so showSpaceReport and promptToInstall must not run before it.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.VariableManager;

import java.text.DecimalFormat;

import unnamed.ConsoleOutput;
import unnamed.InstallMode;

public class CheckDiskSpaceConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface
{

    
    /**
     * The same action object passed to the constructor, cast once; every space figure and check is
     * read from it.
     */
    private CheckDiskSpaceConsole checkDiskSpaceAction;
    private final String warningText = getLocalizedString("CheckDiskSpaceConsole.warning");
    /**
     * Localized text that holds an XXX placeholder; showSpaceReport puts a two-decimal megabyte
     * figure in its place.
     */
    private String megsNeededFormat = getLocalizedString("CheckDiskSpaceConsole.megsNeeded");
    private String megsFreeFormat = getLocalizedString("CheckDiskSpaceConsole.megsFree");
    /**
     * Read again from the action on each executeConsoleAction call.
     */
    private String installPath = "";
    private String pleaseFreeFormat = getLocalizedString("CheckDiskSpaceConsole.pleaseFree");
    private final String pleaseFreeAltText = getLocalizedString("CheckDiskSpaceConsole.pleaseFreeAlt");
    private final String enoughMegsText = getLocalizedString("CheckDiskSpaceConsole.enoughMegs");
    private ConsoleUtils consoleUtils;
    private InstallerResources installerResources;
    /**
     * Class objects resolved by name on first use through class$ and kept in these static fields
     * for later lookups.
     */
    public static Class consoleUtilsClass;
    public static Class installerResourcesClass;

    public CheckDiskSpaceConsoleUI(InstallConsoleAction action)
    {
        super(action);
        this.checkDiskSpaceAction = (CheckDiskSpaceConsole) action;
    }

    public void executeConsoleAction() throws PreviousRequestException
    {
        // The ternary resolves and caches the Class only when the static field is still null.
        this.consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(consoleUtilsClass == null ? 
                (consoleUtilsClass = class$("com.zerog.ia.api.pub.ConsoleUtils")) : CheckDiskSpaceConsoleUI.consoleUtilsClass);
        this.installerResources = (InstallerResources) InstallConsole.cccp.getService(installerResourcesClass == null ? 
                (installerResourcesClass = class$("com.zerog.ia.api.pub.InstallerResources")) : CheckDiskSpaceConsoleUI.installerResourcesClass);
        this.installPath = this.checkDiskSpaceAction.getInstallPath();
        if (InstallMode.consoleMode)
        {
            // The space check runs again after each prompt, so the user can free space and press
            // Enter to retry; the typed value is ignored.
            while (!this.checkDiskSpaceAction.isEnoughDiskSpace())
            {
                ConsoleOutput.out.println();
                showSpaceReport();
                ConsoleOutput.out.println();
                String prompt = getLocalizedString("CheckDiskSpaceConsole.errorPrompt");
                this.consoleUtils.promptAndGetValue(prompt, false);
            }
            ConsoleOutput.out.println();
            promptToInstall();
        }
        else
        {
            // Not enough space and no way to wait for the user: report and exit.
            ConsoleOutput.out.println();
            showSpaceReport();
            final String message = getLocalizedString("CheckDiskSpaceConsole.silentExitMessage");
            this.consoleUtils.wprintln(message);
            try
            {
                // A one second pause before exit; any exception from sleep is swallowed, and the
                // exit still happens.
                Thread.sleep(1000L);
            }
            catch (final Exception ex)
            {
            }
            this.getAction().getInstaller().exit(2004);
        }
    }

    public boolean setup()
    {
        // True means the page is needed, which is only when the action says space is short.
        return !this.checkDiskSpaceAction.isEnoughDiskSpace();
    }

    public void promptToInstall() throws PreviousRequestException
    {
        this.consoleUtils.wprintln(this.enoughMegsText);
        ConsoleOutput.out.println();
        final String enterStr = getLocalizedString("CheckDiskSpaceConsole.enterToInstallString");
        this.consoleUtils.enterToContinue(enterStr);
    }

    public void showSpaceReport()
    {
        // Grouping follows the default locale, so in a US locale 1234.5 prints as 1,234.50.
        DecimalFormat df = new DecimalFormat();
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        final double requiredMegs = checkDiskSpaceAction.getRequiredMegabytes();
        final double freeMegs = checkDiskSpaceAction.getFreeMegabytes(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
        // For 500.0 MB required and 480.25 MB free, the shortfall is 19.75.
        final double shortfall = requiredMegs - freeMegs;
        // Each message holds an XXX placeholder that is replaced by the formatted amount.
        String megNeedText = megsNeededFormat.substring(0, megsNeededFormat.lastIndexOf("XXX")) + df.format(requiredMegs) + megsNeededFormat.substring(megsNeededFormat.lastIndexOf("XXX") + 3);
        String megsFreeText = megsFreeFormat.substring(0, megsFreeFormat.lastIndexOf("XXX")) + df.format(freeMegs) + megsFreeFormat.substring(megsFreeFormat.lastIndexOf("XXX") + 3);
        String pleaseFreeText;
        // A shortfall under 1 MB, including a negative one when free space already exceeds the
        // need, uses the alternate text with no figure. For example, 0.4 takes this branch.
        if (shortfall < (double)1)
        {
            pleaseFreeText = pleaseFreeAltText;
        }
        else
        {
            // Only the last XXX is replaced; a shortfall of 19.75 yields the text with "19.75" in
            // that place.
            pleaseFreeText = pleaseFreeFormat.substring(0, pleaseFreeFormat.lastIndexOf("XXX")) + df.format(shortfall) + pleaseFreeFormat.substring(pleaseFreeFormat.lastIndexOf("XXX") + 3);
        }
        
        consoleUtils.wprintln(warningText);
        ConsoleOutput.out.println();
        consoleUtils.wprintln(megNeedText + " " + megsFreeText);
        ConsoleOutput.out.println();
        // The directory shown is the substituted variable, indented three spaces, not the
        // installPath field.
        ConsoleOutput.out.println("   " + VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
        ConsoleOutput.out.println();
        // Outside console mode the request to free space is left out, since the caller exits right
        // after.
        if (InstallMode.consoleMode)
        {
            consoleUtils.wprintln(pleaseFreeText);
        }
    }

    public String getTitle()
    {
        return getLocalizedString("CheckDiskSpaceConsole.title");
    }

    /**
     * Loads a class by name and rethrows a missing class as NoClassDefFoundError with the original
     * exception as its cause.
     */
    public static Class class$(final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException x)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }
}
