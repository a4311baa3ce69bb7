package app.scene8;

import app.geometry.Color2;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;

public final class ColoredObj extends SimpleObj {

	/**
	 * Shared color constants; Color2 fields may be mutable, so avoid changing these in place.
	 */
	public static final Color2 WHITE = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
	public static final Color2 GREEN = new Color2(0.223F, 0.905F, 0.094F, 1.0F);
	/** The floor grid's lines: light grey, half transparent. */
	public static final Color2 GRID_COLOR = new Color2(0.7F, 0.7F, 0.7F, 0.5F);
	/** The grid's X and Z axis lines: darker grey. */
	public static final Color2 AXIS_COLOR = new Color2(0.4F, 0.4F, 0.4F, 1.0F);

	public ColoredObj(BasicObj obj) {
		super(obj);
	}
}
