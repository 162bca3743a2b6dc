package app.listener;

/**
 * Hears a confirmed dialog, with the dialog's message.
 */
public interface ConfirmListener {
    void onConfirm(String message);
}
