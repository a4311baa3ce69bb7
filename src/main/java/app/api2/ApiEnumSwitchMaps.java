/*
 * Holds two lookup arrays, one per enum, indexed by a constant's ordinal and giving the case
 * number a switch on that enum uses; both are filled once in the static initializer.
 */
package app.api2;

import com.talrerel.osmose.core.model.enums.api.APIHeader;
import com.talrerel.osmose.core.model.enums.api.ApiCallMode;

/**
 * Switch tables mapping {@link APIHeader} and {@link ApiCallMode} ordinals to case numbers.
 */
public abstract class ApiEnumSwitchMaps {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$api$APIHeader;
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$api$ApiCallMode;

  static {
    // Sized to the enum's constant count, unlisted slots stay 0, and each NoSuchFieldError catch
    // leaves a missing constant's slot at 0 instead of failing class initialization.
    int[] headerCases = new int[APIHeader.values().length];
    try {
      headerCases[APIHeader.APPLICATION_JSON.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      headerCases[APIHeader.TIMESTAMP_UNIX_GMT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$enums$api$APIHeader = headerCases;
    int[] modeCases = new int[ApiCallMode.values().length];
    try {
      modeCases[ApiCallMode.FAKE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      modeCases[ApiCallMode.GET.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      modeCases[ApiCallMode.POST.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$enums$api$ApiCallMode = modeCases;
  }
}
