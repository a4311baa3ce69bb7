/*
 * Looks for marker overlays. Each constant holds a texture request made when the enum loads, plus
 * front and back colours. All use a copy of Color2.FRONT as front. All but INFO use a copy of
 * Color2.BACK as back, while INFO has its own back colour and shares the add texture with ADD.
 */
package app.poi;

import app.ar.scene.ArSceneController;
import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import app.geometry.Color2;

public enum PoiStyle {
  SELECTED(
      ArSceneController.newRequest("poi_selected.png"),
      Color2.FRONT.copy(),
      Color2.BACK.copy()),
  SELECTED_MODULAR(
      ArSceneController.newRequest("poi_selected_modular.png"),Color2.FRONT.copy(), Color2.BACK.copy()),
  INFO(ArSceneController.newRequest("poic_add.png"),
      Color2.FRONT.copy(), new Color2(0.156f, 0.403f, 0.188f, 1.0f)),

  ADD(ArSceneController.newRequest("poic_add.png"),
      Color2.FRONT.copy(),Color2.BACK.copy()),

  ADD_MODULAR(ArSceneController.newRequest("poic_add_modular.png"),Color2.FRONT.copy(),Color2.BACK.copy()),
  ACCESSORY_CONFIG(ArSceneController.newRequest("poic_config.png"),
      Color2.FRONT.copy(),Color2.BACK.copy()),
  SHADE(ArSceneController.newRequest("poic_color.png"),Color2.FRONT.copy(),Color2.BACK.copy());

  /**
   * Starts null and can be changed, and since the constants are shared, setting it affects every
   * marker with that style.
   */
  public Descriptor customTexture = null;
  public final ProviderDescriptor defaultTexture;

  public final Color2 front;

  public final Color2 back;

  PoiStyle(
      ProviderDescriptor request,
      Color2 front,
      Color2 back) {
    this.defaultTexture = request;
    this.front = front;
    this.back = back;
  }
}
