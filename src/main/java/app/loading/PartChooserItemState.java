/*
 * Tracks the loading progress of one chooser item under an id, starting in DONE. Equality and
 * hashing use id, item, state and the two timestamps but ignore the three counters. Updating
 * progress, error or total counts therefore leaves the hash unchanged, while changing state or
 * either time changes it.
 */
package app.loading;

import app.util2.CommonUtils;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

public final class PartChooserItemState {
    public static final ChooserItemHelpers companion = new ChooserItemHelpers(null);
    public int errorCount;
    public long endTime;
    public final long id;
    public final PartChooserItem item;
    public int progressCount;
    public LoadState state;
    public long startTime;
    public int totalCount;

    public PartChooserItemState(long id, PartChooserItem item) {
        this.id = id;
        this.item = item;
        this.state = LoadState.DONE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact runtime class rather than an instanceof match.
        if (obj.getClass() != PartChooserItemState.class) {
            return false;
        }
        // The id is boxed so it can pass through the nullable-aware comparison helper.
        Long l = this.id;
        PartChooserItemState partChooserItemState = (PartChooserItemState) obj;
        if (CommonUtils.equalsNullable(l, partChooserItemState.id) && CommonUtils.equalsNullable(this.item, partChooserItemState.item) && CommonUtils.equalsNullable(this.state, partChooserItemState.state) && CommonUtils.equalsNullable(this.startTime, partChooserItemState.startTime) && CommonUtils.equalsNullable(this.endTime, partChooserItemState.endTime)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing starts from one key derived from id and item together, then folds in state,
        // startTime and endTime in that order.
        int combineHash = CommonUtils.combineHash(0, ChooserItemHelpers.keyFor(this.id, this.item));
        LoadState loadState = this.state;

        return CommonUtils.combineHash(
            CommonUtils.combineHash(CommonUtils.combineHash(combineHash, loadState), this.startTime), this.endTime);
    }
}
