// Stand-in for the ads SDK flag that allows ad query fetches off the calling thread.
package media;

public final class Features {
    public static final Flag FLAGS = new Flag("background_fetch", Boolean.FALSE);
}
