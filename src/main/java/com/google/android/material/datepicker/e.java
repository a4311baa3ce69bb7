package com.google.android.material.datepicker;

import android.view.View;

import app.image.PopupEventListener;
import app.ui2.HomePresenter;

import com.talrerel.osmose.android.activities.fragments.datasheet.FurnitureAlbumFragment;
import com.talrerel.osmose.android.activities.fragments.home.SlideHomepageFragment;

/**
 * The app's click listeners, one per kind, each on its own target. Each part adds the kinds its
 * screens build.
 */
public final class e implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public e(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                // The cart's send button.
                ((com.talrerel.osmose.android.activities.fragments.CartFragment) target).sendCart();
                break;
            case 8:
                // A tap on the full screen album closes it.
                ((FurnitureAlbumFragment) target).getParentFragmentManager().popBackStack();
                break;
            case 10: {
                // A tap on the homepage photo, outside its shortcuts, closes the point of
                // information shown.
                HomePresenter presenter = SlideHomepageFragment.getController((SlideHomepageFragment) target);
                if (presenter != null) {
                    presenter.setPointOfInformation(null, null);
                }
                break;
            }
            case 13: {
                // The AR help's print button: the marker to print opens in the browser.
                String url = app.datalayer.factory.DataLayer.getVersionData().getVersion().markerUrl;
                if (url != null) {
                    ((android.app.Activity) target).startActivity(
                            new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                }
                break;
            }
            case 16:
                // A configurator button: the input of the same name goes to the configurator's
                // presenter (buttons without one, as the menus, send nothing).
                for (app.cart.CartAction input : app.cart.CartAction.values()) {
                    if (input.name().equals(((app.configurator3.ControlsScreen) target).name())) {
                        app.context.AppContext.<app.configurator4.ConfiguratorPresenter>presenter().handleInput(input);
                    }
                }
                break;
            case 21:
                // The close button of the item popup.
                ((PopupEventListener) target).onClose();
                break;
            default:
                break;
        }
    }
}
