package media;

/** The settings handed to a ConfigCallback when the configuration changes. */
public final class Settings {
}
