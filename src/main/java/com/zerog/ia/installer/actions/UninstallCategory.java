package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/** A named group of the uninstall phase: the actions below it (its visual children) uninstall together. */
public class UninstallCategory extends Action {
    private String categoryName = "";

    public static String[] getSerializableProperties() {
        return new String[]{"categoryName", "ruleExpression"};
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getVisualNameSelf() {
        return categoryName;
    }

    public IAStatus installSelf() {
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
