/*
 * Registers shader uniforms in one of two sets picked by the number given at construction: 0 adds
 * the PBR labels and setters, any other number adds the specular, reflection and shininess ones
 * from MaterialUniforms2. Both branches run the base registration first, then register each label
 * with the setter that fills it.
 */
package material.uniforms;

import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

public final class UniformRegistrar extends render.shader.uniform.UniformRegistrar {
  public UniformRegistrar(final InnerBaseShader shader, final int i) {
    // The base always receives 3; only index1 decides which set follows.
    super(shader, 3);
    this.index1 = i;
  }
  
  @Override
  public final void registerUniforms() {
    switch (this.index1) {
      case 0:
        super.registerUniforms();
        // Each pair joins a uniform name to the setter that reads the same attribute, e.g.
        // roughness with UniformSetter number 13.
        shader.register(PbrUniforms.roughness, PbrUniforms.roughnessSetter);
        shader.register(PbrUniforms.falloffTexture, PbrUniforms.falloffTextureSetter);
        shader.register(PbrUniforms.falloffUVTransform, PbrUniforms.falloffUVTransformSetter);
        shader.register(PbrUniforms.nbTextureAtlas, PbrUniforms.nbTextureAtlasSetter);
        shader.register(PbrUniforms.atlasTexture, PbrUniforms.atlasTextureSetter);
        shader.register(PbrUniforms.atlasUVTransform, PbrUniforms.atlasUVTransformSetter);
        shader.register(PbrUniforms.metallicRoughnessTexture, PbrUniforms.metallicRoughnessTextureSetter);
        shader.register(PbrUniforms.metallicRoughnessUVTransform, PbrUniforms.metallicRoughnessUVTransformSetter);
        shader.register(PbrUniforms.metallicRoughnessUVAtlasTransform,
            PbrUniforms.metallicRoughnessUVAtlasTransformSetter);
        shader.register(PbrUniforms.metallic, PbrUniforms.metallicSetter);
        shader.register(PbrUniforms.environmentCoeff, PbrUniforms.environmentCoeffSetter);
        break;
      default:
        // Any index other than 0, e.g. 1 or -2, registers this set instead.
        super.registerUniforms();
        shader.register(MaterialUniforms2.specularColor, MaterialUniforms2.specularColorSetter);
        shader.register(MaterialUniforms2.specularCoeff, MaterialUniforms2.specularCoeffSetter);
        shader.register(MaterialUniforms2.specularTexture, MaterialUniforms2.specularTextureSetter);
        shader.register(MaterialUniforms2.specularUVTransform, MaterialUniforms2.specularUVTransformSetter);
        shader.register(MaterialUniforms2.reflectionColor, MaterialUniforms2.reflectionColorSetter);
        shader.register(MaterialUniforms2.reflectionTexture, MaterialUniforms2.reflectionTextureSetter);
        shader.register(MaterialUniforms2.reflectionCubeMap, MaterialUniforms2.reflectionCubeMapSetter);
        shader.register(MaterialUniforms2.reflectionUVTransform, MaterialUniforms2.reflectionUVTransformSetter);
        shader.register(MaterialUniforms2.shininess, MaterialUniforms2.shininessSetter);
        shader.register(MaterialUniforms2.shininessTexture, MaterialUniforms2.shininessTextureSetter);
        shader.register(MaterialUniforms2.shininessUVTransform, MaterialUniforms2.shininessUVTransformSetter);
        break;
    }
  }
  
  /**
   * Fixed at construction; nothing in this class changes it afterwards.
   */
  public final int index1;
}
