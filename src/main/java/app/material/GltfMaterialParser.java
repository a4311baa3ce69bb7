/*
 * Turns the "materials" array of a parsed JSON root into a list of Material2 objects, in input
 * order. parseMaterials reads colours and scalars per material, then looks up each texture slot by
 * index in the root "textures" array. It passes that texture object to buildTextureInfo, which
 * extends the base descriptor with filters and wraps. It also adds a BinaryRef that locates the
 * image bytes in one of the BinaryBuffers streams through the root "images" array. readTransform
 * turns a nine-number array into the Rotation3 used as the uv0 or uv1 transform of a slot.
 */
package app.material;

import static app.core.ValueUtils.readFloatAt;
import static com.badlogic.gdx.graphics.Texture.TextureFilter.*;
import static com.badlogic.gdx.graphics.Texture.TextureWrap.*;
import static material.types.Key.*;
import static shading.MaterialType.PHONG;

import collection.InnerArray;
import lombok.val;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import shading.TextureAttribute2;
import shading.Material2;
import app.geometry.Color2;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.geometry2.Rotation3;
import textures.TextureDescriptor2;
import params.AssetParameters;
import params.BinaryBuffers;
import asset.BinaryRef;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import shading.MaterialType;

public final class GltfMaterialParser extends GltfTextureTransform {
	/**
	 * Maps a filter name to a libGDX TextureFilter; an unrecognised name returns null instead of
	 * throwing, so the descriptor can end up with a null filter.
	 */
	static public TextureFilter parseFilter( String filter ) {
		return switch( filter ) {
			case "LINEAR" -> Linear;
			case "NEAREST" -> Nearest;
			case "NEAREST_MIPMAP_LINEAR" -> MipMapNearestLinear;
			case "LINEAR_MIPMAP_LINEAR" -> MipMapLinearLinear;
			case "LINEAR_MIPMAP_NEAREST" -> MipMapLinearNearest;
			case "NEAREST_MIPMAP_NEAREST" -> MipMapNearestNearest;
			default -> null;
		};
	}

	/**
	 * Maps a wrap name to a libGDX TextureWrap, returning null for any other name; callers here
	 * never pass null, which a String switch would reject with an exception.
	 */
	static public TextureWrap parseWrap( String wrap ) {
		return switch( wrap ) {
			case "REPEAT" -> Repeat;
			case "CLAMP_TO_EDGE" -> ClampToEdge;
			case "MIRRORED_REPEAT" -> MirroredRepeat;
			default -> null;
		};
	}

	/**
	 * The value must be a JsonArray with at least nine numbers, read row by row into a 3x3 matrix;
	 * a shorter array makes get throw.
	 */
	@Override public final Rotation3 readTransform( JsonValue uvTransform ) {
		val v = ( JsonArray )uvTransform;
		float[] matrix = {
			v.get( 0 ).asFloat(),
			v.get( 1 ).asFloat(),
			v.get( 2 ).asFloat(),
			v.get( 3 ).asFloat(),
			v.get( 4 ).asFloat(),
			v.get( 5 ).asFloat(),
			v.get( 6 ).asFloat(),
			v.get( 7 ).asFloat(),
			v.get( 8 ).asFloat()
		};
		val rot = new Rotation3( 0 );
		// Replaces the matrix created by the constructor with a fresh nine-element copy.
		System.arraycopy( matrix, 0, rot.matrix = new float[9], 0, 9 );
		return rot;
	}

	/**
	 * Fills filter, wrap and binary location on top of the base descriptor. Missing filters
	 * default to Linear and missing wraps to Repeat.
	 */
	@Override public final TextureDescriptor2 buildTextureInfo( JsonObject object, JsonObject data, Rotation3 transform, int type, BinaryBuffers binary ) {
		// The base class fills the descriptor from the transform and slot type first; this method
		// only adds sampling and binary location on top.
		val d = super.buildTextureInfo( object, data, transform, type, binary );

		val minFilter = object.get( "minFilter" );
		// Only an absent key falls back to LINEAR; a present but unknown name still yields null
		// through parseFilter.
		d.minFilter = parseFilter( minFilter != null ? minFilter.asString() : "LINEAR" );
		val magFilter = object.get( "magFilter" );
		d.magFilter = parseFilter( magFilter != null ? magFilter.asString() : "LINEAR" );

		val uWrap = object.get( "uWrap" );
		d.wrapS = parseWrap( uWrap != null ? uWrap.asString() : "REPEAT" );
		val vWrap = object.get( "vWrap" );
		d.wrapT = parseWrap( vWrap != null ? vWrap.asString() : "REPEAT" );

		// The root must contain "images"; the texture's "image" field picks the entry, defaulting
		// to index 0.
		val images = data.get( "images" ).asArray();
		val index = object.get( "image" );
		val image = images.get( index != null ? index.asInt() : 0 ).asObject();

		val ref = new BinaryRef();

		val bufferIndex = image.get( "binary" );
		// The image's "binary" field selects which buffer stream holds the bytes, defaulting to
		// buffer 0.
		ref.stream = binary.getBuffer( bufferIndex != null ? bufferIndex.asInt() : 0 );
		val offset = image.get( "byteOffset" );
		ref.offset = offset != null ? offset.asInt() : 0;
		val length = image.get( "byteLength" );
		ref.length = length != null ? length.asInt() : 0;

		// The id joins buffer name, offset and length, so buffer "scene.bin" at offset 1024 with
		// length 2048 gives "scene.bin__offset:1024;length:2048". Textures that point at the same
		// bytes therefore share an id.
		d.id = new StringBuilder()
			.append( binary.bufferNames.get( image.get( "binary" ) != null ? image.get( "binary" ).asInt() : 0 ) )
			.append( "__offset:" )
			.append( ref.offset )
			.append( ";length:" )
			.append( ref.length )
			.toString();

		val name = image.get( "name" );
		d.name = name != null ? name.asString() : "";

		val format = image.get( "format" );
		// With no "format" field the bytes are tagged as "jpg".
		ref.format = format != null ? format.asString() : "jpg";
		d.binary = ref;

		return d;
	}

