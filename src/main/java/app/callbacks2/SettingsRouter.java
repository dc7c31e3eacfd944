package app.callbacks2;

/**
 * The router SettingsInjectListener casts the component to; nothing is attached to Settings.
 */
public interface SettingsRouter {
}
