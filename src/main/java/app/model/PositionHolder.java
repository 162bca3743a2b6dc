/*
 * Carries one int position in a public field set at construction.
 */
package app.model;

public class PositionHolder {

    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
