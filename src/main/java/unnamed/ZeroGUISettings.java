/*
 * The look of the installer's panels as the project sets it: the progress style (1: the progress
 * panel shows the project's images beside it) and the layout style (2: a panel's title sits in
 * its own row above the content).
 */
package unnamed;

public class ZeroGUISettings {
    private static int progressStyle;
    private static int layoutStyle;

    public static int getProgressStyle() {
        return progressStyle;
    }

    public static void setProgressStyle(int style) {
        progressStyle = style;
    }

    public static int getLayoutStyle() {
        return layoutStyle;
    }

    public static void setLayoutStyle(int style) {
        layoutStyle = style;
    }
}
