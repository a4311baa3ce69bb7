/*
 * Serializable stack entry; FragmentStack reads isStackable when deciding on a resume callback.
 */
package app.navigation;

import java.io.Serializable;

public interface DisplayableItem extends Serializable {
    boolean isStackable();
}
