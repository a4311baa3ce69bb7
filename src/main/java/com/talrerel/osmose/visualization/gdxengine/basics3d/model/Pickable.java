/*
 * Base for pickable scene nodes, holding a room flag, a selectable flag, a short name and a
 * transform component added in the constructor. Position, rotation and scale getters read the
 * local or world matrix of that component. The setters fill a shared scratch Transformation and
 * hand it to the component's apply. Picking, boxes, hull, visibility and removal are left
 * abstract.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.dispatch.Intersection;

import frustum.CompoundShape;
import frustum.Frustum;
import frustum.Ordering;

import app.geometry2.Matrix42;


import app.geometry.Vec2;

import collision.PickRay;

import app.geometry.Quaternion2;

import transform.ComponentTypes;
import transform.TransformComponent;
import transform.Transformation;

import camera.FovAdjustable;

import app.geometry.Vector32;

public abstract class Pickable extends ComponentHolder {
    /**
     * Read through isARoom, which BasicObj extends so that a node also follows its root's flag.
     */
    private boolean isARoom;
    private boolean isSelectable;
    private String name;
    /**
     * Scratch Transformation shared by all setters; each one resets it before use, so nothing
     * carries over between calls.
     */
    private final Transformation tmpTransformation;

    public Pickable(ComponentContainer2 parent) {
        super(parent);
        this.tmpTransformation = new Transformation();
        this.isSelectable = true;
        this.name = "noName";
        // Every accessor below casts getComponent(TRANSFORM) to TransformComponent and relies on
        // this registration.
        ComponentManager.addComponentsTo(this, new ComponentKey(ComponentTypes.TRANSFORM));
    }

    public abstract Intersection get2DPick(Vec2 vec2);

    public abstract Frustum getExternalModelBB();

    public abstract Frustum getObjectBoundingBox();

    public abstract Frustum getWorldBoundingBox();

    public abstract Ordering getWorldHull();

    public abstract CompoundShape getWorldObbShape();

    public abstract boolean getVisibility();

    public abstract void hide();

    public abstract Intersection intersect(PickRay ray);

    public abstract void remove();

    public abstract void show();

    public Vector32 getPosition() {
        // Translation of the local matrix, relative to the parent; getWorldPosition reads the
        // world matrix instead.
        return ((TransformComponent) getComponent(ComponentTypes.TRANSFORM)).local.getTranslation();
    }

    public Quaternion2 getRotation() {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        Quaternion2 rotation = new Quaternion2();
        transform.local.toQuaternion(rotation, true);
        return rotation;
    }

    public Vector32 getScale() {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        Vector32 scale = new Vector32();
        return transform.local.getScale(scale);
    }

    public Vector32 getWorldPosition() {
        return ((TransformComponent) getComponent(ComponentTypes.TRANSFORM)).world.getTranslation();
    }

    public Quaternion2 getWorldRotation() {
        Matrix42 world = ((TransformComponent) getComponent(ComponentTypes.TRANSFORM)).world;
        Quaternion2 rotation = new Quaternion2();
        world.toQuaternion(rotation, true);
        return rotation;
    }

    public Matrix42 getMatrix() {
        // Returns the world matrix, which ComposedObj uses to place its world box.
        return ((TransformComponent) getComponent(ComponentTypes.TRANSFORM)).world;
    }

    public String getName() {
        return this.name;
    }

    public boolean isARoom() {
        return this.isARoom;
    }

    public boolean isSelectable() {
        return this.isSelectable;
    }

    /**
     * The float is passed through as the angle of an Quaternion2 built around position, and axis
     * then serves as the centre.
     */
    public void rotateAround(Vector32 position, float angleDegrees, Vector32 axis) {
        rotateAround(new Quaternion2(position, angleDegrees), axis);
    }

    public void rotateAround(Quaternion2 rotationAxis, Vector32 center) {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        // m starts from setInversePose of the rotation and centre and is multiplied by a copy of
        // the local matrix, so local itself stays unchanged; the product is then set as the world
        // matrix.
        Matrix42 m = new Matrix42().setInversePose(rotationAxis, center);
        m.multiply(transform.local.copy());
        transform.setWorld(m);
    }

    public void setAsRoom(boolean state) {
        this.isARoom = state;
    }

    public void setName(String fullName) {
        // Keeps the text after the last slash: a/b/c becomes c and a/b/ becomes b, since split
        // drops trailing empty strings; a name made only of slashes gives an empty array and
        // throws ArrayIndexOutOfBoundsException.
        String[] res = fullName.split("/");
        this.name = res[res.length - 1];
    }

    public void setPosition(Vector32 position, boolean absolute) {
        // The flag is passed through unchanged; in the overload, true adds the current position.
        setPosition(position.x, position.y, position.z, absolute);
    }

    public void setPosition(float x, float y, float z, boolean relative) {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        this.tmpTransformation.reset();
        this.tmpTransformation.translation.set(x, y, z);
        // When relative, the current position is added on top of the values
        // already set.
        if (relative) {
            this.tmpTransformation.translation.add(getPosition());
        }
        transform.apply(this.tmpTransformation);
    }

    public void setRotation(Vector32 axis, float angleDegrees, boolean absolute) {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        this.tmpTransformation.reset();
        this.tmpTransformation.rotation.setFromAxis(axis, angleDegrees);
        // When not absolute, the target is multiplied by the conjugate of the current rotation,
        // which is the inverse of a unit quaternion.
        if (!absolute) {
            Quaternion2 currentRotation = getRotation();
            currentRotation.conjugate();
            this.tmpTransformation.rotation.mul(currentRotation);
        }
        transform.apply(this.tmpTransformation);
    }

    public void setRotation(Vector32 axis, Vector32 direction, boolean absolute) {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        new Quaternion2().set(axis, direction);
        this.tmpTransformation.reset();
        // Relative handling below is the same as in the angle overload.
        this.tmpTransformation.rotation.set(axis, direction);
        if (!absolute) {
            Quaternion2 currentRotation = getRotation();
            currentRotation.conjugate();
            this.tmpTransformation.rotation.mul(currentRotation);
        }
        transform.apply(this.tmpTransformation);
    }

    public void setScale(Vector32 scale, boolean absolute) {
        setScale(scale.x, scale.y, scale.z, absolute);
    }

    public void setRotation(Quaternion2 rotation, boolean absolute) {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        this.tmpTransformation.reset();
        this.tmpTransformation.rotation.set(rotation.x, rotation.y, rotation.z, rotation.w);
        if (!absolute) {
            Quaternion2 currentRotation = getRotation();
            currentRotation.conjugate();
            this.tmpTransformation.rotation.mul(currentRotation);
        }
        transform.apply(this.tmpTransformation);
    }

    public void setScale(float x, float y, float z, boolean absolute) {
        TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
        this.tmpTransformation.reset();
        this.tmpTransformation.scale.set(x, y, z);
        if (!absolute) {
            Vector32 currentScale = getScale();
            // Relative scaling divides the target by the current scale on each axis: target (2, 2,
            // 2) over current (4, 1, 0.5) gives (0.5, 2, 4), and a zero component gives an
            // infinite factor.
            this.tmpTransformation.scale.scale(1.0f / currentScale.x, 1.0f / currentScale.y, 1.0f / currentScale.z);
        }
        transform.apply(this.tmpTransformation);
    }

    public void setSelectable(boolean selectable) {
        this.isSelectable = selectable;
    }

    /**
     * Does nothing here; ComposedObj overrides it to reach its children.
     */
    public void update(FovAdjustable updateContext) {
    }
}
