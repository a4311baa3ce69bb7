/*
 * Passes a compressed byte range from a BufferView to the native decoder and keeps the returned
 * id.
 */
package gltf;

import com.talrerel.osmose.android.util.AndroidDracoJNI;

import java.nio.Buffer;

public final class DracoDecoder {

  public static AndroidDracoJNI decoder = new AndroidDracoJNI();
  // True until the native library has been loaded.
  public static boolean libraryLoaded = true;

  public final int meshId;

  public DracoDecoder(BufferView buf) {
    if (libraryLoaded) {
      System.loadLibrary("dracojni");

      libraryLoaded = false;
    }
    byte[] bufArray = new byte[buf.length];
    ((Buffer) buf.buffer).position(buf.offset);
    buf.buffer.get(bufArray, 0, buf.length);

    meshId = decoder.createNewJniDraco(bufArray, bufArray.length);
  }
}
