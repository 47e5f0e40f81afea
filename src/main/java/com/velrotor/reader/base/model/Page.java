/*
 * An immutable page number with a blank flag. DatabaseHelper stores it as [number, blank], and
 * Spread.getFirstPage creates one as not blank.
 */
package com.velrotor.reader.base.model;

/**
 * A page of an issue; a blank page has no content.
 */
public class Page {
    private final int number;
    private final boolean blank;

    public Page(int number, boolean blank) {
        this.number = number;
        this.blank = blank;
    }

    public int getNumber() {
        return number;
    }

    public boolean isBlank() {
        return blank;
    }
}
