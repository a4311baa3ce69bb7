package app.db.tables;

import checks.Checks;

import functions.Mapper;

import records.JsonObjectReader;
import records.TableChange;

import app.dispatch.DateAndUrlUtils;

import java.util.ArrayList;

/**
 * Turns one JSON shade-type record into a row change for the shade_types table.
 */
public final class ShadeTypesMapper implements Mapper {
  public final ShadeTypesTable table;

  public ShadeTypesMapper(ShadeTypesTable table) {
    this.table = table;
  }

  @Override // functions.Mapper
  public Object apply(Object o) {
    JsonObjectReader jsonObjectReader = (JsonObjectReader) o;
    // A null record fails here.
    Checks.checkNotNullParameter(jsonObjectReader, "productType");
    this.table.getClass();
    ArrayList values = DateAndUrlUtils.readValues(jsonObjectReader);
    // Must match ShadeTypesTable.getTableName.
    return new TableChange("shade_types", values);
  }
}
