/*
 * A dynamic variable: a value registered in VariableManager under the name a() returns. Setting the
 * variable calls update; reading it reads toString.
 */
package unnamed;

public interface ZeroGaw extends ZeroGUpdatableValue
{
    public String a();
}
