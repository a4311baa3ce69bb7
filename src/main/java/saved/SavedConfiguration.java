/*
 * Serializable record of a saved configuration: the configuration, its parametric data, a
 * completeness flag, a save time and a list of items.
 */
package saved;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;

import java.io.Serializable;
import java.util.ArrayList;

public final class SavedConfiguration implements Serializable {
    public Configuration configuration;
    public boolean complete;
    public ParametricInformation parametricInformation;
    /**
     * Boxed, so it can be null when no time was recorded.
     */
    public Long savedAt;
    public final ArrayList items = new ArrayList<>();
}
