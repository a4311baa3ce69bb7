package pathedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.support.MergedListHolder;
import app.geometry.Vec2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The outline tools of the mask and white-page editors, applied to and reverted on the path model. */
public class PathToolsTest {
    private static MergedListHolder square() {
        MergedListHolder path = new MergedListHolder(24);
        path.replacePoints(List.of(new Vec2(0, 0), new Vec2(100, 0), new Vec2(100, 100), new Vec2(0, 100)));
        return path;
    }

    private static String points(MergedListHolder path) {
        List<String> out = new ArrayList<>();
        for (Object p : (List<?>) path.heldItems) {
            out.add((int) ((Vec2) p).x + ":" + (int) ((Vec2) p).y);
        }
        return String.join(" ", out);
    }

    @Test
    public void aPointGoesOnTheNearestEdgeOfAClosedOutlineAndRevertTakesItOut() {
        MergedListHolder path = square();
        ClosestEdgeTool tool = new ClosestEdgeTool(50, -10, true);
        assertTrue(tool.apply(path));
        assertEquals("0:0 50:-10 100:0 100:100 0:100", points(path));

        tool.revert(path);
        assertEquals("0:0 100:0 100:100 0:100", points(path));

        // An open outline only grows at its end.
        ClosestEdgeTool open = new ClosestEdgeTool(50, -10, false);
        open.apply(path);
        assertEquals("0:0 100:0 100:100 0:100 50:-10", points(path));
    }

    @Test
    public void nearACornerTheEdgeWhoseLineIsCloserWins() {
        // (110,-20) is as near the segments 0-1 and 1-2 (both at the corner 100:0); the line x=100
        // is nearer than the line y=0, so the point goes between 100:0 and 100:100.
        MergedListHolder path = square();
        new ClosestEdgeTool(110, -20, true).apply(path);
        assertEquals("0:0 100:0 110:-20 100:100 0:100", points(path));

        MergedListHolder other = square();
        new ClosestEdgeTool(120, -10, true).apply(other);
        assertEquals("0:0 120:-10 100:0 100:100 0:100", points(other));
    }

    @Test
    public void movingRemovingAndClearingAreUndoneByRevert() {
        MergedListHolder path = square();
        // Built from where the drag started; x and y are where it ended.
        PointTool move = new PointTool(2, 100, 100);
        move.x = 90;
        move.y = 80;
        move.apply(path);
        assertEquals("0:0 100:0 90:80 0:100", points(path));
        move.revert(path);
        assertEquals("0:0 100:0 100:100 0:100", points(path));

        SwitchTool remove = new SwitchTool(1);
        assertTrue(remove.apply(path));
        assertEquals("0:0 100:100 0:100", points(path));
        remove.revert(path);
        assertEquals("0:0 100:0 100:100 0:100", points(path));

        FreehandTool clear = new FreehandTool();
        clear.apply(path);
        assertTrue(((List<?>) path.heldItems).isEmpty());
        clear.revert(path);
        assertEquals("0:0 100:0 100:100 0:100", points(path));
        assertFalse(((List<?>) path.heldItems).isEmpty());
    }
}
