/*
 * Holds an int id with a name; both are set only in the constructor and only read afterwards.
 */
package sikh.studio.sikhi.model;

public class IdNamePair {
    private int id;
    private String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