	@Override public InnerArray parseMaterials( Object obj, AssetParameters param, int prm3 ) {
		val rootObject = ( JsonObject )obj;
		// param must be a BinaryBuffers; any other AssetParameters fails this cast.
		val binary = ( BinaryBuffers )param;

		val materialsJson = rootObject.get( "materials" );
		val materials = new InnerArray();

		if( materialsJson != null ) {
			int idx = 0;
			for( val jsonValue : materialsJson.asArray() ) {
				val json = ( JsonObject )jsonValue;

				val material = new Material2( PHONG );
				String name = null;
				val jName = json.get( "name" );
				if( jName != null ) name = jName.asString();
				// A named material gets its name plus position, so "Wood" at index 2 becomes
				// "Wood-2"; an unnamed one becomes "material-2". idx counts every entry, whatever
				// its type.
				if( name != null ) material.ids.add( name + "-" + idx );
				else material.ids.add( "material-" + idx );

				val type = json.get( "type" );
				// A missing "type" counts as Phong. Only the Phong branch fills attributes; every
				// other type yields a PHONG material with no attributes.
				val typeString = type != null ? type.asString() : "Phong";
				switch( typeString ) {
					case "MeshBasic" -> {
					}
					case "Physical" -> {
					}
					case "Phong" -> {
						val c = json.get( "color" );
						val m = material.attributes;
						if( c != null ) {
							val color = new Color2( readFloatAt( c, 0 ), readFloatAt( c, 1 ), readFloatAt( c, 2 ), 1f );
							m.put( DIFFUSE_USAGE, new ColorAttribute2( color ) );
						}
						val o = json.get( "opacity" );
						if( o != null ) m.put( OPACITY_USAGE, new FloatAttribute2( o.asFloat() ) );
						val s = json.get( "specular" );
						if( s != null ) m.put( SPECULAR_USAGE, new ColorAttribute2( new Color2( readFloatAt( s, 0 ), readFloatAt( s, 1 ), readFloatAt( s, 2 ), 1f ) ) );
						val sh = json.get( "shininess" );
						// Shininess is scaled by 1/255, so 51 becomes 0.2. It is skipped when
						// shininessInSpecMap is true.
						if( sh != null && ( json.get( "shininessInSpecMap" ) == null || !json.get( "shininessInSpecMap" ).asBoolean() ) )
							m.put( SHININESS_USAGE, new FloatAttribute2( sh.asFloat() / 255f ) );

						val t1 = json.get( "uv0Transform" );
						val t2 = json.get( "uv1Transform" );
						// uv0Transform serves the diffuse, normal and specular slots; uv1Transform
						// serves only the light map.
						val uvTransform = t1 != null ? readTransform( t1.asArray() ) : null;
						val uvLightMapTransform = t2 != null ? readTransform( t2.asArray() ) : null;

						val diffuse = json.get( "diffuseMap" );
						if( diffuse != null ) {
							val textures = rootObject.get( "textures" );
							val texture = textures.asArray().get( diffuse.asInt() );
							m.put( DIFFUSE_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), rootObject, uvTransform, 0, binary ) ) );
							// A diffuse map resets the diffuse colour to white, replacing any
							// "color" set above.
							m.put( DIFFUSE_USAGE, new ColorAttribute2( new Color2( 1f ) ) );
						}

						val ao = json.get( "lightMap" );
						if( ao != null ) {
							val textures = rootObject.get( "textures" );
							val texture = textures.asArray().get( ao.asInt() );
							// The light map uses the uv1 transform and slot type 1, unlike the
							// other slots.
							m.put( AMBIENT_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), rootObject, uvLightMapTransform, 1, binary ) ) );
						}

						val reflection = json.get( "envMap" );
						if( reflection != null ) {
							val textures = rootObject.get( "textures" );
							val refl = textures.asArray().get( reflection.asInt() );
							// The environment map always gets a null transform, whatever uv
							// transforms the material has.
							m.put( REFLECTION_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( refl.asObject(), rootObject, null, 0, binary ) ) );
						}

						val bump = json.get( "normalMap" );
						if( bump != null ) {
							val textures = rootObject.get( "textures" );
							val refl = textures.asArray().get( bump.asInt() );
							m.put( NORMAL_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( refl.asObject(), rootObject, uvTransform, 0, binary ) ) );
						}

						val specular = json.get( "specularMap" );
						if( specular != null ) {
							val textures = rootObject.get( "textures" );
							val texture = textures.asArray().get( specular.asInt() );
							m.put( SPECULAR_TEXTURE_USAGE, new TextureAttribute2( buildTextureInfo( texture.asObject(), rootObject, uvTransform, 0, binary ) ) );
						}
					}
					case "LineBasic" -> {
					}
					case "PointBasic" -> {
					}
					default -> {
					}
				}
				idx++;
				// Each material is added even when its type filled no attributes, so list
				// positions match the JSON array.
				materials.add( material );
			}
		}

		return materials;
	}
}
