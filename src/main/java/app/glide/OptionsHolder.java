/*
 * Holds one RequestOptionsSource, fixed at construction, in a type that implements
 * ColorScheme.Listener.
 */
package app.glide;

import theme.ColorScheme;

public final class OptionsHolder implements ColorScheme.Listener {

  public final RequestOptionsSource requestOptions;

  public OptionsHolder(final RequestOptionsSource requestOptions) {
    this.requestOptions = requestOptions;
  }

}
