/*
 * A variable value that changes itself when a new value is set, instead of being replaced.
 */
package unnamed;

public interface ZeroGUpdatableValue
{
    public void update(Object newValue);
}
