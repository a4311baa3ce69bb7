package matrix;

import app.callbacks2.Listener;
import linalg.DenseMatrix;
import linalg.Matrix2;
import linalg.MatrixBase;
import operations.Operation;
import org.ejml.ops.ConvertMatrixType;

public final class MatrixOperation extends Operation {
   @Override
   public void onUpdate(MatrixBase input, MatrixBase output) {
      Matrix2 source = (Matrix2)input;
      Matrix2 target = (Matrix2)output;
      this.apply(source, target);
   }

   // Runs the delegate on a dense working copy, then converts the result back
   @Override
   public final void apply(Matrix2 input, Matrix2 output) {
      // The work matrix is reshaped to the input's size on every call, and the false flag lets it
      // skip keeping old values.
      int rows = input.numRows;
      int cols = input.numCols;
      DenseMatrix work = this.workMatrix;
      work.reshape(rows, cols, false);
      ConvertMatrixType.convert(input, work);
      // The delegate changes the dense copy in place, so output gets the processed values, not the
      // input's.
      delegate.process(work, null);
      ConvertMatrixType.convert(work, output);
   }

   public MatrixOperation(Listener listener) {
      super(listener);
   }
}
