/*
 * Turns a description made of per-node keyframe lists into a libGDX Animation on the owner's
 * ModelInstance, and plays it by id through a controller created on first use. loadAnimation must
 * have added an animation with that id before playAnimation asks for it, because the controller
 * looks it up among the instance's animations. Each binding names a node through its materialId.
 * Its ambient, diffuse and textures lists supply the translation, rotation and scaling keyframes,
 * and each keyframe's weight serves as its time.
 */
package app.scene3d;

import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodeAnimation;
import com.badlogic.gdx.graphics.g3d.model.NodeKeyframe;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import collection.InnerArrayIterator;
import app.descriptors.TypedDescriptor;
import app.geometry.Quaternion2;
import app.innermodel.MaterialDef;
import app.innermodel.NamedList;
import app.innermodel.TimedValue;
import app.materials.ModelBundle;
import app.geometry.Vector32;

public final class AnimationPlayer {
    public final ModelRenderable owner;
    /**
     * Cache owned by this player, disposed through ModelRenderable.dispose.
     */
    public final ModelBundle backupCache = new ModelBundle(new TypedDescriptor("backup", null, null, ModelBundle.class, true));
    /**
     * Null until the first playAnimation call creates it.
     */
    public AnimationController controller;

    public AnimationPlayer(final ModelRenderable owner) {
        this.owner = owner;
    }

    public final void loadAnimation(final NamedList animationList) {
        final Animation animation = new Animation();
        animation.id = animationList.name;
        // Bindings whose id matches no node in the instance are skipped silently.
        final InnerArrayIterator bindings = animationList.entries.iterator();
        while (bindings.hasNext()) {
            final MaterialDef binding = (MaterialDef) bindings.next();
            final Node node = this.owner.instance.getNode(binding.materialId);
            if (node != null) {
                final NodeAnimation nodeAnimation = new NodeAnimation();
                nodeAnimation.node = node;
                if (binding.ambient != null) {
                    nodeAnimation.translation = new Array<com.badlogic.gdx.graphics.g3d.model.NodeKeyframe<Vector3>>();
                    // Reserves room for every keyframe before they are appended one by one.
                    nodeAnimation.translation.ensureCapacity(binding.ambient.size);
                    final InnerArrayIterator keyframes = binding.ambient.iterator();
                    while (keyframes.hasNext()) {
                        final TimedValue keyframe = (TimedValue) keyframes.next();
                        // duration ends as the largest keyframe time across all three channels of
                        // every bound node. Example: translation times 0.5 and 2.0 plus a rotation
                        // at 1.5 give a duration of 2.0.
                        if (keyframe.weight > animation.duration) {
                            animation.duration = keyframe.weight;
                        }
                        Vector3 value = null;
                        // A keyframe without a payload freezes the node's translation as it is at
                        // load time, held in a new Vector3.
                        if (keyframe.payload == null) {
                            value = new Vector3(node.translation.x, node.translation.y, node.translation.z);
                        } else {
                            // Vector32 → Vector3
                            final Vector32 customPos = (Vector32) keyframe.payload;
                            value = new Vector3(customPos.x, customPos.y, customPos.z);
                        }
                        nodeAnimation.translation.add(new NodeKeyframe(keyframe.weight, value));
                    }
                }
                if (binding.diffuse != null) {
                    nodeAnimation.rotation = new Array<NodeKeyframe<Quaternion>>();
                    nodeAnimation.rotation.ensureCapacity(binding.diffuse.size);
                    final InnerArrayIterator keyframes = binding.diffuse.iterator();
                    while (keyframes.hasNext()) {
                        final TimedValue keyframe = (TimedValue) keyframes.next();
                        if (keyframe.weight > animation.duration) {
                            animation.duration = keyframe.weight;
                        }
                        Quaternion quaternion = null;
                        // Rotation keys without a payload likewise take the node's rotation at
                        // load time.
                        if (keyframe.payload == null) {
                            quaternion = new Quaternion(node.rotation.x, node.rotation.y, node.rotation.z, node.rotation.w);
                        } else {
                            // Quaternion2 → Quaternion
                            final Quaternion2 customPos = (Quaternion2) keyframe.payload;
                            quaternion = new Quaternion(customPos.x, customPos.y, customPos.z, customPos.w);
                        }
                        nodeAnimation.rotation.add(new NodeKeyframe(keyframe.weight, quaternion));
                    }
                }
                if (binding.textures != null) {
                    nodeAnimation.scaling = new Array<NodeKeyframe<Vector3>>();
                    nodeAnimation.scaling.ensureCapacity(binding.textures.size);
                    final InnerArrayIterator keyframes = binding.textures.iterator();
                    while (keyframes.hasNext()) {
                        final TimedValue keyframe = (TimedValue) keyframes.next();
                        if (keyframe.weight > animation.duration) {
                            animation.duration = keyframe.weight;
                        }
                        Vector3 value = null;
                        if (keyframe.payload == null) {
                            value = new Vector3(node.scale.x, node.scale.y, node.scale.z);
                        } else {
                            // Vector32 → Vector3
                            final Vector32 customPos = (Vector32) keyframe.payload;
                            value = new Vector3(customPos.x, customPos.y, customPos.z);
                        }
                        nodeAnimation.scaling.add(new NodeKeyframe(keyframe.weight, value));
                    }
                }
                // A node animation whose three channels are all null or empty is dropped, so only
                // nodes that actually receive keys are animated.
                if ((nodeAnimation.translation != null && nodeAnimation.translation.size > 0)
                    || (nodeAnimation.rotation != null && nodeAnimation.rotation.size > 0)
                    || (nodeAnimation.scaling != null && nodeAnimation.scaling.size > 0)) {
                    animation.nodeAnimations.add(nodeAnimation);
                }
            }
        }
        // An animation left with no node animations is never added to the instance, so
        // playAnimation cannot find its id.
        if (animation.nodeAnimations.size > 0) {
            this.owner.instance.animations.add(animation);
        }
    }
    public final void playAnimation(final String identifier) {
        if (this.controller == null) {
            this.controller = new AnimationController(this.owner.instance);
        }
        // A loop count of -1 repeats the animation without end. A later call replaces the current
        // animation on the same controller.
        this.controller.setAnimation(identifier, -1);
    }
}
