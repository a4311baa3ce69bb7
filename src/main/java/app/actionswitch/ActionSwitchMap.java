package app.actionswitch;

import app.actions.EditAction;

public abstract class ActionSwitchMap {
  public static final int[] keyToCode;

  static {
    int[] codes = new int[EditAction.values().length];
    try {
      codes[EditAction.CLEAR_ALL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    try {
      codes[EditAction.UNDO.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    try {
      codes[EditAction.REDO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    try {
      codes[EditAction.VALIDATE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }
    keyToCode = codes;
  }
}
