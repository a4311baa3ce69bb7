/*
 * Marks a resource closable both through Closeable.close and through dispose.
 */
package net;

import java.io.Closeable;

import app.util.Disposable;

public interface Connection extends Closeable, Disposable {
  @Override
  void dispose();
}
