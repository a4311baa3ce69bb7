/*
 * Converts one furniture JSON object into two table changes emitted as a Flowable. The first is a
 * single furnitures row with the product's scalar, price, dimension and flag columns; the second
 * holds one category_links row per entry of its categories list. Many values are read from a
 * TranslatedItemData that BaseTable.factory builds from the same object, and others straight from
 * the JSON reader. Several columns are renamed or passed through enum lookups on the way. Each
 * call builds fresh builders and lists, so the shared INSTANCE carries nothing between items.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.furniture.CollisionStatus;
import com.talrerel.osmose.core.model.enums.furniture.DimensionsMode;
import app.model.furniture.ProductType;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import io.reactivex.rxjava3.core.Flowable;
import app.http.plugins.TrimmedStringMapper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FurnitureRowMapper implements Function {

  public static final FurnitureRowMapper INSTANCE = new FurnitureRowMapper();

  @Override
  public Object apply(Object rawFurniture) {
    // The cast assumes every stream item is a JsonObjectReader; anything else fails with
    // ClassCastException before the null check.
    JsonObjectReader furniture = (JsonObjectReader) rawFurniture;
    Intrinsics.checkNotNullParameter(furniture, "furniture");
    // Whenever the lookup throws IllegalArgumentException, the status falls back to BOX. When the
    // key is absent, the empty-string default is what reaches the lookup.
    CollisionStatus collisionStatus;
    try {
      String collisionStatusValue = furniture.getString(
        "collision_status",
        ""
      );
      collisionStatus = CollisionStatus.safeFromValue(collisionStatusValue);
      Intrinsics.checkNotNull(collisionStatus);
    } catch (IllegalArgumentException e) {
      collisionStatus = CollisionStatus.BOX;
    }
    // core wraps the same JSON object. Columns fed from core go through its accessors rather than
    // the raw reader, which is why both sources appear below.
    TranslatedItemData core = BaseTable.factory.create(furniture);
    ArrayList furnitureChanges = new ArrayList();
    ArrayList categoryChanges = new ArrayList();
    ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
    // The id is the only field whose absence aborts the item, with IllegalArgumentException. Every
    // other absent value is passed on as whatever its getter returns.
    Long id = furniture.getLong("id");
    if (id == null) {
      throw new IllegalArgumentException(
        "The id of a furniture is mandatory.".toString()
      );
    }
    // furnitureId is kept as a primitive so each category link below can reuse it.
    long furnitureId = id.longValue();
    contentValuesBuilder.values.put("_id", id);
    contentValuesBuilder.putString(
      "reference",
      core.getString("reference")
    );
    // internal_reference gets an explicit empty-string default, whereas the values taken from core
    // are read without one.
    String internalReference = furniture.getString(
      "internal_reference",
      ""
    );
    contentValuesBuilder.putString("internal_reference", internalReference);
    // Each transferHashed call receives the builder, a JSON key and two column names, and its
    // result is stored under putString's first argument. The key and the stored column often
    // differ, as with name ending up in e_name here.
    contentValuesBuilder.putString(
      "e_name",
      AdapterHelpers.transferHashed(
        core,
        "name",
        contentValuesBuilder,
        "name",
        "external_name"
      )
    );
    contentValuesBuilder.putString(
      "description",
      AdapterHelpers.transferHashed(
        core,
        "short_description",
        contentValuesBuilder,
        "short_description",
        "description"
      )
    );
    contentValuesBuilder.putString(
      "t_desc",
      AdapterHelpers.transferHashed(
        core,
        "commercial_description",
        contentValuesBuilder,
        "c_desc",
        "technical_description"
      )
    );
    contentValuesBuilder.putString(
      "url",
      AdapterHelpers.transferHashed(
        core,
        "product_advantages",
        contentValuesBuilder,
        "p_advantages",
        "url"
      )
    );
    // Several columns take a name that differs from their JSON key. comments_number becomes
    // comment_number, accessorization_assembly_id becomes assembly_id, and product_type_id becomes
    // p_type; further down, shade_category_id becomes default_product_range.
    contentValuesBuilder.values.put(
      "comment_number",
      furniture.getLong("comments_number")
    );
    // Fractional values go into the doubles map and ids into values.
    contentValuesBuilder.doubles.put(
      "popularity",
      furniture.getDouble("popularity")
    );
    contentValuesBuilder.values.put(
      "structure_id",
      furniture.getLong("structure_id")
    );
    contentValuesBuilder.values.put(
      "dressing_id",
      furniture.getLong("dressing_id")
    );
    contentValuesBuilder.values.put(
      "theme_id",
      furniture.getLong("theme_id")
    );
    contentValuesBuilder.values.put(
      "assembly_id",
      furniture.getLong("accessorization_assembly_id")
    );
    contentValuesBuilder.values.put(
      "collection_id",
      furniture.getLong("collection_id")
    );
    contentValuesBuilder.values.put(
      "p_type",
      furniture.getLong("product_type_id")
    );
    // Price, tax and cost figures come from core, not from the raw JSON.
    contentValuesBuilder.doubles.put("price", core.getDouble("price"));
    contentValuesBuilder.doubles.put(
      "eco_tax",
      core.getDouble("ecotax")
    );
    contentValuesBuilder.doubles.put("vat", core.getDouble("vat"));
    String ecomobilierCode = core.getNullableString("ecomobilier_code");
    contentValuesBuilder.putString("ecom_c", ecomobilierCode);
    contentValuesBuilder.doubles.put(
      "ecom",
      core.getDouble("ecomobilier")
    );
    contentValuesBuilder.doubles.put(
      "cost_p",
      core.getDouble("cost_price")
    );
    contentValuesBuilder.doubles.put(
      "st_p",
      core.getDouble("starting_price")
    );
    contentValuesBuilder.doubles.put(
      "st_em",
      core.getDouble("starting_ecomobilier")
    );
    contentValuesBuilder.doubles.put(
      "st_et",
      core.getDouble("starting_ecotax")
    );
    contentValuesBuilder.doubles.put(
      "st_pr_p",
      core.getDouble("starting_promo_price")
    );
    String symbols = core.getNullableString("symbols");
    contentValuesBuilder.putString("symbols", symbols);
    contentValuesBuilder.doubles.put("x", core.getDouble("x"));
    contentValuesBuilder.doubles.put("y", core.getDouble("y"));
    contentValuesBuilder.doubles.put("z", core.getDouble("z"));
    contentValuesBuilder.doubles.put(
      "x_overall",
      core.getDouble("x_overall")
    );
    contentValuesBuilder.doubles.put(
      "y_overall",
      core.getDouble("y_overall")
    );
    contentValuesBuilder.doubles.put(
      "z_overall",
      core.getDouble("z_overall")
    );
    contentValuesBuilder.doubles.put(
      "left_excess",
      core.getDouble("left_excess")
    );
    contentValuesBuilder.doubles.put(
      "front_excess",
      core.getDouble("front_excess")
    );
    contentValuesBuilder.doubles.put(
      "up_excess",
      core.getDouble("up_excess")
    );
    contentValuesBuilder.doubles.put(
      "diameter",
      core.getDouble("diameter")
    );
    contentValuesBuilder.doubles.put(
      "volume",
      core.getDouble("volume")
    );
    contentValuesBuilder.doubles.put(
      "weight",
      core.getDouble("weight")
    );
    contentValuesBuilder.doubles.put(
      "max_load",
      core.getDouble("max_load")
    );
    contentValuesBuilder.putString(
      "materials",
      AdapterHelpers.transferHashed(
        core,
        "size",
        contentValuesBuilder,
        "size",
        "materials"
      )
    );
    contentValuesBuilder.putString(
      "provider_name",
      AdapterHelpers.transferHashed(
        core,
        "color",
        contentValuesBuilder,
        "colors",
        "provider_name"
      )
    );
    String family = core.getTrimmedString("family");
    contentValuesBuilder.putString("family", family);
    String subfamily = core.getTrimmedString("subfamily");
    contentValuesBuilder.putString("subfamily", subfamily);
    // The parametric and workspace figures below are copied one to one from the raw JSON under
    // unchanged names.
    contentValuesBuilder.values.put(
      "parcel_count",
      furniture.getLong("parcel_count")
    );
    contentValuesBuilder.doubles.put(
      "parametric_depth_default",
      furniture.getDouble("parametric_depth_default")
    );
    contentValuesBuilder.doubles.put(
      "parametric_depth_max",
      furniture.getDouble("parametric_depth_max")
    );
    contentValuesBuilder.doubles.put(
      "parametric_depth_min",
      furniture.getDouble("parametric_depth_min")
    );
    contentValuesBuilder.doubles.put(
      "parametric_height_default",
      furniture.getDouble("parametric_height_default")
    );
    contentValuesBuilder.doubles.put(
      "parametric_height_max",
      furniture.getDouble("parametric_height_max")
    );
    contentValuesBuilder.doubles.put(
      "parametric_height_min",
      furniture.getDouble("parametric_height_min")
    );
    contentValuesBuilder.doubles.put(
      "parametric_width_default",
      furniture.getDouble("parametric_width_default")
    );
    contentValuesBuilder.doubles.put(
      "parametric_width_max",
      furniture.getDouble("parametric_width_max")
    );
    contentValuesBuilder.doubles.put(
      "parametric_width_min",
      furniture.getDouble("parametric_width_min")
    );
    contentValuesBuilder.doubles.put(
      "parametric_door_max_width",
      furniture.getDouble("parametric_door_max_width")
    );
    contentValuesBuilder.doubles.put(
      "parametric_door_min_width",
      furniture.getDouble("parametric_door_min_width")
    );
    contentValuesBuilder.doubles.put(
      "workspace_x",
      furniture.getDouble("workspace_x")
    );
    contentValuesBuilder.doubles.put(
      "workspace_y",
      furniture.getDouble("workspace_y")
    );
    contentValuesBuilder.doubles.put(
      "workspace_z",
      furniture.getDouble("workspace_z")
    );
    contentValuesBuilder.doubles.put(
      "workspace_offset_x",
      furniture.getDouble("workspace_offset_x")
    );
    contentValuesBuilder.doubles.put(
      "workspace_offset_y",
      furniture.getDouble("workspace_offset_y")
    );
    contentValuesBuilder.doubles.put(
      "workspace_offset_z",
      furniture.getDouble("workspace_offset_z")
    );
    // Position comes from core and is stored as an Integer, not a Long.
    Integer position = core.getPosition();
    contentValuesBuilder.integers.put("position", position);
    // The status is written back as its server value, so a row that fell back to BOX stores BOX's
    // server value rather than the unrecognised input.
    contentValuesBuilder.putString(
      "collision_status",
      collisionStatus.serverValue()
    );
    contentValuesBuilder.values.put(
      "default_product_range",
      furniture.getLong("shade_category_id")
    );
    contentValuesBuilder.values.put(
      "catalog_id",
      furniture.getLong("catalog_id")
    );
    // Boolean flags take a default when absent: false for most, but true for display_themes.
    Boolean overrideLocationRenaming = furniture.getBoolean(
      "override_accessories_location_renaming",
      false
    );
    contentValuesBuilder.booleans.put(
      "override_accessories_location_renaming",
      overrideLocationRenaming
    );
    // putBooleanInMap takes the JSON key, the default, the target map and the column name, in that
    // order.
    AdapterHelpers.putBooleanInMap(
      furniture,
      "override_accessories_zone_renaming",
      false,
      contentValuesBuilder.booleans,
      "override_accessories_zone__renaming"
    );
    contentValuesBuilder.values.put(
      "predefined_project_id",
      furniture.getLong("predefined_project_id")
    );
    // classifier is read without a default and passed through ProductType.safeFromValue before its
    // server value is stored.
    String classifier = ProductType.safeFromValue(
      furniture.getString("classifier")
    ).serverValue;
    contentValuesBuilder.putString("classifier", classifier);
    AdapterHelpers.putBooleanInMap(
      furniture,
      "display_themes",
      true,
      contentValuesBuilder.booleans,
      "display_themes"
    );
    AdapterHelpers.putBooleanInMap(
      furniture,
      "is_modular",
      false,
      contentValuesBuilder.booleans,
      "is_modular"
    );
    // The target is read through transferHashed from idconfig_default, then reformatted below
    // before being stored under tct.
    String themeConfigTarget = AdapterHelpers.transferHashed(
      core,
      "idconfig_default",
      contentValuesBuilder,
      "default_config_id",
      "theme_config_target"
    );
    if (themeConfigTarget == null) {
      themeConfigTarget = null;
    } else {
      // Split on '|' and join the trimmed parts back together
      themeConfigTarget = CollectionsKt.joinToString(
        StringsKt.split(
          themeConfigTarget,
          new char[] {
            '|',
          },
          false,
          0
        ),
        "|",
        "",
        "",
        -1,
        "...",
        TrimmedStringMapper.INSTANCE
      );
    }
    contentValuesBuilder.putString("tct", themeConfigTarget);
    // These flags are stored under the short columns buy and force_poi, and both default to false.
    AdapterHelpers.putBooleanInMap(
      furniture,
      "buyable",
      false,
      contentValuesBuilder.booleans,
      "buy"
    );
    AdapterHelpers.putBooleanInMap(
      furniture,
      "is_forcing_poi_usage",
      false,
      contentValuesBuilder.booleans,
      "force_poi"
    );
    // The highlight dates are read as longs from core and stored unconverted.
    contentValuesBuilder.values.put(
      "hl_s_d",
      core.getLong("highlight_start_date")
    );
    contentValuesBuilder.values.put(
      "hl_e_d",
      core.getLong("highlight_end_date")
    );
    String referencePattern = core.getNullableString("reference_pattern");
    contentValuesBuilder.putString("ref_pattern", referencePattern);
    // Unlike classifier, dimensions_mode goes through fromValue with a possibly null string, and
    // the resulting server value is stored under dim_mode.
    String dimensionsModeValue = core.getNullableString("dimensions_mode");
    String dimensionsMode = DimensionsMode.fromValue(dimensionsModeValue).serverValue;
    contentValuesBuilder.putString("dim_mode", dimensionsMode);
    // The furnitures change holds exactly this one row.
    furnitureChanges.add(contentValuesBuilder);
    // A missing categories list yields no links. Each entry is a JSON number, and
    // any fraction is truncated by longValue().
    Iterable iterable = (List) furniture.values.get("categories");
    if (iterable == null) {
      iterable = EmptyList.INSTANCE;
    }
    Iterator iterator = iterable.iterator();
    while (iterator.hasNext()) {
      // A non-numeric entry fails this cast with ClassCastException, which ends the whole item.
      // Example: furniture 42 with categories [3, 7] yields the rows (42, 3) and (42, 7).
      long categoryId = ((Number) iterator.next()).longValue();
      ContentValuesBuilder categoryLinkBuilder =
        new ContentValuesBuilder();
      categoryLinkBuilder.values.put(
        "furniture_id",
        Long.valueOf(furnitureId)
      );
      categoryLinkBuilder.values.put(
        "category_id",
        Long.valueOf(categoryId)
      );
      categoryChanges.add(categoryLinkBuilder);
    }
    // furnitures is emitted before category_links, and category_links is emitted even when empty,
    // so every item produces both changes.
    return Flowable.fromArray(
      new TableChange[] {
        new TableChange("furnitures", furnitureChanges),
        new TableChange("category_links", categoryChanges),
      }
    );
  }
}
