package com.zerog.xml.parser;

/** An XML document that cannot be read. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
