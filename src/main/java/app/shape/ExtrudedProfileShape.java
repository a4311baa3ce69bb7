/*
 * Builds a libGDX Model by pushing a profile polyline along +Z by depth. The model is registered
 * in the controller's component cache under a new descriptor, and that descriptor is returned.
 * create2 fills one MeshBuilder part in three passes: a front cap triangulated by ear clipping on
 * the profile's x and y, a back cap offset by depth with reversed winding, and one quad per
 * profile segment for the sides. Side normals are smoothed across corners where neighbouring
 * segment normals are close. Side texture coordinates spread U along the profile and V along the
 * depth at the same scale.
 */
package app.shape;

import app.material2.ColorUsageAttribute;

import collection.InnerArray;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.ShortArray;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import app.components.ComponentUpdateSystem;
import app.components.ComponentCache;

import app.stub.Placeholder;

import app.descriptors.Descriptor;
import app.descriptors.TypedDescriptor;

import platform.Provider;
import graph.SceneGraph;

import naming.NameGenerator;

import listeners.Listener;

import app.geometry.Vector32;

import scene.render.SceneModifierFactory;

import app.scene3d.ModelAsset;

/**
 * ShapeFactory for a simple Extrude operation receiving a profile and a length.
 */
public final class ExtrudedProfileShape extends SceneModifierFactory {
    public final InnerArray profile;
    public final float depth;
    public final String name;

    public ExtrudedProfileShape(final InnerArray profile, final float length, final String name) {
        this.profile = profile;
        this.depth = length;
        this.name = name;
    }

