// Stand-in for the app's JNI wrapper of the native Draco mesh decoder (libdracojni), which cannot be had here.
package com.talrerel.osmose.android.util;

/**
 * The calls into the native Draco decoder. The native library is not shipped with this build, so
 * DracoDecoder's System.loadLibrary("dracojni") fails and no call reaches these methods: Draco
 * compression reports itself unavailable.
 */
public final class AndroidDracoJNI {
    /** Decodes a compressed buffer and returns the handle of the decoded mesh. */
    public native int createNewJniDraco(byte[] data, int length);

    public native float[] getVertexData(int handle, int attributeId);

    public native int[] getIndicesData(int handle);

    public native void deleteDracoData(int handle);
}
