/*
 * Fills in omitted optional callbacks for a direct send and forwards the call to the sender
 * controller.
 */
package app.configurator;

import app.project.FormType;
import kotlin.jvm.functions.Function0;
import sender.SenderControllerImpl;

import java.util.List;

public abstract class DirectSendDefaults {
  // Bits 4 and 8 of the mask mark the two callbacks as omitted.
  public static void startDirectSendProcess(DirectSendController directSendController, List list, FormType formType, Function0 onSuccess, Function0 onFailure, int i10, Object obj) {
    // A non-null trailing argument is always rejected.
    if (obj != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startDirectSendProcess");
    } else {
      if ((i10 & 4) != 0) {
        onSuccess = null;
      }
      if ((i10 & 8) != 0) {
        onFailure = null;
      }
      // The controller must be a SenderControllerImpl or this cast throws. A mask of 12 passes
      // null for both callbacks.
      SenderControllerImpl senderControllerImpl = (SenderControllerImpl) directSendController;
      senderControllerImpl.sendItems(list, formType, onSuccess, onFailure);
    }
  }
}
