/*
 * Converts one product sheet field JSON object into a TableChange for product_sheet_field that
 * holds at most one row. The field and search types are resolved first; when either lookup throws
 * IllegalArgumentException, the item yields an empty change instead of failing. Otherwise the row
 * mixes values read straight from the JSON (id, catalog_id, icon) with values read through a
 * TranslatedItemData built by BaseTable.factory (name, position, units, search_name).
 */
package app.database.tables;

import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class ProductSheetFieldRowMapper implements Function {

  /**
   * The owning table, passed in by ProductSheetFieldTable.wrapContent.
   */
  public final ProductSheetFieldTable table;

  public ProductSheetFieldRowMapper(ProductSheetFieldTable table) {
    this.table = table;
  }

  @Override
  public Object apply(Object rawField) {
    JsonObjectReader field = (JsonObjectReader) rawField;
    Intrinsics.checkNotNullParameter(field, "productSheetField");
    FieldType fieldType;
    FieldSearchType searchType;
    // Both lookups share one try, so a bad search_type discards the field even when field_type is
    // valid. Absent keys reach the lookups as empty strings.
    try {
      String fieldTypeValue = field.getString(
        "field_type",
        ""
      );
      fieldType = FieldType.safeFromValue(fieldTypeValue);
      Intrinsics.checkNotNullExpressionValue(fieldType, "safeFromValue(...)");
      String searchTypeValue = field.getString(
        "search_type",
        ""
      );
      searchType = FieldSearchType.safeFromValue(searchTypeValue);
      Intrinsics.checkNotNullExpressionValue(searchType, "safeFromValue(...)");
    } catch (IllegalArgumentException e) {
      // Unknown field or search type: the field is skipped
      this.table.getClass();
      EmptyList changes = EmptyList.INSTANCE;
      return new TableChange("product_sheet_field", changes);
    }
    ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
    ArrayList changes2 = new ArrayList();
    TranslatedItemData product = BaseTable.factory.create(field);
    Long id = field.getLong("id");
    Map m = contentValuesBuilder.values;
    m.put("_id", id);
    // catalog_id, name and position feed NOT NULL columns in the table's schema, so the source
    // object has to supply them.
    Long catalogId = field.getLong("catalog_id");
    m.put("catalog_id", catalogId);
    String type = fieldType.serverValue();
    contentValuesBuilder.putString("type", type);
    String name = product.getString("name");
    contentValuesBuilder.putString("name", name);
    Integer position = product.getPosition();
    contentValuesBuilder.integers.put("position", position);
    String icon = field.getString("icon");
    contentValuesBuilder.putString("icon", icon);
    String units = product.getNullableString("units");
    contentValuesBuilder.putString("units", units);
    String searchTypeServerValue = searchType.serverValue();
    contentValuesBuilder.putString("search_type", searchTypeServerValue);
    String searchName = product.getNullableString("search_name");
    contentValuesBuilder.putString("search_name", searchName);
    changes2.add(contentValuesBuilder);
    return new TableChange("product_sheet_field", changes2);
  }
}
