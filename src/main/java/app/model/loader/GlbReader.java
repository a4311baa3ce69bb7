/*
 * Splits a GLB container held in the descriptor's ByteBuffer into its chunks: the JSON chunk is
 * parsed and returned, and the BIN chunk is copied into the descriptor's BinaryBuffer. The 12-byte
 * header (magic, version, total length) is checked first, then chunks are walked until the total
 * length is reached.
 */
package app.model.loader;

import asset.AssetDescriptor2;
import app.descriptors.TypedDescriptor;
import cupboard.ModelException;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import params.BinaryBuffer;
import app.core.ValueUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class GlbReader extends AssetDescriptor2 {

	public GlbReader(int state) {
		super(state);
	}

	public GlbReader(Object state) {
		super(state);
	}

	public static JsonObject getJson(TypedDescriptor descriptor) {
		final ByteBuffer buffer = (ByteBuffer) descriptor.extra;
		// "glTF" magic
		if (buffer.getInt(0) != 0x46546C67) {
			throw new ModelException(GlbReader.class, ValueUtils.concat3("The file : ", descriptor.name, " is not a GLB file"));
		}

		if (buffer.getInt(4) != 2) {
			throw new ModelException(GlbReader.class, ValueUtils.concat3("The version of ", descriptor.name, " is not yet supported"));
		}

		// The header's total length bounds the walk; chunks start right after the 12-byte header.
		final int dataSize = buffer.getInt(8);
		int position = 12;

		JsonObject json = null;

		// Each chunk: length, type, then the chunk data
		while (position < dataSize) {
			// A chunk header needs 8 bytes inside the limit; the negative test catches position
			// overflowing after a huge chunk length.
			if (position < 0 || position > buffer.limit() - 8) {
				throw new ModelException(GlbReader.class, ValueUtils.concat3("The file : ", descriptor.name, " has a truncated chunk header"));
			}
			int chunkSize = buffer.getInt(position);
			position += 4;
			// The data must fit after the 4-byte type field: with limit 100 and position 24,
			// chunkSize may be at most 72.
			if (chunkSize < 0 || chunkSize > buffer.limit() - position - 4) {
				throw new ModelException(GlbReader.class, ValueUtils.concat3("The file : ", descriptor.name, " has an invalid chunk length"));
			}
			int chunkType = buffer.getInt(position);
			switch (chunkType) {
				// "JSON" chunk
				case 0x4E4F534A:
					// buffer.array() needs a heap-backed buffer; if several JSON chunks appear,
					// the last one wins.
					json = Json.parse(
						new String(buffer.array(), position + 4, chunkSize)
					).asObject();
					break;

				// "BIN" chunk
				case 0x4E4942:
					final BinaryBuffer provider = (BinaryBuffer) descriptor.provider;
					// A fresh array is allocated for each BIN chunk, so a later BIN chunk replaces
					// an earlier one's bytes.
					provider.bytes = new byte[chunkSize];
					((Buffer) buffer).position(position + 4);
					buffer.get(provider.bytes, 0, chunkSize);
					break;

				default:
					// Unknown chunk types are only logged and skipped, not fatal.
					app.support.AppHelpers.logAppError("GLBModelREader: The " + buffer.getInt(position) + " case is not supported yet");
					break;
			}
			// Skips the type field and the data: at position 16 with chunkSize 100 the next chunk
			// starts at 120.
			position += chunkSize + 4;
		}
		// Null when the file holds no JSON chunk.
		return json;
	}
}
