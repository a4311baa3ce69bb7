/*
 * Declares a hook given a new channel; ChannelUtils.channelOf calls it and returns the channel.
 */
package net;

import io.ktor.utils.io.h0_2;
import io.ktor.utils.io.w0_2;

public interface ChannelSource {
  w0_2 createChannel(h0_2 ReceiveChannel);
}
