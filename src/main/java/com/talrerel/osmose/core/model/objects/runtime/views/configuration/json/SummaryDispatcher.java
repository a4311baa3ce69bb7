/*
 * Wraps one of five ConfigurationSummary price writers as a Transform1 callback. The flag and JSON
 * builder are fixed at construction, and the priceable is supplied on each call.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration.json;

import app.callbacks.Transform1;

import com.talrerel.osmose.core.model.interfaces.Priceable;

import kotlinx.serialization.json.JsonObjectBuilder;

/**
 * Forwards a priceable to one of the price writers of ConfigurationSummary, chosen by index.
 */
public final class SummaryDispatcher implements Transform1 {
  public final int index;

  public final boolean flag;

  public final JsonObjectBuilder context;

  public SummaryDispatcher(boolean flag, JsonObjectBuilder context, int index) {
    this.index = index;
    this.flag = flag;
    this.context = context;
  }

  @Override
  public final Object call(Object input) {
    int index = this.index;
    boolean flag = this.flag;
    JsonObjectBuilder context = this.context;
    // input must be a Priceable, or the cast throws ClassCastException.
    Priceable priceable = (Priceable) input;
    // Indices 0 to 3 each pick their own writer. Index 4 and every other value, negative ones
    // included, fall to the default writer.
    switch (index) {
    case 0:
      return ConfigurationSummary.putPricesIt(flag, context, priceable);
    case 1:
      return ConfigurationSummary.putCrossedOutPrices(flag, context, priceable);
    case 2:
      return ConfigurationSummary.putPricesWithEcoIt(flag, context, priceable);
    case 3:
      return ConfigurationSummary.putPricesNt(flag, context, priceable);
    default:
      return ConfigurationSummary.putPricesWithEcoNt(flag, context, priceable);
    }
  }
}
