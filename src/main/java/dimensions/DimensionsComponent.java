package dimensions;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;

import bounds.OrientedBox;
import collection.InnerArray;
import core.CoreEngine;
import dimensionviews.DimensionsView;
import measure.FlooringComponent;
import measure.PlainComponent;
import dispatch.DispatchComponent;
import dispatch.DispatchEngine;
import factories.ComponentFactory;
import app.scene5.FunctionAdapter;
import app.geometry.Vec2;
import app.geometry.Vector32;
import meshes.MeshPartRenderable;
import app.mesh2.NodeGroup;
import app.mesh2.VertexView;
import nodes.SceneNode;
import app.scene3d.ModelRenderable;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import streams.Aggregates;
import streams.FilteredSequence;
import streams.MappedSequence;
import streams.Sequence;
import streams.Sequences;
import app.geometry2.Matrix42;

/**
 * Engine that builds the dimensions view: from a mesh tagged "dimensions" if one exists, otherwise
 * from the stated size.
 */
public final class DimensionsComponent extends Engine {
    public static final int dimensionsComponentId = ComponentManager.registerFactory(new ComponentFactory(7));

    public static final int[] dependencies = {CoreEngine.coreEngineId, DispatchEngine.dispatchEngineId};

    public static boolean isAbove(float threshold, Float value) {
        return aboveThreshold(threshold, value);
    }

    public static Float projectOnThirdAxis(Vector32 axis, Vector32 vector) {
        return dotThirdAxis(axis, vector);
    }

    public static Float sumThird(Float value, Float sum) {
        return addThird(value, sum);
    }

    public static Float projectOnFirstAxis(Vector32 axis, Vector32 vector) {
        return dotFirstAxis(axis, vector);
    }

    public static Vector32 transformDirection(Matrix42 matrix, Vector32 vector) {
        return applyDirectionTransform(matrix, vector);
    }

    public static boolean isDimensionsNode(SceneNode node) {
        return hasDimensionsTag(node);
    }

    public static int compareAlongX(Vector32 first, Vector32 second) {
        return compareAbsDotX(first, second);
    }

    /**
     * Returns the average of the values below the overall average and the average of the values above it.
     */
    public static Vec2 averageBelowAndAbove(InnerArray values) {
        // An empty input divides by zero and gives NaN. If every value equals the average, one
        // side is empty and its result is NaN.
        float average = (Float) Aggregates.reduce(values, new FunctionAdapter(16)) / values.size;
        ThresholdPredicate belowAverage = new ThresholdPredicate(average, 0);
        FilteredSequence belowSequence = new FilteredSequence(belowAverage, values);
        InnerArray below = new InnerArray(belowSequence);
        float belowAverageValue = (Float) Aggregates.reduce(below, new FunctionAdapter(17)) / below.size;
        ThresholdPredicate aboveAverage = new ThresholdPredicate(average, 1);
        FilteredSequence aboveSequence = new FilteredSequence(aboveAverage, values);
        InnerArray above = new InnerArray(aboveSequence);
        float aboveAverageValue = (Float) Aggregates.reduce(above, new FunctionAdapter(18)) / above.size;
        return new Vec2(belowAverageValue, aboveAverageValue);
    }

    private static Float dotFirstAxis(Vector32 axis, Vector32 vector) {
        return vector.dotComponents(axis.x, axis.y, axis.z);
    }

    private static Float dotSecondAxis(Vector32 axis, Vector32 vector) {
        return vector.dotComponents(axis.x, axis.y, axis.z);
    }

    private static Float dotThirdAxis(Vector32 axis, Vector32 vector) {
        return vector.dotComponents(axis.x, axis.y, axis.z);
    }

    private static Vector32 applyPositionTransform(Matrix42 matrix, Vector32 vector) {
        vector.transform(matrix);
        return vector;
    }

    private static Vector32 applyDirectionTransform(Matrix42 matrix, Vector32 vector) {
        vector.transform(matrix);
        return vector;
    }

    private static int compareAbsDotY(Vector32 first, Vector32 second) {
        Vector32 axis = Vector32.Y;
        return Float.compare(Math.abs(first.dot(axis)), Math.abs(second.dot(axis)));
    }

    private static int compareAbsDotX(Vector32 first, Vector32 second) {
        Vector32 axis = Vector32.X;
        return Float.compare(Math.abs(first.dot(axis)), Math.abs(second.dot(axis)));
    }

    private static Float addFirst(Float value, Float sum) {
        float floatValue = value;
        return sum + floatValue;
    }

    private static boolean belowThreshold(float threshold, Float value) {
        return value < threshold;
    }

    private static Float addSecond(Float value, Float sum) {
        float floatValue = value;
        return sum + floatValue;
    }

    private static boolean aboveThreshold(float threshold, Float value) {
        return value > threshold;
    }

    private static Float addThird(Float value, Float sum) {
        float floatValue = value;
        return sum + floatValue;
    }

    private static boolean hasDimensionsTag(SceneNode node) {
        // The renderable is cast to MeshPartRenderable only when the node id lacks "dimensions",
        // so a renderable of another type throws there.
        return node.getRenderable() != null && (node.id().contains("dimensions") || ((MeshPartRenderable) node.getRenderable()).meshPart.id.contains("dimensions"));
    }

    private static Engine newEngine(ComponentManager manager) {
        return new DimensionsComponent();
    }

    public static Float sumFirst(Float value, Float sum) {
        return addFirst(value, sum);
    }

    public static Float projectOnSecondAxis(Vector32 axis, Vector32 vector) {
        return dotSecondAxis(axis, vector);
    }

