package app.callback;

/**
 * Marks a class that receives the SDK's callbacks.
 */
public interface CallbackHandler {
}
