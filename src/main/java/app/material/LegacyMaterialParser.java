/*
 * Builds Material2 objects from an older JSON layout in which "textures" is an array and materials
 * refer to textures by index. The flow follows the other parsers: scalar and colour attributes
 * first, then one buildTextureInfo call per texture slot. Each texture's bytes come from the
 * stream at binary.currentIndex, located by required "offset" and "size" fields. Material ids are
 * positional, and the reflection slot is read from the "refractionRatioMap" key.
 */
package app.material;

import static app.core.ValueUtils.readFloatAt;
import static material.types.Key.*;
import static shading.MaterialType.PHONG;

import java.util.EnumMap;

import collection.InnerArray;
import shading.BooleanAttribute;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import shading.TextureAttribute2;
import shading.Material2;
import app.geometry.Color2;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.geometry2.Rotation3;
import textures.TextureDescriptor2;
import params.AssetParameters;
import params.BinaryBuffers;
import asset.BinaryRef;
import shading.MaterialType;

public final class LegacyMaterialParser extends GltfTextureTransform {
	@Override
	public final TextureDescriptor2 buildTextureInfo( JsonObject object, JsonObject data, Rotation3 transform, int type, BinaryBuffers binary ) {
		var d = super.buildTextureInfo( object, data, transform, type, binary );

		var ref = new BinaryRef();
		// All textures come from the current stream, so the caller must select it before parsing.
		ref.stream = binary.streams[binary.currentIndex];
		// "offset" and "size" must both be present; an absent key gives null and asInt throws.
		ref.offset = object.get( "offset" ).asInt();
		ref.length = object.get( "size" ).asInt();
		d.id = "texture__offset:" + ref.offset + ";length:" + ref.length;
		// Name and id get the same string, e.g. "texture__offset:100;length:50" for offset 100 and
		// size 50, so textures differ only by location.
		d.name = d.id = "texture__offset:" + ref.offset + ";length:" + ref.length;
		d.binary = ref;

		JsonValue format = object.get( "format" );
		// The format is set after d.binary is assigned, which still works because both refer to
		// the same BinaryRef; it defaults to "jpg".
		ref.format = format != null ? format.asString() : "jpg";
		return d;
	}

	@Override
	public InnerArray parseMaterials( Object obj, AssetParameters param, int prm3 ) {
		JsonObject rootObject = ( JsonObject )obj;
		BinaryBuffers binary = ( BinaryBuffers )param;

		JsonValue materialsJson = rootObject.get( "materials" );
		InnerArray materials = new InnerArray();

		if( materialsJson != null ) {
			int idx = 0;
			for( JsonValue jsonValue : materialsJson.asArray() ) {
				JsonObject json = jsonValue.asObject();

				Material2 material = new Material2( PHONG );
				// The post-increment numbers materials from zero: "material-0", "material-1", and
				// so on.
				material.ids.add( "material-" + idx++ );

				JsonValue c = json.get( "diffuseColor" );
				EnumMap m = material.attributes;
				if( c != null ) {
					Color2 color = new Color2( readFloatAt( c, 0 ), readFloatAt( c, 1 ), readFloatAt( c, 2 ), 1f );
					m.put( DIFFUSE_USAGE, new ColorAttribute2( color ) );
				}
				JsonValue o = json.get( "opacity" );
				if( o != null ) m.put( OPACITY_USAGE, new FloatAttribute2( o.asFloat() ) );
				
				JsonValue t = json.get("transparent");
				// The alpha mask is always set and is false unless "transparent" is true.
				m.put(ALPHA_MASK_USAGE, new BooleanAttribute(t != null ? t.asBoolean() : false));

				JsonValue s = json.get( "specularColor" );
				if( s != null ) m.put( SPECULAR_USAGE, new ColorAttribute2( new Color2( readFloatAt( s, 0 ), readFloatAt( s, 1 ), readFloatAt( s, 2 ), 1f ) ) );
				JsonValue sp = json.get( "shininess" );
				// Shininess is scaled by 1/255 unless shininessInSpecMap is true; for example, 255
				// becomes 1.
				if( sp != null && ( json.get( "shininessInSpecMap" ) == null || !json.get( "shininessInSpecMap" ).asBoolean() ) )
					m.put( SHININESS_USAGE, new FloatAttribute2( sp.asFloat() / 255f ) );

				JsonValue t1 = json.get( "uv0Operator" );
				JsonValue t2 = json.get( "uv1Operator" );
				// Operators are passed as raw JsonValue, in whatever shape the document holds.
				Rotation3 uvTransform = t1 != null ? readTransform( t1 ) : null;
				Rotation3 uvLightMapTransform = t2 != null ? readTransform( t2 ) : null;

				JsonValue diffuse = json.get( "diffuseMap" );
				if( diffuse != null ) {
					JsonValue textures = rootObject.get( "textures" );
					JsonValue texture = textures.asArray().get( diffuse.asInt() );
					m.put( DIFFUSE_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), rootObject, uvTransform, 0, binary ) ) );
					// A diffuse map forces a white diffuse colour, replacing diffuseColor.
					m.put( DIFFUSE_USAGE, new ColorAttribute2( new Color2( 1f ) ) );
				}

				JsonValue ao = json.get( "lightMap" );
				if( ao != null ) {
					JsonValue textures = rootObject.get( "textures" );
					JsonValue texture = textures.asArray().get( ao.asInt() );
					// The light map uses the uv1 transform and slot type 1.
					m.put( AMBIENT_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), rootObject, uvLightMapTransform, 1, binary ) ) );
				}

				// The reflection slot is filled from the "refractionRatioMap" index and always
				// gets a null transform.
				JsonValue reflection = json.get( "refractionRatioMap" );
				if( reflection != null ) {
					JsonValue textures = rootObject.get( "textures" );
					JsonValue refl = textures.asArray().get( reflection.asInt() );
					m.put( REFLECTION_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( refl.asObject(), rootObject, null, 0, binary ) ) );
				}

				JsonValue bump = json.get( "normalMap" );
				if( bump != null ) {
					JsonValue textures = rootObject.get( "textures" );
					JsonValue refl = textures.asArray().get( bump.asInt() );
					m.put( NORMAL_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( refl.asObject(), rootObject, uvTransform, 0, binary ) ) );
				}

				JsonValue specular = json.get( "specularMap" );
				if( specular != null ) {
					JsonValue textures = rootObject.get( "textures" );
					JsonValue texture = textures.asArray().get( specular.asInt() );
					m.put( SPECULAR_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), rootObject, uvTransform, 0, binary ) ) );
				}

				// Materials are appended in array order, so index N holds "material-N".
				materials.add( material );
			}
		}

		return materials;
	}
}
