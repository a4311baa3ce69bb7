/*
 * Sends 3x3 matrices computed per renderable: kind 0 gives the normal matrix of the world
 * transform, any other kind a rotation built from the project's texture-rotation attribute. Each
 * instance reuses one Matrix3, overwritten on every render call.
 */
package render.shader.uniform;

import app.material2.FloatUsageAttribute;
import app.render4.RenderStep;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.math.Matrix3;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

public final class NormalMatrixSetter extends RenderStep {

    public final int kind;
    public final Matrix3 matrix = new Matrix3();

    public NormalMatrixSetter(int ordinal) {
        super(1);
        kind = ordinal;
    }

    @Override
    public final void render(InnerBaseShader shader, int location, Renderable renderable, Attributes combined) {
        switch (kind) {
        case 0:
            // Takes the upper 3x3 of the world matrix, inverts it, then transposes it.
            shader.set(location, matrix.set(renderable.worldTransform).inv().transpose());
            break;
        default:
        	final FloatUsageAttribute rotationAtt = (FloatUsageAttribute) combined.get(FloatUsageAttribute.TEXTURE_ROTATION_TYPE);
            if (rotationAtt != null) {
                // setToRotation takes degrees, so a value of 90 gives a quarter turn; with no
                // attribute nothing is sent.
                matrix.setToRotation(rotationAtt.value);
                shader.set(location, matrix);
            }
        }
    }

}
