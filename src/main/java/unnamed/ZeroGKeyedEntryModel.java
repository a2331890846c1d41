/*
 * What a keyed-entry table asks about its rows: labels, field classes and the rules for editing.
 */
package unnamed;

public interface ZeroGKeyedEntryModel
{
    public String getKeyLabel();

    public String getFieldLabel(int field);

    public boolean isRemovable();

    public boolean isEquivalent(ZeroGKeyedEntry entry1, ZeroGKeyedEntry entry2);

    public boolean isEnabled();

    public boolean isUserVariable(ZeroGKeyedEntry entry);

    public boolean collectionHandlesColumn(int column);

    public Class getFieldClass(int field);

    public Class getKeyClass();
}
