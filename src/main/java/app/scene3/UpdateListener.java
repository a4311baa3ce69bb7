/*
 * Callback to which ListeningObj hands its matrix on an accepted click.
 */
package app.scene3;

import app.geometry2.Matrix42;

public interface UpdateListener {
  void onChange(Matrix42 matrix42);
}
