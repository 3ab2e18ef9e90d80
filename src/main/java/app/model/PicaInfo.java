/*
 * An immutable pair of display text and an action string, both fixed at construction and exposed
 * only through getters.
 */
package app.model;

/**
 * A text row in the catalog grid; the action tells what a click on it does.
 */
public class PicaInfo {

    private final String text;
    private final String action;

    public PicaInfo(String text, String action) {
        this.text = text;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }
}
