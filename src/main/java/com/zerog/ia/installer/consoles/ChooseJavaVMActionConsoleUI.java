/*
 * Runs the console page for choosing the Java VM that the installed product will use. setup()
 * returns true unless the VM choice is disabled or skipped. The list can hold an install-bundled
 * entry, the VMs found by search, and a select-specific entry, with blank spacers between groups.
 * A loop runs until a choice settles: the bundled install, a listed VM, or a typed path that
 * passes isUsableVM and is confirmed. Typed VMs are added to javaVMs and selectedIndex is kept, so
 * the next run shows the new VM and defaults to the last pick.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CannotInstallJREException;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.jvm.Validator;

import java.io.File;
import java.util.Vector;

import unnamed.ConsoleOutput;
import unnamed.FileUtil;
import unnamed.JavaVMSearch;
import unnamed.SystemFlags;

public class ChooseJavaVMActionConsoleUI extends ZGInstallConsole
{
    /**
     * The index used as the default choice. It starts at 0 and then holds the last selection.
     */
    private int selectedIndex;
    /**
     * Filled from the VM search on first run only; later runs reuse it along with any paths the
     * user added.
     */
    public Vector javaVMs;
    public static Class consoleUtilsClass;
    public static Class installerResourcesClass;

    public ChooseJavaVMActionConsoleUI(final InstallConsoleAction action)
    {
        super(action);
        this.selectedIndex = 0;
        this.javaVMs = null;
    }

    public boolean setup()
    {
        return !SystemFlags.vmChoiceDisabled && !SystemFlags.vmChoiceSkipped;
    }

    public void executeConsoleAction() throws PreviousRequestException
    {
        final ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ChooseJavaVMActionConsoleUI.consoleUtilsClass == null ? (ChooseJavaVMActionConsoleUI.consoleUtilsClass = class$("com.zerog.ia.api.pub.ConsoleUtils")) : ChooseJavaVMActionConsoleUI.consoleUtilsClass);
        final InstallerResources installerResources = (InstallerResources)InstallConsole.cccp.getService(ChooseJavaVMActionConsoleUI.installerResourcesClass == null ? (ChooseJavaVMActionConsoleUI.installerResourcesClass = class$("com.zerog.ia.api.pub.InstallerResources")) : ChooseJavaVMActionConsoleUI.installerResourcesClass);
        final String installerHeader = ((ChooseJavaVMActionConsole) super.consoleAction).getHeader();
        final String choicePrompt = this.getLocalizedString("ChooseJavaVMActionConsole.choicePrompt");
        final String installText = this.getLocalizedString("ChooseJavaVMActionConsole.install");
        final String selectText = this.getLocalizedString("ChooseJavaVMActionConsole.select");
        final boolean installerProvidesVMs = ((ChooseJavaVMActionConsole) super.consoleAction).getUserHasVMChoice();
        final boolean installerProvidesExe = ((ChooseJavaVMActionConsole) super.consoleAction).getAllowChooseSpecificExe();
        if (JavaVMSearch.isSearchNeeded())
        {
            ConsoleOutput.out.println(IAResourceBundle.getValue("ChooseJavaVMActionConsole.searchingSystemVMs"));
            ConsoleOutput.out.println();
        }
        if (this.javaVMs == null)
        {
            this.javaVMs = JavaVMSearch.getFoundVMs();
        }
        consoleUtils.wprintln(installerHeader);
        final Vector choices = new Vector();
        // The bundled entry and its blank spacer appear only when the bundled JRE status is not 99
        // and the action lets the user choose.
        if (installerResources.getBundledJREStatus() != 99 && installerProvidesVMs)
        {
            choices.addElement(installText);
            choices.addElement("");
        }
        for (int index = 0; index < this.javaVMs.size(); ++index)
        {
            choices.addElement(this.javaVMs.elementAt(index));
        }
        boolean done;
        // A spacer goes before the select entry only if something is above it. With no bundled
        // entry and two VMs, the list is vm1, vm2, "", select, and select sits at index 3.
        if (installerProvidesExe)
        {
            if (!choices.isEmpty())
            {
                choices.addElement("");
            }
            choices.addElement(selectText);
        }
        int selection = 0;
        do
        {
            ConsoleOutput.out.println();
            selection = consoleUtils.createChoiceListAndGetValue(choicePrompt, choices, this.selectedIndex);
            // Index 0 sets vmSizeCache to -1 and any other index sets it to 0, whatever entry
            // happens to be first.
            super.consoleAction.getInstaller().vmSizeCache = ((selection == 0) ? -1L : 0L);
            done = false;
            if (choices.elementAt(selection).equals(installText))
            {
                done = true;
                try
                {
                    final boolean installed = installerResources.installBundledJRE(true);
                    if (!installed)
                    {
                        ConsoleOutput.out.println(this.getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
                    }
                }
                catch (CannotInstallJREException e)
                {
                    ConsoleOutput.out.println(this.getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
                    ConsoleOutput.out.println(this.getLocalizedString("GenericConsoleStrings.exception") + " " + e);
                }
            }
            else if (choices.elementAt(selection).equals(selectText))
            {
                // The typed path is resolved with FileUtil.resolvePath, and the resolved form is
                // what gets validated and stored.
                final String path = consoleUtils.promptAndGetValue(this.getLocalizedString("ChooseJavaVMActionConsole.pathPrompt"));
                File f = new File(path);
                String newPath = FileUtil.resolvePath(f);
                final boolean looksLikeVM = this.isUsableVM(newPath);
                if (looksLikeVM)
                {
                    ConsoleOutput.out.println();
                    // If the resolved path differs from the typed one, ignoring case, it is shown
                    // in parentheses under the typed path before the confirmation.
                    final boolean sameBinary = path.toLowerCase().equals(newPath.toLowerCase());
                    final String exeWarning = (sameBinary ? "" : ("   (" + newPath + ")" + "\n"));
                    final String binaryMessage = this.getLocalizedString("ChooseJavaVMActionConsole.javaExeDirIsStr") + path + "\n" + exeWarning + this.getLocalizedString("GenericConsoleStrings.isThisCorrect");
                    // A "no" answer leaves done false, so the list is shown again.
                    done = consoleUtils.promptAndYesNoChoice(binaryMessage);
                    if (done)
                    {
                        // A failed setJavaVM prints an error but still ends the loop.
                        if (!installerResources.setJavaVM(newPath))
                        {
                            ConsoleOutput.out.println(this.getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
                        }
                        // The choice list is already built, so a new VM added here only appears
                        // when the page runs again.
                        final int existingIndex = choices.indexOf(newPath);
                        if (existingIndex != -1)
                        {
                            selection = existingIndex;
                        }
                        else
                        {
                            // The new VM will be listed just before the spacer above the select entry.
                            this.javaVMs.addElement(newPath);
                            // With vm1, vm2, "", select and select at 3, selection becomes 2. That
                            // is the new VM's index once the list is rebuilt as vm1, vm2, new, "",
                            // select.
                            selection = Math.max(selection - 1, 0);
                        }
                    }
                }
                else
                {
                    // An unusable path prints a message and loops back to the list.
                    final String invalidMsg = this.getLocalizedString("ChooseJavaVMActionConsole.invalidVM.message");
                    ConsoleOutput.out.println();
                    ConsoleOutput.out.println(invalidMsg);
                }
            }
            else
            {
                done = true;
                if (!installerResources.setJavaVM((String) choices.elementAt(selection)))
                {
                    ConsoleOutput.out.println(this.getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
                }
            }
        }
        while (!done);
        // Kept so the next run defaults to this entry.
        this.selectedIndex = selection;
    }

    public String getTitle()
    {
        return ((ChooseJavaVMActionConsole) super.consoleAction).getTitle();
    }

    /**
     * Accepts a path only if it matches the action's executable rules and then passes Validator
     * against the action's VM requirements; otherwise it returns false.
     */
    private boolean isUsableVM(final String path)
    {
        final boolean looksLikeVM = JavaVMSearch.isJavaVMPath(path, ((ChooseJavaVMActionConsole) super.consoleAction).getExecutableRules());
        boolean passesValidator = false;
        if (looksLikeVM)
        {
            final Validator validator = new Validator();
            passesValidator = validator.validateVM(path, ((ChooseJavaVMActionConsole)super.consoleAction).getVMRequirements());
        }
        return passesValidator;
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
