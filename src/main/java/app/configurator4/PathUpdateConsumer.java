package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Accepts path updates only to reject null; the path itself is ignored.
 */
public final class PathUpdateConsumer implements Consumer {
   public final ConfiguratorPresenter controller;

   public PathUpdateConsumer(ConfiguratorPresenter controller) {
      this.controller = controller;
   }

   @Override
   public void accept(Object p1) {
      // The updated path is only validated; no further work is done here.
      Intrinsics.checkNotNullParameter((List)p1, "updatedPath");
   }
}
