/*
 * Builds the measurement view for an object from its DimensionsState. When the state is disabled,
 * the view is a flooring view with no box. Otherwise it looks for a render node tagged
 * "dimensions" and fits an oriented box to that mesh's vertices. Without such a node, it uses the
 * state's size converted to millimetres and centred on the object's bounds, or a plain view when
 * that size is zero. ThresholdPredicate, TransformFunction and VectorFunction call the public
 * static wrappers, which delegate to the private helpers.
 */
package dimensions;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;

import frustum.Frustum;
import collection.InnerArray;
import objects.ObjectComponent;
import measure.ComponentBase;
import measure.FlooringComponent;
import measure.PlainComponent;
import objects.ObjectSystem;
import app.poi.ComponentFactory2;
import app.scene5.FunctionAdapter;
import app.geometry.Vec2;
import app.geometry.Vector32;
import app.mesh2.MeshPartBounds;
import app.mesh2.NodeGroup;
import app.mesh2.VertexView;
import model.RenderNode;
import app.scene3d.ModelRenderable;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import iteration.Reductions;
import iteration.BodyFilter;
import iteration.MappedIterable;
import iteration.Traversable;
import iteration.Finder;
import app.geometry2.Matrix42;

public final class DimensionsComponent extends Engine {
    /**
     * The factory is registered once, at class load. DimensionsState passes the returned id to its
     * superclass, which ties those keys to this engine.
     */
    public static final int dimensionsComponentId = ComponentManager.registerFactory(new ComponentFactory2(7));

    /**
     * These are the components that buildComponent reads: the 3D representation and the object
     * component.
     */
    public static final int[] dependencies = {SceneRenderer.renderKey, ObjectSystem.TYPE_ID};

    public static boolean isAbove(float threshold, Float value) {
        return aboveThreshold(threshold, value);
    }

    public static Float projectOnThirdAxis(Vector32 axis, Vector32 vector) {
        return dotThirdAxis(axis, vector);
    }

    public static Float merge(Float value, Float sum) {
        return addThird(value, sum);
    }

    public static Float projectOnFirstAxis(Vector32 axis, Vector32 vector) {
        return dotFirstAxis(axis, vector);
    }

    public static Vector32 transformDirection(Matrix42 matrix, Vector32 vector) {
        return applyDirectionTransform(matrix, vector);
    }

    public static boolean isMeasurable(RenderNode node) {
        return hasDimensionsTag(node);
    }

    /**
     * Orders vectors by the absolute value of their x component. compareVectorsPrimary does the
     * same with y.
     */
    public static int compareVectorsSecondary(Vector32 first, Vector32 second) {
        return compareAbsDotX(first, second);
    }

    /**
     * Returns the average of the values below the overall average and the average of the values above it.
     */
    public static Vec2 averageBelowAndAbove(InnerArray values) {
        // The sum is divided by the element count to get the overall mean, which splits the values
        // in two.
        float average = (Float) Reductions.reduce(values, new FunctionAdapter(16)) / values.size;
        // Mode 0 keeps values strictly below the mean and mode 1 strictly above, so a value equal
        // to the mean joins neither half. For 2, 2, 2 both halves are empty.
        ThresholdPredicate belowAverage = new ThresholdPredicate(average, 0);
        BodyFilter belowSequence = new BodyFilter(belowAverage, values);
        InnerArray below = new InnerArray(belowSequence);
        float belowAverageValue = (Float) Reductions.reduce(below, new FunctionAdapter(17)) / below.size;
        ThresholdPredicate aboveAverage = new ThresholdPredicate(average, 1);
        BodyFilter aboveSequence = new BodyFilter(aboveAverage, values);
        InnerArray above = new InnerArray(aboveSequence);
        float aboveAverageValue = (Float) Reductions.reduce(above, new FunctionAdapter(18)) / above.size;
        // Example: for 1, 2, 3 and 10 the mean is 4, the lower half {1, 2, 3} has mean 2, the
        // upper half {10} has mean 10, and the result is (2, 10).
        return new Vec2(belowAverageValue, aboveAverageValue);
    }

