package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 * Finds the next variable reference in a text for any of a list of VariableStringResolvers: the
 * reference that starts first, from its start pattern through the next end pattern, with no white
 * space between them.
 */
public class VariableFinder {
    private Vector resolvers;
    private int[] position;
    private VariableStringResolver resolver;

    public VariableFinder(Vector resolvers) {
        this.resolvers = resolvers;
    }

    /** True when a reference starts at or after from; its place and resolver are then kept. */
    public boolean find(String text, int from) {
        position = null;
        resolver = null;
        for (int i = 0; i < resolvers.size(); i++) {
            VariableStringResolver candidate = (VariableStringResolver) resolvers.elementAt(i);
            String start = candidate.getVariableStartPattern();
            String end = candidate.getVariableEndPattern();
            int startIndex = text.indexOf(start, from);
            int endIndex = -1;
            // a name holds no white space: "$5 and $X$" finds $X$
            while (startIndex >= 0) {
                endIndex = text.indexOf(end, startIndex + start.length());
                if (endIndex < 0 || !hasWhitespace(text.substring(startIndex + start.length(), endIndex))) {
                    break;
                }
                startIndex = text.indexOf(start, startIndex + 1);
            }
            if (startIndex < 0 || endIndex < 0) {
                continue;
            }
            if (position == null || startIndex < position[0]) {
                position = new int[] { startIndex, endIndex + end.length() };
                resolver = candidate;
            }
        }
        return position != null;
    }

    private static boolean hasWhitespace(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (Character.isWhitespace(name.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Start (inclusive) and end (exclusive) of the reference found, patterns included. */
    public int[] getVariablePosition() {
        return position;
    }

    public VariableStringResolver getVariableResolver() {
        return resolver;
    }
}
