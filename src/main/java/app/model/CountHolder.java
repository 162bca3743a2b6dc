/*
 * Carries a single int count in a public field that callers may change.
 */
package app.model;

public class CountHolder {

    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
