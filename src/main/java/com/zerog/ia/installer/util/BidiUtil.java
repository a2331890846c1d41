package com.zerog.ia.installer.util;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.Locale;

/**
 * Text direction of the installer's locale: right-to-left locales (Arabic, Hebrew, Persian, Urdu)
 * lay components out from the right. A bidi option of a component is 0 (follow the locale),
 * 1 (left to right) or 2 (right to left).
 */
public class BidiUtil {
    private final Locale locale;

    public BidiUtil(Locale locale) {
        this.locale = locale;
    }

    public boolean isBidiLocale() {
        String language = locale.getLanguage();
        return language.equals("ar") || language.equals("iw") || language.equals("he") || language.equals("fa") || language.equals("ur");
    }

    public ComponentOrientation getComponentOrientation() {
        return isBidiLocale() ? ComponentOrientation.RIGHT_TO_LEFT : ComponentOrientation.LEFT_TO_RIGHT;
    }

    /** Whether a component's own bidi option asks for right-to-left text. */
    public boolean isBidiOptionEnabled(int bidiOption) {
        return toComponentOrientation(bidiOption) == ComponentOrientation.RIGHT_TO_LEFT;
    }

    public ComponentOrientation toComponentOrientation(int bidiOption) {
        if (bidiOption == 1) {
            return ComponentOrientation.LEFT_TO_RIGHT;
        }
        if (bidiOption == 2) {
            return ComponentOrientation.RIGHT_TO_LEFT;
        }
        return getComponentOrientation();
    }

    /** Whether the text holds right-to-left characters. */
    public boolean isBiDiString(String text) {
        for (int i = 0; text != null && i < text.length(); i++) {
            byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    /** The text marked with the locale's direction (an embedding mark in right-to-left locales). */
    public String orientText(String text) {
        return text == null || !isBidiLocale() ? text : '\u202B' + text;
    }

    public String applyTextOrientation(String text, ComponentOrientation orientation) {
        if (text == null || orientation.isLeftToRight() == getComponentOrientation().isLeftToRight()) {
            return text;
        }
        return (orientation.isLeftToRight() ? '\u202A' : '\u202B') + text;
    }

    /** A path or expression as typed, with direction marks taken out. */
    public String normalizeExpression(String text) {
        return text == null ? null : text.replaceAll("[\u202A-\u202E]", "");
    }

    /** Left (0) and right (2) justification swap in right-to-left locales; centre (1) stays. */
    public int convertJustification(int justification) {
        if (isBidiLocale() && justification != 1) {
            return 2 - justification;
        }
        return justification;
    }

    public void applyComponentOrientation(Component component) {
        applyComponentOrientation(component, getComponentOrientation());
    }

    public void applyComponentOrientation(Component component, ComponentOrientation orientation) {
        component.applyComponentOrientation(orientation);
    }
}