    @Override
    public final Descriptor create2(ComponentContainer2 controller) {
        final TypedDescriptor dto = TypedDescriptor.withProvider(
                NameGenerator.generate("internal_profileExtruded"),
                null, true
        );
        final Placeholder constructor = (Placeholder) (Listener) ((Provider) ((SceneGraph) app.support.AppHelpers.gameService(SceneGraph.class)).factories.get(Listener.class)).create();
        final BoundingBox modelBBox = new BoundingBox();
        // inf() empties the box, so the first ext call sets both corners to that point instead of
        // growing from the origin.
        modelBBox.inf();

        ModelBuilder modelBuilder = new ModelBuilder();
        MeshBuilder builder = new MeshBuilder();

        modelBuilder.begin();

        // MeshBuilder.vertex takes its floats in this attribute order (position, normal, binormal,
        // tangent, one UV pair), so every vertex call below passes fourteen values.
        VertexAttribute[] attributes = new VertexAttribute[]{
                VertexAttribute.Position(),
                VertexAttribute.Normal(),
                VertexAttribute.Binormal(),
                VertexAttribute.Tangent(),
                VertexAttribute.TexCoords(0)
        };

        builder.begin(new VertexAttributes(attributes), GL20.GL_TRIANGLES);
        builder.part("extrusion", GL20.GL_TRIANGLES);

        // Triangulation looks only at x and y; z is kept in the vertex positions that follow.
        float[] vertices2D = new float[this.profile.size * 2];
        for (int i = 0, l = 0; i < this.profile.size; i++) {
            vertices2D[l++] = ((Vector32) this.profile.get(i)).x;
            vertices2D[l++] = ((Vector32) this.profile.get(i)).y;
        }
        // Holds three indices per triangle into the profile order, which is also the order the
        // front vertices are added, so the indices are used directly.
        ShortArray trianglesArray = new EarClippingTriangulator().computeTriangles(vertices2D);

        // Compute triangles for face
        for (int i = 0; i < this.profile.size; i++) {
            // Front vertices face -Z and are the first ones in this freshly begun mesh, so profile
            // point i gets vertex index i.
            final Vector32 boxStartPoint = (Vector32) this.profile.get(i);
            builder.vertex(
                    boxStartPoint.x, boxStartPoint.y, boxStartPoint.z,
                    0.0f, 0.0f, -1.0f,
                    1.0f, 0.0f, 0.0f,
                    0.0f, -1.0f, 0.0f,
                    0.0f, 0.0f
            );
            modelBBox.ext(boxStartPoint.x, boxStartPoint.y, boxStartPoint.z);
        }
        for (int i = 0; i < trianglesArray.size; i += 3) {
            builder.triangle(trianglesArray.get(i), trianglesArray.get(i + 1), trianglesArray.get(i + 2));
        }

        // Compute triangles for back
        for (int i = 0; i < this.profile.size; i++) {
            // Each back vertex is its profile point plus UNIT_Z scaled by depth; for example,
            // depth 5 moves (1, 2, 0) to (1, 2, 5).
            final Vector32 shifted = ((Vector32) this.profile.get(i)).copy();
            final Vector32 offset = Vector32.UNIT_Z.copy();
            offset.scale(this.depth);
            shifted.add(offset.x, offset.y, offset.z);
            final Vector32 boxEndPoint = new Vector32();
            boxEndPoint.set(shifted);
            builder.vertex(
                    boxEndPoint.x, boxEndPoint.y, boxEndPoint.z,
                    0.0f, 0.0f, 1.0f,
                    -1.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f
            );
            modelBBox.ext(boxEndPoint.x, boxEndPoint.y, boxEndPoint.z);
        }
        for (int i = 0; i < trianglesArray.size; i += 3) {
            // Indices are shifted by profile.size to reach the second block of vertices. Each
            // triangle's order is reversed so the back cap winds opposite to the front, matching
            // its +Z normal.
            builder.triangle(
                    (short) (profile.size + trianglesArray.get(i + 2)),
                    (short) (profile.size + trianglesArray.get(i + 1)),
                    (short) (profile.size + trianglesArray.get(i))
            );
        }

        final Vector32 FORWARD = Vector32.UNIT_Z.copy();
        FORWARD.scale(depth);

        // Compute triangles for edges
        final InnerArray tangents = new InnerArray();
        // One entry per segment between consecutive points; the profile is treated as open, so no
        // segment joins the last point back to the first.
        for (int i = 0; i < this.profile.size - 1; i++) {
            Vector32 u = ((Vector32) this.profile.get(i + 1)).copy();
            final Vector32 previous = ((Vector32) this.profile.get(i)).copy();
            u.sub(previous.x, previous.y, previous.z);
            u.normalize();
            final Vector32 forwardDirection = FORWARD.copy();
            forwardDirection.normalize();
            // Segment direction crossed with unit +Z gives a vector perpendicular to both, which
            // the side vertices below use as their normal.
            u.cross(forwardDirection);
            u.normalize();
            tangents.add(u);
        }
        float totalDistance = 0.0f;
        // Sum of segment lengths along the open polyline, used to spread U across all side quads.
        for (int i = 1; i < this.profile.size; i++) {
            totalDistance += ((Vector32) this.profile.get(i - 1)).distance((Vector32) this.profile.get(i));
        }

        // V at the far edge, chosen so V per unit depth equals U per unit profile length; for
        // example, segments of 2 and 1 give totalDistance 3, and depth 6 gives 2.
        float length = FORWARD.length() / totalDistance;
        // U runs from 1 down to 0 across the segments; with lengths 2 and 1 it goes 1, then 1/3,
        // then 0.
        float u = 1.0f;

        for (int i = 0; i < this.profile.size - 1; i++) {
            // For the first segment the previous normal wraps to the last entry, and for the last
            // segment the next normal wraps to the first, though no side face joins them; with two
            // points both resolve to the single entry.
            Vector32 prevNormal = i > 0 ? (Vector32) tangents.get(i - 1) : (Vector32) tangents.get(tangents.size - 1);
            final Vector32 normal = (Vector32) tangents.get(i);
            Vector32 nextNormal = i < this.profile.size - 2 ? (Vector32) tangents.get(i + 1) : (Vector32) tangents.get(0);

            Vector32 mixedNormalPrev = normal.copy();
            Vector32 mixedNormalNext = normal.copy();

            // Neighbouring normals less than about 45.6 degrees apart (cosine 0.7) are averaged
            // for a smooth corner; wider angles keep this segment's own normal, giving a hard
            // edge.
            if (prevNormal.dot(normal.x, normal.y, normal.z) > 0.7F) {
                final Vector32 sum = prevNormal.copy();
                sum.add(normal.x, normal.y, normal.z);
                // The sum is normalized, so the vertex normal is the unit-length average.
                sum.normalize();
                mixedNormalPrev = sum;
            }

            if (nextNormal.dot(normal.x, normal.y, normal.z) > 0.7F) {
                final Vector32 sum = nextNormal.copy();
                sum.add(normal.x, normal.y, normal.z);
                sum.normalize();
                mixedNormalNext = sum;
            }

            // Points from the segment's end back to its start and fills the binormal slot of all
            // four side vertices.
            final Vector32 lookVector = ((Vector32) this.profile.get(i)).copy();
            lookVector.sub((Vector32) this.profile.get(i + 1));
            lookVector.normalize();

            // The tangent slot gets the blended normal crossed with lookVector, computed
            // separately for each end so it follows that end's normal.
            final Vector32 mixedNormalLeft = mixedNormalPrev.copy();
            mixedNormalLeft.cross(lookVector);
            mixedNormalLeft.normalize();
            final Vector32 mixedNormalRight = mixedNormalNext.copy();
            mixedNormalRight.cross(lookVector);
            mixedNormalRight.normalize();

            final float linkVertexGap = ((Vector32) this.profile.get(i)).copy().distance((Vector32) this.profile.get(i + 1));

            final Vector32 startPoint = ((Vector32) this.profile.get(i)).copy();
            // Each segment gets its own four vertices, shared with neither neighbours nor caps, so
            // the start pair carries the previous-side blend and the end pair the next-side blend.
            final short topLeft = builder.vertex(
                    startPoint.x, startPoint.y, startPoint.z,
                    mixedNormalPrev.x, mixedNormalPrev.y, mixedNormalPrev.z,
                    lookVector.x, lookVector.y, lookVector.z,
                    mixedNormalLeft.x, mixedNormalLeft.y, mixedNormalLeft.z,
                    u, 0f
            );
            final Vector32 startPointForward = ((Vector32) this.profile.get(i)).copy();
            startPointForward.add(FORWARD.x, FORWARD.y, FORWARD.z);
            final short bottomLeft = builder.vertex(
                    startPointForward.x, startPointForward.y, startPointForward.z,
                    mixedNormalPrev.x, mixedNormalPrev.y, mixedNormalPrev.z,
                    lookVector.x, lookVector.y, lookVector.z,
                    mixedNormalLeft.x, mixedNormalLeft.y, mixedNormalLeft.z,
                    u, length
            );
            final Vector32 endPointForward = ((Vector32) this.profile.get(i + 1)).copy();
            endPointForward.add(FORWARD.x, FORWARD.y, FORWARD.z);
            // u is decremented inside this call, so this vertex and the next share the new value
            // while the start pair kept the old one.
            final short topRight = builder.vertex(
                    endPointForward.x, endPointForward.y, endPointForward.z,
                    mixedNormalNext.x, mixedNormalNext.y, mixedNormalNext.z,
                    lookVector.x, lookVector.y, lookVector.z,
                    mixedNormalRight.x, mixedNormalRight.y, mixedNormalRight.z,
                    u -= linkVertexGap / totalDistance, length
            );
            final Vector32 endPoint = ((Vector32) this.profile.get(i + 1)).copy();
            final short bottomRight = builder.vertex(
                    endPoint.x, endPoint.y, endPoint.z,
                    mixedNormalNext.x, mixedNormalNext.y, mixedNormalNext.z,
                    lookVector.x, lookVector.y, lookVector.z,
                    mixedNormalRight.x, mixedNormalRight.y, mixedNormalRight.z,
                    u, 0f
            );
            // rect splits the four indices into two triangles; the order listed fixes their
            // winding on the side face.
            builder.rect(bottomRight, topRight, bottomLeft, topLeft);

            // The box grows by all four quad corners; the cap loops already added these same
            // points.
            modelBBox.ext(startPoint.x, startPoint.y, startPoint.z);
            modelBBox.ext(startPointForward.x, startPointForward.y, startPointForward.z);
            modelBBox.ext(endPointForward.x, endPointForward.y, endPointForward.z);
            modelBBox.ext(endPoint.x, endPoint.y, endPoint.z);
        }

        // builder.end() closes the mesh holding all three passes. It becomes the model's only
        // part, with a material named by this.name and an opaque red diffuse ColorUsageAttribute.
        modelBuilder.part("Extrusion", builder.end(), GL20.GL_TRIANGLES, new Material(this.name, new ColorUsageAttribute(ColorAttribute.Diffuse, 1.0f, 0.0f, 0.0f, 1.0f)));

        final Model model = modelBuilder.end();
        // The model is wrapped with the descriptor and registered in the controller's component
        // cache under it, so callers reach the geometry through the returned descriptor.
        final ModelAsset modelAsset = new ModelAsset(model, dto, false);
        ((ComponentCache) controller.getComponent(ComponentUpdateSystem.TYPE_ID)).register(dto, modelAsset);

        return dto;
    }
}
