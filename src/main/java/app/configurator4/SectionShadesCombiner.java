/*
 * Pairs a chooser section with its shade list into a Pair2, with the section first and the shades
 * second. ChooserSectionsMapper reads pairs of exactly this shape.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.BiFunction;

import app.util2.Pair2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SectionShadesCombiner implements BiFunction {
   public static final SectionShadesCombiner INSTANCE = new SectionShadesCombiner();

   @Override
   public Object apply(Object first, Object second) {
      TargetGroup section = (TargetGroup)first;
      List shadesList = (List)second;
      // Either argument being null fails here, before the pair is built.
      Intrinsics.checkNotNullParameter(section, "section");
      Intrinsics.checkNotNullParameter(shadesList, "shadesList");
      return new Pair2(section, shadesList);
   }
}
