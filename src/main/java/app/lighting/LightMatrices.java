/*
 * For each color channel, reads one component of nine vectors (x for red, y for green, z for blue)
 * and fills a symmetric 4×4 Matrix42 with those values scaled by five fixed constants. All work
 * happens in the constructor, and nothing in this class changes the matrices afterwards. Because
 * each matrix equals its own transpose, the result is the same whether Matrix42 reads the 16
 * floats by row or by column.
 */
package app.lighting;

import app.geometry2.Matrix42;
import collection.InnerArray;
import app.geometry.Vector32;

/**
 * Builds one irradiance matrix per color channel from nine spherical harmonic coefficients.
 */
public final class LightMatrices {

    /**
     * Scale factors used per entry: index 0 multiplies entries 4, 5, 7 and 8 in the upper 3×3
     * block; index 1 multiplies entries 1, 2 and 3 in the last row and column; index 2 multiplies
     * entry 6 on the third diagonal; the corner is index 3 times entry 0 minus index 4 times entry
     * 6. The values are read only during construction, so matrices already built don't follow
     * later writes to this array.
     */
    public static final double[] coefficients = { 0.429043, 0.511664, 0.743125, 0.886227, 0.247708 };

    /**
     * Slots 0, 1 and 2 hold the red, green and blue matrices; the constructor fills all three.
     */
    public final Matrix42[] matrices = new Matrix42[3];


    /**
     * Needs at least nine entries at indices 0 to 8, each a Vector32; a shorter array or another
     * element type fails in get or in the cast. Products are computed in double and narrowed to
     * float. Red example: if only entry 0 has x = 1, the matrix is zero except its last corner,
     * 0.886227; if only entry 6 has x = 1, the third diagonal is 0.743125 and the corner is
     * -0.247708. Entry 8 appears with opposite signs on the first two diagonal places.
     */
    public LightMatrices(InnerArray sphericalHarmonics) {
        // red
        this.matrices[0] = new Matrix42(new float[] {
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(8)).x),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(4)).x),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(7)).x),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(3)).x),

                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(4)).x),
                (float)(-coefficients[0] * ((Vector32)sphericalHarmonics.get(8)).x),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(5)).x),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(1)).x),

                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(7)).x),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(5)).x),
                (float)(coefficients[2] * ((Vector32)sphericalHarmonics.get(6)).x),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(2)).x),

                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(3)).x),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(1)).x),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(2)).x),
                (float)(coefficients[3] * ((Vector32)sphericalHarmonics.get(0)).x - coefficients[4] * ((Vector32)sphericalHarmonics.get(6)).x)
        });

        // green
        this.matrices[1] = new Matrix42(new float[] {
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(8)).y),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(4)).y),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(7)).y),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(3)).y),

                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(4)).y),
                (float)(-coefficients[0] * ((Vector32)sphericalHarmonics.get(8)).y),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(5)).y),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(1)).y),

                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(7)).y),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(5)).y),
                (float)(coefficients[2] * ((Vector32)sphericalHarmonics.get(6)).y),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(2)).y),

                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(3)).y),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(1)).y),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(2)).y),
                (float)(coefficients[3] * ((Vector32)sphericalHarmonics.get(0)).y - coefficients[4] * ((Vector32)sphericalHarmonics.get(6)).y)
        });

        // blue
        this.matrices[2] = new Matrix42(new float[] {
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(8)).z),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(4)).z),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(7)).z),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(3)).z),

                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(4)).z),
                (float)(-coefficients[0] * ((Vector32)sphericalHarmonics.get(8)).z),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(5)).z),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(1)).z),

                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(7)).z),
                (float)(coefficients[0] * ((Vector32)sphericalHarmonics.get(5)).z),
                (float)(coefficients[2] * ((Vector32)sphericalHarmonics.get(6)).z),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(2)).z),

                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(3)).z),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(1)).z),
                (float)(coefficients[1] * ((Vector32)sphericalHarmonics.get(2)).z),
                (float)(coefficients[3] * ((Vector32)sphericalHarmonics.get(0)).z - coefficients[4] * ((Vector32)sphericalHarmonics.get(6)).z)
        });

    }

}
