/*
 * Turns one JSON assembly configuration into a single row for the assembly_configuration table,
 * copying its ids and a set of boolean flags into column values.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class AssemblyConfigurationMapper implements Function {
   public static final AssemblyConfigurationMapper instance = new AssemblyConfigurationMapper();

   @Override
   public Object apply(Object value) {
      JsonObjectReader reader = (JsonObjectReader)value;
      Intrinsics.checkNotNullParameter(reader, "configuration");
      ArrayList rows = new ArrayList<>();
      ContentValuesBuilder builder = new ContentValuesBuilder();
      // The value transferLong returns for the id key is stored as assembly_id.
      builder.put("assembly_id", AdapterHelpers.transferLong(reader, "id", builder, "_id", "accessorization_assembly_id"));
      builder.put("location_id", reader.getLong("accessorization_location_id"));
      AdapterHelpers.putBoolean(reader, "override", false, builder, "override");
      AdapterHelpers.putBoolean(reader, "filterable", false, builder, "filterable");
      AdapterHelpers.putBoolean(reader, "auto_apply_everywhere", false, builder, "auto_apply_everywhere");
      // This column is always written as false, whatever the JSON holds.
      builder.putBoolean("a_a_on_mod", Boolean.FALSE);
      AdapterHelpers.putBoolean(reader, "auto_add", false, builder, "auto_add");
      // Several JSON keys land under different column names, such as deletable in removable and
      // follow_rotation in allow_parent_rotation.
      AdapterHelpers.putBoolean(reader, "deletable", false, builder, "removable");
      AdapterHelpers.putBoolean(reader, "rotatable", false, builder, "rotatable");
      AdapterHelpers.putBoolean(reader, "follow_rotation", false, builder, "allow_parent_rotation");
      AdapterHelpers.putBoolean(reader, "allow_shade_panel", false, builder, "allow_shade_panel");
      // These two flags pass true where the others above pass false.
      AdapterHelpers.putBoolean(reader, "master_target", true, builder, "m_t");
      AdapterHelpers.putBoolean(reader, "link_to_similar_targets", true, builder, "l_t_s_t");
      // The resulting change holds exactly one row.
      rows.add(builder);
      return new TableChange("assembly_configuration", rows);
   }
}
