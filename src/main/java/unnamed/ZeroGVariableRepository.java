/*
 * A variable repository whose variables can also be set.
 */
package unnamed;

public interface ZeroGVariableRepository extends VariableRepository
{
    public Object setVariable(String name, Object value);
}
