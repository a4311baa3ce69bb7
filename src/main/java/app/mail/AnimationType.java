/*
 * Lookup tables that turn SubjectStyle and EmailStyle constants into small case numbers, indexed
 * by each constant's ordinal and filled once at class load.
 */
package app.mail;

public abstract class AnimationType {
  public static final int[] $SwitchMap$app$mail$SubjectStyle;

  public static final int[] $SwitchMap$app$mail$EmailStyle;

  static {
    // Each store sits in its own try so that a constant missing at run time leaves its slot at 0
    // instead of failing class initialisation; for example, PRODUCT_NAMES has ordinal 1, so
    // subjectStyles[1] becomes 2.
    int[] subjectStyles = new int[SubjectStyle.values().length];
    try {
      subjectStyles[SubjectStyle.CLASSIC.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      subjectStyles[SubjectStyle.PRODUCT_NAMES.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$app$mail$SubjectStyle = subjectStyles;
    int[] emailStyles = new int[EmailStyle.values().length];
    try {
      emailStyles[EmailStyle.HTML_POLDEM.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      emailStyles[EmailStyle.HTML.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      emailStyles[EmailStyle.HTML_STRESSLESS.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$app$mail$EmailStyle = emailStyles;
  }
}
