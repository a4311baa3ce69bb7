/*
 * Parses a JSON file that has a top-level id and an optional materials array. The result is a
 * ClearableHolder holding a descriptor with the raw text, the id and the list of material ids. The
 * load is single-phase with no dependencies.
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

import holders.ClearableHolder;

import collection.InnerArray;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonValue;

import params.AssetParameters;

import java.util.Iterator;

public final class MaterialJsonLoader extends SynchronousAssetLoader {
   public final SelectionRenderer cache;
   public final boolean useCache;

   public MaterialJsonLoader(FileHandleResolver resolver, boolean useCache) {
      super(resolver);
      this.useCache = useCache;
      this.cache = new SelectionRenderer(25);
   }

   @Override
   public Array getDependencies(String filename, FileHandle file, AssetLoaderParameters parameter) {
      return null;
   }

   @Override
   public Object load(AssetManager manager, String filename, FileHandle file, AssetLoaderParameters parameter) {
      // parameter must be a non-null LoaderParameters; null throws NullPointerException here.
      AssetParameters options = ((LoaderParameters)parameter).options;
      String json = file.readString();
      TypedDescriptor descriptor = new TypedDescriptor(filename, options, json, ClearableHolder.class, this.useCache);
      JsonObject materialsJson = Json.parse(json).asObject();
      // A missing id makes get return null and the call throws; a non-string id makes asString
      // throw.
      String id = materialsJson.get("id").asString();
      InnerArray materialIds = new InnerArray();
      JsonValue materials = materialsJson.get("materials");
      // A materials value that is not an array is ignored, leaving the id list empty.
      if (materials != null && materials instanceof JsonArray) {
         Iterator iterator = materials.asArray().iterator();
         while (iterator.hasNext()) {
            // Each element must be a JSON object. An element without an id adds an empty string,
            // so positions stay aligned with the array; for example, [{id:a},{},{id:c}] gives a,
            // empty, c.
            JsonValue materialId = ((JsonValue)iterator.next()).asObject().get("id");
            materialIds.add(materialId != null ? materialId.asString() : "");
         }
      }

      return new ClearableHolder(descriptor, id, materialIds);
   }
}
