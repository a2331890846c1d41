package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.PropertyData;

import java.util.Vector;

/**
 * Sets several installer variables at once: each entry of its property list (PropertyData, name
 * and value) sets the variable of that name to the value, with the variables in the value
 * substituted.
 */
public class EditMultipleVariables extends Action {
    private Vector propertyList = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"propertyList"};
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector value) {
        propertyList = value;
    }

    public IAStatus installSelf() throws Exception {
        for (int i = 0; propertyList != null && i < propertyList.size(); i++) {
            PropertyData data = (PropertyData) propertyList.elementAt(i);
            variableFacade.setVariable(data.getPropertyName(), variableFacade.substitute(data.getPropertyValue()));
        }
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
