/*
 * Boxes one int in a public mutable field, first set by the constructor.
 */
package app.model;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
