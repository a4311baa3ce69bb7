/*
 * Uploads one camera-derived value to a shader uniform location on each call, with the value
 * chosen by the integer kind fixed at construction. The shader's camera is read every time render
 * runs, so the uniform gets the camera state of that moment. CameraUniforms creates one instance
 * per kind, and UniformRegistrar pairs each with a uniform name.
 */
package render.shader.uniform;

import app.render4.RenderStep;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.math.Vector3;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

public final class CameraUniformSetter extends RenderStep {

    /**
     * Selects the branch in render: 0 to 7 each pick a specific value, and 8 or any other number
     * falls to the viewport-size branch.
     */
    public final int kind;

    public CameraUniformSetter(int ordinal) {
        super(0);
        kind = ordinal;
    }

    @Override
    public final void render(InnerBaseShader shader, int location, Renderable renderable, Attributes combined) {
        switch (kind) {
        case 0:
            shader.set(location, shader.camera.projection);
            break;
        case 1:
            shader.set(location, shader.camera.view);
            break;
        case 2:
            shader.set(location, shader.camera.combined);
            break;
        case 3:
            Camera camera = shader.camera;
            final Vector3 vector3 = camera.position;
            float x = vector3.x;
            float y = vector3.y;
            float z = vector3.z;
            // The fourth component is this constant divided by the squared far distance; with far
            // = 100 it is 1.1881 / 10000 = 0.00011881, and far = 0 gives an infinite float.
            float k = 1.1881f;
            final float far = camera.far;
            shader.set(location, x, y, z, k / (far * far));
            break;
        case 4:
            shader.set(location, shader.camera.direction);
            break;
        case 5:
            shader.set(location, shader.camera.up);
            break;
        case 6:
            // Right vector as up crossed with direction, then normalized; cpy keeps camera.up
            // unchanged. For up (0,1,0) and direction (0,0,-1) the result is (-1,0,0).
            shader.set(location, shader.camera.up.cpy().crs(shader.camera.direction).nor());
            break;
        case 7:
            camera = shader.camera;
            shader.set(location, camera.near, camera.far);
            break;
        // Kind 8 and any unlisted kind send viewport width and height as a pair.
        default:
            camera = shader.camera;
            shader.set(location, camera.viewportWidth, camera.viewportHeight);
        }
    }

}
