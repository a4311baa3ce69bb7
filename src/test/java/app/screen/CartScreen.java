package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.catalog.Screen;
import app.configurator.CatalogViewMode;
import app.menu.NavigationDestination;
import app.project.FormType;
import app.projects.list.ProjectRecapListItem;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.fragments.CartFragment;
import com.talrerel.osmose.android.adapters.CartItemDelegate;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import sender.SenderControllerImpl;
import start.AppStart;

/**
 * The cart from the program's start on the sample catalog (the start of each cart job test; each
 * job is a class of its own, since the app's databases are process-wide): the user puts furnitures
 * in the cart from their datasheets and opens the cart from the drawer.
 */
public abstract class CartScreen extends AppStart {

    static void settle() throws InterruptedException {
        Screen.settle();
    }

    static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        Screen.settleUntil(condition);
    }

    /** The texts a user sees (shown and not faded out). */
    static void shownTexts(View view, List<String> into) {
        if (!view.isShown() || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        shownTexts(root, texts);
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.findViewById(R.id.content_frame));
    }

    static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getAlpha() > 0f && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows the text, as a finger would. */
    static void tap(Activity activity, String text) throws InterruptedException {
        Screen.tap(activity, text);
    }

    /** Opens the drawer's destination from the screen, as the user does. */
    static <T extends Activity> ActivityController<T> open(BaseActivity from, NavigationDestination destination) throws Exception {
        return Screen.open(from, destination);
    }

    /** From the catalog: each furniture's datasheet, then its "Add to cart" button. */
    static void addToCart(CatalogActivity catalog, String category, String... furnitures) throws Exception {
        // The catalogs list opens first when there are several.
        settleUntil(() -> shownText(catalog.findViewById(R.id.content_frame), "Salon") != null || shownText(catalog.findViewById(R.id.content_frame), category) != null);
        if (shownText(catalog.findViewById(R.id.content_frame), "Salon") != null) {
            tap(catalog, "Salon");
        }
        tap(catalog, category);
        for (String furniture : furnitures) {
            tap(catalog, furniture);
            long rows = cartRows();
            tap(catalog, catalog.getString(R.string.add_to_cart));
            // Its configuration is made off the main thread, then put in the cart.
            settleUntil(() -> cartRows() > rows);
            // Back to the furnitures from the datasheet, by the device's back (a full-screen catalog
            // shows no Back button).
            catalog.onBackPressed();
            settle();
        }
    }

    /** The rows of the cart's table. */
    static long cartRows() {
        return android.database.DatabaseUtils.queryNumEntries(((app.database4.DatabaseStatement) app.database.DatabaseManager.getInstance().cartTable().getDatabase()).getDatabase(), "cart");
    }

    /** From the home screen: the sofas go into the cart, which the drawer then opens. */
    ActivityController<CartActivity> cartWith(String... sofas) throws Exception {
        BaseActivity home = (BaseActivity) run();
        online(home);
        CatalogActivity catalog = CartScreen.<CatalogActivity>open(home, NavigationDestination.CATALOG).get();
        addToCart(catalog, "Canapés", sofas);
        ActivityController<CartActivity> cart = open(catalog, NavigationDestination.CART);
        // The cart's lines load off the main thread.
        settleUntil(() -> texts(cart.get()).containsAll(List.of(sofas)));
        return cart;
    }

    ActivityController<CartActivity> cartWithOsloAndBergen() throws Exception {
        return cartWith("Oslo", "Bergen");
    }

    /** The cart's lines, as its list shows them. */
    static List<ProjectRecapView> cartLines(CartActivity cart) {
        CartFragment fragment = (CartFragment) cart.getSupportFragmentManager().findFragmentByTag("CartFragmentTag");
        List<ProjectRecapView> lines = new ArrayList<>();
        for (int i = 0; i < fragment.getAdapter().getItemCount(); i++) {
            Object content = ((CartItemDelegate) fragment.getAdapter().getItem(i)).content;
            if (content instanceof ProjectRecapListItem) {
                lines.add(((ProjectRecapListItem) content).recapView);
            }
        }
        return lines;
    }

    /** Sends the cart's lines the given way, as the sending screens hand them to the sender. */
    static void send(CartActivity cart, FormType way) throws InterruptedException {
        ((SenderControllerImpl) cart.getController(CatalogViewMode.SENDER_IN_ACTIVITY)).sendItems(cartLines(cart), way, null, null);
        settle();
    }

    /** The device's network reaches the internet (Robolectric's reports no capability). */
    public static void online(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The row of the cart list that shows the text. */
    static View row(CartActivity cart, String text) {
        View view = shownText(cart.findViewById(R.id.fragment_cart_recycler), text);
        assertNotNull(text + " is not in the cart", view);
        while (view.findViewById(R.id.item_cart_button_remove) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

}
