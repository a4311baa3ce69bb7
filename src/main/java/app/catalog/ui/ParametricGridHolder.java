/*
 * Keeps the views of the parametric dimensions grid. The grid layout is looked up lazily on first
 * use, and cachedViews maps each dimension to its range field until reset clears it.
 */
package app.catalog.ui;

import app.catalog.ParametricDimension;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ParametricGridHolder extends CatalogBaseHolder {
  private final Lazy gridLayout = LazyKt.lazy(new DimensionsGridGetter(this));

  /**
   * LinkedHashMap keeps insertion order, so iterating yields the fields in the order they were
   * put.
   */
  public final LinkedHashMap<ParametricDimension, DecimalRangeField> cachedViews;

  public final Lazy auxiliaryGrid = LazyKt.lazy(new DimensionsGridGetter(this));

  public ParametricGridHolder(View root) {
    super(root);
    Intrinsics.checkNotNull(root, "root");
    this.cachedViews = new LinkedHashMap<>();
  }

  @Override
  public final void restoreState(Bundle savedInstanceState) {}

  public final void reset() {
    this.cachedViews.clear();
  }

  public final GridLayout getGridLayout() {
    return (GridLayout) this.gridLayout.getValue();
  }
}
