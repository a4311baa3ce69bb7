/*
 * Feeds row-major input matrices through the inherited delegate: onUpdate casts its arguments and
 * calls apply, which copies the input into the shared work matrix, processes it there and writes
 * the result to the output.
 */
package matrix;

import app.callbacks2.Listener;
import linalg.DenseMatrix;
import org.ejml.data.DMatrixRMaj;
import linalg.MatrixBase;
import operations.Operation;
import org.ejml.ops.ConvertMatrixType;

public final class MatrixOperation extends Operation {
   @Override
   public void onUpdate(MatrixBase input, MatrixBase output) {
      DMatrixRMaj source = (DMatrixRMaj)input;
      DMatrixRMaj target = (DMatrixRMaj)output;
      this.apply(source, target);
   }

   // Runs the delegate on a dense working copy, then converts the result back
   @Override
   public final void apply(DMatrixRMaj input, DMatrixRMaj output) {
      int rows = input.numRows;
      int cols = input.numCols;
      DenseMatrix work = this.workMatrix;
      // Resizing to the input shape first lets the conversion fit: a 3x4 input makes the work
      // matrix 3x4, whatever size it had after the previous call.
      work.reshape(rows, cols, false);
      ConvertMatrixType.convert(input, work);
      delegate.process(work, null);
      ConvertMatrixType.convert(work, output);
   }

   public MatrixOperation(Listener listener) {
      super(listener);
   }
}
