/*
 * Holds a 3 by 1 row-major matrix, fills it one element at a time and renders it as text through
 * EJML's printer.
 */
package app.matrix;

import org.ejml.data.DMatrixRMaj;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

import org.ejml.ops.MatrixIO;

public final class MatrixHolder implements Serializable {
    public final DMatrixRMaj matrix = new DMatrixRMaj(3, 1);

    public final void setElement(double value, int index) {
        // Writes straight into the backing array; valid indices are 0 to 2, and any other index
        // throws.
        matrix.data[index] = value;
    }

    public final String format() {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        MatrixIO.print(new PrintStream(output), matrix);
        // The printed bytes are turned back into text with the platform default charset.
        return output.toString();
    }

    @Override
    public final String toString() {
        return format();
    }
}