    public static Vector32 transformPosition(Matrix42 matrix, Vector32 vector) {
        return applyPositionTransform(matrix, vector);
    }

    public static boolean isBelow(float threshold, Float value) {
        return belowThreshold(threshold, value);
    }

    public static Float sumSecond(Float value, Float sum) {
        return addSecond(value, sum);
    }

    public static int compareAlongY(Vector32 first, Vector32 second) {
        return compareAbsDotY(first, second);
    }

    public static Engine create(ComponentManager manager) {
        return newEngine(manager);
    }

    @Override
    public final int[] getDependencies() {
        return dependencies;
    }

    @Override
    public final int getEngineId() {
        return dimensionsComponentId;
    }

    @Override
    public Component buildComponent(ComponentContainer container, ComponentKey componentKey) {
        DimensionsState state = (DimensionsState) componentKey;
        Representation3D representation = (Representation3D) container.getComponent(SceneRenderer.renderKey);
        SceneNode dimensionsNode;
        if (representation != null) {
            NodeGroup nodes = ((ModelRenderable) representation.renderable).nodes;
            FunctionAdapter nodeFilter = new FunctionAdapter(14);
            dimensionsNode = (SceneNode) Sequences.findFirst(nodeFilter, nodes);
        } else {
            dimensionsNode = null;
        }
        DimensionsView view;
        // When disabled, the tagged mesh is still hidden and the view gets no box.
        if (!DimensionsState.isEnabled(state)) {
            if (dimensionsNode != null) {
                dimensionsNode.disable();
            }
            view = new FlooringComponent(container, state, null);
        } else if (dimensionsNode != null) {
            // measure the mesh tagged "dimensions" along its three main axes
            Matrix42 transform = dimensionsNode.getTransform();
            MeshPartRenderable positionMesh = (MeshPartRenderable) dimensionsNode.getRenderable();
            // Positions are copied into the array now, before the translation is cleared below,
            // because the mapping changes the vertices in place.
            Sequence positionSequence = new VertexView(positionMesh, 1).map(new TransformFunction(transform, 0));
            InnerArray positions = new InnerArray(positionSequence);
            // without translation the second pass only rotates and scales
            transform.setTranslation(0.0F, 0.0F, 0.0F);
            MeshPartRenderable directionMesh = (MeshPartRenderable) dimensionsNode.getRenderable();
            Sequence directionSequence = new VertexView(directionMesh, 0).map(new TransformFunction(transform, 1));
            InnerArray directions = new InnerArray(directionSequence);
            // The second and first axes are the directions chosen by two different comparators.
            // The third axis is their normalized cross product.
            Vector32 secondAxis = (Vector32) Aggregates.selectBy(directions, new androidx.media3.datasource.cache.c_2(14));
            Vector32 firstAxis = (Vector32) Aggregates.selectBy(directions, new androidx.media3.datasource.cache.c_2(15));
            Vector32 thirdAxis = firstAxis.cpy();
            thirdAxis.cross(secondAxis);
            thirdAxis.normalize();
            VectorFunction firstProjection = new VectorFunction(firstAxis, 0);
            MappedSequence firstValues = new MappedSequence(firstProjection, positions);
            Vec2 firstRange = averageBelowAndAbove(new InnerArray(firstValues));
            VectorFunction secondProjection = new VectorFunction(secondAxis, 1);
            MappedSequence secondValues = new MappedSequence(secondProjection, positions);
            Vec2 secondRange = averageBelowAndAbove(new InnerArray(secondValues));
            VectorFunction thirdProjection = new VectorFunction(thirdAxis, 2);
            MappedSequence thirdValues = new MappedSequence(thirdProjection, positions);
            Vec2 thirdRange = averageBelowAndAbove(new InnerArray(thirdValues));
            // Each axis range is the mean of the values below the average and the mean of the
            // values above it, which damps outlying vertices.
            Vector32 lows = new Vector32(firstRange.x, secondRange.x, thirdRange.x);
            Vector32 highs = new Vector32(firstRange.y, secondRange.y, thirdRange.y);
            Vector32 center = (Vector32) Aggregates.fold(positions, new FunctionAdapter(15), new Vector32());
            // The center is the plain mean of all transformed positions.
            center.scale(1.0F / positions.size);
            OrientedBox box = new OrientedBox();
            Vector32 extents = lows.cpy();
            // Extents are lows minus highs, so each component is zero or negative; setFromAxes
            // receives it with that sign.
            extents.sub(highs.x, highs.y, highs.z);
            box.setFromAxes(extents, firstAxis, secondAxis, thirdAxis, center);
            FlooringComponent boxView = new FlooringComponent(container, state, box);
            // The tagged mesh is only a measuring helper and is hidden once the box is built.
            dimensionsNode.disable();
            view = boxView;
        } else if (DimensionsState.getSize(state).isZero()) {
            view = new PlainComponent(container, state);
        } else {
            Vector32 sizeInMm = DimensionsState.getSize(state).cpy();
            // For example, 120 in METRIC_CM becomes 120 times that unit's conversionToMm.
            sizeInMm.scale(DimensionsState.getUnit(state).conversionToMm);
            OrientedBox box = new OrientedBox(sizeInMm);
            DispatchComponent dispatchComponent = (DispatchComponent) container.getComponent(DispatchEngine.dispatchEngineId);
            // Without a dispatch component the box stays at the origin.
            if (dispatchComponent != null) {
                Vector32 position = dispatchComponent.anchor.getPose().getPosition();
                box.translation.setFrom(position);
                box.updateTransform();
            }
            view = new FlooringComponent(container, state, box);
        }
        return view;
    }
}
