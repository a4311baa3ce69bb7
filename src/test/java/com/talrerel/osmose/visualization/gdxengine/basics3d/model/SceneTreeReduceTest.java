package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import static org.junit.Assert.assertEquals;

import app.core2.GameApp;
import app.core2.PickingTest;
import iteration.IntReducer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Folding a node of the viewer's scene tree into an int passes the node and its descendants through the reducer. */
@RunWith(RobolectricTestRunner.class)
public class SceneTreeReduceTest {
    @Test
    public void anIntFoldCountsTheNodesItWalks() throws Exception {
        int[] counts = new int[2];
        IntReducer count = (total, node) -> total + 1;
        PickingTest.runViewer(new GameApp(), () -> {
            ComposedObj group = new ComposedObj(null);
            SimpleObj leaf = new SimpleObj(group);
            new SimpleObj(group);
            counts[0] = leaf.reduce(count, 0);
            counts[1] = group.reduce(count, 0);
        });
        assertEquals(1, counts[0]);
        assertEquals(3, counts[1]);
    }
}
