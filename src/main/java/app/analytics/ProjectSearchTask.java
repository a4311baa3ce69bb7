/*
 * Defers a project search to subscription time. Each subscription hands its emitter, the stored
 * search and the flag to the owner's searchProjects, which produces the results.
 */
package app.analytics;


import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;
public final class ProjectSearchTask implements FlowableOnSubscribe {
    /**
     * Always true, since no constructor sets it otherwise.
     */
    public final boolean flag = true;
    public final ProjectLocalData owner;
    public final ProjectSearch search;

    public ProjectSearchTask(ProjectLocalData projectLocalData, ProjectSearch projectSearch) {
        this.owner = projectLocalData;
        this.search = projectSearch;
    }

    @Override
    public final void subscribe(FlowableEmitter cartAdapter) {
        ProjectLocalData projectLocalData = this.owner;
        Intrinsics.checkNotNullParameter(projectLocalData, "this$0");
        boolean z = this.flag;
        projectLocalData.searchProjects(cartAdapter, z, this.search);
    }
}
