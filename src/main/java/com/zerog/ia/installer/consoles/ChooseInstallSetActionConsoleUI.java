/*
 * Runs the console page where the user picks an install set or chooses to customize. The install
 * sets are those whose rules pass, without the installer's custom set and any named
 * "zg_custominstallsetname". Names are kept in a Vector parallel to the sets, so one chosen index
 * serves both. Picking a set records it on the installer. Picking the customize entry, or running
 * in forced bundles-only mode, goes to runCustomizeBundles instead. That method inserts one
 * CustomizeBundlesConsole after this action and reuses it. previousInstallSet persists across
 * runs, so a changed choice can trigger a new disk space check.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.util.CheckDiskSpaceUtil;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ConsoleOutput;
import unnamed.InstallMode;

public class ChooseInstallSetActionConsoleUI extends ZGInstallConsole
{
    public ConsoleUtils consoleUtils;
    public InstallerResources installerResources;
    public CustomizeBundlesConsole customizeBundles;
    public boolean customize;
    public boolean bundlesOnly;
    /**
     * Starts as the installer's current set and is updated after each regular pick; compared by
     * name to detect a change.
     */
    private InstallSet previousInstallSet;
    public static Class consoleUtilsClass;
    public static Class installerResourcesClass;

    public ChooseInstallSetActionConsoleUI(InstallConsoleAction action)
    {
        super(action);
        this.consoleUtils = null;
        this.installerResources = null;
        this.customizeBundles = null;
        this.previousInstallSet = null;
        // The services are fetched once here, unlike pages that look them up on each run.
        this.consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ChooseInstallSetActionConsoleUI.consoleUtilsClass == null ? (ChooseInstallSetActionConsoleUI.consoleUtilsClass = class$("com.zerog.ia.api.pub.ConsoleUtils")) : ChooseInstallSetActionConsoleUI.consoleUtilsClass);
        this.installerResources = (InstallerResources) InstallConsole.cccp.getService(ChooseInstallSetActionConsoleUI.installerResourcesClass == null ? (ChooseInstallSetActionConsoleUI.installerResourcesClass = class$("com.zerog.ia.api.pub.InstallerResources")) : ChooseInstallSetActionConsoleUI.installerResourcesClass);
        this.previousInstallSet = action.getInstaller().getSetToInstall();
    }

    public void executeConsoleAction() throws PreviousRequestException
    {
        final String description = this.getLocalizedString("ChooseInstallSetActionConsole.description");
        final String choicePrompt = this.getLocalizedString("ChooseInstallSetActionConsole.prompt");
        // With maintenance mode support on and the install mode 1 or 3, the page is forced into
        // bundles-only customizing before the flags are read below.
        if (super.consoleAction.getInstaller().getMaintModeConfigs().isMaintModeSupportEnabled() && 
                (InstallMode.getMode() == 1 || InstallMode.getMode() == 3))
        {
            ((ChooseInstallSetActionConsole) super.consoleAction).setBundlesOnly(true);
            ((ChooseInstallSetActionConsole) super.consoleAction).setCustomize(true);
        }
        // Read after the possible forcing above, so they reflect it.
        this.customize = ((ChooseInstallSetActionConsole) super.consoleAction).getCustomize();
        this.bundlesOnly = ((ChooseInstallSetActionConsole) super.consoleAction).getBundlesOnly();
        final Vector installSetNames = new Vector();
        final Vector installSets = this.getAvailableInstallSets();
        for (int i = 0; i < installSets.size(); ++i)
        {
            final InstallSet installSet = (InstallSet) installSets.elementAt(i);
            final String currentInstallSetName = installSet.getInstallSetName();
            installSetNames.add(currentInstallSetName);
        }
        // Walking backward means a removal never shifts an index still to be visited; both vectors
        // lose the same index so they stay aligned.
        int i = installSetNames.size();
        while (--i >= 0)
        {
            final String item = (String) installSetNames.elementAt(i);
            if (item.equals("zg_custominstallsetname"))
            {
                installSetNames.removeElementAt(i);
                installSets.removeElementAt(i);
            }
        }
        // In bundles-only customize mode no list is shown at all.
        if (this.bundlesOnly && this.customize)
        {
            this.runCustomizeBundles();
        }
        else
        {
            final String customizeStr = this.getLocalizedString("ChooseInstallSetActionConsole.customize") + "...";
            if (this.customize)
            {
                // A blank spacer line, then the customize entry after the install sets.
                installSetNames.addElement("");
                installSetNames.addElement(customizeStr);
            }
            // The default is the index of the default set's name. If that name is not listed, it
            // falls back to the customize entry, which is -1 when customize is not offered. For
            // example, with sets A and B plus customize the list is A, B, "", Customize..., so a
            // missing default gives 3.
            final String defaultInstallSetName = this.installerResources.getDefaultInstallSet();
            int defaultOptionIndex = -1;
            if (defaultInstallSetName != null)
            {
                defaultOptionIndex = installSetNames.indexOf(defaultInstallSetName);
                if (defaultOptionIndex == -1)
                {
                    defaultOptionIndex = installSetNames.indexOf(customizeStr);
                }
            }
            this.consoleUtils.wprintln(description);
            ConsoleOutput.out.println();
            // The returned index addresses installSetNames. It matches installSets only for
            // entries before the appended spacer and customize text.
            final int returnValue = this.consoleUtils.createChoiceListAndGetValue(choicePrompt, installSetNames, defaultOptionIndex);
            final String chosenInstallSetName = (String) installSetNames.elementAt(returnValue);
            if (!chosenInstallSetName.equals(customizeStr))
            {
                if (this.customizeBundles != null)
                {
                    // A regular pick after an earlier customize clears the customizing flag on the
                    // page already inserted.
                    this.customizeBundles.setCustomizing(false);
                }
                final InstallSet chosen = (InstallSet) installSets.elementAt(returnValue);
                this.getAction().getInstaller().setSetToInstall(chosen);
                this.getAction().getInstaller().setDefaultInstallSet(chosen);
                this.getAction().getInstaller().setDonotInstallRuleonIS();
                this.getAction().getInstaller().addInstallSetInfoToVariables(chosen, chosen.getShortName());
                // Only in mode 0, and only when the name differs from the previous pick, is the
                // disk space check pointed at the new set and run again.
                if (InstallMode.getMode() == 0)
                {
                    if (this.previousInstallSet != null && !chosen.getInstallSetName().equals(this.previousInstallSet.getInstallSetName()))
                    {
                        final Installer installer = super.consoleAction.getInstaller();
                        ConsoleBasedAAMgr.getInstance().getCheckDiskSpace().setInstallSet(installer.getSetToInstall());
                        CheckDiskSpaceUtil.checkDiskSpaceForInstaller(installer);
                    }
                }
                this.previousInstallSet = chosen;
            }
            else
            {
                this.runCustomizeBundles();
            }
        }
    }

    /**
     * Marks the custom set as chosen. On the first call it creates the customize page and inserts
     * it right after this action. Later calls reuse that page and only turn customizing back on.
     */
    private void runCustomizeBundles() throws PreviousRequestException
    {
        this.installerResources.setChosenInstallSet(this.getAction().getInstaller().getCustomInstallSet().getInstallSetName());
        if (this.customizeBundles == null)
        {
            (this.customizeBundles = new CustomizeBundlesConsole()).setInstaller(this.getAction().getInstaller());
            ConsoleBasedAAMgr.getInstance().insertAfter(this.getAction(), this.customizeBundles);
        }
        this.customizeBundles.setCustomizing(true);
    }

    public String getTitle()
    {
        // Bundles-only customize mode uses the action's bundles title instead of the normal one.
        if (this.bundlesOnly && this.customize)
        {
            return ((ChooseInstallSetActionConsole) super.consoleAction).getBundlesTitle();
        }
        return ((ChooseInstallSetActionConsole) super.consoleAction).getTitle();
    }

    /**
     * Goes through every unfiltered install set and removes its do-not-install rules before
     * checkRules, so those rules do not filter it. It keeps each passing set except the custom
     * one, then calls setDonotInstallRuleonIS once all are checked.
     */
    public Vector getAvailableInstallSets()
    {
        final Installer installer = this.getAction().getInstaller();
        final Enumeration installSets = installer.getInstallSetsUnfiltered();
        final Vector availableInstallSets = new Vector();
        InstallSet maker;
        while (installSets.hasMoreElements())
        {
            maker = (InstallSet) installSets.nextElement();
            installer.removeDoNotInstallRules(maker);
            if (maker.checkRules())
            {
                final String setName = maker.getInstallSetName();
                if (maker != installer.getCustomInstallSet())
                {
                    availableInstallSets.addElement(maker);
                }
            }
        }
        installer.setDonotInstallRuleonIS();
        return availableInstallSets;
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
