package com.zerog.ia.installer.exceptions;

/**
 * Thrown when a listener is offered to a piece that sends no events of its kind.
 */
public class ListenerUnknownException extends Exception {
    public ListenerUnknownException(String message) {
        super(message);
    }
}
