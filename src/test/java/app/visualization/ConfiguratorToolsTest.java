package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.database.DatabaseManager;
import app.database4.DatabaseStatement;
import app.toolbox.ToolboxType;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap;

import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolVideos;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The configurator's tools beside the 3D view: the video list of the furniture shown (the sample's
 * Oslo has one video), opened by the videos button of the side buttons, each video played over the
 * list when pressed; the cart recap, which puts the project shown in the cart.
 * On a tablet, whose configurator shows the side buttons (the app reads the tablet flag once for its process).
 */
@Config(shadows = ShadowGlesCheck.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ConfiguratorToolsTest extends ConfiguratorScreen {

    @Override
    @Test
    public void start() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals(1, presenter.projectStateStore.configurationSelection.getSingleConfiguration().furniture().videos.size());

        View videos = control(ControlsScreen.VIDEOS);
        assertTrue("the videos button is shown", videos != null && videos.isShown() && videos.isEnabled());
        videos.performClick();
        idle();
        assertEquals(ToolboxType.VIDEOS, presenter.toolboxController.toolbox);
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ToolVideos tool = (ToolVideos) main.getChildFragmentManager().findFragmentByTag("tool_videos_fragment_tag");
        assertNotNull("the video list is shown", tool);
        frames(3);
        RecyclerView list = tool.requireView().findViewById(R.id.recycler);
        assertEquals(1, list.getChildCount());
        View item = list.getChildAt(0);
        assertEquals("Montage du canapé Oslo", ((TextView) item.findViewById(R.id.item_video_name)).getText().toString());

        item.performLongClick();
        VideoPlayer player = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && (player == null || player.getPlayer() == null
                || player.getPlayer().getPlaybackState() != Player.STATE_READY); ) {
            frames(1);
            player = (VideoPlayer) tool.getChildFragmentManager().findFragmentByTag("VideoFragmentTag");
        }
        assertNotNull("the video is played", player);
        assertEquals(Player.STATE_READY, player.getPlayer().getPlaybackState());
        assertEquals(3000, player.getPlayer().getDuration());
        assertTrue(player.getPlayer().isPlaying());
    }

    private static List<Long> cartConfigurations() {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = ((DatabaseStatement) DatabaseManager.getInstance().cartTable().getDatabase()).getDatabase()
                .rawQuery("SELECT configuration_id FROM cart", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /**
     * The side column's cart button, by a finger on its icon, shows the cart recap of the project
     * shown; its "add to cart" puts it in the cart, then opens the cart.
     */
    @Test
    public void theCartRecapPutsTheProjectInTheCart() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        touchIcon(ControlsScreen.CART);
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ToolRecap tool = (ToolRecap) main.getChildFragmentManager().findFragmentByTag("tooladdtocart_fragment_tag");
        assertNotNull("the cart recap is shown", tool);
        TextView add = tool.requireView().findViewById(R.id.fragment_recap_left_button);
        assertEquals("Add to cart", add.getText().toString());

        app.catalog.Screen.touch(add);
        Intent next = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && next == null; ) {
            frames(1);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the cart is opened", next);
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        framesUntil(() -> cartConfigurations().size() == 1);
        assertEquals(1, cartConfigurations().size());
    }
}
