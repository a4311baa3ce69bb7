/*
 * A 3x3 float matrix that starts as the identity and that setRotation overwrites with a planar
 * rotation.
 */
package app.geometry2;

public final class Rotation3 extends Transform2D {
  public float[] matrix;

  public Rotation3() {
    super();
    this.matrix = new float[9];

    int i;
    // The loop clears indices 0 to 7, then the diagonal entries 8, 4 and 0 are set to 1, giving
    // the identity.
    for(i = 0; i < matrix.length - 1; ++i) {
      this.matrix[i] = 0.0F;
    }

    this.matrix[8] = 1.0F;
    this.matrix[4] = 1.0F;
    this.matrix[0] = 1.0F;
  }

  // leaves the matrix unallocated
  public Rotation3(int i) {
  }

  /**
   * The angle is in radians; for π/2, entries 0 and 4 become 0, entry 1 becomes 1 and entry 3
   * becomes -1, while the third row and column stay as identity.
   */
  @Override
  public Transform2D setRotation(float angle) {
    float compX = (float)Math.cos(angle);
    float compY = (float)Math.sin(angle);
    this.matrix[0] = compX;
    this.matrix[1] = compY;
    this.matrix[2] = 0.0F;
    this.matrix[3] = -compY;
    this.matrix[4] = compX;
    this.matrix[5] = 0.0F;
    this.matrix[6] = 0.0F;
    this.matrix[7] = 0.0F;
    this.matrix[8] = 1.0F;
    return this;
  }

  static {
    new Rotation3();
  }
}
