/*
 * Three lookup tables, filled once at class load, that map enum ordinals to switch case numbers.
 * ProjectItemType constants map to 1 to 4, three ProjectRecapItemPosition constants map to 1 to 3,
 * and ConfigurationViewType.FURNITURE alone maps to 1. Any constant that is not listed keeps the
 * default 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;

import app.projects.list.ProjectItemType;

public abstract class ProjectRecapSwitchMap {
  public static final int[] $SwitchMap$recap$RecapItemType;
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$project$ProjectRecapView$ProjectRecapItemPosition;
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType;

  static {
    // Stored in the RecapItemType-named field but indexed by ProjectItemType ordinals.
    int[] is = new int[ProjectItemType.values().length];
    try {
      // Each try isolates one entry: a NoSuchFieldError from a constant absent at runtime leaves
      // just that slot at 0.
      is[ProjectItemType.CONFIG.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      is[ProjectItemType.PROJECT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      is[ProjectItemType.PROJECT_BOTTOM_SEPARATOR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      is[ProjectItemType.PROJECT_TOP_SEPARATOR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$recap$RecapItemType = is;
    int[] is1 = new int[ProjectRecapView.ProjectRecapItemPosition.values().length];
    try {
      is1[ProjectRecapView.ProjectRecapItemPosition.ALONE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      is1[ProjectRecapView.ProjectRecapItemPosition.BOTTOM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      is1[ProjectRecapView.ProjectRecapItemPosition.MIDDLE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$project$ProjectRecapView$ProjectRecapItemPosition = is1;
    // Every ConfigurationViewType other than FURNITURE reads 0 in this table.
    int[] is2 = new int[ConfigurationViewType.values().length];
    try {
      is2[ConfigurationViewType.FURNITURE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType = is2;
  }
}
