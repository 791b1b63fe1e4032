package com.ixlebex.face3d;

/**
 * A picture added to the feedback: its type, the file path (text) and its uri.
 */
public class PictureItem {
    private int type;
    private String text;
    private String uri;

    public PictureItem(int type, String text, String uri) {
        this.type = type;
        this.text = text;
        this.uri = uri;
    }

    public String getText() {
        return text;
    }
}
