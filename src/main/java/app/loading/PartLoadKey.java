/*
 * Pairs one part with one load step so the pair can act as a value key. Equality and hashing both
 * use exactly these two fields.
 */
package app.loading;

import app.util2.CommonUtils;
import com.talrerel.osmose.core.model.objects.server.BasePart;

import java.io.Serializable;

public final class PartLoadKey implements Serializable {
    public final BasePart part;
    public final PartLoadStep type;

    public PartLoadKey(BasePart part, PartLoadStep type) {
        this.part = part;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != PartLoadKey.class) {
            return false;
        }
        PartLoadKey partLoadKey = (PartLoadKey) obj;
        PartLoadStep partLoadStep = partLoadKey.type;
        // The step type is compared first, so the part comparison runs only when the steps match.
        if (CommonUtils.equalsNullable(this.type, partLoadStep)) {
            return CommonUtils.equalsNullable(this.part, partLoadKey.part);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds type and then part into a zero seed, covering the same two fields that
        // equals compares.
        return CommonUtils.combineHash(CommonUtils.combineHash(0, this.type), this.part);
    }
}
