/*
 * Reads a count-prefixed list of materials from a binary stream and turns each one into a
 * Material2 whose attributes map is filled from typed attribute records. The int type argument
 * selects the record layout: 3 and above read a shading-type string, 2 and above read an
 * alpha-mode string and name each attribute by string, and 1 names attributes by long id. A byte
 * class code on each attribute decides how many values follow and which Key they are stored under,
 * so each branch must read its whole payload to keep the stream aligned for the next record. Read
 * errors surface as ModelException.
 */
package app.material;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.EnumMap;

import collection.InnerArray;
import cupboard.ModelException;
import app.geometry.Vec2;
import app.geometry.Color2;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import shading.BooleanAttribute;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import material.types.Key;
import shading.Material2;
import shading.MaterialType;
import shading.TextureAttribute2;
import textures.TextureDescriptor2;
import params.AssetParameters;
import params.ValueProvider;

public final class G3dMaterialReader extends MaterialFactory {
	
	@Override
	public InnerArray parseMaterials(Object objd, AssetParameters assetParameters, int type) {
		// The caller must pass a DataInputStream positioned at the material count and a
		// ValueProvider, whose basePath prefixes texture paths.
		DataInputStream input = (DataInputStream) objd;
		ValueProvider param = (ValueProvider) assetParameters;
		try {
			// A negative count is rejected; zero yields an empty array.
			int nums_materials = (int) input.readInt ();
			if (nums_materials < 0)
				throw new ModelException(G3dMaterialReader.class, "invalid material count " + nums_materials + ".");
			InnerArray<Material2> arr_ = new InnerArray<>();
			for (int i_nums_materials = 0; i_nums_materials < nums_materials; i_nums_materials++) {
				String id_of_material = input.readUTF ();
				Material2 matObj;
				// Version 3 and above carry a shading-type string right after the material id;
				// older data gets MaterialType.DEFAULT.
				if (type >= 3)
					matObj = new Material2(MaterialLoader.parseShadingType(input.readUTF()));
				else
					matObj = new Material2(MaterialType.DEFAULT);
				
				// Attributes go straight into the material's own map, so a later record with the
				// same Key replaces an earlier one.
				EnumMap mat_attributes = matObj.attributes;
				
				matObj.ids.add(id_of_material);
				
				if (type >= 2) {
					String alpha_mode = input.readUTF();
					// "None" keeps the material's existing alpha mode; ADD and MULT match
					// case-insensitively and any other string becomes ALPHA_MODE_DEFAULT.
					if (!alpha_mode.equals("None")){
						matObj.alphaMode = alpha_mode.equalsIgnoreCase("ADD") ? AlphaMode.ALPHA_MODE_ADD
								: alpha_mode.equalsIgnoreCase("MULT") ? AlphaMode.ALPHA_MODE_MULT : AlphaMode.ALPHA_MODE_DEFAULT;
					}
				}
				
				int nums_attribs = (int) input.readInt ();
				for (int i_attr = 0; i_attr < nums_attribs; i_attr++) {
					// version 2 and later name attributes, version 1 uses numeric ids
					String id_attr_material;
					long id;
					// Named records set id to -1 so the numeric id tests fail and only the string
					// tests can match; numeric records set the name to null for the same reason.
					if (type >= 2) {
						id_attr_material = input.readUTF();
						id = -1;
					} else {
						// The version check sits inside the attribute loop, so a type below 1 is
						// rejected only when a material has at least one attribute.
						if (type < 1)
							throw new ModelException(G3dMaterialReader.class, "unknown version " + type + ".");
						id = input.readLong();
						id_attr_material = null;
					}
					// Class codes: 1 float, 2 RGBA color, 3 and 6/7 texture, 4 cull flag, 5
					// opacity; code 0 is rejected.
					byte t_value = input.readByte ();
					switch(t_value){
						case 0: throw new ModelException(G3dMaterialReader.class, "unknown material attribute : attclass =" + t_value);
						case 1:{
							if (id == 2097152L || "shininess".equals(id_attr_material))
								mat_attributes.put(Key.SHININESS_USAGE, new FloatAttribute2(input.readFloat ()));
							else
								throw new ModelException(G3dMaterialReader.class, "unknown material float attribute");
							break;
						}
						case 3:{
							String tex_file_n = input.readUTF ();
							// With a base path, the lowercased file name is joined with a slash
							// unless the base is empty or already ends in one, e.g. "models" and
							// "Wood.PNG" give "models/wood.png"; without one, only the lowercased
							// name is kept.
							String pt = param.basePath;
							if (pt != null)
								tex_file_n = param.basePath + (param.basePath.isEmpty() || (param.basePath.endsWith("/")) ? "" : "/") + tex_file_n.toLowerCase();
							TextureDescriptor2 t_dis = new TextureDescriptor2();
							t_dis.path = pt != null ? tex_file_n : tex_file_n.toLowerCase();
							input.readInt ();// unused
							t_dis.offset = new Vec2(input.readFloat (), input.readFloat ()); // offset_x, offset_y
							t_dis.scale = new Vec2(input.readFloat (), input.readFloat ()); // scl_u, scl_v
							
							Key type_da;
							// A name of "none" leaves the switch after the whole payload has been
							// read, so the attribute is dropped without misaligning the stream; an
							// unmatched name or id throws.
							if (id == 4L || "diffuseTexture".equals(id_attr_material))
								type_da = Key.DIFFUSE_TEXTURE_USAGE;
							else if (id == 8L || "specularTexture".equals(id_attr_material))
								type_da = Key.SPECULAR_TEXTURE_USAGE;
							else if (id == 16L  || "bumpTexture".equals(id_attr_material))
								type_da = Key.BUMP_TEXTURE_USAGE;
							else if (id == 64L  || "ambientTexture".equals(id_attr_material)){
								type_da = Key.AMBIENT_TEXTURE_USAGE;
								// Ambient textures get linear min and mag filtering; other kinds
								// keep the descriptor's default filters.
								t_dis.minFilter = t_dis.magFilter = TextureFilter.Linear;
							}
							else if (id == 32L  || "normalTexture".equals(id_attr_material))
								type_da = Key.NORMAL_TEXTURE_USAGE;
							else if (id == 128L   || "emissiveTexture".equals(id_attr_material))
								type_da = Key.EMISSIVE_TEXTURE_USAGE;
							else if (id == 256L    || "reflectionTexture".equals(id_attr_material))
								type_da = Key.REFLECTION_TEXTURE_USAGE;
							else if (id >= 0 && id == -1L || "alphaMask".equals(id_attr_material))
								type_da = Key.OPACITY_TEXTURE_USAGE;
							else if ("none".equals(id_attr_material))
								break;
							else
								throw new ModelException(G3dMaterialReader.class, "texture attribute not implemented");
							mat_attributes.put (type_da, new TextureAttribute2(t_dis));
							break;
						}
						
						case 2: {
							// All four floats are read before the key is chosen, so the payload is
							// consumed even when the usage turns out unknown and an exception
							// follows.
							Color2 color_da = new Color2();
							color_da.red = input.readFloat ();
							color_da.green = input.readFloat ();
							color_da.blue = input.readFloat ();
							color_da.alpha = input.readFloat ();
							Key color_usage = null;
							if (id == 65536L || "ambientColor".equals(id_attr_material))
								color_usage = Key.AMBIENT_USAGE;
							else if (id == 16384L  || "diffuseColor".equals(id_attr_material))
								color_usage = Key.DIFFUSE_USAGE;
							else if (id == 32768L  || "specularColor".equals(id_attr_material))
								color_usage = Key.SPECULAR_USAGE;
							else if (id == 131072L   || "emissiveColor".equals(id_attr_material))
								color_usage = Key.EMISSIVE_USAGE;
							else if (id == 262144L     || "reflectionColor".equals(id_attr_material))
								color_usage = Key.REFLECTION_USAGE;
							else
								throw new ModelException(G3dMaterialReader.class, "color attribute not implemented");
							
							mat_attributes.put (color_usage, new ColorAttribute2(color_da));
							break;
						}
						case 4:{
							if (id == 1L || "cullface".equals(id_attr_material)) {
								// A nonzero value means face culling is on, so it is stored
								// inverted as double-sidedness: 0 gives DOUBLE_SIDED_USAGE true.
								boolean cull_face_enabled = input.readInt () != 0; //cull_face_enabled
								mat_attributes.put(Key.DOUBLE_SIDED_USAGE, new BooleanAttribute(!cull_face_enabled));
							} else
								throw new ModelException(G3dMaterialReader.class, "unknown material int attribute");
							break;
						}
						case 5:{
							// The opacity float is read only after the name or id check passes.
							if (id != 8388608L && !"blended".equals(id_attr_material))
								throw new ModelException(G3dMaterialReader.class, "unknown material blending attribute");
							mat_attributes.put(Key.OPACITY_USAGE, new FloatAttribute2(input.readFloat ()));
							break;
						}
						case 6:
						// Codes 6 and 7 share an extended texture layout: name, texture coordinate
						// index, offset, scale, a repeat int and two rotation floats, in that
						// order.
						case 7:{
							String tex_name = input.readUTF ();
							String tex_file_n;
							if (param.basePath != null)
								tex_file_n = param.basePath + (param.basePath.isEmpty() || (param.basePath.endsWith("/")) ? "" : "/") + tex_name.toLowerCase();
							else
								tex_file_n = null;
							TextureDescriptor2 t_dis = new TextureDescriptor2();
							t_dis.path = tex_file_n != null ? tex_file_n : tex_name.toLowerCase();
							// fileName keeps the name's original case while path is lowercased.
							t_dis.fileName = tex_name;
							t_dis.texCoord = input.readInt ();
							t_dis.offset = new Vec2(input.readFloat (), input.readFloat ()); // offset_x, offset_y
							t_dis.scale = new Vec2(input.readFloat (), input.readFloat ()); // scl_u, scl_v
							t_dis.repeat = input.readInt ();
							t_dis.rotation = new Vec2(input.readFloat (), input.readFloat ());
							Key type_da;
							if (id == 4L || "diffuseTexture".equals(id_attr_material))
								type_da = Key.DIFFUSE_TEXTURE_USAGE;
							else if (id == 8L || "specularTexture".equals(id_attr_material))
								type_da = Key.SPECULAR_TEXTURE_USAGE;
							else if (id == 16L  || "bumpTexture".equals(id_attr_material))
								type_da = Key.BUMP_TEXTURE_USAGE;
							else if (id == 64L  || "ambientTexture".equals(id_attr_material)){
								t_dis.minFilter = t_dis.magFilter = TextureFilter.Linear;
								type_da = Key.AMBIENT_TEXTURE_USAGE;
							}
							else if (id == 32L  || "normalTexture".equals(id_attr_material))
								type_da = Key.NORMAL_TEXTURE_USAGE;
							else if (id == 128L   || "emissiveTexture".equals(id_attr_material))
								type_da = Key.EMISSIVE_TEXTURE_USAGE;
							else if (id == 256L    || "reflectionTexture".equals(id_attr_material))
								type_da = Key.REFLECTION_TEXTURE_USAGE;
							else if (id >= 0 && id == -1L || "alphaMask".equals(id_attr_material))
								type_da = Key.OPACITY_TEXTURE_USAGE;
							else if ("none".equals(id_attr_material))
								break;
							else
								throw new ModelException(G3dMaterialReader.class, "texture attribute not implemented");
							mat_attributes.put (type_da, new TextureAttribute2(t_dis));
							break;
						}
					}
				}
				// A material is added only after all its attributes parse; any exception aborts
				// the whole list.
				arr_.add(matObj);
			}
			return arr_;
		} catch (IOException ex) {
			// IOException, including end of stream from DataInputStream, is wrapped with the cause
			// kept.
			throw new ModelException(G3dMaterialReader.class, "error in material reading:", ex);
		}
	}
}
