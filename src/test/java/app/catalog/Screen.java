package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.menu.MenuItem2;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What a user does on the app's screens in the job tests: open from the drawer, read, tap, type
 * (app.screen.CartScreen uses them too).
 */
public final class Screen {
    private Screen() {
    }

    /** Lets the main looper and the background loads run for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Settles until the condition holds, for up to 30 s of real time: what the server or another
     * thread brings takes longer under load than any fixed wait.
     */
    public static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            settle();
        }
    }

    /**
     * The next screen of [type] that the app starts, waited for (a screen may be started from off the
     * main thread), 30 s of real time at the most; the screens started before it are passed over.
     */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (long end = System.nanoTime() + 30_000_000_000L; (next == null || !type.getName().equals(next.getComponent().getClassName())) && System.nanoTime() < end; ) {
            if (next == null) settle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Taps the drawer's entry on a screen, as the user does, and returns what it starts. */
    private static Intent selectInDrawer(BaseActivity from, NavigationDestination destination) {
        from.getDrawerManager().onMenuItemSelected(MenuItem2.MenuItemFactory.getItem(destination));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the drawer's entry from a screen, as the user does, and returns the screen it starts. */
    public static <T extends Activity> T openFromDrawer(BaseActivity from, NavigationDestination destination, Class<T> type)
            throws InterruptedException {
        Intent started = selectInDrawer(from, destination);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        settle();
        return activity;
    }

    /** Opens the drawer's entry from a screen, as the user does; the screen it starts, running. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(BaseActivity from, NavigationDestination destination)
            throws Exception {
        Intent started = selectInDrawer(from, destination);
        Class<T> type = (Class<T>) Class.forName(started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        settle();
        return controller;
    }

    private static void shownTexts(View view, List<String> into, boolean seen) {
        if (!view.isShown() || seen && view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), into, seen);
            }
        }
    }

    /** The texts shown in the screen's content (typed texts aside). */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        shownTexts(activity.findViewById(R.id.content_frame), texts, false);
        return texts;
    }

    /** The texts the eye sees in the screen's content: those shown, less the fully transparent ones. */
    public static List<String> seenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        shownTexts(activity.findViewById(R.id.content_frame), texts, true);
        return texts;
    }

    /** Whether the eye sees the view: shown, and neither it nor a parent fully transparent. */
    public static boolean seen(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getAlpha() == 0f) {
                return false;
            }
        }
        return view.isShown();
    }

    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    /** Taps the row that shows the text, as a finger would. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(find(activity, text));
    }

    /** The view that shows the text. */
    public static View find(Activity activity, String text) throws InterruptedException {
        return find(activity.findViewById(R.id.content_frame), text);
    }

    /** The view under [root] that shows the text. */
    public static View find(View root, String text) throws InterruptedException {
        // Lists load in the background: waits for the row.
        settleUntil(() -> shownText(root, text) != null);
        View view = shownText(root, text);
        List<String> shown = new ArrayList<>();
        shownTexts(root, shown, false);
        assertNotNull(text + " is not shown in " + shown, view);
        return view;
    }

    /** A finger's tap at the centre of the view that shows the text: whatever lies on top there takes it. */
    public static void touch(Activity activity, String text) throws InterruptedException {
        touch(find(activity, text));
    }

    /** A finger's tap at the centre of the view: whatever lies on top there in its window takes it. */
    public static void touch(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(view, x, y);
    }

    /** A finger's tap at (x, y) of the view's window: whatever lies on top there takes it. */
    public static void touch(View view, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Taps the view, or the row holding it that takes taps. */
    public static void tap(View view) throws InterruptedException {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}
