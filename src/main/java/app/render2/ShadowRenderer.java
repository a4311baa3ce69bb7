/*
 * Draws shadow geometry as translucent overlays: for each material named Material__Shadow with an
 * ambient texture or colour it picks one of two shader programs, limits drawing to pixels whose
 * stencil matches the object's state, and sets colour-adjustment uniforms. begin must run before
 * render, since render uses the camera and render context begin stores, and end undoes begin's
 * blending and depth-mask changes. Saturation, contrast and luminosity are fixed values plus
 * LightSettings for shade version 30 and up, otherwise fields of the SceneRenderer singleton.
 */
package app.render2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.material2.ShadeVersionAttribute;
import app.geometry.Vector32;
import app.render.SceneState;
import app.render.shader.LightSettings;
import app.scene2.SceneRenderer;
import shader.StencilInfo;

public final class ShadowRenderer implements Shader {
  /**
   * Transforms each vertex by u_world and then u_projection, and hands the first texture
   * coordinate to the fragment stage.
   */
  private static final String vertexShader = "#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nattribute vec3 a_position;                                                         \nattribute vec3 a_normal;                                                           \nattribute vec3 a_tangent;                                                          \nattribute vec2 a_texCoord0;                                                        \nattribute vec2 a_texCoord1;                                                        \nattribute vec2 a_texCoord2;                                                        \nattribute vec2 a_texCoord3;                                                        \nattribute vec2 a_texCoord4;                                                        \nattribute vec2 a_texCoord5;                                                        \nattribute vec2 a_texCoord6;                                                        \nattribute vec2 a_texCoord7;                                                        \nattribute vec2 a_texCoord8;                                                        \nattribute vec2 a_texCoord9;                                                        \nattribute vec3 a_alignedNormal;                                        \nvarying vec2 v_texCoords;                                              \nuniform mat4 u_world;                                                  \nuniform mat4 u_projection;                                             \nvoid main() {                                                          \n    v_texCoords = a_texCoord0;                                         \n    // world space position                                            \n    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n    // finish                                                          \n    gl_Position = u_projection * worldPos;                             \n}";
  /**
   * Samples the texture, then adjusts it in three steps: mix from its grey luminance by
   * u_saturation, mix from mid grey 0.5 by u_contrast, add u_luminosity. The output colour is
   * always black; only alpha carries the result, as one minus the adjusted luminance, so a white
   * result (luminance 1) gives alpha 0 and is invisible, while black gives alpha 1 and fully
   * darkens what lies below under the blending set in begin.
   */
  private static final String fragmentShader = "#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nvarying vec2 v_texCoords;                                              \nuniform sampler2D u_texture;                                           \nuniform float u_saturation;                                             \nuniform float u_contrast;                                               \nuniform vec3 u_luminosity;                                             \nvoid main() {                                                          \n    vec3 color = texture2D(u_texture, v_texCoords).rgb;                \n    vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);                      \n    vec3 AvgLumin = vec3(0.5, 0.5, 0.5);                               \n    vec3 intensity = vec3(dot(color, LumCoeff));                       \n    vec3 satColor = mix(intensity, color, u_saturation);               \n    color = mix(AvgLumin, satColor, u_contrast);                       \n    color += u_luminosity;                                             \n    gl_FragColor = vec4(vec3(0.0), 1.0 - dot(vec3(0.2125, 0.7154, 0.0721), color));\n}                                                                      \n";
  /**
   * Identical to vertexShader, so both programs place vertices the same way.
   */
  private static final String vertexColorShader = "#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nattribute vec3 a_position;                                                         \nattribute vec3 a_normal;                                                           \nattribute vec3 a_tangent;                                                          \nattribute vec2 a_texCoord0;                                                        \nattribute vec2 a_texCoord1;                                                        \nattribute vec2 a_texCoord2;                                                        \nattribute vec2 a_texCoord3;                                                        \nattribute vec2 a_texCoord4;                                                        \nattribute vec2 a_texCoord5;                                                        \nattribute vec2 a_texCoord6;                                                        \nattribute vec2 a_texCoord7;                                                        \nattribute vec2 a_texCoord8;                                                        \nattribute vec2 a_texCoord9;                                                        \nattribute vec3 a_alignedNormal;                                        \nvarying vec2 v_texCoords;                                              \nuniform mat4 u_world;                                                  \nuniform mat4 u_projection;                                             \nvoid main() {                                                          \n    v_texCoords = a_texCoord0;                                         \n    // world space position                                            \n    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n    // finish                                                          \n    gl_Position = u_projection * worldPos;                             \n}";
  /**
   * Applies the same saturation, contrast and luminosity steps to u_color instead of a texture
   * sample, but outputs the adjusted colour itself, with alpha again one minus its luminance.
   * Example: contrast 1.35 maps a channel of 0.7 to 0.5 + 1.35 × 0.2 = 0.77.
   */
  private static final String fragmentColorShader = "#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nvarying vec2 v_texCoords;                                              \nuniform vec4 u_color;                                                  \nuniform float u_saturation;                                            \nuniform float u_contrast;                                              \nuniform vec3 u_luminosity;                                             \nvoid main() {                                                          \n    vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);                      \n    vec3 AvgLumin = vec3(0.5, 0.5, 0.5);                               \n    vec3 intensity = vec3(dot(u_color.rgb, LumCoeff));                 \n    vec3 satColor = mix(intensity, u_color.rgb, u_saturation);         \n    vec3 finalColor =  mix(AvgLumin, satColor, u_contrast);            \n    finalColor += u_luminosity;                                        \n    gl_FragColor = vec4(finalColor.rgb, 1.0 - dot(vec3(0.2125, 0.7154, 0.0721), finalColor.rgb));\n}                                                                      \n";
  public final ShaderProgram colorProgram;
  /**
   * Compiled during field initialisation, before the constructor body checks it.
   */
  public final ShaderProgram textureProgram = new ShaderProgram(vertexShader, fragmentShader);
  public RenderContext renderContext;
  public Camera camera;

