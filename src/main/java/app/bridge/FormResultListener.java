/*
 * Callback interface that receives a SenderFormResult along with the object that produced it.
 */
package app.bridge;

import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult;

public interface FormResultListener {
    void onFormResult(Object source, SenderFormResult senderFormResult);
}
