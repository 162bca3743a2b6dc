/*
 * Wraps one int code in a mutable public field, so it travels as a single object.
 */
package app.model;

public class CodeHolder {

    public int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
