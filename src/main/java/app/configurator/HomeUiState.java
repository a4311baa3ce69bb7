package app.configurator;

import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.Company;

import java.io.Serializable;

/**
 * What one of the two home buttons opens (its screen type and the catalog or category bound to
 * it) and its title.
 */
public final class HomeUiState implements Serializable {
    private HomeScreenType screenType = HomeScreenType.INVISIBLE;
    public Catalog catalog;
    public Company company;
    public Category category;
    public String title;

    public HomeScreenType getScreenType() {
        return screenType;
    }

    public void setScreenType(HomeScreenType screenType) {
        this.screenType = screenType;
    }

    public HomeScreenType type() {
        return screenType;
    }

    /** Back to a hidden button with nothing bound. */
    public void reset() {
        screenType = HomeScreenType.INVISIBLE;
        catalog = null;
        company = null;
        category = null;
        title = null;
    }

    public void copyFrom(HomeUiState other) {
        screenType = other.screenType;
        catalog = other.catalog;
        company = other.company;
        category = other.category;
        title = other.title;
    }
}
