/*
 * Joins the values into one newline-separated string and stores it in the named variable when the
 * action installs.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import java.util.Vector;

/** Sets a table variable: the variable of its name gets its values, one per line. */
public class EditVariableTable extends Action {
    private String name = "";
    private Vector values = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"name", "values", "ruleExpression"};
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector getValues() {
        return values;
    }

    public void setValues(Vector values) {
        this.values = values;
    }

    public IAStatus installSelf() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; values != null && i < values.size(); i++) {
            // Each value is turned into text and its variables are substituted; the newline goes
            // before every value except the first. For example, [a, $X$] with X=b gives a,
            // newline, b. A null element becomes the text null.
            text.append(i > 0 ? "\n" : "").append(variableFacade.substitute(String.valueOf(values.elementAt(i))));
        }
        // An empty or null list sets the variable to the empty string, replacing any earlier
        // value.
        variableFacade.setVariable(name, text.toString());
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
