/*
 * A keyed entry that is a named property with a value.
 */
package unnamed;

public interface PropertyEntry extends ZeroGKeyedEntry
{
    public String getPropertyName();

    public String getPropertyValue();
}
