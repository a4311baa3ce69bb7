package app.util;

/**
 * Small shared helpers of the 3D code.
 */
public final class Utils {
   /** Tolerance under which a float counts as zero. */
   public static final float FLOAT_ROUNDING_ERROR = 0.000001F;

   private Utils() {
   }

   public static boolean isZero(float value) {
      return Math.abs(value) <= FLOAT_ROUNDING_ERROR;
   }
}
