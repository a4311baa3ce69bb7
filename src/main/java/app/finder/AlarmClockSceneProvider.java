/*
 * Builds the alarm-clock scene and starts a "rotate" animation on the clock model. create2 takes
 * the ComponentCache from the container and asks it for six textures and then the static clock
 * model. It builds one rotation track per listed material id and loads and plays those tracks on
 * the model's renderable. It then returns the shared model descriptor, so the caller refers to the
 * same model the animation was attached to.
 */
package app.finder;

import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import app.descriptors.TypedDescriptor;
import app.innermodel.MaterialDef;
import app.innermodel.NamedList;
import app.innermodel.TimedValue;
import app.scene3d.ModelRenderable;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import app.geometry.Quaternion2;
import app.mesh.MeshBuffer;
import scene.render.SceneModifierFactory;
import app.geometry.Vector32;

public final class AlarmClockSceneProvider extends SceneModifierFactory {

    /**
     * Shared static descriptor for the clock model; create2 both looks up the mesh with it and
     * returns it, so every call targets the same descriptor.
     */
    public static final TypedDescriptor alarmClockModel = TypedDescriptor.withProvider("3d/finder/alarmclock_static.g3dj", null, true);
    /**
     * Texture descriptors requested from the cache before the model, each looked up under its own
     * type field.
     */
    public static final Descriptor[] alarmTextures = {
            ProviderDescriptor.of("3d/finder/alarm_ao.jpg", true),
            ProviderDescriptor.of("3d/finder/bureau01.jpg", true),
            ProviderDescriptor.of("3d/finder/bureau01_blur_06.jpg", true),
            ProviderDescriptor.of("3d/finder/grundge02.jpg", true),
            ProviderDescriptor.of("3d/finder/shadow.jpg", true),
            ProviderDescriptor.of("3d/finder/time.jpg", true)
    };

    @Override public final Descriptor create2(final ComponentContainer2 reflector) {

        // The cache found by ComponentUpdateSystem.TYPE_ID is the one every later lookup in this
        // method goes through.
        final ComponentCache sceneCache = reflector.requireComponent(ComponentUpdateSystem.TYPE_ID);
        for (final Descriptor alarmTexture : alarmTextures) {
            sceneCache.getOrCreate(alarmTexture.type, alarmTexture);
        }

        //noinspection unchecked
        final MeshBuffer pointerBuffer = sceneCache.getOrCreate(MeshBuffer.class, alarmClockModel);
        final NamedList pointerRotationAnimation = new NamedList();
        // Material ids that each get their own copy of the same rotation track.
        final String[] animated= new String[]{"Sphere","Timer.cadran","Glass","Cylinder.001","Cube"};
        pointerRotationAnimation.name = "rotate";

        // A fresh MaterialDef and a fresh key list per id, so no two materials share a track.
        for (final String id : animated) {
            final MaterialDef pointerMaterialDef = new MaterialDef();
            pointerMaterialDef.materialId = id;

            final InnerArray<TimedValue> rotationTrack;
            {
                // The rotation keys go in the diffuse slot. The five keys step 90 degrees about UP
                // every 0.5 time units, from -180 at time 0 to 180 at time 2, which is one full
                // turn over 2 units.
                pointerMaterialDef.diffuse = rotationTrack = new InnerArray<>();
                // Each key gets its own copy of UP, so no Quaternion2 shares the constant vector.
                rotationTrack.add(new TimedValue(0f, new Quaternion2(Vector32.UP.copy(), -180f)));
                rotationTrack.add(new TimedValue(.5f, new Quaternion2(Vector32.UP.copy(), -90f)));
                rotationTrack.add(new TimedValue(1f, new Quaternion2(Vector32.UP.copy(), 0f)));
                rotationTrack.add(new TimedValue(1.5f, new Quaternion2(Vector32.UP.copy(), 90f)));
                rotationTrack.add(new TimedValue(2f, new Quaternion2(Vector32.UP.copy(), 180f)));
            }
            pointerRotationAnimation.entries.add(pointerMaterialDef);
        }
        // The object the cache returns for the model is cast to ModelRenderable to reach its
        // animationPlayer; a cache entry of another type throws ClassCastException here.
        final ModelRenderable renderable = (ModelRenderable) pointerBuffer;
        // The animation is loaded before it is played, and it is played under the name "rotate"
        // that was set above.
        renderable.animationPlayer.loadAnimation(pointerRotationAnimation);
        renderable.animationPlayer.playAnimation(pointerRotationAnimation.name);
        return alarmClockModel;
    }

}
