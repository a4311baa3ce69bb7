/*
 * Declares one operation taking a Kotlin one-argument function and returning a CameraHolder.
 */
package net;

import kotlin.jvm.functions.Function1;
public interface CameraHolder {
  CameraHolder apply(Function1 function1);
}
