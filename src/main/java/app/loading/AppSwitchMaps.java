package app.loading;

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;

/**
 * Maps capture type ordinals to switch case numbers (user capture 1, white page 2); an entry stays 0
 * when the constant is absent, which no case matches.
 */
public abstract class AppSwitchMaps {
   public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$environments$captures$BaseCapture$CaptureType;

   static {
      int[] captureTypes = new int[BaseCapture.CaptureType.values().length];
      try {
         captureTypes[BaseCapture.CaptureType.USER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         captureTypes[BaseCapture.CaptureType.WHITEPAGE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$environments$captures$BaseCapture$CaptureType = captureTypes;
   }
}