    /**
     * All three dot helpers return vector · axis. They differ only in which VectorFunction mode
     * reaches them.
     */
    private static Float dotFirstAxis(Vector32 axis, Vector32 vector) {
        return vector.dot(axis.x, axis.y, axis.z);
    }

    private static Float dotSecondAxis(Vector32 axis, Vector32 vector) {
        return vector.dot(axis.x, axis.y, axis.z);
    }

    private static Float dotThirdAxis(Vector32 axis, Vector32 vector) {
        return vector.dot(axis.x, axis.y, axis.z);
    }

    /**
     * Both transform helpers multiply the vector by the matrix in place and return the same
     * object. They compute the same thing, so the direction pass relies on the caller clearing the
     * translation first.
     */
    private static Vector32 applyPositionTransform(Matrix42 matrix, Vector32 vector) {
        vector.mul(matrix);
        return vector;
    }

    private static Vector32 applyDirectionTransform(Matrix42 matrix, Vector32 vector) {
        vector.mul(matrix);
        return vector;
    }

    private static int compareAbsDotY(Vector32 first, Vector32 second) {
        Vector32 axis = Vector32.UNIT_Y;
        return Float.compare(Math.abs(first.dot(axis)), Math.abs(second.dot(axis)));
    }

    private static int compareAbsDotX(Vector32 first, Vector32 second) {
        Vector32 axis = Vector32.UNIT_X;
        return Float.compare(Math.abs(first.dot(axis)), Math.abs(second.dot(axis)));
    }

    /**
     * Adds value to the running sum. addSecond and addThird are identical.
     */
    private static Float addFirst(Float value, Float sum) {
        float floatValue = value;
        return sum + floatValue;
    }

    /**
     * Both threshold tests are strict comparisons.
     */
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

    /**
     * A node qualifies only if it has a renderable and either its own id or its mesh part id
     * contains "dimensions". The renderable is cast to MeshPartBounds for that second test.
     */
    private static boolean hasDimensionsTag(RenderNode node) {
        return node.getRenderable() != null && (node.id().contains("dimensions") || ((MeshPartBounds) node.getRenderable()).part.id.contains("dimensions"));
    }

    /**
     * The manager argument is not used; every call returns a new engine.
     */
    private static Engine newEngine(ComponentManager manager) {
        return new DimensionsComponent();
    }

