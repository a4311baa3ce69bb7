package app.loading;

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

/**
 * Helpers of PartChooserItemState: the key a chooser item's loading state is stored under, for
 * one configuration instance.
 */
public final class ChooserItemHelpers {
    public ChooserItemHelpers(Object unused) {
    }

    /** The same item of the same configuration instance always gives the same key. */
    public static String keyFor(long instanceId, PartChooserItem item) {
        return instanceId + ":" + (item == null ? 0 : item.hashCode());
    }
}
