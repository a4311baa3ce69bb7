/*
 * Converts texture transform data into a Rotation3 matrix and into texture descriptors holding an
 * offset, a scale and a texture coordinate index. readTransform packs rotation, scale and offset
 * into one matrix. buildTextureInfo either reads offset and scale back out of such a matrix or,
 * when none is given, derives them from a mapping uvTransform matrix found in the parameters.
 */
package app.material;

import app.geometry2.Matrix42;
import app.geometry2.Rotation3;
import app.model2.AbstractModelLoader;
import app.geometry.Vec2;
import app.geometry.Vector32;
import app.geometry.Quaternion2;
import textures.TextureDescriptor2;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import params.BinaryBuffers;

/**
 * Reads texture transforms and builds texture descriptors from them
 *
 */
public abstract class GltfTextureTransform extends MaterialFactory {

    /**
     * The rotate value is taken in degrees, defaulting to 0, and converted to radians. Matrix
     * entries 0 and 4 are written after setRotation, so they hold the scale values whatever
     * setRotation stored there. Missing scale and offset default to (1, 1) and (0, 0).
     */
    public Rotation3 readTransform(JsonValue parameters) {
        Rotation3 rotation = new Rotation3();
        JsonValue rotationJSONValue = parameters.asObject().get("rotate");
        rotation.setRotation((float) Math.toRadians(rotationJSONValue != null ? rotationJSONValue.asFloat() : 0));

        // Scale on the diagonal (m00, m11)
        Vec2 scaleVector = MaterialLoader.parseVector2("scale", parameters.asObject().get("scale"), 1f, 1f);
        rotation.matrix[0] = scaleVector.x;
        rotation.matrix[4] = scaleVector.y;

        // Offset in the translation column (m02, m12)
        Vec2 offsetVector = MaterialLoader.parseVector2("offset", parameters.asObject().get("offset"), 0f, 0f);
        rotation.matrix[6] = offsetVector.x;
        rotation.matrix[7] = offsetVector.y;

        return rotation;
    }

    public TextureDescriptor2 buildTextureInfo(JsonObject parametersJSON, JsonObject infoJSON, Rotation3 transform, int texCoordIndex, BinaryBuffers resource) {
        TextureDescriptor2 descriptor = new TextureDescriptor2();

        // Default values if no extension is provided
        descriptor.offset = new Vec2();
        descriptor.scale = new Vec2(1f, 1f);
        descriptor.texCoord = texCoordIndex;

        // A given transform takes priority over the mapping JSON. Each scale axis is the length of
        // a pair of matrix entries, so entries 0 and 3 equal to 3 and 4 give an x scale of 5.
        if (transform != null) {
            // Get the offset from the translation values
            descriptor.offset.transform(transform);
            // Get the scale from the matrix
            descriptor.scale.set((float) Math.sqrt(transform.matrix[3] * transform.matrix[3] + transform.matrix[0] * transform.matrix[0]),
                (float) Math.sqrt(transform.matrix[4] * transform.matrix[4] + transform.matrix[1] * transform.matrix[1]));
        } else if (parametersJSON.get("mapping") != null) {
            JsonValue uvTransformJSON = parametersJSON.get("mapping").asObject().get("uvTransform");
            if (uvTransformJSON != null) {
                // The uvTransform is read as a matrix whose translation gives the offset and whose
                // createVector result gives the scale.
                Matrix42 matrix = AbstractModelLoader.readMatrix(uvTransformJSON.asArray());
                Vector32 vector = new Vector32();
                matrix.getTranslation(vector);
                descriptor.offset.x = vector.x;
                descriptor.offset.y = vector.y;
                matrix.createVector(vector);
                descriptor.scale.x = vector.x;
                descriptor.scale.y = vector.y;

                Quaternion2 axisRotation = new Quaternion2();
                matrix.toQuaternion(axisRotation, false);
                Rotation3 rotation = new Rotation3();
                Vector32 axis = Vector32.UNIT_X;
                double angle = axisRotation.getAngle(axis);
                // The angle from the quaternion is treated as degrees. The entries below form the
                // standard axis-angle rotation matrix with t = 1 - cos, which is then applied to
                // the offset.
                float c = (float) Math.cos(Math.toRadians(angle));
                float s = (float) Math.sin(Math.toRadians(angle));
                float t = 1 - c;
                float tx = t * axis.x;
                float ty = t * axis.y;
                float tz = t * axis.z;

                float txy = tx * axis.y;
                float tyz = ty * axis.z;
                float txz = tz * axis.x;
                float xs = axis.x * s;
                float ys = axis.y * s;
                float zs = axis.z * s;

                rotation.matrix[0] = tx * axis.x + c;
                rotation.matrix[1] = txy - zs;
                rotation.matrix[2] = txz + ys;

                rotation.matrix[3] = txy + zs;
                rotation.matrix[4] = ty * axis.y + c;
                rotation.matrix[5] = tyz - xs;

                rotation.matrix[6] = txz - ys;
                rotation.matrix[7] = tyz + xs;
                rotation.matrix[8] = tz * axis.z + c;
                descriptor.offset.transform(rotation);
            }
        }

        return descriptor;
    }
}
