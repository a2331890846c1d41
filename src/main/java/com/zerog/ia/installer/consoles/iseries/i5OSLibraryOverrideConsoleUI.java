/*
 * Asks the console user, library by library, which i5/OS library should replace each default one,
 * then publishes the results as installer variables. The default names come from the action's
 * override text, parsed by a static i5OSLibraryOverrideConsole shared by all instances, which also
 * records every replacement. Both published values are space-separated lists built in prompt
 * order, so the nth name in each lines up.
 */
package com.zerog.ia.installer.consoles.iseries;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole;

public class i5OSLibraryOverrideConsoleUI extends ZGInstallConsole {
    /**
     * Debug output is turned on by the presence of the system property, whatever its value.
     */
    private static final boolean debug = System.getProperty("debug.i5OSLibraryOverrideConsoleUI") != null;
    private static i5OSLibraryOverrideConsole libraryOverride = new i5OSLibraryOverrideConsole();
    private static String libraryToOverrideVariable = "$LibraryToOverride$";
    private static String resolvedLibraryVariable = "$ResolvedLibrary$";
    private static String resolvedSrcLibraryVariable = "$ResolvedSrcLibrary$";

    public i5OSLibraryOverrideConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    private static void debugPrint(String message) {
        if (debug) {
            System.out.println("debug: " + message);
        }

    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils service = (ConsoleUtils)InstallConsole.cccp.getService(ConsoleUtils.class);
        // super.consoleAction must be an i5OSLibraryOverrideConsole, because each getter casts it
        // and throws ClassCastException otherwise.
        String additionalText = ((i5OSLibraryOverrideConsole)super.consoleAction).getAdditionalText();
        String prompt = ((i5OSLibraryOverrideConsole)super.consoleAction).getPrompt();
        service.wprintln(additionalText);
        String libraryOverrideNamesAsText = ((i5OSLibraryOverrideConsole)super.consoleAction).getLibraryOverrideNamesAsText();
        libraryOverride.setupOverrideLibraries(libraryOverrideNamesAsText);
        String[] defaultLibraries = libraryOverride.getOverrideLibraries();
        String resolvedLibraries = "";
        String sourceLibraries = "";

        for(int i = 0; i < defaultLibraries.length; ++i) {
            debugPrint("i5OSLibraryOverrideConsole : defaultLibnames:  " + defaultLibraries[i]);
            String userChoice = service.promptAndGetValueWithDefaultValue(prompt, defaultLibraries[i]);
            service.wprintln(userChoice.toUpperCase());
            // Declining the confirmation aborts with PreviousRequestException before the variables
            // are set, although replacements already made on the static override object stay in
            // place.
            if (!service.isThisCorrectPrompt()) {
                throw new PreviousRequestException();
            }

            debugPrint("i5OSLibraryOverrideConsole : userChoice : " + userChoice);
            // Each name is appended with a trailing space, so defaults A and B answered with X and
            // B give "X B " and "A B ". The choice is stored as typed, even though it was echoed
            // in upper case.
            resolvedLibraries = resolvedLibraries + userChoice + " ";
            sourceLibraries = sourceLibraries + defaultLibraries[i] + " ";
            libraryOverride.replaceLibrary(defaultLibraries[i], userChoice);
        }

        // With no default libraries the loop is skipped and both variables are set to empty
        // strings.
        InstallConsole.cccp.setVariable(resolvedLibraryVariable, resolvedLibraries);
        InstallConsole.cccp.setVariable(resolvedSrcLibraryVariable, sourceLibraries);
        debugPrint("i5OSLibraryOverrideConsole : ResolvedTargetLibrary post : " + InstallConsole.cccp.substitute(resolvedLibraryVariable));
        debugPrint("i5OSLibraryOverrideConsole : ResolvedSourceLibrary post : " + InstallConsole.cccp.substitute(resolvedSrcLibraryVariable));
    }

    public String getTitle() {
        return ((i5OSLibraryOverrideConsole)super.consoleAction).getTitle();
    }
}
