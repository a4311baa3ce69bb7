/*
 * Turns each theme into a part chooser item built from that theme.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Function;

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.objects.server.Theme;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeToChooserItemMapper implements Function {
   public static final ThemeToChooserItemMapper INSTANCE = new ThemeToChooserItemMapper();

   @Override
   public Object apply(Object o) {
      Theme theme = (Theme)o;
      // A null theme fails this check before any item is created.
      Intrinsics.checkNotNullParameter(theme, "theme");
      return new PartChooserItem(theme);
   }
}
