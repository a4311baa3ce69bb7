/*
 * Parses OBJ material-library text line by line into a list of Material2 objects. A newmtl line
 * creates a material and makes it current; the color, opacity, shininess and map_ lines that
 * follow write attributes into that current material until the next newmtl. Keywords are matched
 * case-insensitively and unrecognised keywords are ignored. addTexture and parseColor turn a
 * line's tokens into a texture descriptor or a color.
 */
package app.material;

import collection.InnerArray;
import app.geometry.Vec2;
import app.geometry.Color2;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import shading.FloatAttribute2;
import shading.ColorAttribute2;
import material.types.Key;
import shading.Material2;
import shading.MaterialType;
import shading.TextureAttribute2;
import textures.TextureDescriptor2;
import params.AssetParameters;
import params.ObjParameters;

public final class ObjMaterialParser extends MaterialFactory {
	/**
	 * Takes the last token as the file name, so options such as -s and -o may come before it; e.g.
	 * "map_Kd -s 2 2 tex.png" with base "models" gives path "models/tex.png" and scale (2,2). The
	 * two tokens after each flag are parsed as floats.
	 */
	public static void addTexture(String[] tokens, Material2 material, Key key, ObjParameters params) {
		TextureDescriptor2 descriptor2 = new TextureDescriptor2();
		descriptor2.path = params.basePath
			+ (!params.basePath.isEmpty() && !params.basePath.endsWith("/") ? "/" : "")
			+ tokens[tokens.length-1].toLowerCase();
		descriptor2.fileName = tokens[tokens.length-1];
		if (tokens.length > 2) {
			int i = 0;
			int scaleUIndex = -1;
			while (i < tokens.length) {
				if ("-s".equals(tokens[i])) {
					scaleUIndex = i;
					break;
				}
				i = i + 1;
			}
			int offsetUIndex = -1;
			i = 0;
			while (i < tokens.length) {
				if ("-o".equals(tokens[i])) {
					offsetUIndex = i;
					break;
				}
				i = i + 1;
			}
			// -1 means the flag is absent; index 0 holds the keyword.
			if (scaleUIndex > 0)
				descriptor2.scale = new Vec2(Float.parseFloat(tokens[scaleUIndex + 1]), Float.parseFloat(tokens[scaleUIndex + 2]));
			if (offsetUIndex > 0)
				descriptor2.offset = new Vec2(Float.parseFloat(tokens[offsetUIndex + 1]), Float.parseFloat(tokens[offsetUIndex + 2]));
		}
		if (key == Key.AMBIENT_TEXTURE_USAGE) {
			descriptor2.magFilter = descriptor2.minFilter = TextureFilter.Linear;
		}
		material.attributes.put(key, new TextureAttribute2(descriptor2));
	}
	
	public static Color2 parseColor(String[] tokens) {
		// Reads r, g, b from tokens 1 to 3 and alpha from token 4 if present, else 1; "Kd 0.8 0.6
		// 0.4" gives alpha 1.
		Color2 color = new Color2(Float.parseFloat(tokens[1]), Float.parseFloat(tokens[2]), Float.parseFloat(tokens[3]), tokens.length > 4 ? Float.parseFloat(tokens[4]) : 1);
		return color;
	}
	
	@Override
	public InnerArray parseMaterials(Object objd, AssetParameters assetParameters, int type) {
		String str_v = (String) objd;
		ObjParameters parameters = (ObjParameters) assetParameters;
		// index tracks the newline ending the previous line; the first line starts at 0, later
		// ones one past that newline.
		int index = 0;
		InnerArray materials = new InnerArray();
		Material2 current = null;
		do {
			final int start = index;
			// The loop ends once no newline was found after the last line, or when the text ends
			// right after a newline.
			if (start < 0) break;
			final int next = start + 1;
			
			index = str_v.indexOf("\n", next);
			if (next >= str_v.length()) break;
			
			final String line = str_v.substring(start != 0 ? next : start,
			index == -1 ? str_v.length() : index);

			// A leading tab is stripped and the rest trimmed before splitting on runs of
			// whitespace.
			final String[] tokens = (!line.isEmpty() && (line.charAt(0) == '\t')
			? line.substring(1).trim()
			: line).split("\\s+");
			
			if (tokens.length < 1) continue;
			
			String s = tokens[0].toLowerCase();
			
			switch (s) {
				case "map_ka":
					addTexture(tokens, current, Key.AMBIENT_TEXTURE_USAGE, parameters);
					break;
				case "map_kd":
					addTexture(tokens, current, Key.DIFFUSE_TEXTURE_USAGE, parameters);
					break;
				case "map_ks":
					addTexture(tokens, current, Key.SPECULAR_TEXTURE_USAGE, parameters);
					break;
				case "map_ns":
					addTexture(tokens, current, Key.SHININESS_TEXTURE_USAGE, parameters);
					break;
				case "map_d":
					addTexture(tokens, current, Key.OPACITY_TEXTURE_USAGE, parameters);
					break;
				case "map_bump":
					addTexture(tokens, current, Key.NORMAL_TEXTURE_USAGE, parameters);
					break;
				case "refl":
				case "map_refl":
					addTexture(tokens, current, Key.REFLECTION_TEXTURE_USAGE, parameters);
					break;
				// Color and scalar keywords are ignored before the first newmtl, since current is
				// still null then.
				case "kd":
					if (current != null)
						current.attributes.put(Key.DIFFUSE_USAGE, new ColorAttribute2(parseColor(tokens)));
					break;
				case "ks":
					if (current != null)
						current.attributes.put(Key.SPECULAR_USAGE, new ColorAttribute2(parseColor(tokens)));
					break;
				case "ke":
					if (current != null)
						current.attributes.put(Key.EMISSIVE_USAGE, new ColorAttribute2(parseColor(tokens)));
					break;
				case "d": {
					if (current != null)
						current.attributes.put(Key.OPACITY_USAGE, new FloatAttribute2(Float.parseFloat(tokens[1])));
					break;
				}
				case "newmtl": {
					String name;
					current = new Material2(MaterialType.DEFAULT);
					materials.add(current);
					if (tokens.length > 1) {
						// Dots become underscores and the Material__ prefix is added unless
						// already present, so "wood.dark" becomes "Material__wood_dark"; any name
						// containing "shadow" in any case collapses to "Material__Shadow".
						name = tokens[1].replace('.', '_');
						if (!name.contains("Material__"))
							name = "Material__".concat(name);
						if (name.toLowerCase().contains("shadow"))
							name = "Material__Shadow";
					} else {
						// A bare newmtl gets "default" with no prefix.
						name = "default";
					}
					current.ids.add(name);
					break;
				}
				case "ns":
					// Ns is divided by 100, so Ns 50 stores 0.5.
					if (current != null)
						current.attributes.put(Key.SHININESS_USAGE, new FloatAttribute2(Float.parseFloat(tokens[1]) / 100f));
					break;
			}
		} while (true);
		return materials;
	}
}
