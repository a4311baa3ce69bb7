/*
 * Gives access to two views under one root: a CameraSourcePreview and an animated view drawn over
 * it. Each view is looked up on first use and then cached. Callers never receive a view directly;
 * they pass a block to cameraSourcePreview or rectangleDetection, which hands the block the view.
 */
package app.screen;

import kotlin.LazyKt;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import com.talrerel.osmose.android.util.camera.CameraSourcePreview;
import com.talrerel.osmose.android.util.views.TalrerelAnimatedView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class DualLazyViewHolder extends ConfiguratorMenu {

    /**
     * The lookup runs on the first getValue and its result is reused afterwards. The cast in
     * cameraSourcePreview fails if the found view has another type.
     */
    public final Lazy firstLazy = LazyKt.lazy(new BarcodePreviewLookup(this));
    public final Lazy secondLazy = LazyKt.lazy(new BarcodeSearchSightLookup(this));

    /** Runs the block on the camera preview. */
    public final void cameraSourcePreview(Function1<? super CameraSourcePreview, Unit> block) {
        block.invoke((CameraSourcePreview) this.firstLazy.getValue());
    }

    /** Runs the block on the detection sight drawn over the preview. */
    public final void rectangleDetection(Function1<? super TalrerelAnimatedView, Unit> block) {
        block.invoke((TalrerelAnimatedView) this.secondLazy.getValue());
    }

    public DualLazyViewHolder(View root) {
        super(root);
        // The null check runs after super(root) has already received the root. Field initialisers
        // only build Lazy wrappers, so no view is searched for during construction.
        Intrinsics.checkNotNullParameter(root, "root");
    }
}
