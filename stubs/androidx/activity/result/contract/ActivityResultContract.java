// Stand-in for androidx.activity.result.contract.ActivityResultContract (androidx.activity, not served).
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    /**
     * Unlike the library's class, this stub has no getSynchronousResult, so every launch starts an
     * activity.
     */
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
