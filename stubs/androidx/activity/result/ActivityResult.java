// Stand-in for androidx.activity.result.ActivityResult (androidx.activity, not served): a result code
// and its data.
package androidx.activity.result;

import android.content.Intent;

/**
 * Unlike the library's class, this one is not Parcelable, and its toString prints the raw result
 * code.
 */
public final class ActivityResult {
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCode + ", data=" + data + '}';
    }
}
