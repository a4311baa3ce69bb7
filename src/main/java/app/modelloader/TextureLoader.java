/*
 * Decodes a TextureDescriptor2 into a TextureHandle keyed by a descriptor of its path and internal
 * flag. Embedded bytes are decoded into a Pixmap and uploaded with mipmaps. Otherwise the texture
 * is loaded from an internal or absolute file, with mipmaps when the min filter is a mipmap
 * filter.
 */
package app.modelloader;

import app.assets.api.LoadResult;
import asset.BinaryRef;
import app.descriptors.ProviderDescriptor;
import textures.TextureHandle;
import app.model.loader.Decoder;
import textures.TextureDescriptor2;
import app.resolution.AssetResolutionContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public final class TextureLoader implements Decoder {

	@Override
	public LoadResult decode(Object userdata, AssetResolutionContext context) {
		TextureDescriptor2 param = (TextureDescriptor2) userdata;
		BinaryRef binary = param.binary;
		Texture result;
		ProviderDescriptor descriptor = ProviderDescriptor.of(
				param.path,
				param.internal
		);
		// binary is already typed BinaryRef, so this test only checks for null.
		if (binary instanceof BinaryRef) {
			byte[] data = new byte[binary.length];
			// Resets the stream and skips offset bytes so the read starts at this image's bytes.
			binary.stream.reset();
			binary.stream.skip(binary.offset);
			binary.stream.read(data, 0, binary.length);
			String mime = binary.format;
			Pixmap pixels = new Pixmap(data, 0, binary.length);
			// A format of png gives RGBA8888, any other named format gives RGB888, and no format
			// passes null.
			result = new Texture(
					pixels,
					mime == null ? null : (mime.equals("png") ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGB888),
					true
			);
			// The texture has already uploaded the pixels, so the Pixmap is freed here.
			pixels.dispose();
		} else {
			if (param.internal) {
				result = new Texture(Gdx.files.internal(param.path), param.minFilter.isMipMap());
			} else {
				result = new Texture(Gdx.files.absolute(param.path), param.minFilter.isMipMap());
			}
		}

		return new TextureHandle(descriptor, result);
	}
}
