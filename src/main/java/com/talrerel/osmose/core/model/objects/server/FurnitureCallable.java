/*
 * Wraps a furniture and an operation index so one of Furniture's static computations can run later
 * as a task; call switches on the index fixed at construction and returns that result.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.callbacks.CallableTask;

/** Runs one of several furniture computations, chosen by index. */
public final class FurnitureCallable implements CallableTask {
  public final int index;
  public final Furniture furniture;

  public FurnitureCallable(Furniture furniture, int operationIndex) {
    this.index = operationIndex;
    this.furniture = furniture;
  }

  @Override
  public final Object call() {
    switch (this.index) {
      case 0:
        return Furniture.ecomobilierOf(furniture);
      case 1:
        return Furniture.priceAsStringOf(furniture);
      case 2:
        return Furniture.ecotaxOf(furniture);
      case 3:
        return Furniture.ecotaxAsStringOf(furniture);
      case 4:
        return Furniture.costPriceOf(furniture);
      // Any index outside 0 to 4, negative ones included, falls back to the price.
      default:
        return Furniture.priceOf(furniture);
    }
  }
}
