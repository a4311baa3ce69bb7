package app.configurator;

import app.ui3.PhotoListener;
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation;

/**
 * What the home screens ask of their controller.
 */
public interface HomeContract {
    void attachView(HomeSlideView view);

    void setPointOfInformation(PhotoListener source, PhotoPointOfInformation pointOfInformation);
}
