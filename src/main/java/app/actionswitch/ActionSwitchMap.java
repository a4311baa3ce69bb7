package app.actionswitch;

public abstract class ActionSwitchMap {
  public static final int[] keyToCode;

  static {
    int[] codes = new int[ActionType.values().length];
    try {
      codes[ActionType.CLEAR_ALL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    try {
      codes[ActionType.UNDO.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    try {
      codes[ActionType.REDO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    try {
      codes[ActionType.VALIDATE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    keyToCode = codes;
  }
}
