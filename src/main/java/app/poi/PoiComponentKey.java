/*
 * Component key carrying an engine id. PoiObject builds one with PoiComponent.TYPE_ID.
 */
package app.poi;

import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;

public final class PoiComponentKey extends ComponentKey {
  public PoiComponentKey(Integer id) {
    super(id);
  }
}
