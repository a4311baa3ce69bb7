/*
 * Factory that creates a new, empty ArrayList on each pool miss.
 */
package pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ListFactory implements Factory {
    @Override
    @NonNull
    public Object create() {
        return new ArrayList();
    }
}
