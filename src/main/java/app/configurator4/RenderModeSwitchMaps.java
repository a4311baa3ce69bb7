/*
 * Builds two lookup tables that map enum ordinals to small case numbers for switch statements. One
 * table covers the 3D modes and the other the capture types.
 */
package app.configurator4;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;

public abstract class RenderModeSwitchMaps {
   /**
    * WHITEPAGE_EDITOR maps to 1 and ERASER to 2; all other modes stay 0.
    */
   public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d;
   /**
    * USER maps to 1 and WHITEPAGE to 2; all other capture types stay 0.
    */
   public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$environments$captures$BaseCapture$CaptureType;

   static {
      int[] modes = new int[Mode3d.values().length];
      try {
         modes[Mode3d.WHITEPAGE_EDITOR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         modes[Mode3d.ERASER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d = modes;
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
