/*
 * Holds one String name in a public field that the constructor assigns.
 */
package app.model;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
