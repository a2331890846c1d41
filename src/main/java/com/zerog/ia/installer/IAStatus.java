package com.zerog.ia.installer;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import unnamed.StringUtil;

/**
 * The outcome of one install piece as the status log records it: a success level and the
 * messages added on the way.
 * Success levels: 94 note, 95 no outcome reported yet (counts as success), 96 fatal error,
 * 97 non-fatal error, 98 warning, 99 success.
 */
public class IAStatus {
    public void setSuccessLevel(int level) {
        successLevel = level;
    }
    // takes in another status: its messages, and its level when that is worse
    public void addStatus(IAStatus other) {
        if (other == null) {
            return;
        }
        errors.addAll(other.errors);
        int level = other.getSuccessLevel();
        if (level != SUCCESS && (getSuccessLevel() == SUCCESS || level < getSuccessLevel())) {
            successLevel = level;
        }
    }
    // the report level as set
    public int getReportLevel() {
        return reportLevel;
    }
    // the forms the install actions use
    private String actionDescription;

    /** A status of the piece at a level, with no message yet. */
    public IAStatus(InstallPiece piece, int level) {
        this.piece = piece;
        this.date = DateFormat.getDateTimeInstance().format(new Date());
        this.successLevel = level;
    }

    /** A status no piece owns, shown in the log under the description given. */
    public IAStatus(String actionDescription) {
        this((InstallPiece) null, UNREPORTED);
        this.actionDescription = actionDescription;
    }

    /** @param targetName the file or folder the message is about */
    public IAStatus(InstallPiece piece, String message, int level, String targetName) {
        this(piece, message, level);
        this.targetName = targetName;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    /** Adds a message with details (what follows from it) at a level. */
    public void addDetailedMessage(String message, int level, String details) {
        addMessage(message, level);
        ((ErrorEntry) errors.lastElement()).details = details;
    }

    // a status that no install piece owns (a remote call's outcome)
    public IAStatus(String message, int level) {
        this(null, message, level);
    }

    public static final int NOTE = 94;
    public static final int UNREPORTED = 95;
    public static final int FATAL_ERROR = 96;
    public static final int ERROR = 97;
    public static final int WARNING = 98;
    public static final int SUCCESS = 99;

    /** One message added to a status. */
    public static class ErrorEntry {
        public int level;
        public String message;
        public String details;

        public ErrorEntry(int level, String message, String details) {
            this.level = level;
            this.message = message;
            this.details = details;
        }
    }

    private InstallPiece piece;
    private int successLevel = UNREPORTED;
    private Vector errors = new Vector();
    private String date;
    private String destinationName;
    private String destinationPath;
    private String targetName;
    private String remedialAction;
    private int reportLevel = 0;

    public IAStatus(InstallPiece piece, String message, int level) {
        this.piece = piece;
        this.date = DateFormat.getDateTimeInstance().format(new Date());
        addMessage(message, level);
    }

    /**
     * Adds a message at a level; the status takes the level when it is worse than the one it has.
     */
    public void addMessage(String message, int level) {
        errors.addElement(new ErrorEntry(level, message, null));
        if (level == FATAL_ERROR || level == ERROR || level == WARNING) {
            if (successLevel < FATAL_ERROR || successLevel > SUCCESS || level < successLevel) {
                successLevel = level;
            }
        }
        else if (level == SUCCESS && successLevel == UNREPORTED) {
            successLevel = SUCCESS;
        }
    }

    /** @return 96, 97, 98 or 99: a status with nothing worse reported is a success. */
    public int getSuccessLevel() {
        if (successLevel == FATAL_ERROR || successLevel == ERROR || successLevel == WARNING) {
            return successLevel;
        }
        return SUCCESS;
    }

    public String getLevelName(int level) {
        switch (level) {
            case NOTE:
                return "Note";
            case FATAL_ERROR:
                return "FatalError";
            case ERROR:
                return "NonFatalError";
            case WARNING:
                return "Warning";
            default:
                return "Success";
        }
    }

    /** A negative report level keeps the status out of the log's counts and details. */
    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public boolean isLoggable() {
        return reportLevel >= 0;
    }

    public boolean getRollbackEnabledOnErrorsOnAction() {
        return piece != null && piece.getRollbackEnabledOnErrors();
    }

    public String getActionName() {
        return piece == null ? null : piece.getVisualNameSelf();
    }

    public String getActionDescription() {
        return actionDescription != null ? actionDescription : piece == null ? null : piece.getLogDescription();
    }

    public String getDate() {
        return date;
    }

    public Vector getErrors() {
        return errors;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public String getTargetName() {
        return targetName;
    }

    public boolean hasRemedialAction() {
        return remedialAction != null && remedialAction.length() > 0;
    }

    public String getRemedialAction() {
        return remedialAction;
    }

    /** The line the text log's notes part shows for this status. */
    public String getRemedialActionLine() {
        return StringUtil.pad(getActionDescription() == null ? "" : getActionDescription(), 26) + remedialAction;
    }

    /** The lines the text log shows for this status: what was done, the status, and the notes. */
    public Vector getLogLines() {
        Vector lines = new Vector();
        String description = getActionDescription();
        lines.addElement(description == null ? "" : description);
        lines.addElement("    " + StringUtil.pad("Status:", 22) + getLevelName(getSuccessLevel()).toUpperCase());
        for (int i = 0; i < errors.size(); i++) {
            ErrorEntry entry = (ErrorEntry) errors.elementAt(i);
            if (entry.level == UNREPORTED || entry.level == SUCCESS || entry.message == null || entry.message.trim().equals("")) {
                continue;
            }
            lines.addElement("    " + StringUtil.pad("Additional Notes:", 22) + getLevelName(entry.level).toUpperCase() + " - " + entry.message);
        }
        return lines;
    }
}
