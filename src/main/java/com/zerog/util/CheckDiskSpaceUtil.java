/*
 * Decides whether the install directory's volume has room for an install set and publishes the
 * figures as installer variables. isSufficientSpace first honors switches that can skip the check.
 * It then compares getFreeSpace, which caches the last volume reading per drive or share root,
 * with getRequiredSpace, which scales the set's size by a size-dependent safety factor and adds a
 * developer allowance. Results go to the status log and into byte, kilobyte, megabyte and gigabyte
 * variables. As a listener on the allowance variable, it shifts the published requirement when
 * notified of a change.
 */
package com.zerog.util;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.ZeroGDebug;
import unnamed.ZeroGGlobals;
import unnamed.InstallMode;
import unnamed.StringUtil;
import unnamed.ZeroGAdditionalDiskSpaceVariable;
import unnamed.ZeroGDiskSpaceListener;
import unnamed.ZeroGVolume;
import unnamed.ZeroGVolumeManager;

public class CheckDiskSpaceUtil implements ZeroGDiskSpaceListener {

	private static String freeBytesVariable = "FREE_DISK_SPACE_BYTES";
	private static String freeKilobytesVariable = "FREE_DISK_SPACE_KILOBYTES";
	private static String freeMegabytesVariable = "FREE_DISK_SPACE_MEGABYTES";
	private static String freeGigabytesVariable = "FREE_DISK_SPACE_GIGABYTES";
	private static String requiredBytesVariable = "REQUIRED_DISK_SPACE_BYTES";
	private static String requiredKilobytesVariable = "REQUIRED_DISK_SPACE_KILOBYTES";
	private static String requiredMegabytesVariable = "REQUIRED_DISK_SPACE_MEGABYTES";
	private static String requiredGigabytesVariable = "REQUIRED_DISK_SPACE_GIGABYTES";
	private static String developerAdditionalVariable = "DEVELOPER_DISK_SPACE_ADDITIONAL";

	private InstallPiece installPiece = null;
	private long extraSpace;
	/**
	 * Last result of getRequiredSpace, -1 until it runs; isSufficientSpace uses a local of the
	 * same name instead.
	 */
	private long requiredSpace = -1;
	private VariableFacade variableFacade = null;
	public String lastPath = null;

	/**
	 * Last free-space reading in bytes, or -1 when there is none; getFreeSpace reuses it for the
	 * root held in lastPath.
	 */
	public long cachedFreeSpace = -1;
	public String unitLabel = null;
	/**
	 * Static, so it is shared by all instances: diskSpaceChanged reacts only to a mode that
	 * differs from the last one seen by any instance.
	 */
	private static int lastMode = 0;

	public CheckDiskSpaceUtil(InstallSet installPiece, long extraSpace) {
		this.installPiece = (InstallPiece) installPiece;
		this.extraSpace = extraSpace;
		variableFacade = VariableFacade.getInstance();

		// A listener is registered only when the allowance variable holds the listener-capable
		// type; a plain string value gets none.
		Object o = variableFacade.getVariable(developerAdditionalVariable);
		if ((o == null) || !(o instanceof ZeroGAdditionalDiskSpaceVariable))
			return;

		ZeroGAdditionalDiskSpaceVariable rv = (ZeroGAdditionalDiskSpaceVariable) o;
		rv.addListener(this);

	}

	public void setInstallSet(InstallSet installSet) {
		this.installPiece = installSet;
	}

