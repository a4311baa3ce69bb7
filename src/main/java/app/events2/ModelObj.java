/*
 * Wraps a BasicObj as a SimpleObj by passing it to the superclass; adds nothing else.
 */
package app.events2;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;

public final class ModelObj extends SimpleObj {
  public ModelObj(BasicObj obj) {
    super(obj);
  }
}
