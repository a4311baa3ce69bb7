/*
 * Builds a three-quad pointer model and bounces one of its faces. create2 takes the ComponentCache
 * from the container and defines three quads, each textured from the cache: a floor, a translucent
 * shadow just above it, and an upright front. It wraps the quads in a CountingDescriptor, gets the
 * mesh for that descriptor, and loads and plays a "bounce" animation on the front quad. The two
 * constructor textures override the floor and front defaults; a null argument keeps the default.
 */
package app.finder;

import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import app.innermodel.MaterialDef;
import app.innermodel.NamedList;
import app.innermodel.TimedValue;
import app.scene3d.ModelRenderable;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import app.geometry.Color2;
import app.mesh.MeshBuffer;
import naming.NameGenerator;
import scene.render.SceneModifierFactory;
import definitions.TexturedDefinition;
import assets.AssetDependency;
import textures.TextureInfo;
import app.geometry.Vec2;
import app.geometry.Vector32;

public final class ViewFinderPointerProvider extends SceneModifierFactory {

    public static final ProviderDescriptor cibleTexture = ProviderDescriptor.of("3d/finder/pointer-01-cible.png", true);
    public static final ProviderDescriptor mainTexture = ProviderDescriptor.of("3d/finder/pointer-01-main.png", true);
    public static final ProviderDescriptor shadowTexture = ProviderDescriptor.of("3d/finder/pointer-01-ombre.png", true);
    public final ProviderDescriptor floorTexture;
    public final ProviderDescriptor frontTexture;

    /**
     * Either argument may be null; create2 then falls back to cibleTexture for the floor and to
     * mainTexture for the front.
     */
    public ViewFinderPointerProvider(ProviderDescriptor floorTexture, ProviderDescriptor frontTexture) {
        this.floorTexture = floorTexture;
        this.frontTexture = frontTexture;
    }

