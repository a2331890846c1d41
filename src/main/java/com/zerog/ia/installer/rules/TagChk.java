package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.VariableFacade;

/**
 * The rule that a tag puts on a piece: holds when the tag's variable is true. The rules table
 * does not list it; the tags panel edits it.
 */
public class TagChk extends Rule {
    private String tagName = "";

    public static String[] getSerializableProperties() {
        return new String[]{"ruleId", "tagName"};
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean evaluateRule() {
        return "true".equalsIgnoreCase(VariableFacade.getInstance().substitute("$" + tagName + "$"));
    }
}
