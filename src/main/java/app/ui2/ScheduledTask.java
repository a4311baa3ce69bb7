/*
 * Action that runs one of two jobs chosen by the kind passed in. Kind 0 applies downloaded
 * projects to a project list controller; any other kind queues a user-info diff task on a table's
 * cache manager. Both jobs reuse the same slots, so the objects passed must match the kind: a
 * controller and a project list for 0, a user-info table and a diff map otherwise. The boolean is
 * the same-project flag for kind 0 and goes straight into the diff task for the other kind.
 */
package app.ui2;

import app.configurator.ProjectView;
import app.database.tables.UserInfosDiffTask;
import app.database.tables.UserInfosTable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Action;

public final class ScheduledTask implements Action {
    public final boolean $isSameProject;
    public final int kind;
    public final Object $downloadedProjects;
    public final Object this$0;

    public ScheduledTask(int kind, Object obj, Object obj2, boolean isSameProject) {
        this.kind = kind;
        this.this$0 = obj;
        this.$isSameProject = isSameProject;
        this.$downloadedProjects = obj2;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        boolean isSameProject = this.$isSameProject;
        Object obj = this.$downloadedProjects;
        Object obj2 = this.this$0;
        switch (this.kind) {
            case 0:
                ProjectListController projectListController = (ProjectListController) obj2;
                ArrayList arrayList = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(projectListController, "this$0");
                Intrinsics.checkNotNullParameter(arrayList, "$downloadedProjects");
                // When the controller is not ready, the projects are dropped without effect.
                // Same-project results go to search results, and others replace the project list.
                // In both cases the list is refreshed, and each view gets setSaveEnabled with the
                // flag, e.g. true only for same-project results.
                if (projectListController.ready) {
                    if (isSameProject) {
                        ProjectListController.setSearchResults(projectListController, arrayList);
                    } else {
                        ProjectListController.setProjects(projectListController, arrayList);
                    }
                    projectListController.refreshList();
                    Iterator it = ((HashSet) ProjectListController.getListeners(projectListController).listeners).iterator();
                    while (it.hasNext()) {
                        ((ProjectView) it.next()).setSaveEnabled(isSameProject);
                    }
                    return;
                }
                return;
            default:
                UserInfosTable userInfosTable = (UserInfosTable) obj2;
                Map map = (Map) obj;
                int version = UserInfosTable.VERSION;
                Intrinsics.checkNotNullParameter(userInfosTable, "this$0");
                Intrinsics.checkNotNullParameter(map, "$serverDiffConfiguration");
                userInfosTable.cacheManager.execute(new UserInfosDiffTask(userInfosTable, isSameProject, map));
                return;
        }
    }
}
