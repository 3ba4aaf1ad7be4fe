package wear.ui.compose;

/**
 * Marker type. ContextAvailableListener casts the component to it and then to
 * AppActivityComponent.
 */
public interface HiltEntryPoint {
}
