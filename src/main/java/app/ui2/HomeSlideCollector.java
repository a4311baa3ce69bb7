/*
 * Stream consumer that appends each received home slide to the presenter's bindings through the
 * static accessor; a null slide makes the parameter check throw. Slides accumulate across
 * emissions, and onStart skips loading while any are held.
 */
package app.ui2;

import com.talrerel.osmose.core.model.objects.server.HomeSlide;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class HomeSlideCollector implements Consumer {
    public final HomePresenter homePresenter;

    public HomeSlideCollector(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        HomeSlide homeSlide = (HomeSlide) obj;
        Intrinsics.checkNotNullParameter(homeSlide, "it");
        HomePresenter.getBindings(this.homePresenter).slides.add(homeSlide);
    }
}