    @Override public final Descriptor create2(final ComponentContainer2 reflector) {

        final ComponentCache sceneCache = reflector.requireComponent(ComponentUpdateSystem.TYPE_ID);

        // Floor: a 1000 by 1000 horizontal quad centred on the origin at y 0, with its normal
        // pointing up.
        final TexturedDefinition planeFloor = new TexturedDefinition();
        {
            planeFloor.name = "plane_floor";
            planeFloor.blended = true;
            planeFloor.color.set(Color2.DEFAULT);
            planeFloor.normal.set(Vector32.UP);
            planeFloor.positions[0] = new Vector32(-500f, 0f, -500f);
            planeFloor.positions[1] = new Vector32(-500f, 0f, 500f);
            planeFloor.positions[2] = new Vector32(500f, 0f, 500f);
            planeFloor.positions[3] = new Vector32(500f, 0f, -500f);

            // A null floorTexture selects the static cibleTexture.
            if (floorTexture != null) {
                planeFloor.textureInfo = new TextureInfo(sceneCache.getOrCreate(AssetDependency.class, floorTexture));
            } else {
                planeFloor.textureInfo = new TextureInfo(sceneCache.getOrCreate(AssetDependency.class, cibleTexture));
            }
            // corner UVs taken from the texture's UV bounds
            planeFloor.uvs[0] = new Vec2(planeFloor.textureInfo.uvStart.x, planeFloor.textureInfo.uvEnd.y);
            // With UV bounds start (0,0) and end (1,1), corners 0 to 3 get (0,1), (1,1), (1,0) and
            // (0,0).
            planeFloor.uvs[1] = new Vec2(planeFloor.textureInfo.uvEnd.x, planeFloor.textureInfo.uvEnd.y);
            planeFloor.uvs[2] = new Vec2(planeFloor.textureInfo.uvEnd.x, planeFloor.textureInfo.uvStart.y);
            planeFloor.uvs[3] = new Vec2(planeFloor.textureInfo.uvStart.x, planeFloor.textureInfo.uvStart.y);
        }

        final TexturedDefinition planeShadow = new TexturedDefinition();
        {
            planeShadow.name = "plane_shadow";
            planeShadow.color.set(Color2.DEFAULT);
            // Drawn at 0.6 opacity with blending on, so the floor stays partly visible beneath it.
            planeShadow.opacity = .6f;
            planeShadow.blended = true;
            planeShadow.normal.set(Vector32.UP);
            // Same footprint as the floor but at y 1, one unit above it, so the shadow does not
            // lie in the floor's plane.
            planeShadow.positions[0] = new Vector32(-500f, 1f, -500f);
            planeShadow.positions[1] = new Vector32(-500f, 1f, 500f);
            planeShadow.positions[2] = new Vector32(500f, 1f, 500f);
            planeShadow.positions[3] = new Vector32(500f, 1f, -500f);
            // The shadow always uses shadowTexture; there is no override for it.
            planeShadow.textureInfo = new TextureInfo(sceneCache.getOrCreate(AssetDependency.class, shadowTexture));
            planeShadow.uvs[0] = new Vec2(planeShadow.textureInfo.uvStart.x, planeShadow.textureInfo.uvEnd.y);
            planeShadow.uvs[1] = new Vec2(planeShadow.textureInfo.uvEnd.x, planeShadow.textureInfo.uvEnd.y);
            planeShadow.uvs[2] = new Vec2(planeShadow.textureInfo.uvEnd.x, planeShadow.textureInfo.uvStart.y);
            planeShadow.uvs[3] = new Vec2(planeShadow.textureInfo.uvStart.x, planeShadow.textureInfo.uvStart.y);
        }
        final TexturedDefinition planeClock = new TexturedDefinition();
        {
            // The bounce animation below targets this quad by the exact name "plane_front".
            planeClock.name = "plane_front";
            planeClock.blended = true;
            planeClock.color.set(Color2.DEFAULT);
            // Upright quad in the XY plane at z 0, spanning x -500 to 500 and y 0 to 1000, facing
            // +Z; its bottom edge lies on the floor line.
            planeClock.normal.set(Vector32.UNIT_Z);
            planeClock.positions[0] = new Vector32(-500f, 0f, 0f);
            planeClock.positions[1] = new Vector32(500f, 0f, 0f);
            planeClock.positions[2] = new Vector32(500f, 1000f, 0f);
            planeClock.positions[3] = new Vector32(-500f, 1000f, 0f);
            if (frontTexture != null) {
                planeClock.textureInfo = new TextureInfo(sceneCache.getOrCreate(AssetDependency.class, frontTexture));
            } else {
                planeClock.textureInfo = new TextureInfo(sceneCache.getOrCreate(AssetDependency.class, mainTexture));
            }
            // Corner 0 is bottom-left, so with bounds (0,0) to (1,1) the bottom edge gets v 1 and
            // the top edge gets v 0.
            planeClock.uvs[0] = new Vec2(planeClock.textureInfo.uvStart.x, planeClock.textureInfo.uvEnd.y);
            planeClock.uvs[1] = new Vec2(planeClock.textureInfo.uvEnd.x, planeClock.textureInfo.uvEnd.y);
            planeClock.uvs[2] = new Vec2(planeClock.textureInfo.uvEnd.x, planeClock.textureInfo.uvStart.y);
            planeClock.uvs[3] = new Vec2(planeClock.textureInfo.uvStart.x, planeClock.textureInfo.uvStart.y);
        }
        // The quads are handed to the descriptor in the order floor, shadow, front.
        final InnerArray<TexturedDefinition> planes = new InnerArray<>();
        planes.add(planeFloor);
        planes.add(planeShadow);
        planes.add(planeClock);
        //noinspection unchecked
        final CountingDescriptor modelDescriptor = new CountingDescriptor(planes, NameGenerator.generate("ViewFinderPointer"));
        // The mesh is requested for the descriptor just built, whose name NameGenerator derives
        // from "ViewFinderPointer".
        final MeshBuffer pointerBuffer = sceneCache.getOrCreate(MeshBuffer.class, modelDescriptor);
        final NamedList animation = new NamedList();
        animation.name = "bounce";
        final MaterialDef pointerMaterialDef = new MaterialDef();
        pointerMaterialDef.materialId = "plane_front";
        // The bounce keys go in the ambient slot: a zero vector at time 0, UP scaled by 200 at
        // 0.75, and zero again at 1. The rise therefore takes three times as long as the fall.
        pointerMaterialDef.ambient = new InnerArray<>();
        pointerMaterialDef.ambient.add(new TimedValue(0.0f, new Vector32()));
        final Vector32 bounceTop = Vector32.UP.copy();
        bounceTop.scale(200f);
        pointerMaterialDef.ambient.add(new TimedValue(.75f, bounceTop));
        pointerMaterialDef.ambient.add(new TimedValue(1.0f, new Vector32()));
        animation.entries.add(pointerMaterialDef);
        final ModelRenderable renderable = (ModelRenderable) pointerBuffer;
        renderable.animationPlayer.loadAnimation(animation);
        // Played by the literal "bounce", which has to equal the animation.name set above.
        renderable.animationPlayer.playAnimation("bounce");
        // Returns the newly built descriptor rather than a static one, so the caller refers to the
        // mesh created in this call.
        return modelDescriptor;
    }
}
