package app.callbacks;

/**
 * An action without arguments, such as a settings toggle.
 */
public interface Callback extends kotlin.jvm.functions.Function0 {
}
