/*
 * Builds a byte channel, passes it to a ChannelSource, and returns the channel itself.
 */
package net;

import kotlin.jvm.internal.Intrinsics;
import io.ktor.utils.io.h0_2;
import io.ktor.utils.io.l0_2;
import io.ktor.utils.io.v0_2;

public abstract class ChannelUtils {
  public static v0_2 channelOf(
      ChannelSource source, boolean autoFlush, int mask, Object object2) {
    // Bit 1 of mask overrides the caller's flag: mask 1 forces autoFlush false, while mask 0 keeps
    // it.
    if ((mask & 1) != 0) {
      autoFlush = false;
    }
    Intrinsics.checkNotNullParameter(source, "<this>");
    h0_2 ByteChannel = l0_2.a(autoFlush);
    source.createChannel(ByteChannel);
    return ByteChannel;
  }
}
