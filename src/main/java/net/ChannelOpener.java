/*
 * Declares one operation that opens an h0_2 channel into an o1_2 result.
 */
package net;

import io.ktor.utils.io.h0_2;
import io.ktor.utils.io.o1_2;

public interface ChannelOpener {
  o1_2 open(h0_2 ReceiveChannel);
}
