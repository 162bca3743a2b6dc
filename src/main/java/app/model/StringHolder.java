/*
 * Holds one String value in a public field set by the constructor.
 */
package app.model;

public class StringHolder {

    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
