/*
 * Turns each JSON object read during sync into a TableChange for the shade_types table.
 * ShadeTypesTable.wrapContent builds one mapper per call and maps every element of the sync stream
 * through it.
 */
package app.db.tables;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;

import app.sync.JsonObjectReader;
import app.sync.TableChange;

import app.dispatch.DateAndUrlUtils;

import java.util.ArrayList;

public final class ShadeTypesMapper implements Function {
  public final ShadeTypesTable table;

  public ShadeTypesMapper(ShadeTypesTable table) {
    this.table = table;
  }

  @Override // io.reactivex.rxjava3.functions.Function
  public Object apply(Object o) {
    JsonObjectReader jsonObjectReader = (JsonObjectReader) o;
    Intrinsics.checkNotNullParameter(jsonObjectReader, "productType");
    // Dereferencing the table makes a null table fail here, before any value is read.
    this.table.getClass();
    // The table name given to TableChange is the same literal that ShadeTypesTable.getTableName
    // returns.
    ArrayList values = DateAndUrlUtils.readValues(jsonObjectReader);
    return new TableChange("shade_types", values);
  }
}
