/*
 * Decodes a glTF accessor into a flat list of Numbers. The constructor reads componentType,
 * bufferView, byteOffset, count and type from JSON, each with a default, and sets components from
 * the element type. It then calls readValues with a byte width and kind chosen by the component
 * type. Unsigned 8- and 16-bit types are read signed and masked afterwards. The second constructor
 * wraps values that are already decoded.
 */
package gltf;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.dispatch.VariantHandler;
import collection.InnerArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public final class DracoAccessor {

  private static final Integer readShort(ByteBuffer buf, int i) {
    return (int) buf.getShort(i);
  }

  private static final Integer readByte(ByteBuffer buf, int i) {
    return (int) buf.get(i);
  }

  /**
   * Reads count elements starting at offset, one stride apart, each as components values of size
   * bytes, using absolute reads; the result holds count * components numbers in element order.
   */
  public final InnerArray<Number> readValues(VariantHandler kind, BufferView bufView, int count,
      int size, int offset) {
    // Stride 0 means packed: VEC3 floats with size 4 step 12 bytes per element.
    final int stride = (bufView.stride == 0 ? size * components : bufView.stride);
    InnerArray<Number> values = new InnerArray<Number>(count * components);
    ((Buffer) bufView.buffer).rewind();
    // With count 2, stride 12 and offset 0, end is 24, so index takes 0 and 12 and positions 0
    // through 20 are read.
    final int end = count * stride + offset;
    final int rowLength = components * size;
    for (int index = offset; index < end; index += stride) {
      for (int j = 0; j < rowLength; j += size) {
        final int position = index + j;
        Number value =
            switch (kind.getKind()) {
              case 5 -> bufView.buffer.getFloat(position);
              case 6 -> bufView.buffer.getInt(position);
              case 7 -> readShort(bufView.buffer, position);
              default -> readByte(bufView.buffer, position);
            };
        values.add(value);
      }
    }
    return values;
  }

  public final InnerArray<Number> values;

  public final int components;

  public DracoAccessor(JsonObject json, InnerArray<BufferView> bufViews) {
    JsonValue jvalUnwrapped = json.get("componentType");
    // Missing keys get defaults: componentType 0 falls through to float, bufferView to index 0,
    // byteOffset to 0, and count to 0, which yields an empty list.
    final int componentType = jvalUnwrapped != null ? (int) jvalUnwrapped.asInt() : 0;
    JsonValue jvalUnwrapped_1 = json.get("bufferView");
    final BufferView bufView =
        bufViews.get(jvalUnwrapped_1 != null ? (int) jvalUnwrapped_1.asInt() : 0);
    JsonValue jvalUnwrapped_2 = json.get("byteOffset");
    final int offset = jvalUnwrapped_2 != null ? (int) jvalUnwrapped_2.asInt() : 0;
    JsonValue jvalUnwrapped_3 = json.get("count");
    final int count = jvalUnwrapped_3 != null ? (int) jvalUnwrapped_3.asInt() : 0;
    JsonValue jvalUnwrapped_4 = json.get("type");
    final String type = jvalUnwrapped_4 != null ? jvalUnwrapped_4.asString() : "VEC3";
    // components must be set before readValues runs, since readValues uses it for the stride and
    // row length; any unlisted type string gets 1.
    switch (type) {
      case "SCALAR":
        this.components = 1;
        break;
      case "VEC2":
        this.components = 2;
        break;
      case "VEC3":
        this.components = 3;
        break;
      case "VEC4":
        this.components = 4;
        break;
      default:
        this.components = 1;
    }
    // A byteOffset of 8 in a view at offset 100 gives a start of 108.
    final int start = offset + bufView.offset;
    // glTF component types; anything else is read as float.
    switch (componentType) {
      case 5125:
        {
          values = readValues(INT, bufView, count, 4, start);
          break;
        }

      case 5122:
      case 5123:
        {
          values = readValues(SHORT, bufView, count, 2, start);
          // 5123 is unsigned: the short read as -1 stands for 65535.
          if (componentType == 5123) {
            for (int i = 0; i < values.size; i++) values.set(i, values.get(i).intValue() & 0xFFFF);
          }
          break;
        }

      case 5120:
      case 5121:
        {
          values = readValues(BYTE, bufView, count, 1, start);
          // 5121 is unsigned: the byte read as -1 stands for 255.
          if (componentType == 5121) {
            for (int i = 0; i < values.size; i++) values.set(i, values.get(i).intValue() & 0xFF);
          }
          break;
        }

      default:
        {
          values = readValues(FLOAT, bufView, count, 4, start);
          break;
        }
    }
  }

  public DracoAccessor(int componentType, InnerArray<Number> values) {
    this.values = values;
    this.components = componentType;
  }

  /**
   * Kind numbers 5 to 8 match the cases that readValues switches on.
   */
  public static final VariantHandler FLOAT = new VariantHandler(5);

  public static final VariantHandler INT = new VariantHandler(6);

  public static final VariantHandler SHORT = new VariantHandler(7);

  public static final VariantHandler BYTE = new VariantHandler(8);
}
