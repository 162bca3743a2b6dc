/*
 * Holds two ints, first and second, in public fields set by the constructor.
 */
package app.model;

public class IntPair {

    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
