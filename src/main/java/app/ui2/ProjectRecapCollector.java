/*
 * Appends each received project recap view to a list supplied by the caller, letting a stream fill
 * that same list element by element. A null element makes the parameter check throw.
 */
package app.ui2;

import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ProjectRecapCollector implements Consumer {
    public final ArrayList recaps;

    public ProjectRecapCollector(ArrayList arrayList) {
        this.recaps = arrayList;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        ProjectRecapView projectRecapView = (ProjectRecapView) obj;
        Intrinsics.checkNotNullParameter(projectRecapView, "it");
        this.recaps.add(projectRecapView);
    }
}
