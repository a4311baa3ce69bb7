/*
 * Robolectric tests of the bottom button layout that a TalrerelButtonContainer hands out. One test
 * drives a ButtonGroup menu through its open and closed states with addGroup and updateGroup. The
 * other places two single-button groups under the END and EVEN distributions. The expected pixel
 * positions follow from the 100 x 50 minimum size that item gives every button and from the 1000 x
 * 50 box that layOut measures. Child counts are read only after the main looper has been idled.
 */
package com.talrerel.osmose.android.util.views.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buttonlayout.Distribution;
import app.buttonlayout.Side;
import app.configurator3.ButtonGroup;
import app.configurator3.ControlItem;
import app.configurator3.ControlsScreen;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TalrerelButtonLayoutTest {
    /**
     * The Robolectric application context, used for the container and for every button View.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps a key in a ControlItem with a fresh View whose minimum size is 100 x 50; the layout
     * assertions below derive their positions from these sizes.
     */
    private ControlItem item(ControlsScreen key) {
        ControlItem item = new ControlItem(key);
        View view = new View(context);
        view.setMinimumWidth(100);
        view.setMinimumHeight(50);
        item.view = view;
        return item;
    }

    /** A menu shows its children only while open; the closed button leaves the layout. */
    @Test
    public void toggledMenuShowsAndHidesItsChildren() {
        TalrerelButtonLayout layout = new TalrerelButtonContainer(context).getLayout(Side.BOTTOM);
        ControlItem closed = item(ControlsScreen.CAMERA_MODES);
        ControlItem opened = item(ControlsScreen.CAMERA_MODES_OPENED);
        ButtonGroup menu = new ButtonGroup(ControlsScreen.CAMERA_MODES, closed, opened);
        menu.getChildren().add(item(ControlsScreen.SWITCH_AR));
        menu.getChildren().add(item(ControlsScreen.WHITEPAGE_OPEN_CAMERA));
        // Only the closed button goes in: the menu is shut, so its two entries stay out and the
        // layout holds one child.
        layout.addGroup(menu.helpGroup(), 0);
        assertEquals(1, layout.getChildCount());
        assertFalse(layout.containsButton(ControlsScreen.SWITCH_AR));

        menu.setOpen(true);
        boolean[] done = {false};
        // The callback is a Kotlin function type, hence the Unit.INSTANCE return; the done flag
        // shows it has already run when updateGroup returns.
        layout.updateGroup(ControlsScreen.CAMERA_MODES, menu.helpGroup(), () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(done[0]);
        assertTrue(layout.contains(ControlsScreen.CAMERA_MODES));
        assertTrue(layout.containsButton(ControlsScreen.SWITCH_AR));
        // The opened button is attached at once, while the rest of the swap is checked only after
        // idling.
        assertSame(layout, opened.view.getParent());
        // Idling the main looper for two seconds runs what the update posted. Only then are there
        // three children (the opened button and both menu entries), with the closed button
        // detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, layout.getChildCount());
        assertEquals(null, closed.view.getParent());

        menu.setOpen(false);
        // Closing passes no callback; after idling, the menu shrinks back to its single button.
        layout.updateGroup(ControlsScreen.CAMERA_MODES, menu.helpGroup(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(layout.containsButton(ControlsScreen.SWITCH_AR));
        assertEquals(1, layout.getChildCount());
    }

    /** END packs the buttons at the far end of the side, EVEN centres each in an equal slot. */
    @Test
    public void repartitionPlacesButtonsAlongTheSide() {
        // Two one-button groups at indexes 0 and 1, each button 100 wide.
        TalrerelButtonLayout layout = new TalrerelButtonContainer(context).getLayout(Side.BOTTOM);
        ButtonGroup first = new ButtonGroup(ControlsScreen.ADD_FURNITURE, item(ControlsScreen.ADD_FURNITURE), null);
        ButtonGroup second = new ButtonGroup(ControlsScreen.BOOKMARKS, item(ControlsScreen.BOOKMARKS), null);
        layout.addGroup(first.helpGroup(), 0);
        layout.addGroup(second.helpGroup(), 1);

        layout.setRepartition(Distribution.END);
        layOut(layout);
        // With END on a 1000-wide side, the two buttons are packed against the far end, spanning
        // 800 to 900 and 900 to 1000. buttonHeight is 50, the height of both the box and the
        // buttons.
        assertEquals(50, layout.buttonHeight);
        assertEquals(800, first.getItem().view.getLeft());
        assertEquals(1000, second.getItem().view.getRight());

        layout.setRepartition(Distribution.EVEN);
        // EVEN splits 1000 into two slots of 500 and centres each 100-wide button in its slot: 250
        // - 50 = 200 and 500 + 200 = 700.
        layOut(layout);
        assertEquals(200, first.getItem().view.getLeft());
        assertEquals(700, second.getItem().view.getLeft());
    }

    /**
     * Measures the layout at exactly 1000 x 50 and lays it out at the origin, so child positions
     * are relative to that box.
     */
    private static void layOut(TalrerelButtonLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 50);
    }
}
