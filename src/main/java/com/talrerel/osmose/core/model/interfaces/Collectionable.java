package com.talrerel.osmose.core.model.interfaces;

import com.talrerel.osmose.core.model.objects.server.FCollection;

import java.math.BigDecimal;

/** An item that belongs to a collection. */
public interface Collectionable {
  FCollection collection();

  void setCollection(FCollection collection);

  /** The sales coefficient shown for the item, or null when none is shown. */
  BigDecimal displayedSalesCoefficient();
}
