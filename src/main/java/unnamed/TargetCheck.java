package unnamed;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.AAMgr;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Decides whether a file may be written over an existing one (the overwrite policy of a file
 * action): 0 always, 1 never, 2 only when the installed file is older, 3 ask (a silent install
 * answers yes, the console and the GUI ask the user). The answer is left in OverwritePrompt.response.
 */
public class TargetCheck {
    // the space the file needs where it goes
    private long requiredSize = 0L;

    public void setRequiredSize(long requiredSize) {
        this.requiredSize = requiredSize;
    }

    public long getRequiredSize() {
        return requiredSize;
    }
    public static final int ALWAYS = 0;
    public static final int NEVER = 1;
    public static final int IF_OLDER = 2;
    public static final int ASK = 3;

    private String targetPath;
    private int kind;
    private long sourceTimestamp = -1L;

    public TargetCheck(String targetPath, int kind) {
        this.targetPath = targetPath;
        this.kind = kind;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setSourceTimestamp(long sourceTimestamp) {
        this.sourceTimestamp = sourceTimestamp;
    }

    public long getSourceTimestamp() {
        return sourceTimestamp;
    }

    public int getKind() {
        return kind;
    }

    public boolean shouldInstall() {
        if (OverwritePrompt.response != OverwritePrompt.YES_TO_ALL && OverwritePrompt.response != OverwritePrompt.NO_TO_ALL) {
            OverwritePrompt.response = OverwritePrompt.NOT_ASKED;
        }
        File target = new File(targetPath);
        if (!target.exists()) {
            return true;
        }
        switch (kind) {
            case NEVER:
                return false;
            case IF_OLDER:
                return sourceTimestamp > target.lastModified();
            case ASK:
                if (OverwritePrompt.response == OverwritePrompt.NOT_ASKED) {
                    OverwritePrompt.response = InstallMode.silentMode ? OverwritePrompt.YES : ask();
                }
                return OverwritePrompt.response == OverwritePrompt.YES || OverwritePrompt.response == OverwritePrompt.YES_TO_ALL;
            default:
                return true;
        }
    }

    /** Asks the user whether to replace the file: a numbered question in the console, a dialog in the GUI (the answers in the order of OverwritePrompt's values). */
    private int ask() {
        String question = IAResourceBundle.getValue("FileAlreadyExists.message").replace("#FILE#", targetPath);
        Vector answers = new Vector(Arrays.asList(IAResourceBundle.getValue("FileAlreadyExists.yes"), IAResourceBundle.getValue("FileAlreadyExists.yesAll"), IAResourceBundle.getValue("FileAlreadyExists.noAll"), IAResourceBundle.getValue("FileAlreadyExists.no")));
        while (InstallMode.consoleMode) {
            try {
                return ((ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class)).createChoiceListAndGetValue(question, answers, OverwritePrompt.YES);
            } catch (PreviousRequestException e) {
            }
        }
        int answer = JOptionPane.showOptionDialog(AAMgr.getInstance().getAAFrame(), question, IAResourceBundle.getValue("FileAlreadyExists.title"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, answers.toArray(), answers.elementAt(0));
        return answer < 0 ? OverwritePrompt.NO : answer;
    }
}
