/*
 * Looks up a password setting of a project by its property name (a getter of the project's
 * Installer); a project without that setting has none ("").
 */
package unnamed;

import com.zerog.ia.installer.Installer;

public class ProjectPasswords
{
    public static Object lookup(String key, Installer project)
    {
        java.lang.reflect.Method getter = ScriptReader.getter(project.getClass(), key);
        if (getter == null)
        {
            return "";
        }
        try
        {
            Object value = getter.invoke(project);
            return value == null ? "" : value;
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
