/*
 * Groups a socket with its input and output byte channels. Only socket and output are
 * null-checked; input is stored as passed.
 */
package net;

import kotlin.jvm.internal.Intrinsics;
import io.ktor.utils.io.h0_2;
import io.ktor.utils.io.p0;
import io.ktor.utils.io.v0_2;

public final class Session {
  public final p0 input;

  public final ChooserViewHolder socket;

  public final v0_2 output;

  public Session(ChooserViewHolder socket, h0_2 input, v0_2 output) {
    Intrinsics.checkNotNullParameter(socket, "socket");
    Intrinsics.checkNotNullParameter(output, "output");
    this.socket = socket;
    this.input = input;
    this.output = output;
  }
}
