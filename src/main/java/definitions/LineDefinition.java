package definitions;

import app.geometry.Color2;
import app.geometry.Vector32;

/**
 * A straight segment drawn as a line model: its ends and colour.
 */
public final class LineDefinition implements Rule {
    public String name;
    public final Vector32 start = new Vector32();
    public final Vector32 end = new Vector32();
    public final Color2 color = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
}
