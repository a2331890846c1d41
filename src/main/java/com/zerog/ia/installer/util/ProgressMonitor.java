/*
 * Tracks script progress and two identifiers in static state shared by every caller, and pushes
 * progress onto one bar. setNumberOfScriptIncrements must run before updateScriptIncrement while a
 * bar is set, because the total starts at zero.
 */
package com.zerog.ia.installer.util;

import unnamed.ProgressBar;

public final class ProgressMonitor {
    private static int scriptIncrements;
    private static int completedIncrements;
    private static ProgressBar progressBar;
    private static String scriptIdentifierValue;
    private static byte[] scriptIdentifierBytes;
    private static String buildIdentifierValue;
    private static byte[] buildIdentifierBytes;

    public static void setScriptNumIncrements(int increments) {
        ProgressMonitor.setNumberOfScriptIncrements(increments);
    }

    public static void setNumberOfScriptIncrements(int increments) {
        // Totals of zero or below become 1.
        scriptIncrements = increments > 0 ? increments : 1;
    }

    public static void updateScriptIncrement() {
        ProgressMonitor.completedIncrements++;
        if (progressBar != null) {
            // The integer division happens before the float conversion, and the result is then
            // scaled to 90 percent. For example, 3 of 8 steps gives 300 / 8 = 37, and 37 times 0.9
            // is 33.3, shown as 33. Only a count past the total goes above 93.
            float floatVal = ProgressMonitor.completedIncrements * 100 / scriptIncrements;
            floatVal *= 0.9f;
            if (floatVal > 93.0f) {
                return;
            }
            int val = (int)floatVal;
            // The bar only ever moves forward.
            if (val > progressBar.getValue()) {
                progressBar.setValue(val);
            }
        }
    }

    public static void setProgressBar(ProgressBar pb) {
        progressBar = pb;
    }

    public static final void setScriptIdentifier(String s) {
        scriptIdentifierValue = s;
    }

    public static final void setScriptIdentifier(byte[] b) {
        if (b != null) {
            // Drops the first three bytes, so the input must hold at least three. The rest is
            // decoded as UTF-8 on first read.
            ProgressMonitor.scriptIdentifierBytes = new byte[b.length - 3];
            System.arraycopy(b, 3, scriptIdentifierBytes, 0, b.length - 3);
        }
    }

    public static final String getScriptIdentifier() {
        // A text identifier set directly wins. Otherwise the bytes are decoded once and cached,
        // and a decoding failure leaves the result null.
        if (ProgressMonitor.scriptIdentifierValue == null && scriptIdentifierBytes != null && scriptIdentifierBytes.length > 0) {
            try {
                scriptIdentifierValue = new String(scriptIdentifierBytes, "UTF8");
            }
            catch (Exception e) {
                // identifier stays unset
            }
        }
        return scriptIdentifierValue;
    }

    public static final void setBuildIdentifier(String s) {
        buildIdentifierValue = s;
    }

    public static final void setBuildIdentifier(byte[] b) {
        if (b != null) {
            ProgressMonitor.buildIdentifierBytes = new byte[b.length - 3];
            System.arraycopy(b, 3, buildIdentifierBytes, 0, b.length - 3);
        }
    }

    public static final String getBuildIdentifier() {
        if (ProgressMonitor.buildIdentifierValue == null && buildIdentifierBytes != null && buildIdentifierBytes.length > 0) {
            try {
                buildIdentifierValue = new String(buildIdentifierBytes, "UTF8");
            }
            catch (Exception e) {
                // identifier stays unset
            }
        }
        return buildIdentifierValue;
    }
}
