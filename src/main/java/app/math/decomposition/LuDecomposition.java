/*
 * LU decomposition with partial pivoting on a row-major EJML matrix, worked left to right one
 * column at a time, plus an in-place solve for one right-hand side. decomposeMatrix copies the
 * input into an owned working matrix. Its array then holds L below the diagonal, with the unit
 * diagonal implied, and U on and above it. solve must follow a decomposition, since it reads
 * colCount, pivotRows and luData from it. Buffers are reallocated only when an input outgrows
 * cachedSize.
 */
package app.math.decomposition;

import decompositions.Decomposition;

import matrix.Matrix;
import org.ejml.data.DMatrixRMaj;
import matrix.MatrixHelper;

import solvers.TriangularSolver;

public final class LuDecomposition implements Decomposition {
    /**
     * Either +1 or -1. It flips at every row swap, so it carries the sign of the permutation for a
     * determinant.
     */
    public double determinantSign;
    /**
     * Alias of luMatrix.data. It is refreshed whenever luMatrix is reallocated.
     */
    public double[] luData;
    public DMatrixRMaj luMatrix;
    /**
     * pivotRows[c] is the row swapped with row c while column c was processed, or c itself when
     * there was no swap. solve replays these swaps in the same order.
     */
    public int[] pivotRows;
    /**
     * rowPermutation[r] is the original index of the row now stored at r.
     */
    public int[] rowPermutation;
    public int rowCount;
    public int colCount;
    /**
     * Scratch copy of the current column. Its entries are updated as they are reduced.
     */
    public double[] columnBuffer;
    /**
     * The largest dimension the buffers currently fit. The initial -1 forces allocation on the
     * first call.
     */
    public int cachedSize = -1;
    public final MatrixHelper helper = new MatrixHelper();

    @Override // decompositions.Decomposition
    public final boolean isSingular() {
        return false;
    }

    @Override // decompositions.Decomposition
    public boolean decompose(Matrix matrix) {
        // Casts to DMatrixRMaj and reports success whatever the matrix holds.
        decomposeMatrix((DMatrixRMaj) matrix);
        return true;
    }

    /**
     * Solves in place by applying the recorded row swaps while doing forward substitution with the
     * unit lower triangle, then back-substituting through U.
     */
    public final void solve(double[] vector) {
        int row = 0;
        int firstNonZero = 0;
        int cols;
        // Forward substitution on the permuted vector, then triangular back-substitution.
        while (true) {
            cols = this.colCount;
            if (row >= cols) {
                break;
            }
            // Reading vector[pivot] and moving vector[row] into its slot repeats the interchange
            // made while decomposing.
            int pivot = this.pivotRows[row];
            double sum = vector[pivot];
            vector[pivot] = vector[row];
            // Leading zeros of the permuted vector add nothing, so the inner sum starts once a
            // nonzero is seen. For example, with b = (0, 0, 3) the first two rows skip the loop
            // and firstNonZero becomes 3. Zero means none has been seen yet.
            if (firstNonZero != 0) {
                // Position of L[row][firstNonZero-1] in the row-major array.
                int index = (row * cols) + firstNonZero + (-1);
                for (int col = firstNonZero - 1; col < row; col++) {
                    sum -= this.luData[index] * vector[col];
                    index++;
                }
            } else if (sum != 0.0d) {
                firstNonZero = row + 1;
            }
            vector[row] = sum;
            row++;
        }
        // The forward-substituted vector goes to TriangularSolver with cols as the system size.
        TriangularSolver.solveTriangular(cols, this.luData, vector);
    }

