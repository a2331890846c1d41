/*
 * Parses a piece's rule expression by recursive descent over one shared cursor, with ! binding
 * tighter than && and && tighter than ||, so A || B && C reads as A || (B && C). Both public
 * methods go through run, which maps the piece's rule IDs to its rules and then calls or, which
 * calls and, which calls not. In validate mode no rule is asked, so the boolean only means the
 * text parsed.
 */
package com.zerog.ia.installer.rules.operators;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Reads and evaluates a piece's rule expression: rule IDs joined by &&, ||, ! and parentheses.
 * An empty expression is valid and true.
 */
public class RuleEvaluationUtility {
    private final String text;
    private final Hashtable rules;
    private final boolean evaluate;
    /**
     * Index of the next unread character; each parse method leaves it just past what it consumed,
     * and error reports it.
     */
    private int pos;

    private RuleEvaluationUtility(String text, Hashtable rules, boolean evaluate) {
        this.text = text;
        this.rules = rules;
        this.evaluate = evaluate;
    }

    /** Whether the piece's expression is well formed and names only the piece's own rules; otherwise throws, when throwOnError is set, saying why. */
    public static boolean validateRulesExpression(InstallPiece piece, boolean throwOnError) throws RuleValidationException {
        try {
            run(piece, false);
            return true;
        } catch (RuleValidationException e) {
            if (throwOnError) {
                throw e;
            }
            return false;
        }
    }

    /** The value of the piece's rule expression, each rule ID standing for what its rule answers now. */
    public static boolean evaluateRulesExpression(InstallPiece piece) throws RuleValidationException {
        return run(piece, true);
    }

    private static boolean run(InstallPiece piece, boolean evaluate) throws RuleValidationException {
        Hashtable rules = new Hashtable();
        Enumeration e = piece.getRules();
        while (e != null && e.hasMoreElements()) {
            Rule rule = (Rule) e.nextElement();
            if (rule.getRuleId() != null) {
                // A later rule with the same ID replaces an earlier one, and rules without an ID
                // can never be named.
                rules.put(rule.getRuleId(), rule);
            }
        }
        String expression = piece.getRuleExpression() == null ? "" : piece.getRuleExpression();
        RuleEvaluationUtility parser = new RuleEvaluationUtility(expression, rules, evaluate);
        parser.skip();
        // Null and all-blank expressions land here too, so both modes return true without calling
        // any rule.
        if (parser.pos >= expression.length()) {
            return true;
        }
        boolean value = parser.or();
        parser.skip();
        // Leftover text is an error: in "A & B" a single & joins nothing, so parsing stops at
        // position 2.
        if (parser.pos < expression.length()) {
            throw parser.error();
        }
        return value;
    }

    private RuleValidationException error() {
        return new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.invalid") + " " + pos);
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean at(String token) {
        skip();
        if (text.startsWith(token, pos)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private boolean or() throws RuleValidationException {
        boolean value = and();
        while (at("||")) {
            // The right side is parsed even when the left already decides, so the cursor moves
            // past it and it is still checked; in evaluate mode its rules are asked as well.
            boolean right = and();
            value = value || right;
        }
        return value;
    }

    private boolean and() throws RuleValidationException {
        boolean value = not();
        while (at("&&")) {
            boolean right = not();
            value = value && right;
        }
        return value;
    }

    private boolean not() throws RuleValidationException {
        if (at("!")) {
            return !not();
        }
        if (at("(")) {
            boolean value = or();
            if (!at(")")) {
                throw error();
            }
            return value;
        }
        skip();
        int start = pos;
        while (pos < text.length() && "&|!() \t".indexOf(text.charAt(pos)) < 0 && !Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        String id = text.substring(start, pos);
        Rule rule = (Rule) rules.get(id);
        if (id.length() == 0 || rule == null) {
            // Rewinds so the error points at the bad ID's start: with only A defined, "A || X"
            // fails at 5.
            pos = start;
            throw error();
        }
        // In validate mode this short-circuits, so no rule is asked and every ID reads as false.
        return evaluate && rule.evaluateRule();
    }
}
