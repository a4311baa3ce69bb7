/*
 * Inflates the item popup layout, removes one of its two arrow icons, and hands PopupArrows both
 * ids. Each test then restores state with no saved data and fades in the missing arrow. It checks
 * that this leaves the missing icon's holder empty and the remaining icon hidden, without failing.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui5.ScrollMode;

import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The arrows of a popup whose layout holds only one of its two icons. */
@RunWith(RobolectricTestRunner.class)
public class PopupArrowsTest {

    /** The item popup's layout, less the icon [removed]. */
    private static FrameLayout popupWithout(int removed) {
        // Built on the test application's context, with no activity.
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToRoot set, the layout's views become children of container, so findViewById
        // on container reaches them.
        LayoutInflater.from(container.getContext()).inflate(R.layout.item_popup_details, container, true);
        // The removed icon is detached from its parent, so later lookups by its id return null.
        View icon = container.findViewById(removed);
        ((ViewGroup) icon.getParent()).removeView(icon);
        return container;
    }

    @Test
    public void aPopupWithoutNextIconRestoresAndFadesItsPreviousIcon() {
        FrameLayout container = popupWithout(R.id.item_popup_next);
        PopupArrows arrows = new PopupArrows("Popup", container, R.id.item_popup_next, R.id.item_popup_previous);

        // Null stands for having no saved state to restore.
        arrows.restoreState(null);
        // INSTANT asks for the fade without an animation, so the visibility can be asserted right
        // away.
        arrows.fadeInNext(ScrollMode.INSTANT);

        assertNull(arrows.nextIcon.getValue());
        // The icon that is still present is hidden.
        assertEquals(View.GONE, container.findViewById(R.id.item_popup_previous).getVisibility());
    }

    @Test
    public void aPopupWithoutPreviousIconRestoresAndFadesItsNextIcon() {
        FrameLayout container = popupWithout(R.id.item_popup_previous);
        PopupArrows arrows = new PopupArrows("Popup", container, R.id.item_popup_next, R.id.item_popup_previous);

        arrows.restoreState(null);
        arrows.fadeInPrevious(ScrollMode.INSTANT);

        assertNull(arrows.previousIcon.getValue());
        assertEquals(View.GONE, container.findViewById(R.id.item_popup_next).getVisibility());
    }
}
