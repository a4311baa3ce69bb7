/*
 * A plain serializable record of position, rotation and scale vectors, plus a weight and a label,
 * with no behaviour.
 */
package app.geometry;

import java.io.Serializable;

public class ObjectState implements Serializable {
   public Vector32 position;
   public Vector32 rotation;
   public Vector32 scale;
   public float weight;
   public String label;
}
