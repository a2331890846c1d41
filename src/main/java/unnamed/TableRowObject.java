/*
 * A row of a designer property table: a key and a number of fields, each with a label, a value and
 * perhaps its own cell editor.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

public interface TableRowObject
{
    Object getSpecialCellEditor(int row);

    String getKey();

    void setKey(String key);

    Object getValue(int row);

    void setValue(int row, Object value);

    int getNumberFields();

    String getKeyLabel();

    String getFieldLabel(int row);

    boolean isEditable();

    boolean isSameValues(TableRowObject candidate, TableRowObject reference);

    boolean isValid();

    boolean isComplete(TableRowObject candidate);

    void setInstaller(Installer installer);

    boolean collectionHandlesColumn(int col);

    Class getFieldClass(int i);

    Class getKeyClass();
}
