/*
 * Passes a VersionStamp's owner and version ids to the project state's changeRange, turning
 * negative ids into null.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;
import state.StateStore;
import app.scene.animation.VersionStamp;
import kotlin.jvm.internal.Intrinsics;
public final class SelectionRangeHandler implements Consumer {
    public final ConfiguratorPresenter presenter;

    public SelectionRangeHandler(ConfiguratorPresenter configuratorPresenter) {
        this.presenter = configuratorPresenter;
    }

    @Override
    public final void accept(Object obj) {
        VersionStamp selection = (VersionStamp) obj;
        Intrinsics.checkNotNullParameter(selection, "selection");
        StateStore projectState = this.presenter.projectStateStore;
        long ownerId = selection.ownerId;
        // A negative id means none: ownerId -1 becomes null, while 0 or 5 is passed on boxed as it
        // is.
        Long owner = ownerId >= 0 ? Long.valueOf(ownerId) : null;
        long versionId = selection.versionId;
        projectState.changeRange(owner, versionId >= 0 ? Long.valueOf(versionId) : null);
    }
}
