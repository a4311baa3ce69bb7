package app.configurator4;

import app.util2.Pair2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Pairs a section with its shade list, both required non-null, for later mapping into chooser
 * content.
 */
public final class SectionShadesCombiner implements cf.c_2 {
   public static final SectionShadesCombiner INSTANCE = new SectionShadesCombiner();

   @Override
   public Object a(Object first, Object second) {
      TargetGroup section = (TargetGroup)first;
      List shadesList = (List)second;
      Intrinsics.checkNotNullParameter(section, "section");
      Intrinsics.checkNotNullParameter(shadesList, "shadesList");
      return new Pair2(section, shadesList);
   }
}
