/*
 * Describes one byte range in a buffer; DracoAccessor treats stride zero as tightly packed.
 */
package gltf;

import java.nio.ByteBuffer;

public final class BufferView {
  public ByteBuffer buffer;
  public int stride;
  public int offset;
  public int length;
}
