package app.util;

/**
 * App arithmetic helpers that the build merged into this holder (products added to or taken from
 * a running sum).
 */
public final class ArithmeticHelpers {
   private ArithmeticHelpers() {
   }

   /** sum + a * b * c. */
   public static float addTripleProduct(float a, float b, float c, float sum) {
      return a * b * c + sum;
   }

   /** sum + a * b * c * d. */
   public static float multiplyAdd(float a, float b, float c, float d, float sum) {
      return a * b * c * d + sum;
   }

   /** sum - a * b * c * d. */
   public static float subtractQuadProduct(float a, float b, float c, float d, float sum) {
      return sum - a * b * c * d;
   }

   /** sum - a * b * c. */
   public static float subtractTripleProduct(float a, float b, float c, float sum) {
      return sum - a * b * c;
   }

   /** prefix + text + suffix, e.g. (" ", "abc", ' ') gives " abc ". */
   public static String surround(String prefix, String text, char suffix) {
      return prefix + text + suffix;
   }

   /** A step of a data class's hashCode: (hash + the text's hash, 0 for null) * factor. */
   public static int hashStep(String text, int hash, int factor) {
      return (hash + (text == null ? 0 : text.hashCode())) * factor;
   }
}
