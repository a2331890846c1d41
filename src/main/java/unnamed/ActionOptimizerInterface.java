/*
 * What the build asks of the class optimizer: register the project's action and rule classes,
 * get the classes kept, and whether an archive path of the runtime is needed.
 */
package unnamed;

import java.util.Vector;

public interface ActionOptimizerInterface
{
    public void addAction(Class actionClass);

    public void addRule(Class ruleClass);

    public Vector getOptimizedClasses();

    public boolean isNeededResource(String resourcePath);

    public void reset();
}
