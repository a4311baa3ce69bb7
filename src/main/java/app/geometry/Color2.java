package app.geometry;

/**
 * Mutable RGBA colour, components from 0 to 1.
 */
public final class Color2 {
   /** Opaque white. */
   public static final Color2 DEFAULT = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
   /** The face of a point of information marker: white. */
   public static final Color2 FRONT = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
   /** The disc behind a point of information marker: dark grey, so the white face reads on it. */
   public static final Color2 BACK = new Color2(0.2F, 0.2F, 0.2F, 1.0F);
   /** The selection highlight, the renderer's highlight green. */
   public static final Color2 HIGHLIGHT = new Color2(0.0F, 1.0F, 0.05F, 1.0F);

   public float red;
   public float green;
   public float blue;
   public float alpha;

   public Color2() {
   }

   /** Every component, alpha included, set to value. */
   public Color2(float value) {
      this(value, value, value, value);
   }

   /** The colour packed in an RGBA8888 value, red in the highest byte. */
   public Color2(int rgba8888) {
      this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f, ((rgba8888 >>> 8) & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
   }

   public Color2(float red, float green, float blue, float alpha) {
      set(red, green, blue, alpha);
   }

   public Color2 set(float red, float green, float blue, float alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
      return this;
   }

   public Color2 set(Color2 other) {
      return set(other.red, other.green, other.blue, other.alpha);
   }

   public Color2 setAlpha(float alpha) {
      this.alpha = alpha;
      return this;
   }

   public Color2 copy() {
      return new Color2(this.red, this.green, this.blue, this.alpha);
   }

   /** Multiplies red, green and blue by alpha. */
   public Color2 premultiplyAlpha() {
      this.red *= this.alpha;
      this.green *= this.alpha;
      this.blue *= this.alpha;
      return this;
   }

   @Override
   public String toString() {
      return "[" + this.red + ", " + this.green + ", " + this.blue + ", " + this.alpha + "]";
   }
}