    public static Float accumulate(Float value, Float sum) {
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

    public static Float combine(Float value, Float sum) {
        return addSecond(value, sum);
    }

    public static int compareVectorsPrimary(Vector32 first, Vector32 second) {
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
    public Component buildComponent(ComponentContainer2 container, ComponentKey componentKey) {
        // The key must be a DimensionsState, or the cast throws ClassCastException.
        DimensionsState state = (DimensionsState) componentKey;
        // This is null when the container has no 3D representation, and then no node is searched.
        Representation3D representation = (Representation3D) container.getComponent(SceneRenderer.renderKey);
        RenderNode dimensionsNode;
        if (representation != null) {
            NodeGroup nodes = ((ModelRenderable) representation.renderable).renderer;
            FunctionAdapter nodeFilter = new FunctionAdapter(14);
            dimensionsNode = (RenderNode) Finder.findFirst(nodeFilter, nodes);
        } else {
            dimensionsNode = null;
        }
        ComponentBase view;
        // When disabled, the tagged node, if there is one, is hidden, and the view gets a null
        // box.
        if (!DimensionsState.isEnabled(state)) {
            if (dimensionsNode != null) {
                dimensionsNode.disable();
            }
            view = new FlooringComponent(container, state, null);
        } else if (dimensionsNode != null) {
            // measure the mesh tagged "dimensions" along its three main axes
            Matrix42 transform = dimensionsNode.getTransform();
            MeshPartBounds positionMesh = (MeshPartBounds) dimensionsNode.getRenderable();
            // Vertices are first mapped as positions through the node's full transform, before the
            // translation is cleared below.
            Traversable positionSequence = new VertexView(positionMesh, 1).map(new TransformFunction(transform, 0));
            InnerArray positions = new InnerArray(positionSequence);
            // without translation the second pass only rotates and scales
            transform.setTranslation(0.0F, 0.0F, 0.0F);
            MeshPartBounds directionMesh = (MeshPartBounds) dimensionsNode.getRenderable();
            Traversable directionSequence = new VertexView(directionMesh, 0).map(new TransformFunction(transform, 1));
            InnerArray directions = new InnerArray(directionSequence);
            // The two comparators pick, from the transformed direction vectors, the ones that
            // become the second and first axes.
            Vector32 secondAxis = (Vector32) Reductions.max(directions, new dimensions.KindComparator(14));
            Vector32 firstAxis = (Vector32) Reductions.max(directions, new dimensions.KindComparator(15));
            // The third axis is first × second, normalised, so it is perpendicular to both. Taking
            // a copy leaves firstAxis as it was.
            Vector32 thirdAxis = firstAxis.copy();
            thirdAxis.cross(secondAxis);
            thirdAxis.normalize();
            VectorFunction firstProjection = new VectorFunction(firstAxis, 0);
            MappedIterable firstValues = new MappedIterable(firstProjection, positions);
            // For each axis, every position is projected onto it and the projections are split
            // around their mean. This gives a low and a high coordinate along that axis.
            Vec2 firstRange = averageBelowAndAbove(new InnerArray(firstValues));
            VectorFunction secondProjection = new VectorFunction(secondAxis, 1);
            MappedIterable secondValues = new MappedIterable(secondProjection, positions);
            Vec2 secondRange = averageBelowAndAbove(new InnerArray(secondValues));
            VectorFunction thirdProjection = new VectorFunction(thirdAxis, 2);
            MappedIterable thirdValues = new MappedIterable(thirdProjection, positions);
            Vec2 thirdRange = averageBelowAndAbove(new InnerArray(thirdValues));
            Vector32 lows = new Vector32(firstRange.x, secondRange.x, thirdRange.x);
            Vector32 highs = new Vector32(firstRange.y, secondRange.y, thirdRange.y);
            // The center is the plain mean of the transformed positions: fold sums them starting
            // from a zero vector, and the scale divides by their count.
            Vector32 center = (Vector32) Reductions.fold(positions, new FunctionAdapter(15), new Vector32());
            center.scale(1.0F / positions.size);
            Frustum box = new Frustum();
            // extents are lows minus highs, per axis. A range of (2, 10) on the first axis gives
            // an extent of -8.
            Vector32 extents = lows.copy();
            extents.sub(highs.x, highs.y, highs.z);
            box.setFromAxes(extents, firstAxis, secondAxis, thirdAxis, center);
            FlooringComponent boxView = new FlooringComponent(container, state, box);
            // The tagged mesh is hidden once it has been measured.
            dimensionsNode.disable();
            view = boxView;
        } else if (DimensionsState.getSize(state).isZero()) {
            view = new PlainComponent(container, state);
        } else {
            // Scaling a copy leaves the state's size untouched. With a conversion factor of 10, a
            // size of 12 becomes 120.
            Vector32 sizeInMm = DimensionsState.getSize(state).copy();
            sizeInMm.scale(DimensionsState.getUnit(state).conversionToMm);
            Frustum box = new Frustum(sizeInMm);
            ObjectComponent dispatchComponent = (ObjectComponent) container.getComponent(ObjectSystem.TYPE_ID);
            // Without an object component, the box keeps its default translation.
            if (dispatchComponent != null) {
                Vector32 position = dispatchComponent.getBounds().getCenter();
                box.translation.set(position);
                box.updateMatrix();
            }
            view = new FlooringComponent(container, state, box);
        }
        return view;
    }
}
