/*
 * Shade variant of the base record: the reference becomes a ShadeType through safeFromValue, and
 * getShadeType returns that value, or the fallback when the record is null.
 */
package com.talrerel.osmose.core.model.objects.server.types;

import app.model.furniture.ShadeType;

/**
 * Represents a shade type, as provided by the Osmose server.
 */
public class ServerShadeType extends BaseServerType<ShadeType> {

  public ServerShadeType(long id, String reference, String name, String hbmId) {
    super(id, reference, name, hbmId);
  }

  public static ShadeType getShadeType(ServerShadeType sst, ShadeType fallback) {
    return sst != null ? sst.typeAsEnum : fallback;
  }

  @Override
  public ShadeType createFromReference(String reference) {
    return ShadeType.safeFromValue(reference);
  }
}