	/**
	 * OFF in $CHECK_DISK_SPACE$ or in the lax property returns true without checking, but FORCE in
	 * the variable overrides both. fresh is passed through so getFreeSpace bypasses its cache.
	 */
	public boolean isSufficientSpace(boolean fresh) {
		//First check the variable.
		String var = variableFacade.substitute("$CHECK_DISK_SPACE$");
		boolean var_cds = true;
		boolean force_cds = false;
		if ((var != null) && var.toString().equals("OFF"))
			var_cds = false;
		if ((var != null) && var.toString().equals("FORCE"))
			force_cds = true;
		String prop = System.getProperty("lax.nl.env.CHECK_DISK_SPACE");
		boolean prop_cds = true;
		if ((prop != null) && prop.toString().equals("OFF"))
			prop_cds = false;

		if (force_cds == false) {
			if (var_cds == false) {
				System.err.println("CDS: Assuming sufficient disk space. (V)");
				return true;
			}
			if (prop_cds == false) {
				System.err.println("CDS: Assuming sufficient disk space. (P)");
				return true;
			}
		} else {
			System.err.println("CDS: force disk space checking");
		}
		long freeSpace = Long.MAX_VALUE;
		long requiredSpace = 0;
		IAStatus status = new IAStatus(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.checkDiskSpace.description"), 26) + getInstallDirectory());
		status.setDestinationPath(getInstallDirectory());

		try {
			DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
			format.setDecimalSeparatorAlwaysShown(false);
			freeSpace = getFreeSpace(getInstallDirectory(), fresh);
			requiredSpace = getRequiredSpace();
			status.addMessage("Required Disk Space: " + format.format(requiredSpace) + "; " +
					"Free Disk Space: " + format.format(freeSpace),
					94);
		} catch (Throwable t) {
			// Any failure sets free space to Long.MAX_VALUE; if getRequiredSpace was the call that
			// failed, required stays 0, so the check passes.
			System.err.println("CDS: Assuming sufficient disk space. (E)");
			t.printStackTrace();
			freeSpace = Long.MAX_VALUE;

		}

		// getFreeSpace reports an unknown amount as -1, so an unknown amount is also treated as
		// enough.
		if (freeSpace < 0) {
			System.err.println("CDS: Assuming sufficient disk space. (-1)");
			freeSpace = Long.MAX_VALUE;
		}

		IAStatusLog.getInstance().addStatus(status);

		if (!ZeroGGlobals.isBuildTime()) {
			//Set these even if there is not enough free space,
			//so that other actions can use the disk space settings.
			setSpaceVariables(freeSpace, requiredSpace);
		}

		// Free space equal to the requirement counts as sufficient.
		return freeSpace >= requiredSpace;

	}

	private void setSpaceVariables(long freeSpaceBytes, long requiredSpaceBytes) {
		variableFacade.setVariable(freeBytesVariable, freeSpaceBytes + "");
		variableFacade.setVariable(requiredBytesVariable, requiredSpaceBytes + "");

		long bytesPerK = 1024;
		long bytesPerMeg = 1024 * 1024;
		long bytesPerGig = bytesPerMeg * 1024;

		// Each conversion truncates toward zero: 1,572,864 bytes gives 1536 kilobytes, 1 megabyte
		// and 0 gigabytes.
		long freeSpaceKilobytes = (long) (freeSpaceBytes / (double) bytesPerK);
		long requiredSpaceKilobytes = (long) (requiredSpaceBytes / (double) bytesPerK);
		variableFacade.setVariable(freeKilobytesVariable, freeSpaceKilobytes + "");
		variableFacade.setVariable(requiredKilobytesVariable, requiredSpaceKilobytes + "");

		long freeSpaceMegabytes = (long) (freeSpaceBytes / (double) bytesPerMeg);
		long requiredSpaceMegabytes = (long) (requiredSpaceBytes / (double) bytesPerMeg);
		variableFacade.setVariable(freeMegabytesVariable, freeSpaceMegabytes + "");
		variableFacade.setVariable(requiredMegabytesVariable, requiredSpaceMegabytes + "");

		long freeSpaceGigabytes = (long) (freeSpaceBytes / (double) bytesPerGig);
		long requiredSpaceGigabytes = (long) (requiredSpaceBytes / (double) bytesPerGig);
		variableFacade.setVariable(freeGigabytesVariable, freeSpaceGigabytes + "");
		variableFacade.setVariable(requiredGigabytesVariable, requiredSpaceGigabytes + "");
	}

	/**
	 * Reduces a path to the key used for caching: "C:\Program Files" gives "C", "\\host\share"
	 * gives "host", and any other path, including null or empty, is returned whole.
	 */
	private String getRootPath(String path) {
		if ((path == null) || ("".equals(path)))
			return path;

		String scratch;
		String root = path;
		scratch = path;
		if ((scratch.length() > 1) && (scratch.charAt(1) == ':')) {
			root = scratch.substring(0, 1);
		} else if ((scratch.length() > 2) && scratch.substring(0, 2).equals("\\\\")) {
			scratch = scratch.substring(2, scratch.length());
			int index = scratch.indexOf("\\");
			if (index != -1)
				root = scratch.substring(0, index);
			else if (scratch.length() > 0)
				root = scratch;
		} else {
			root = path;
		}

		return root;
	}

	public long getFreeSpace(String ig, boolean fresh) {
		long freeSpace = -1;
		String rootPath = getRootPath(ig);

		// The cache is used only when fresh is false, a reading exists, and the root matches the
		// last one or is null; so a null path returns the cached reading instead of -1.
		if (!fresh && (cachedFreeSpace != -1) && ((rootPath == null) || ((lastPath != null) && lastPath.equals(rootPath))))
			return cachedFreeSpace;

		try {
			lastPath = rootPath;
			if (ZeroGGlobals.traceEnabled)
				ZeroGDebug.dumpStack();

			if (ig == null) {
				System.err.println("CheckDiskSpace: path is null!");
				return -1;
			}

			ZeroGVolume volume = ZeroGVolumeManager.getInstance().getVolume(new File(ig));
			if (volume == null) {
				System.err.println("CheckDiskSpace: couldn't find Volume for \"" + ig + "\"");
				return -1;
			}

			freeSpace = volume.getFreeSpace();

			// A null volume reporting no free space is treated as unknown.
			if ((freeSpace == 0) && volume.getName().equals("null volume")) {
				freeSpace = -1;
			}

			// Caching -1 from the null-volume case means the next call on the same root reads the
			// volume again, because -1 counts as no reading.
			cachedFreeSpace = freeSpace;

		} catch (Throwable t) {
			System.err.println("CheckDiskSpace: Error determining free disk space for:\n" + "    " + ig + "\n");
			t.printStackTrace();
			freeSpace = -1;
		}

		return freeSpace;
	}

	public double getFreeSpaceMegabytes(String ig) {
		double freeSpaceMegabytes = getFreeSpace(ig, false);

		// -1 is returned unconverted so callers can still tell that the amount is unknown.
		if (freeSpaceMegabytes == -1) {
			return -1;
		} else {
			freeSpaceMegabytes = (freeSpaceMegabytes / ((double) 1024 * 1024));
		}

		return freeSpaceMegabytes;
	}

	public long getRequiredSpace() {
		ZeroGGlobals.computingRequiredSize = true;

		// With no install set, the previous requiredSpace, initially -1, is returned unchanged.
		if (installPiece != null) {
			installPiece.resetSizeRead();

			requiredSpace = installPiece.getSize();
			requiredSpace += extraSpace;
			// The compound assignment multiplies by a double and truncates the product back to a
			// long.
			requiredSpace *= getSafetyFactor(requiredSpace);
			try {
				// The allowance is added after scaling, so the factor never multiplies it; a
				// non-numeric string or another type is swallowed by the empty catch and adds
				// nothing.
				Object o = variableFacade.getVariable(developerAdditionalVariable);
				String s = "";
				if (o instanceof ZeroGAdditionalDiskSpaceVariable) {
					s = ((ZeroGAdditionalDiskSpaceVariable) o).toString();
				} else {
					s = (String) o;
				}
				if (s != null) {
					requiredSpace += Long.parseLong(s);
				}
			} catch (Exception ig) {
			}
		}

		ZeroGGlobals.computingRequiredSize = false;
		return requiredSpace;
	}

	private static double getSafetyFactor(double nominalRequiredSpace) {
		// Safety factor applied to the nominal required space.
		//
		// The factor f2 = 1.3 applies to sizes at or below min (7MB).
		// The factor f1 = 1.05 applies to sizes at or above max (45MB).
		// Between min and max, we linearly interpolate, so that at the
		// average size, we have (f1+f2)/2.

		double min = 7.0 * 1024 * 1024;
		double max = 45.0 * 1024 * 1024;
		// Sizes less than min, our factor is f2.
		double f2 = 1.30;
		// Sizes greater than max, our factor is f1.
		double f1 = 1.05;

		double factor;
		if (nominalRequiredSpace <= min) {
			factor = f2;
		} else if (nominalRequiredSpace < max) {
			// Straight line from 1.30 at 7 MB down to 1.05 at 45 MB: 10 MB gives 1.30 - 3 × 0.25 /
			// 38 ≈ 1.280, about 12.8 MB required.
			factor = f2 + ((nominalRequiredSpace - min) * (f1 - f2) / (max - min));
		} else {
			factor = f1;
		}

		return factor;
	}

	public double getRequiredSpaceMegabytes() {
		long s = getRequiredSpace();

		return (s / ((double) 1024 * 1024));
	}

	public String getInstallDirectory() {
		return MagicFolder.get(155).getPath();
	}

	/**
	 * Units 1, 2 and 3 divide by 1024 to the first, second and third power and store the matching
	 * localized label; any other unit leaves the size in bytes. getUnitLabel reports the label of
	 * the last conversion, defaulting to bytes.
	 */
	public double convertToUnit(int unit, double size) {
		if (unit == 1) {
			size /= 1024.0;
			unitLabel = IAResourceBundle.getValue("InstallSummaryUI.kilobyte");

		} else if (unit == 2) {
			size /= (1024.0 * 1024.0);
			unitLabel = IAResourceBundle.getValue("InstallSummaryUI.megabyte");

		} else if (unit == 3) {
			size /= (1024.0 * 1024.0 * 1024.0);
			unitLabel = IAResourceBundle.getValue("InstallSummaryUI.gigabyte");

		} else {
			unitLabel = IAResourceBundle.getValue("InstallSummaryUI.byte");

		}

		return size;
	}

	public String getUnitLabel() {
		if (unitLabel == null) {
			unitLabel = IAResourceBundle.getValue("InstallSummaryUI.byte");
		}
		return unitLabel;
	}

	/**
	 * Picks the GUI or console manager from the console-mode flag alone.
	 */
	public static void checkDiskSpace(Installer installer) {
		if (!InstallMode.consoleMode) {
			AAMgr.getInstance().getCheckDiskSpace().isEnoughDiskSpace();
		} else {
			ConsoleBasedAAMgr.getInstance().getCheckDiskSpace().isEnoughDiskSpace();
		}
	}

	public static void checkDiskSpaceForInstaller(Installer installer) {
		checkDiskSpace(installer);
	}

	public void diskSpaceChanged(final long olddsip, final long lsip, final int comMode) {
		// Repeated notices carrying the same mode are ignored.
		if (comMode == lastMode) {
			return;
		}
		lastMode = comMode;
		// Reads back the byte values last published by setSpaceVariables rather than recomputing
		// them.
		String freeS = variableFacade.substitute("$" + freeBytesVariable + "$");
		String reqS = variableFacade.substitute("$" + requiredBytesVariable + "$");
		try {
			long free = Long.parseLong(freeS);
			long req = Long.parseLong(reqS);
			// Required bytes shift by olddsip minus lsip: with olddsip 100 and lsip 40, a
			// published 1000 becomes 1060. Free space is republished unchanged.
			req = req + (olddsip - lsip);
			if (!ZeroGGlobals.isBuildTime()) {
				setSpaceVariables(free, req);
			}

		} catch (NumberFormatException ig) {
			//Do nothing: the disk space variables have not
			//been evaluated yet.
		}

	}

}
