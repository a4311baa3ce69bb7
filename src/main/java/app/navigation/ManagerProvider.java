package app.navigation;

import androidx.fragment.app.FragmentManager;

/**
 * Hands a navigation stack the fragment manager it may use now (null once the state is saved).
 */
public interface ManagerProvider {
    FragmentManager getActiveFragmentManager();
}
