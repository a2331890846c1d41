/*
 * Table model for two columns, a rule and its ID, with localized headers; any column from 1 up is
 * editable, so only column 0 (the rule itself) is fixed.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import javax.swing.table.DefaultTableModel;

public class RuleTableModel extends DefaultTableModel {
    public RuleTableModel() {
    }

    public RuleTableModel(int i, int j) {
        super(i, j);
    }

	public String getColumnName(int column) {
		if (column == 0) {
			return IAResourceBundle.getValue("Designer.Customizer.RulesContainer.tableRule");
        } else if (column == 1) {
			return IAResourceBundle.getValue("Designer.Customizer.RulesContainer.tableID");
		}
		// Any column other than 0 and 1 gets an empty header.
		return "";
	}

	public boolean isCellEditable(int i, int j) {
		if (j < 1) {
			return false;
		}
		return true;
	}
}
