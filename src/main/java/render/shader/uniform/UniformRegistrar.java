/*
 * Registers a fixed set of uniform labels with setter steps on one shader, the set chosen by the
 * group number given at construction. registerUniforms adds each pair of that group through
 * shader.register. Labels and setters are static instances, so shaders registering the same group
 * share the same setter objects and their scratch matrices. Group 0 covers camera values, 1 this
 * package's material uniforms plus two rotation uniforms, 2 the world transforms, and any other
 * number the uniforms of material.uniforms.MaterialUniforms.
 */
package render.shader.uniform;

import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

public class UniformRegistrar {

    /**
     * Selects the registration set; every value other than 0, 1 and 2 falls to the default set.
     */
    public final int group;
    /**
     * Shader that every register call in registerUniforms targets.
     */
    public final InnerBaseShader shader;

    public UniformRegistrar(InnerBaseShader shader, int ordinal) {
        this.group = ordinal;
        this.shader = shader;
    }

    /**
     * Pairs are registered in the order listed, label first and setter second.
     */
    public void registerUniforms() {
        switch (group) {
        case 0:
            shader.register(CameraUniforms.projTrans, CameraUniforms.projectionSetter);
            shader.register(CameraUniforms.viewTrans, CameraUniforms.viewSetter);
            shader.register(CameraUniforms.projViewTrans, CameraUniforms.combinedSetter);
            shader.register(CameraUniforms.cameraPosition, CameraUniforms.cameraPositionSetter);
            shader.register(CameraUniforms.cameraDirection, CameraUniforms.cameraDirectionSetter);
            shader.register(CameraUniforms.cameraUp, CameraUniforms.cameraUpSetter);
            shader.register(CameraUniforms.cameraRight, CameraUniforms.cameraRightSetter);
            shader.register(CameraUniforms.cameraNearFar, CameraUniforms.cameraNearFarSetter);
            shader.register(CameraUniforms.screenSize, CameraUniforms.screenSizeSetter);
            break;
        case 1:
            // Each label here is paired with the setter of the same name from this package's
            // MaterialUniforms, whose kinds select branches in MaterialAttributeSetter.render.
            shader.register(MaterialUniforms.shininess, MaterialUniforms.shininessSetter);
            shader.register(MaterialUniforms.diffuseColor, MaterialUniforms.diffuseColorSetter);
            shader.register(MaterialUniforms.diffuseTexture, MaterialUniforms.diffuseTextureSetter);
            shader.register(MaterialUniforms.diffuseUVTransform, MaterialUniforms.diffuseUVSetter);
            shader.register(MaterialUniforms.specularColor, MaterialUniforms.specularColorSetter);
            shader.register(MaterialUniforms.specularTexture, MaterialUniforms.specularTextureSetter);
            shader.register(MaterialUniforms.specularUVTransform, MaterialUniforms.specularUVSetter);
            shader.register(MaterialUniforms.emissiveColor, MaterialUniforms.emissiveColorSetter);
            shader.register(MaterialUniforms.emissiveTexture, MaterialUniforms.emissiveTextureSetter);
            shader.register(MaterialUniforms.emissiveUVTransform, MaterialUniforms.emissiveUVSetter);
            shader.register(MaterialUniforms.reflectionColor, MaterialUniforms.reflectionColorSetter);
            shader.register(MaterialUniforms.reflectionTexture, MaterialUniforms.reflectionTextureSetter);
            shader.register(MaterialUniforms.reflectionUVTransform, MaterialUniforms.reflectionUVSetter);
            shader.register(MaterialUniforms.normalTexture, MaterialUniforms.normalTextureSetter);
            shader.register(MaterialUniforms.normalUVTransform, MaterialUniforms.normalUVSetter);
            shader.register(MaterialUniforms.secondNormalTexture, MaterialUniforms.secondNormalTextureSetter);
            shader.register(MaterialUniforms.secondNormalUVTransform, MaterialUniforms.secondNormalUVSetter);
            shader.register(MaterialUniforms.ambientTexture, MaterialUniforms.ambientTextureSetter);
            shader.register(MaterialUniforms.ambientUVTransform, MaterialUniforms.ambientUVSetter);
            shader.register(MaterialUniforms.alphaMask, MaterialUniforms.alphaMaskTextureSetter);
            shader.register(MaterialUniforms.alphaMaskUVTransform, MaterialUniforms.alphaMaskUVSetter);
            // Fully qualified names refer to the MaterialUniforms class in the material.uniforms
            // package, not the one in this package.
            shader.register(material.uniforms.MaterialUniforms.textureRotation, material.uniforms.MaterialUniforms.textureRotationSetter);
            // The tangent rotation uniform is paired with the texture rotation setter, so both
            // uniforms receive what that one setter computes.
            shader.register(material.uniforms.MaterialUniforms.tangentRotation, material.uniforms.MaterialUniforms.textureRotationSetter);
            break;
        case 2:
            // u_worldTrans is filled by a MaterialAttributeSetter of kind 21, which sends the
            // renderable's world transform; the other three use WorldTransformSetter and
            // NormalMatrixSetter.
            shader.register(WorldUniforms.worldTrans, WorldUniforms.worldTransformSetter);
            shader.register(WorldUniforms.viewWorldTrans, WorldUniforms.viewWorldTransSetter);
            shader.register(WorldUniforms.projViewWorldTrans, WorldUniforms.projViewWorldTransSetter);
            shader.register(WorldUniforms.normalMatrix, WorldUniforms.normalMatrixSetter);
            break;
        default:
            // Material uniforms including a diffuse coefficient and atlas-transform variants, all
            // from material.uniforms.MaterialUniforms, ending with the same two rotation pairs as
            // group 1.
            shader.register(material.uniforms.MaterialUniforms.diffuseColor, material.uniforms.MaterialUniforms.diffuseColorSetter);
            shader.register(material.uniforms.MaterialUniforms.diffuseCoeff, material.uniforms.MaterialUniforms.diffuseCoeffSetter);
            shader.register(material.uniforms.MaterialUniforms.diffuseTexture, material.uniforms.MaterialUniforms.diffuseTextureSetter);
            shader.register(material.uniforms.MaterialUniforms.diffuseUVTransform, material.uniforms.MaterialUniforms.diffuseUVTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.diffuseUVAtlasTransform, material.uniforms.MaterialUniforms.diffuseUVAtlasTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.emissiveColor, material.uniforms.MaterialUniforms.emissiveColorSetter);
            shader.register(material.uniforms.MaterialUniforms.emissiveTexture, material.uniforms.MaterialUniforms.emissiveTextureSetter);
            shader.register(material.uniforms.MaterialUniforms.emissiveUVTransform, material.uniforms.MaterialUniforms.emissiveUVTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.emissiveUVAtlasTransform, material.uniforms.MaterialUniforms.emissiveUVAtlasTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.normalTexture, material.uniforms.MaterialUniforms.normalTextureSetter);
            shader.register(material.uniforms.MaterialUniforms.normalUVTransform, material.uniforms.MaterialUniforms.normalUVTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.normalUVAtlasTransform, material.uniforms.MaterialUniforms.normalUVAtlasTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.secondNormalTexture, material.uniforms.MaterialUniforms.secondNormalTextureSetter);
            shader.register(material.uniforms.MaterialUniforms.secondNormalUVTransform, material.uniforms.MaterialUniforms.secondNormalUVTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.ambientTexture, material.uniforms.MaterialUniforms.ambientTextureSetter);
            shader.register(material.uniforms.MaterialUniforms.ambientUVTransform, material.uniforms.MaterialUniforms.ambientUVTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.alphaMask, material.uniforms.MaterialUniforms.alphaMaskSetter);
            shader.register(material.uniforms.MaterialUniforms.alphaMaskUVTransform, material.uniforms.MaterialUniforms.alphaMaskUVTransformSetter);
            shader.register(material.uniforms.MaterialUniforms.textureRotation, material.uniforms.MaterialUniforms.textureRotationSetter);
            // As in group 1, tangentRotation shares textureRotationSetter.
            shader.register(material.uniforms.MaterialUniforms.tangentRotation, material.uniforms.MaterialUniforms.textureRotationSetter);
        }
    }

}
