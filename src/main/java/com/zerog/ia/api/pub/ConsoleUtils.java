package com.zerog.ia.api.pub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import com.zerog.util.IAResourceBundle;

import unnamed.ConsoleOutput;

/**
 * The prompting of the console steps: wrapped output, values, choice lists and yes/no
 * questions read from System.in. Typing "back" at any prompt asks for the previous step.
 */
public class ConsoleUtils {
    // a value with a default, and the "is this correct?" question
    /** Asks for a value showing the default; Enter takes the default. */
    public String promptAndGetValueWithDefaultValue(String prompt, String defaultValue) throws PreviousRequestException {
        String answer = promptAndGetValue(prompt + " " + IAResourceBundle.getValue("ConsoleUtils.defaultChoice").replaceAll("#DEFAULT#", java.util.regex.Matcher.quoteReplacement(defaultValue)), false);
        return answer.equals("") ? defaultValue : answer;
    }

    /** Asks whether the value just shown is correct. */
    public boolean isThisCorrectPrompt() throws PreviousRequestException {
        return promptAndYesNoChoice(IAResourceBundle.getValue("GenericConsoleStrings.isThisCorrect"));
    }
    public static final int LINE_WIDTH = 76;

    private InputStream lastIn;
    private BufferedReader reader;

    /** Prints the text wrapped at the console width. */
    public void wprintln(String text) {
        String[] lines = (text == null ? "" : text).split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            while (line.length() > LINE_WIDTH) {
                int cut = line.lastIndexOf(' ', LINE_WIDTH);
                if (cut <= 0) {
                    cut = LINE_WIDTH;
                }
                ConsoleOutput.out.println(line.substring(0, cut));
                line = line.substring(cut).trim();
            }
            ConsoleOutput.out.println(line);
        }
    }

    /** Asks for a value until one is typed. */
    public String promptAndGetValue(String prompt) throws PreviousRequestException {
        return promptAndGetValue(prompt, true);
    }

    /** Asks for a value; valueRequired asks again while the answer is empty. */
    public String promptAndGetValue(String prompt, boolean valueRequired) throws PreviousRequestException {
        String answer;
        do {
            ConsoleOutput.out.print(prompt + ": ");
            answer = readAnswer();
        } while (valueRequired && answer.equals(""));
        return answer;
    }

    /** Waits for the user to press Enter. */
    public void enterToContinue(String prompt) throws PreviousRequestException {
        ConsoleOutput.out.print(prompt + ": ");
        readAnswer();
    }

    /**
     * Lists the choices by number (an empty choice is a blank line and takes no number) and
     * asks for one until a listed number is typed; Enter takes the default, if any.
     * @return the index of the chosen entry in choices
     */
    public int createChoiceListAndGetValue(String prompt, Vector choices, int defaultIndex) throws PreviousRequestException {
        Vector numbered = new Vector();
        int defaultNumber = -1;
        for (int i = 0; i < choices.size(); i++) {
            String choice = String.valueOf(choices.elementAt(i));
            if (choice.equals("")) {
                ConsoleOutput.out.println();
                continue;
            }
            numbered.addElement(new Integer(i));
            if (i == defaultIndex) {
                defaultNumber = numbered.size();
            }
            ConsoleOutput.out.println((i == defaultIndex ? "  ->" : "    ") + numbered.size() + "- " + choice);
        }
        ConsoleOutput.out.println();
        String fullPrompt = prompt;
        if (defaultNumber != -1) {
            fullPrompt = prompt + " " + IAResourceBundle.getValue("ConsoleUtils.defaultChoice").replaceAll("#DEFAULT#", String.valueOf(defaultNumber));
        }
        while (true) {
            String answer = promptAndGetValue(fullPrompt, false);
            if (answer.equals("") && defaultNumber != -1) {
                return defaultIndex;
            }
            try {
                int number = Integer.parseInt(answer);
                if (number >= 1 && number <= numbered.size()) {
                    return ((Integer) numbered.elementAt(number - 1)).intValue();
                }
            } catch (NumberFormatException e) {
            }
            ConsoleOutput.out.println(IAResourceBundle.getValue("ConsoleUtils.invalidChoice"));
        }
    }

    /** Asks the question until it is answered yes or no. */
    public boolean promptAndYesNoChoice(String prompt) throws PreviousRequestException {
        while (true) {
            String answer = promptAndGetValue(prompt + " (Y/N)", true).toLowerCase();
            if (answer.equals("y") || answer.equals("yes")) {
                return true;
            }
            if (answer.equals("n") || answer.equals("no")) {
                return false;
            }
        }
    }

    /** One line typed by the user, trimmed; "back" asks for the previous step. */
    private String readAnswer() throws PreviousRequestException {
        String line;
        try {
            if (reader == null || lastIn != System.in) {
                lastIn = System.in;
                reader = new BufferedReader(new InputStreamReader(System.in));
            }
            line = reader.readLine();
        } catch (IOException e) {
            line = null;
        }
        if (line == null) {
            throw new IllegalStateException("end of console input");
        }
        line = line.trim();
        if (line.equalsIgnoreCase("back")) {
            throw new PreviousRequestException();
        }
        return line;
    }
}
