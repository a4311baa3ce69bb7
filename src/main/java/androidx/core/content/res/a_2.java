package androidx.core.content.res;

/**
 * App arithmetic helpers that the build merged into this holder (products added to or taken from
 * a running sum).
 */
public final class a_2 {
   private a_2() {
   }

   /** sum + a * b * c. */
   public static float b(float a, float b, float c, float sum) {
      return a * b * c + sum;
   }

   /** sum + a * b * c * d. */
   public static float multiplyAdd(float a, float b, float c, float d, float sum) {
      return a * b * c * d + sum;
   }

   /** sum - a * b * c * d. */
   public static float c(float a, float b, float c, float d, float sum) {
      return sum - a * b * c * d;
   }

   /** sum - a * b * c. */
   public static float w(float a, float b, float c, float sum) {
      return sum - a * b * c;
   }

   /** prefix + text + suffix, e.g. (" ", "abc", ' ') gives " abc ". */
   public static String r(String prefix, String text, char suffix) {
      return prefix + text + suffix;
   }

   /** A step of a data class's hashCode: (hash + the text's hash, 0 for null) * factor. */
   public static int f(String text, int hash, int factor) {
      return (hash + (text == null ? 0 : text.hashCode())) * factor;
   }
}