  public ShadowRenderer() {
    if (!this.textureProgram.isCompiled()) {
      throw new GdxRuntimeException(this.textureProgram.getLog());
    }
    // The colour program is created only once the texture program has compiled; a failure in
    // either throws with the GLSL compiler log as the message.
    this.colorProgram = new ShaderProgram(vertexColorShader, fragmentColorShader);
    if (!this.colorProgram.isCompiled()) {
      throw new GdxRuntimeException(this.colorProgram.getLog());
    }
  }

  @Override
  public void dispose() {
    this.textureProgram.dispose();
    this.colorProgram.dispose();
  }

  @Override
  public void begin(Camera camera, RenderContext renderContext) {
    // render reads the camera and context stored here, so begin must come first.
    this.camera = camera;
    this.renderContext = renderContext;
    // Standard alpha blending lets the fragment alpha decide how strongly the shadow covers what
    // is behind it, and with depth writes off these overlays do not hide geometry drawn after
    // them.
    renderContext.setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    renderContext.setDepthMask(false);
  }

  @Override
  public void render(Renderable renderable) {
    // Both attributes are looked up under the Ambient type, and either may be null.
    TextureAttribute textureAttribute = (TextureAttribute) renderable.material.get(TextureAttribute.Ambient);
    ColorAttribute colorAttribute = (ColorAttribute) renderable.material.get(ColorAttribute.Ambient);
    ShaderProgram shaderProgram;
    // A texture takes precedence: when both are present the colour attribute is ignored.
    if (textureAttribute != null) {
      shaderProgram = this.textureProgram;
    }
    else {
      shaderProgram = this.colorProgram;
    }
    shaderProgram.begin();
    // Culling is off so faces are drawn whichever way they wind.
    this.renderContext.setCullFace(GL20.GL_NONE);
    // draw only where the stencil buffer matches this object's reference value
    StencilInfo stencilInfo = ((SceneState) renderable.userData).state;
    // GL_EQUAL passes a pixel when ref & mask equals stored stencil & mask; userData must be a
    // SceneState, otherwise the cast above throws ClassCastException.
    Gdx.gl.glStencilFunc(GL20.GL_EQUAL, stencilInfo.ref, stencilInfo.mask);
    shaderProgram.setUniformMatrix("u_world", renderable.worldTransform);
    // camera.combined is projection times view, so u_projection here carries the whole camera
    // transform.
    shaderProgram.setUniformMatrix("u_projection", this.camera.combined);
    if (textureAttribute != null) {
      // bind returns the texture unit it used, and that unit index is what the sampler uniform
      // takes.
      shaderProgram.setUniformi("u_texture", this.renderContext.textureBinder.bind(textureAttribute.textureDescription));
    }
    else if (colorAttribute != null) {
      shaderProgram.setUniformf("u_color", colorAttribute.color.r, colorAttribute.color.g, colorAttribute.color.b, colorAttribute.color.a);
    }
    else {
      // Fallback red; since canRender demands a texture or a colour, this is reached only for
      // renderables canRender would refuse.
      shaderProgram.setUniformf("u_color", 1, 0, 0, 1);
    }
    // shade version 30 and above uses fixed colour adjustments
    if (renderable.material.has(ShadeVersionAttribute.SHADE_VERSION_TYPE) && ((IntAttribute) renderable.material.get((ShadeVersionAttribute.SHADE_VERSION_TYPE))).value >= 30) {
      // Example: saturation 1.35 puts each channel 35% further from its grey luminance than the
      // input, so colours come out more vivid.
      shaderProgram.setUniformf(
        "u_saturation",
        1.35f
      );
      shaderProgram.setUniformf("u_contrast", 1.35f);
      // LightSettings.luminosity is read on each render call, so changes to it apply to the next
      // renderable drawn.
      Vector32 lumen = LightSettings.luminosity;
      shaderProgram.setUniformf("u_luminosity", lumen.x, lumen.y, lumen.z);
    }
    else {
      // Below version 30, or with no version attribute, saturation comes from maxZoom, contrast
      // from minZoom and luminosity from the x, y and z of backgroundColor.
      shaderProgram.setUniformf("u_saturation", SceneRenderer.getInstance().maxZoom);
      shaderProgram.setUniformf("u_contrast", SceneRenderer.getInstance().minZoom);
      shaderProgram.setUniformf("u_luminosity", SceneRenderer.getInstance().backgroundColor.x, SceneRenderer.getInstance().backgroundColor.y, SceneRenderer.getInstance().backgroundColor.z);
    }
    // Only the range of the mesh given by meshPart is drawn, with its own primitive type.
    renderable.meshPart.mesh.render(shaderProgram, renderable.meshPart.primitiveType, renderable.meshPart.offset, renderable.meshPart.size);
    shaderProgram.end();
  }

  @Override
  public int compareTo(Shader other) {
    // Returning 0 states no preference when compared with any other shader.
    return 0;
  }

  @Override
  public boolean canRender(Renderable instance) {
    // The id must equal Material__Shadow exactly and one of the two ambient attributes must exist,
    // so renderables accepted here never reach the red fallback in render.
    return instance.material.id.equals("Material__Shadow") && (instance.material.has(TextureAttribute.Ambient) || instance.material.has(ColorAttribute.Ambient));
  }

  @Override
  public void init() {
  }

  @Override
  public void end() {
    // Undoes begin by turning blending off and depth writes back on; with blending off the factors
    // passed have no effect.
    this.renderContext.setBlending(false, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    this.renderContext.setDepthMask(true);
  }
}
