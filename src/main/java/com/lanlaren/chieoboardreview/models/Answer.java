/*
 * Holds the text of one answer option, which cannot be changed.
 */
package com.lanlaren.chieoboardreview.models;

public class Answer {

    private String text;

    public Answer(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
