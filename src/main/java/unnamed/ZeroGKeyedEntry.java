/*
 * One row of a keyed-entry table: a key and one or more value fields.
 */
package unnamed;

public interface ZeroGKeyedEntry
{
    public String getKey();

    public void setKey(String key);

    public Object getValue(int field);

    public void setValue(int field, Object value);

    public int getNumberFields();

    /** A cell editor for this field, or null for the table's default. */
    public Object getSpecialCellEditor(int field);
}
