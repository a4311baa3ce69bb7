/*
 * Static one-line helpers over platform calls: building a camera OutputConfiguration, parsing HTML
 * in legacy mode, completing or observing CompletableFutures, and setting typed socket options on
 * NIO channels.
 */
package net;

import android.hardware.camera2.params.OutputConfiguration;
import android.text.Html;
import android.text.Spanned;
import android.view.Surface;

import java.io.IOException;
import java.net.SocketOption;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SocketChannel;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import java.util.function.BiConsumer;
import retrofit2.HttpException;

public abstract class Compat {
  public static OutputConfiguration outputConfigurationOf(Surface surface) {
    return new OutputConfiguration(surface);
  }

  public static Spanned fromHtml(String source) {
    // Legacy mode keeps the behaviour of the older one-argument Html.fromHtml.
    return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
  }

  public static void noop() {}

  public static void complete(CompletableFuture completable, Object value) {
    // The boolean returned by complete is dropped, so a call on an already completed future passes
    // silently.
    completable.complete(value);
  }

  public static void completeExceptionally(CompletableFuture completable, Throwable error) {
    completable.completeExceptionally(error);
  }

  /**
   * Same as completeExceptionally, with the parameter narrowed to HttpException.
   */
  public static void completeWithHttpError(CompletableFuture completable, HttpException error) {
    completable.completeExceptionally(error);
  }

  public static void whenComplete(CompletionStage stage, BiConsumer fn) {
    // The stage returned by whenComplete is discarded; fn still runs when stage finishes.
    stage.whenComplete(fn);
  }

  public static void setDatagramOption(DatagramChannel channel, SocketOption option, Boolean value)
      throws IOException {
    // setOption throws UnsupportedOperationException for an unsupported option,
    // IllegalArgumentException for an invalid value, and IOException, for example on a closed
    // channel.
    channel.setOption(option, value);
  }

  public static void setSocketOption(
      java.nio.channels.SocketChannel socket, SocketOption option, java.lang.Integer value)
      throws IOException {
    socket.setOption(option, value);
  }
}
