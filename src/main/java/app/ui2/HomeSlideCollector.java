package app.ui2;

import com.talrerel.osmose.core.model.objects.server.HomeSlide;
import kotlin.jvm.internal.Intrinsics;
import reactive.Consumer2;

/**
 * Appends each emitted slide to the presenter's bindings. Slides accumulate and are never
 * deduplicated here.
 */
public final class HomeSlideCollector implements Consumer2 {
    public final HomePresenter homePresenter;

    public HomeSlideCollector(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override // reactive.Consumer2
    public void accept(Object obj) {
        HomeSlide homeSlide = (HomeSlide) obj;
        Intrinsics.checkNotNullParameter(homeSlide, "it");
        HomePresenter.getBindings(this.homePresenter).slides.add(homeSlide);
    }
}
