package app.configurator4;

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.objects.server.Theme;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps each theme in its own chooser item.
 */
public final class ThemeToChooserItemMapper implements cf.n_2 {
   public static final ThemeToChooserItemMapper INSTANCE = new ThemeToChooserItemMapper();

   @Override
   public Object apply(Object o) {
      Theme theme = (Theme)o;
      Intrinsics.checkNotNullParameter(theme, "theme");
      return new PartChooserItem(theme);
   }
}
