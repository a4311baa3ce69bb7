/*
 * Splits one JSON point of information into two table changes: one row for the point itself, and
 * one link row for each entry of its internal_pois list.
 */
package app.database.tables;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.List;

public final class PointOfInformationMapper implements Function {
   public static final PointOfInformationMapper instance = new PointOfInformationMapper();

   @Override
   public Object apply(Object value) {
      JsonObjectReader reader = (JsonObjectReader)value;
      Intrinsics.checkNotNullParameter(reader, "pointOfInformation");
      ArrayList points = new ArrayList<>();
      ArrayList links = new ArrayList<>();
      ContentValuesBuilder point = new ContentValuesBuilder();
      long id = reader.getLong("id");
      point.put("_id", id);
      point.putString("name", reader.getString("name"));
      point.putString("description", reader.getString("description"));
      point.put("catalog_id", reader.getLong("catalog_id"));
      points.add(point);

      for (String internalPoi : reader.<String>getList("internal_pois")) {
         ContentValuesBuilder link = new ContentValuesBuilder();
         // Each link row points back to the point through its id.
         link.put("poi_id", id);
         link.putString("internal_poi", internalPoi);
         links.add(link);
      }

      // Both changes are emitted as a Flowable with the points first. The links change is emitted
      // even when the list is empty.
      return Flowable.fromArray(new TableChange[]{new TableChange("points_of_information", points), new TableChange("point_of_information_links", links)});
   }
}
