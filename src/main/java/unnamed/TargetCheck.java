package unnamed;

import java.io.File;

/**
 * Decides whether a file may be written over an existing one (the overwrite policy of a file
 * action): 0 always, 1 never, 2 only when the installed file is older, 3 ask (a silent install
 * answers yes). The answer is left in OverwritePrompt.response.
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
		if (OverwritePrompt.response == OverwritePrompt.YES_TO_ALL) {
			return true;
		}
		if (OverwritePrompt.response == OverwritePrompt.NO_TO_ALL) {
			return false;
		}
		switch (kind) {
			case NEVER:
				return false;
			case IF_OLDER:
				return sourceTimestamp > target.lastModified();
			case ASK:
				OverwritePrompt.response = OverwritePrompt.YES;
				return true;
			default:
				return true;
		}
	}
}
