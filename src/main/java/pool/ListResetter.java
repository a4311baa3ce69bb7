/*
 * Clears a pooled list before reuse; a non-List object throws ClassCastException.
 */
package pool;

import androidx.annotation.NonNull;

import java.util.List;

public final class ListResetter implements Resetter {
    @Override
    public void reset(@NonNull Object obj) {
        ((List) obj).clear();
    }
}
