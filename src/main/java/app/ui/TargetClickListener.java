package app.ui;

import android.view.View;

import app.image.PopupEventListener;
import app.ui2.HomePresenter;

import com.talrerel.osmose.android.activities.fragments.datasheet.FurnitureAlbumFragment;
import com.talrerel.osmose.android.activities.fragments.home.SlideHomepageFragment;

/**
 * The app's click listeners, one per kind, each on its own target. Each part adds the kinds its
 * screens build.
 */
public final class TargetClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TargetClickListener(Object target, int kind) {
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
                // A tap on the full screen album closes it, as Back does (the album is on no back stack).
                ((FurnitureAlbumFragment) target).getDatasheetController().hideAlbumFragments();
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
            case 12: {
                // The recap's back to list: the list of its configurations shows again.
                app.ui2.ProjectRecapFragment recap = (app.ui2.ProjectRecapFragment)
                        ((com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap) target).getPresenter();
                if (recap != null) {
                    recap.setDisplayMode(app.configurator.DisplayMode.LIST);
                    recap.setConfiguration(null);
                    recap.refresh();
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
            case 16: {
                // A configurator button: its input goes to the configurator's presenter; a menu's
                // own button, which has none, opens or closes its menu on the configurator screens.
                app.cart.CartAction input = inputOf((app.configurator3.ControlsScreen) target);
                app.configurator4.ConfiguratorPresenter presenter = app.context.AppContext.presenter();
                if (input != null) {
                    presenter.handleInput(input);
                } else {
                    for (com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment fragment
                            : presenter.listeners.getFragments()) {
                        fragment.runWhenReady(screen -> {
                            screen.getButtonState().toggleMainButton(
                                    screen.getButtonContainers(), (app.configurator3.ControlsScreen) target, true, null);
                            return kotlin.Unit.INSTANCE;
                        });
                    }
                }
                break;
            }
            case 21:
                // The close button of the item popup.
                ((PopupEventListener) target).onClose();
                break;
            default:
                break;
        }
    }

    /**
     * The input a configurator button sends: the one of its name, or the one it stands for
     * where the names differ (the eraser's correction, the item's actions, the mode switches,
     * the reset in AR, the photo as share, the project's capture and the multi-selection).
     */
    static app.cart.CartAction inputOf(app.configurator3.ControlsScreen button) {
        switch (button) {
            case ERASER_CORRECTION_APPLY: return app.cart.CartAction.ERASER_FIX_APPLY;
            case ERASER_CORRECTION_CANCEL: return app.cart.CartAction.ERASER_FIX_CANCEL;
            case ERASER_CORRECTION_RESET: return app.cart.CartAction.ERASER_FIX_RESET;
            case ERASER_CORRECTION_VALIDATE: return app.cart.CartAction.ERASER_FIX_VALIDATE;
            case DUPLICATE: return app.cart.CartAction.DUPLICATE_FURNITURE;
            case PROJECT_ITEM_DELETE: return app.cart.CartAction.REMOVE_FURNITURE;
            case PROJECT_ITEM_REPLACE: return app.cart.CartAction.REPLACE_FURNITURE;
            case PROJECT_CREATE_CAPTURE: return app.cart.CartAction.PROJECT_CREATE;
            case SWITCH_360: case SWITCH_AR: return app.cart.CartAction.SWITCH_3D;
            case RESET_AR: return app.cart.CartAction.RESET;
            case PHOTO_SHARE: return app.cart.CartAction.PHOTO;
            case MULTI_SELECTION: return app.cart.CartAction.PROJECT_TOP_MULTISELECTION;
            case SCREENSHOTATOR_TOOLS: return app.cart.CartAction.SCREENSHOTATOR_TOOLS_OPENING;
            default:
                for (app.cart.CartAction input : app.cart.CartAction.values()) {
                    if (input.name().equals(button.name())) {
                        return input;
                    }
                }
                return null;
        }
    }
}
