/*
 * Builds Material2 objects from a JSON document in which "textures" is an object keyed by string
 * and each material names its textures by those keys. parseMaterials reads colours, opacity,
 * transparency and shininess, then resolves each texture key and passes the texture object to
 * buildTextureInfo. That method takes the bytes from the stream at binary.currentIndex, so the
 * caller must set that index before parsing. UV transforms come from the uv0Operator and
 * uv1Operator objects.
 */
package app.material;

import static app.core.ValueUtils.readFloatAt;
import static material.types.Key.*;
import static shading.MaterialType.PHONG;

import collection.InnerArray;
import lombok.val;
import shading.BooleanAttribute;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import shading.TextureAttribute2;
import shading.Material2;
import app.geometry.Color2;
import com.eclipsesource.json.JsonObject;
import app.geometry2.Rotation3;
import textures.TextureDescriptor2;
import params.AssetParameters;
import params.BinaryBuffers;
import asset.BinaryRef;
import shading.MaterialType;

public final class JsonMaterialParser extends GltfTextureTransform {
	@Override public final TextureDescriptor2 buildTextureInfo( JsonObject object, JsonObject data, Rotation3 transform, int type, BinaryBuffers binary ) {
		val d = super.buildTextureInfo( object, data, transform, type, binary );
		val ref = new BinaryRef();
		// Every texture reads from the current stream; offsets and sizes are relative to that one
		// stream.
		ref.stream = binary.streams[binary.currentIndex];

		val offset_value = object.get( "offset" );
		ref.offset = offset_value != null ? offset_value.asInt() : 0;
		val size_value = object.get( "size" );
		ref.length = size_value != null ? size_value.asInt() : 0;

		val uuid_value = object.get( "uuid" );
		// With uuid "abc", offset 0 and size 512, the id is "abc__offset:0;length:512". A missing
		// uuid leaves the id starting at "__offset:".
		d.id = new StringBuilder()
			.append( uuid_value != null ? uuid_value.asString() : "" )
			.append( "__offset:" )
			.append( ref.offset )
			.append( ";length:" )
			.append( ref.length )
			.toString();

		val uuid_value1 = object.get( "uuid" );
		// The descriptor name is the bare uuid, or empty when absent.
		d.name = uuid_value1 != null ? uuid_value1.asString() : "";

		val format_value = object.get( "format" );
		ref.format = format_value != null ? format_value.asString() : "jpg";
		d.binary = ref;

		return d;
	}

	@Override public InnerArray parseMaterials( Object obj, AssetParameters params, int index ) {
		val data = ( JsonObject )obj;
		val binary = ( BinaryBuffers )params;

		val materials = new InnerArray();
		val materialsJson = data.get( "materials" );
		if( materialsJson != null ) for( val jsonValue2 : materialsJson.asArray() ) {
			val json = jsonValue2.asObject();

			val material = new Material2( PHONG );

			val uuid_value = json.get( "uuid" );
			// The material id is its uuid, so two materials without a uuid get the same empty id.
			material.ids.add( uuid_value != null ? uuid_value.asString() : "" );

			val dc_value = json.get( "diffuseColor" );
			val m = material.attributes;
			if( dc_value != null )
				m.put( DIFFUSE_USAGE, new ColorAttribute2( new Color2( readFloatAt( dc_value, 0 ), readFloatAt( dc_value, 1 ), readFloatAt( dc_value, 2 ), 1f ) ) );

			val o_value = json.get( "opacity" );
			if( o_value != null ) m.put( OPACITY_USAGE, new FloatAttribute2( o_value.asFloat() ) );

			val t_value = json.get( "transparent" );
			// The alpha mask flag is always set and stays false unless "transparent" is true.
			m.put( ALPHA_MASK_USAGE, new BooleanAttribute( t_value != null ? t_value.asBoolean() : false ) );

			val sc_value = json.get( "specularColor" );
			if( sc_value != null )
				m.put( SPECULAR_USAGE,
					new ColorAttribute2( new Color2( sc_value.asArray().get( 0 ).asFloat() / 2, sc_value.asArray().get( 1 ).asFloat() / 2, sc_value.asArray().get( 2 ).asFloat() / 2, 1f ) ) );

			val sp_value = json.get( "shininess" );
			// Shininess is scaled by 1/255 unless shininessInSpecMap is true.
			if( sp_value != null && ( json.get( "shininessInSpecMap" ) == null || !json.get( "shininessInSpecMap" ).asBoolean() ) )
				m.put( SHININESS_USAGE, new FloatAttribute2( sp_value.asFloat() / 255f ) );

			val t1 = json.get( "uv0Operator" );
			val t2 = json.get( "uv1Operator" );
			// Operators are JSON objects here; readTransform must accept that shape.
			val uvTransform = t1 != null ? readTransform( t1.asObject() ) : null;
			val uvLightMapTransform = t2 != null ? readTransform( t2.asObject() ) : null;

			val diffuse_value = json.get( "diffuseMap" );
			// A missing diffuseMap and an empty one both skip the slot.
			val diffuse = diffuse_value != null ? diffuse_value.asString() : "";
			if( !diffuse.isEmpty() ) {
				val t_value1 = data.get( "textures" );
				// The key must name a member of the "textures" object; an unknown key gives null
				// and asObject fails.
				val texture = t_value1.asObject().get( diffuse );
				m.put( DIFFUSE_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), data, uvTransform, 0, binary ) ) );
				// With a diffuse map present, the diffuse colour becomes white, overriding
				// diffuseColor.
				m.put( DIFFUSE_USAGE, new ColorAttribute2( new Color2( 1f ) ) );
			}

			val ao_value = json.get( "lightMap" );
			val ao = ao_value != null ? ao_value.asString() : "";
			if( !ao.isEmpty() ) {
				val t_value1 = data.get( "textures" );
				val texture = t_value1.asObject().get( ao );
				// The light map is the only slot that takes the uv1 transform and slot type 1.
				m.put( AMBIENT_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), data, uvLightMapTransform, 1, binary ) ) );
			}

			val refl_value = json.get( "envMap" );
			val reflection = refl_value != null ? refl_value.asString() : "";
			if( !reflection.isEmpty() ) {
				val t_value1 = data.get( "textures" );
				val refl = t_value1.asObject().get( reflection );
				// The environment map always gets a null transform.
				m.put( REFLECTION_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( refl.asObject(), data, null, 0, binary ) ) );
			}

			val bump_value = json.get( "normalMap" );
			val bump = bump_value != null ? bump_value.asString() : "";
			if( !bump.isEmpty() ) {
				val t = data.get( "textures" );
				val refl = t.asObject().get( bump );
				m.put( NORMAL_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( refl.asObject(), data, uvTransform, 0, binary ) ) );
			}

			val specular_value = json.get( "specularMap" );
			val specular = specular_value != null ? specular_value.asString() : "";
			if( !specular.isEmpty() ) {
				val t = data.get( "textures" );
				val texture = t.asObject().get( specular );
				m.put( SPECULAR_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), data, uvTransform, 0, binary ) ) );
			}

			// Materials keep the order of the JSON array.
			materials.add( material );
		}
		return materials;
	}
}
