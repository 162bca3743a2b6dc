package app.callback;

/**
 * Hands one value back to the caller.
 */
public interface BooleanCallback<T> {
    void execute(T value);
}
