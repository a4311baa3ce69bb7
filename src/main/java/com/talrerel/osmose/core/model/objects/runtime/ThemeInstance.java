package com.talrerel.osmose.core.model.objects.runtime;

/** The theme (shades or assembly) applied to a configuration. */
public class ThemeInstance extends BaseThemeInstance {
  public ThemeInstance(final Configuration configuration) {
    super(configuration);
  }

  /** The shades theme applied (a configuration's theme instance holds only shades themes). */
  @Override
  public com.talrerel.osmose.core.model.objects.server.Theme theme() {
    return (com.talrerel.osmose.core.model.objects.server.Theme) super.theme();
  }

  /** The same theme state, for another configuration (a copy). */
  public ThemeInstance copyFor(final Configuration other) {
    final ThemeInstance copy = new ThemeInstance(other);
    copyStateTo(copy);
    return copy;
  }
}
