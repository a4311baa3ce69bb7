/*
 * Click listener for slider step buttons. Direction 0 lowers the SliderItem's value by one step
 * and any other direction raises it, clamped to the item's range, and the new value is then
 * reported through valueSetter.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import app.ui.settings.SliderItem;
import kotlin.jvm.internal.Intrinsics;

public final class SliderStepListener implements View.OnClickListener {
  public final int direction;
  public final SliderItem sliderItem;

  public SliderStepListener(SliderItem sliderItem, int direction) {
    this.direction = direction;
    this.sliderItem = sliderItem;
  }

  @Override
  public final void onClick(View view) {
    double value;
    int index = this.direction;
    SliderItem sliderItem = this.sliderItem;
    switch (index) {
      case 0:{
        Intrinsics.checkNotNullParameter(sliderItem, "$sliderItem");
        value = sliderItem.currentValue - sliderItem.step;
        // With a value of 1.0, a step of 0.5 and a minimum of 0.8, the result is max(0.8, 0.5) =
        // 0.8; the field is written before valueSetter runs, so the callback sees the new value.
        sliderItem.currentValue = Math.max(sliderItem.minValue, value);
        sliderItem.valueSetter.invoke(sliderItem, sliderItem.currentValue);
      }
      break;
      default:{
        Intrinsics.checkNotNullParameter(sliderItem, "$sliderItem");
        value = sliderItem.currentValue + sliderItem.step;
        sliderItem.currentValue = Math.min(sliderItem.maxValue, value);
        sliderItem.valueSetter.invoke(sliderItem, sliderItem.currentValue);
      }
    }
  }
}
