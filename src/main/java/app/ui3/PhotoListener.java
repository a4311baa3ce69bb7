/*
 * Callback that receives one photo point of information.
 */
package app.ui3;

import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation;

public interface PhotoListener {
    void onPhotoPointOfInformation(PhotoPointOfInformation photoPointOfInformation);
}
