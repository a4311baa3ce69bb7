/*
 * Splits a list of configurable targets at construction into the first self-replacement target and
 * two lists of the other targets, divided by whether they are for shades. The source list is kept
 * as given, and both derived lists keep its order.
 */
package app.configurator;

import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class ConfigurableTargets implements Serializable {
  public final List configurableTargets;
  public final ArrayList nonShadeTargets;
  public final ConfigurableTarget selfReplacementTarget;
  public final ArrayList shadeTargets;

  public ConfigurableTargets(List list) {
    Intrinsics.checkNotNullParameter(list, "configurableTargets");
    this.configurableTargets = list;
    Iterator it = list.iterator();
    // Stays null when no target is a self-replacement.
    Object obj = null;
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      Object next = it.next();
      // Only the first match is kept; any later self-replacement target appears only in the source
      // list.
      if (((ConfigurableTarget) next).isSelfReplacement) {
        obj = next;
        break;
      }
    }
    this.selfReplacementTarget = (ConfigurableTarget) obj;
    Iterable iterable = this.configurableTargets;
    ArrayList arrayList = new ArrayList();
    Iterator it2 = iterable.iterator();
    while (it2.hasNext()) {
      Object next2 = it2.next();
      ConfigurableTarget configurableTarget = (ConfigurableTarget) next2;
      // Self-replacement targets are excluded here and below, so each other target lands in
      // exactly one of the two lists.
      if (!configurableTarget.isSelfReplacement && configurableTarget.isForShades) {
        arrayList.add(next2);
      }
    }
    this.shadeTargets = arrayList;
    Iterable iterable2 = this.configurableTargets;
    ArrayList arrayList2 = new ArrayList();
    Iterator it3 = iterable2.iterator();
    while (it3.hasNext()) {
      Object next3 = it3.next();
      ConfigurableTarget configurableTarget2 = (ConfigurableTarget) next3;
      if (!configurableTarget2.isSelfReplacement && !configurableTarget2.isForShades) {
        arrayList2.add(next3);
      }
    }
    this.nonShadeTargets = arrayList2;
  }
}
