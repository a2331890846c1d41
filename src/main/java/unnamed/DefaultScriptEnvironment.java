/*
 * The script environment of the tool itself: project classes come from its own class path.
 */
package unnamed;

import com.zerog.ia.script.ScriptEnvironment;

public class DefaultScriptEnvironment implements ScriptEnvironment
{
    public ClassLoader getClassLoader()
    {
        return DefaultScriptEnvironment.class.getClassLoader();
    }
}
