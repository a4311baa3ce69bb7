/*
 * Converts one JSON document record into a change for the documents table, picking the download
 * URL and size that fit the current model settings. Some records yield a change with no rows
 * instead of failing. These are records whose type or fileable type can't be read, and marker-set
 * records when that data is not needed.
 */
package app.database.tables;


import app.datalayer.factory.DataLayer;
import app.files.FileCache;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.documents.FileType;
import com.talrerel.osmose.core.model.enums.documents.FileableType;
import com.talrerel.osmose.core.model.enums.documents.InternalType;
import com.talrerel.osmose.core.model.objects.server.Document;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public final class DocumentMapper implements Function {
   public final DocumentTable table;

   public DocumentMapper(DocumentTable table) {
      this.table = table;
   }

   @Override
   public Object apply(Object value) {
      JsonObjectReader reader = (JsonObjectReader)value;
      EmptyList empty = EmptyList.INSTANCE;
      ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(reader, "document");
      ArrayList rows = new ArrayList<>();

      String fileType;
      String fileableType;
      // If reading either type throws IllegalArgumentException, the record is dropped as an empty
      // change.
      try {
         fileType = FileType.safeFromValue(reader.getString("type"));
         fileableType = FileableType.safeFromValue(reader.getString("fileable_type"));
         if (!ModelConfiguration.isVuforiaDataNeeded && Intrinsics.areEqual(fileableType, "markerset")) {
            return new TableChange("documents", empty);
         }
      } catch (IllegalArgumentException e) {
         return new TableChange("documents", empty);
      }

      long fileableId = reader.getLong("fileable_id");
      Long id = reader.getLong("id");
      Map values = builder.values;
      // The server id is kept as internal_id.
      values.put("internal_id", id);
      builder.putString("internal_type", InternalType.TALREREL.value());
      boolean useCompressedFile = Document.useCompressedFile(DataLayer.getVersionData().getVersion().enableI3dbVersion, fileType, fileableType);
      String url;
      Long size;
      // The URL is chosen in order: the compressed file when compression is allowed and its flag
      // is on, else the alternative fields when their flag is on, else the plain file_url. For
      // example, with compression allowed, the first flag off and the second on, the second pair
      // of fields is used.
      if (useCompressedFile) {
         if (ModelConfiguration.isDracoEnabled) {
            url = reader.getString("file_url_compressed");
            size = reader.getLong("file_size_compressed");
         } else {
            url = null;
            size = null;
         }

         // This branch is also reached when the first flag is on but the compressed URL reads back
         // null, so a missing compressed file falls through to the next source.
         if (url == null && ModelConfiguration.isI3DBEnabled) {
            url = reader.getString("file_url_i3db");
            size = reader.getLong("file_size_i3db");
         }
      } else {
         url = null;
         size = null;
      }

      // The size always comes from the same pair of fields as the URL.
      if (url == null) {
         url = reader.getString("file_url");
         size = reader.getLong("file_size");
      }

      builder.putString("url", url);
      values.put("size", size);
      BigDecimal position = reader.getDecimal("position");
      // Decimal positions are truncated, so 2.7 is stored as 2; a missing position stays null.
      Integer positionValue = position != null ? Integer.valueOf(position.intValue()) : null;
      builder.integers.put("position", positionValue);
      builder.putString("file_type", fileType);
      values.put("fileable_id", fileableId);
      builder.putString("fileable_type", fileableType);
      builder.putString("directory", FileCache.buildFileableName(fileableId, fileType, fileableType));
      Boolean notSet = Boolean.FALSE;
      Map booleans = builder.booleans;
      // New rows start as neither downloaded nor ignored.
      booleans.put("downloaded", notSet);
      booleans.put("ignored", notSet);
      values.put("last_modification", reader.get("updated_at"));
      rows.add(builder);
      return new TableChange("documents", rows);
   }
}
