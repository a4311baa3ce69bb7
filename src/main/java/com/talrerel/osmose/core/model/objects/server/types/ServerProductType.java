/*
 * Shade-free product variant of the base record: the reference becomes a ProductType through
 * safeFromValue, and getProductType returns that value, or the fallback when no record is given.
 */
package com.talrerel.osmose.core.model.objects.server.types;

import app.model.furniture.ProductType;

/**
 * Represents a product type, as provided by the Osmose server.
 */
public class ServerProductType extends BaseServerType<ProductType> {

  public ServerProductType(long id, String reference, String name, String hbmId) {
    super(id, reference, name, hbmId);
  }

  public static ProductType getProductType(ServerProductType spt, ProductType fallback) {
    return spt != null ? spt.typeAsEnum : fallback;
  }

  @Override
  public ProductType createFromReference(String reference) {
    return ProductType.safeFromValue(reference);
  }
}
