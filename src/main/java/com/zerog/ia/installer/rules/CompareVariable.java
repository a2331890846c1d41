/*
 * Evaluates both operands with their variables substituted at evaluation time, then applies the
 * chosen comparison as a case-sensitive string test. The comparison is stored as an index from 0
 * to 3, set either directly or through its display name.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.VariableFacade;

/**
 * A rule comparing two operands after their $VARIABLES$ are resolved: equals, does not equal,
 * contains, does not contain.
 */
public class CompareVariable extends Rule {
    public static final int EQUALS = 0;
    public static final int NOT_EQUALS = 1;
    public static final int CONTAINS = 2;
    public static final int NOT_CONTAINS = 3;

    private String operandOne = "";
    private String operandTwo = "";
    private int comparison = EQUALS;

    /** The comparison by its name: "equals", "does not equal", "contains", "does not contain". */
    public void setOperation(String operation) {
        String[] names = {"equals", "does not equal", "contains", "does not contain"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(operation)) {
                // A name's position in the array is the constant's value, so the array order must
                // match EQUALS through NOT_CONTAINS; an unknown name leaves the comparison
                // unchanged.
                comparison = i;
            }
        }
    }

    public static String[] getSerializableProperties() {
        return new String[]{"ruleId", "operandOne", "operandTwo", "comparison"};
    }

    public String getOperandOne() {
        return operandOne;
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    public String getOperandTwo() {
        return operandTwo;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
    }

    public int getComparison() {
        return comparison;
    }

    public void setComparison(int comparison) {
        this.comparison = comparison;
    }

    public boolean evaluateRule() {
        String one = VariableFacade.getInstance().substitute(operandOne);
        String two = VariableFacade.getInstance().substitute(operandTwo);
        switch (comparison) {
            case NOT_EQUALS:
                return !one.equals(two);
            case CONTAINS:
                // This is a substring test: when operandTwo resolves to "" it holds for any
                // operandOne, because indexOf("") is 0.
                return one.indexOf(two) >= 0;
            case NOT_CONTAINS:
                return one.indexOf(two) < 0;
            // Any value outside 1 to 3 falls back to equals.
            default:
                return one.equals(two);
        }
    }
}
