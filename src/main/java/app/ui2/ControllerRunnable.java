/*
 * RxJava Action that reloads its CartController's cart when run.
 */
package app.ui2;

import io.reactivex.rxjava3.functions.Action;

public final class ControllerRunnable implements Action {
    public final int kind;
    public final CartController controller;

    public ControllerRunnable(CartController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The kind selects a branch, and both branches call reloadCart.
        switch (kind) {
            case 0:
                controller.reloadCart();
                return;
            default:
                controller.reloadCart();
                return;
        }
    }
}
