/*
 * Holds the values of one home-list row; the constructor sets all five and the class offers only
 * getters, so an entry never changes after it is built.
 */
package sikh.studio.sikhi.model;

/**
 * One row of the home list: the id that MainActivity.openMenuItem switches on, the English and
 * Gurmukhi (font-encoded) titles, a description and the row's icon.
 */
public class MenuEntry {
    private int id;
    private String titleEnglish;
    private String titlePunjabi;
    private String description;
    private int imageResId;

    /**
     * Stores each argument as given with no check, so a null title or description comes back
     * unchanged from its getter.
     */
    public MenuEntry(int id, String titleEnglish, String titlePunjabi, String description, int imageResId) {
        this.id = id;
        this.titleEnglish = titleEnglish;
        this.titlePunjabi = titlePunjabi;
        this.description = description;
        this.imageResId = imageResId;
    }

    public int getId() {
        return id;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public String getTitlePunjabi() {
        return titlePunjabi;
    }

    public String getDescription() {
        return description;
    }

    public int getImageResId() {
        return imageResId;
    }
}
