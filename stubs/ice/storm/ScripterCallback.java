// Stand-in for an HTML renderer with script (ice.storm): what the renderer asks its host about scripts.
package ice.storm;

public interface ScripterCallback {
    boolean allowScriptClose(Viewport viewport, boolean b);

    long getMaxScriptRunningTime();

    boolean interruptLongRunningScript(Viewport viewport, long time);

    void reportScriptError(Viewport viewport, boolean warning, String message, String url, int line, String problemArea, int column);

    void scriptAlert(Viewport viewport, String message);

    boolean scriptConfirm(Viewport viewport, String message);

    void scriptPrint(Viewport viewport);

    String scriptPrompt(Viewport viewport, String message, String defaultValue);
}
