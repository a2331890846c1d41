package com.zerog.ia.installer.rules.operators;

/** A rule expression that cannot be read; the message says what is wrong. */
public class RuleValidationException extends Exception {
    public RuleValidationException(String message) {
        super(message);
    }
}
