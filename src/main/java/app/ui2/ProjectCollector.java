/*
 * Appends each received project to a list supplied by the caller, so a stream fills a list the
 * caller already holds. A null element makes the parameter check throw.
 */
package app.ui2;

import com.talrerel.osmose.core.model.objects.runtime.Project;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ProjectCollector implements Consumer {
    public final ArrayList projects;

    public ProjectCollector(ArrayList arrayList) {
        this.projects = arrayList;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        Project project = (Project) obj;
        Intrinsics.checkNotNullParameter(project, "it");
        this.projects.add(project);
    }
}
