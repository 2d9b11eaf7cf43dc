package app.glide;

/** Where an {@link OptionsHolder} takes its request options from. */
public interface RequestOptionsSource {
}