    /**
     * Factors the matrix into luData and returns true even when a pivot is zero. In that case the
     * column below the pivot is left unscaled.
     */
    public final boolean decomposeMatrix(DMatrixRMaj matrix) {
        int rows;
        int cols;
        int limit;
        int numRows = matrix.numRows;
        int size = this.cachedSize;
        // Buffers sized max(rows, cols) are reused for any later input that fits. For example,
        // after a 4x3 input, a 3x3 input needs no allocation.
        if (numRows > size || matrix.numCols > size) {
            int numCols = matrix.numCols;
            DMatrixRMaj lu = new DMatrixRMaj(numRows, numCols);
            this.luMatrix = lu;
            this.luData = lu.data;
            int max = Math.max(numRows, numCols);
            this.cachedSize = max;
            this.columnBuffer = new double[max];
            this.pivotRows = new int[max];
            this.rowPermutation = new int[max];
        }
        this.rowCount = matrix.numRows;
        this.colCount = matrix.numCols;
        // Copies the input, so the caller's matrix is untouched. All later work is on luData.
        this.luMatrix.set(matrix);
        int row = 0;
        while (true) {
            rows = this.rowCount;
            if (row >= rows) {
                break;
            }
            // Starts as the identity permutation on each call.
            this.rowPermutation[row] = row;
            row++;
        }
        this.determinantSign = 1.0d;
        double[] column = this.columnBuffer;
        int col = 0;
        while (true) {
            cols = this.colCount;
            if (col >= cols) {
                break;
            }
            // Snapshot of column col, taken before its entries are overwritten below.
            for (int copyRow = 0; copyRow < rows; copyRow++) {
                column[copyRow] = this.luData[(copyRow * cols) + col];
            }
            int currentRow = 0;
            while (true) {
                rows = this.rowCount;
                if (currentRow >= rows) {
                    break;
                }
                int rowOffset = currentRow * cols;
                // Row i sums the first min(i, col) products. Above the diagonal this yields U
                // entries. On and below the diagonal it yields L entries that are not yet scaled.
                if (currentRow < col) {
                    limit = currentRow;
                } else {
                    limit = col;
                }
                double sum = 0.0d;
                for (int k = 0; k < limit; k++) {
                    sum += this.luData[rowOffset + k] * column[k];
                }
                // The value is stored both in the matrix and in the column copy, so later rows in
                // this pass and the pivot search use the reduced value.
                this.luData[rowOffset + col] = column[currentRow] - sum;
                column[currentRow] = column[currentRow] - sum;
                currentRow++;
            }
            // Partial pivoting: pick the remaining row with the largest magnitude in this column.
            double abs = Math.abs(column[col]);
            // Ties keep the lower row, because only a strictly larger magnitude replaces the pick.
            int pivotRow = col;
            for (int candidate = col + 1; candidate < this.rowCount; candidate++) {
                double candidateAbs = Math.abs(column[candidate]);
                if (candidateAbs > abs) {
                    abs = candidateAbs;
                    pivotRow = candidate;
                }
            }
            // Swaps whole rows of luData, including L entries computed earlier, keeps
            // rowPermutation in step, and flips the determinant sign.
            if (pivotRow != col) {
                int width = this.colCount;
                int from = pivotRow * width;
                int to = col * width;
                int end = width + from;
                while (from < end) {
                    double[] data = this.luData;
                    double temp = data[from];
                    data[from] = data[to];
                    data[to] = temp;
                    from++;
                    to++;
                }
                int[] permutation = this.rowPermutation;
                int swapped = permutation[pivotRow];
                permutation[pivotRow] = permutation[col];
                permutation[col] = swapped;
                this.determinantSign = -this.determinantSign;
            }
            this.pivotRows[col] = pivotRow;
            // The row check skips columns past the last row of a wide matrix, which have no
            // diagonal. Entries below a nonzero pivot are divided by it to form this column of L.
            if (col < this.rowCount) {
                double diagonal = this.luData[(this.colCount * col) + col];
                if (diagonal != 0.0d) {
                    for (int below = col + 1; below < this.rowCount; below++) {
                        double[] data = this.luData;
                        int index = (this.colCount * below) + col;
                        data[index] = data[index] / diagonal;
                    }
                }
            }
            col++;
        }
        return true;
    }
}
