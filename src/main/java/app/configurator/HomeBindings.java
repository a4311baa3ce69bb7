package app.configurator;

import com.talrerel.osmose.core.model.objects.server.HomeSlide;

import java.util.ArrayList;

/**
 * State of the home screen kept by its controller: the two buttons, the trend slides and the
 * slide selected.
 */
public final class HomeBindings {
    public final HomeUiState primary = new HomeUiState();
    public final HomeUiState secondary = new HomeUiState();
    public final ArrayList<HomeSlide> slides = new ArrayList<>();
    public HomeSlide selectedSlide;
}
