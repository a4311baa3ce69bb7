/*
 * Builds a PointCloud from a JSON file, combining the first material's id (if any) with an outline
 * parsed from the file's path string. The path text goes through a PathParser that writes into a
 * MatrixBuffer. Every point's y is then negated, and only the first row of the resulting matrix is
 * kept as the outline. The load is single-phase with no dependencies.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.core.SelectionRenderer;

import app.descriptors.TypedDescriptor;

import app.geometry3.PointCloud;

import collection.InnerArray;

import collection.InnerArrayIterator;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonValue;

import params.AssetParameters;

import parsing.MatrixBuffer;
import parsing.PathParser;
import parsing.PathSource;

import app.geometry.Vec2;

import java.io.IOException;

public final class MaterialLoader extends SynchronousAssetLoader {
   public final SelectionRenderer cache;
   public final boolean useCache;

   public MaterialLoader(FileHandleResolver resolver, boolean useCache) {
      super(resolver);
      this.useCache = useCache;
      this.cache = new SelectionRenderer(27);
   }

   @Override
   public Array getDependencies(String filename, FileHandle file, AssetLoaderParameters parameter) {
      return null;
   }

   @Override
   public Object load(AssetManager manager, String filename, FileHandle file, AssetLoaderParameters parameter) {
      LoaderParameters parameters = (LoaderParameters)parameter;
      AssetParameters options = parameters.options;
      String json = file.readString();
      TypedDescriptor descriptor = new TypedDescriptor(filename, options, json, PointCloud.class, this.useCache);
      JsonObject materialsJson = Json.parse(json).asObject();
      JsonValue materials = materialsJson.get("materials");
      JsonValue firstMaterial;
      String materialId;
      // When present, materials must be a non-empty array: asArray throws on other values, and
      // get(0) throws on an empty array. Without materials the id is null.
      if (materials != null && (firstMaterial = materials.asArray().get(0)) != null) {
         materialId = firstMaterial.asObject().get("id").asString();
      } else {
         materialId = null;
      }

      // The path key is required; a missing key makes the call throw.
      String path = materialsJson.get("path").asString();
      PathParser parser = new PathParser();
      parser.handler = new SelectionRenderer(26);
      MatrixBuffer buffer = new MatrixBuffer();
      parser.handler = buffer;

      try {
         // lets the IOException handler compile; the parser may throw it without declaring it
         if (false) {
            throw (IOException)null;
         }

         // The parser reads from a PathSource over the path text, and the MatrixBuffer collects
         // its output as rows of Vec2 points.
         parser.source = new PathSource(path);
         parser.parse();
      } catch (IOException e) {
         // error() reports the failure and does not return
         parser.error(e.getMessage());
         throw null;
      }

      InnerArray matrix = buffer.matrix;
      InnerArrayIterator rows = matrix.iterator();

      // Negates y in every row, in place; for example, (3, 4) becomes (3, -4), a vertical flip.
      while (rows.hasNext()) {
         InnerArrayIterator points = ((InnerArray)rows.next()).iterator();

         while (points.hasNext()) {
            Vec2 point = (Vec2)points.next();
            point.y = -point.y;
         }
      }

      // Only the first row becomes the outline; later rows are flipped but not returned.
      InnerArray outline = (InnerArray)matrix.get(0);
      return new PointCloud(descriptor, materialId, outline);
   }
}
