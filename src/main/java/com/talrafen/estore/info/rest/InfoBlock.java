package com.talrafen.estore.info.rest;

/**
 * One block of the info screen: a title and its text.
 */
public class InfoBlock {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
