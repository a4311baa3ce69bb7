/*
 * Resolves the two trailing boolean flags of onProjectContentChanged, then forwards the call to
 * the observer, which must be a ModelEventHandler or the cast fails.
 */
package app.loading;

import app.configurator4.ModelEventHandler;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.util.Collection;

public abstract class ProjectContentDefaults {
    // Applies the default values (false) of the two trailing flags selected by defaultMask
    public static void onProjectContentChangedDefault(ProjectContentObserver observer, Project project, boolean shouldResetSceneMovingStatus, Collection firstCollection, Collection secondCollection, Collection thirdCollection, boolean optionalFlag, boolean secondOptionalFlag, int defaultMask, Object marker) {
        // A non-null marker is rejected at once with an exception, before any flag is resolved.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onProjectContentChanged");
        }
        // Bit 32 stands for the sixth argument and bit 64 for the seventh; for example, mask 32
        // forces optionalFlag to false but keeps the passed secondOptionalFlag.
        boolean optionalFlagValue = (defaultMask & 32) != 0 ? false : optionalFlag;
        boolean secondOptionalFlagValue = (defaultMask & 64) != 0 ? false : secondOptionalFlag;
        ((ModelEventHandler) observer).onProjectContentChanged(project, shouldResetSceneMovingStatus, firstCollection, secondCollection, thirdCollection, optionalFlagValue, secondOptionalFlagValue);
    }
}
