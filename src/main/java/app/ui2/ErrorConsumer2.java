/*
 * Shows an RxJava error on the parametric controller's activity. With id 0 the message comes from
 * AppHelpers.errorEventFor; with any other id it comes from ErrorMapper's mapped message.
 */
package app.ui2;

import app.message.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer2 implements Consumer {
    public final int id;
    public final CatalogParametricController controller;

    public ErrorConsumer2(CatalogParametricController catalogParametricController, int i) {
        this.id = i;
        this.controller = catalogParametricController;
    }

    @Override
    public final void accept(Object obj) {
        // The controller is used through its BaseNavigation type to reach the activity.
        BaseNavigation controller = this.controller;
        switch (id) {
            case 0:
                controller.activity.showError(app.support.AppHelpers.errorEventFor(controller.activity, (Throwable) obj));
                return;
            default:
                controller.activity.showError(ErrorMapper.map((Throwable) obj).message);
                return;
        }
    }
}
