/*
 * Gives every caller the same registry instance, created when the class loads.
 */
package app.background;

public abstract class BackgroundSupport {

  public static final BackgroundShaderRegistry INSTANCE = new BackgroundShaderRegistry();

  public static BackgroundShaderRegistry getInstance() {
    return INSTANCE;
  }
}
