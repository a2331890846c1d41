package unnamed;

/**
 * Progress of an action: the fraction (0 to 1) done since the last event, with status, message
 * and detail texts to show (null leaves a text as it is).
 */
public class ProgressEvent extends InstallEvent {
    // an uninstall's progress: the percentage (0-100) done in the current category
    private int progress;

    public ProgressEvent(Object source, int progress) {
        this(source, 0.0F, null, null, null);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public static final int PROGRESS = 1100;
    private final float increment;
    private final String statusText;
    private final String messageText;
    private final String detailText;

    public ProgressEvent(Object source, float increment, String statusText, String messageText, String detailText) {
        super(source, PROGRESS, true);
        this.increment = increment;
        this.statusText = statusText;
        this.messageText = messageText;
        this.detailText = detailText;
    }

    public float getIncrement() {
        return increment;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getDetailText() {
        return detailText;
    }
}
