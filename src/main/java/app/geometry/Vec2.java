/*
 * Mutable 2D vector: set, add, sub, scale and transform change this instance and return it, so
 * calls chain, while copy and the copy constructor give a separate instance.
 */
package app.geometry;

/**
 * Mutable 2D float vector (sizes, positions, texture coordinates); the no-argument constructor gives
 * the origin.
 */
public final class Vec2 {
   public float x;
   public float y;

   public Vec2() {
   }

   public Vec2(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public Vec2(Vec2 other) {
      this(other.x, other.y);
   }

   /**
    * Returns this, so v.set(1, 2).scale(3) leaves v at (3, 6).
    */
   public Vec2 set(float x, float y) {
      this.x = x;
      this.y = y;
      return this;
   }

   public Vec2 set(Vec2 other) {
      return set(other.x, other.y);
   }

   public Vec2 copy() {
      return new Vec2(this.x, this.y);
   }

   public Vec2 sub(Vec2 other) {
      this.x -= other.x;
      this.y -= other.y;
      return this;
   }

   public Vec2 add(Vec2 other) {
      this.x += other.x;
      this.y += other.y;
      return this;
   }

   /** Multiplies this vector, as a point, by the 3x3 matrix (column-major, translation in 6 and 7). */
   public Vec2 transform(app.geometry2.Rotation3 m) {
      float[] v = m.matrix;
      // Both results are computed from the old x and y before set writes them. With an identity
      // matrix translated by 5 in v[6], (1, 2) becomes (6, 2).
      return set(this.x * v[0] + this.y * v[3] + v[6], this.x * v[1] + this.y * v[4] + v[7]);
   }

   public float lengthSquared() {
      return this.x * this.x + this.y * this.y;
   }

   /**
    * Leaves both vectors unchanged; from (0, 0) to (3, 4) gives 5.
    */
   public float distance(Vec2 other) {
      float dx = other.x - this.x;
      float dy = other.y - this.y;
      return (float)Math.sqrt(dx * dx + dy * dy);
   }

   public Vec2 scale(float factor) {
      this.x *= factor;
      this.y *= factor;
      return this;
   }

   public float length() {
      return (float)Math.sqrt(this.x * this.x + this.y * this.y);
   }

   public boolean isZero() {
      // Exact comparison, so a tiny leftover such as 1e-7 counts as non-zero.
      return this.x == 0.0F && this.y == 0.0F;
   }

   @Override
   public String toString() {
      return "[" + this.x + ", " + this.y + "]";
   }
}
