/*
 * Holds a singleton INSTANCE and a shared SelectionRenderer built with 19, both created when the
 * class initializes.
 */
package app.constants;

import app.core.SelectionRenderer;

public final class Instances implements Constants {

  public static final Instances INSTANCE = new Instances();

  public static final SelectionRenderer ID = new SelectionRenderer(19);
}
