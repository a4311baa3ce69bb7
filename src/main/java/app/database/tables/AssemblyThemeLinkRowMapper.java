/*
 * Turns one JSON link object into a one-row change for assembly_theme_links, setting theme_id and
 * accessory_id from values obtained through AdapterHelpers.transferLong. INSTANCE is the shared
 * mapper, holding no state, that AssemblyThemeLinksTable applies to each streamed item.
 */
package app.database.tables;

import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AssemblyThemeLinkRowMapper implements Function {

  public static final AssemblyThemeLinkRowMapper INSTANCE =
    new AssemblyThemeLinkRowMapper();

  @Override
  public Object apply(Object rawLink) {
    JsonObjectReader link = (JsonObjectReader) rawLink;
    Intrinsics.checkNotNullParameter(link, "link");
    // This list only ever holds one builder, so each input yields a single-row change.
    ArrayList changes = new ArrayList();
    ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
    // The builder is passed into transferLong along with the JSON key and two column names, and
    // the returned value is then stored under theme_id.
    contentValuesBuilder.putLong(
      "theme_id",
      AdapterHelpers.transferLong(
        link,
        "id",
        contentValuesBuilder,
        "_id",
        "accessorization_theme_id"
      )
    );
    contentValuesBuilder.putLong(
      "accessory_id",
      AdapterHelpers.transferLong(
        link,
        "accessorization_location_id",
        contentValuesBuilder,
        "location_id",
        "accessory_id"
      )
    );
    changes.add(contentValuesBuilder);
    return new TableChange("assembly_theme_links", changes);
  }
}
