/*
 * Builds a non-physical, unselectable scene child that draws an open polyline through a list of
 * points in one colour, with a fixed line width.
 */
package app.scene3;

import app.display.PhysicsMode;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.geometry.Color2;
import graphics.RenderLayerKey;
import meshes.LineMeshBuilder;
import app.geometry.Vector32;
import scene.render.Representation3D;
import scene.render.SceneRenderer;

public final class LineStripObj extends SimpleObj {
    public static final Color2 defaultStyle = RenderLayerKey.stripColor;

    public LineStripObj(BasicObj parent, Color2 lineColor, InnerArray<Vector32> points) {
        super(parent);
        this.setName("LineStrip");
        this.setPhysicMode(PhysicsMode.NO_PHYSIC);
        this.setSelectable(false);
        LineMeshBuilder representation = new LineMeshBuilder(0);
        // Each consecutive pair makes one segment, so 4 points give 3 lines: p0-p1, p1-p2 and
        // p2-p3. With 0 or 1 points no line is added, but the mesh component is still attached. A
        // closed shape needs its first point repeated at the end.
        for (int i = 0; i < points.size - 1; i++) {
            Vector32 firstPoint = points.get(i);
            Vector32 secondPoint = points.get(i + 1);
            representation.addLine(firstPoint.x, firstPoint.y, firstPoint.z, secondPoint.x, secondPoint.y, secondPoint.z, lineColor);
        }
        ComponentManager.addComponentsTo(this, representation);
        // Assumes the builder registered a Representation3D under SceneRenderer.renderKey; if it
        // did not, the next line throws NullPointerException.
        Representation3D display = (Representation3D) this.getComponent(SceneRenderer.renderKey);
        display.shaderDescription.lineWidth = 20f;
    }
}
