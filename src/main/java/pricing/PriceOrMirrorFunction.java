/*
 * One Transform1 covering six operations chosen by functionId: prices of a Priceable, or the
 * mirroring flags of an AssemblyLocation.
 */
package pricing;

import app.callbacks.Transform1;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;

public final class PriceOrMirrorFunction implements Transform1 {
    // selects which of the merged functions this instance performs
    public final int functionId;

    @Override
    public final Object call(Object obj) {
        // Ids 0 and 5 and any unknown id return price(). Id 1 boxes ProjectRecapView's priceOf as
        // a Double, and ids 2, 3 and 4 box the Y, X and Z mirroring flags. The argument must be
        // the type the id expects, or the cast fails.
        switch (this.functionId) {
            case 0:
                return ((Priceable) obj).price();
            case 1:
                return Double.valueOf(ProjectRecapView.Companion.priceOf((Priceable) obj));
            case 2:
                return Boolean.valueOf(((AssemblyLocation) obj).isMirroringYAxis());
            case 3:
                return Boolean.valueOf(((AssemblyLocation) obj).isMirroringXAxis());
            case 4:
                return Boolean.valueOf(((AssemblyLocation) obj).isMirroringZAxis());
            case 5:
                return ((Priceable) obj).price();
            default:
                return ((Priceable) obj).price();
        }
    }

    public PriceOrMirrorFunction(int i) {
        this.functionId = i;
    }
}
