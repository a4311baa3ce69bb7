/*
 * Row for a project recap view, typed CONFIG. compareTo takes the project from the recap view, so
 * the row comes after the entry row and before the bottom separator of that project. Two recap
 * rows defer to the recap views' own ordering. recapView must not be null, since compareTo, equals
 * and hashCode all call it directly.
 */
package app.projects.list;

import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;

import static app.util2.CommonUtils.combineHash;

public final class ProjectRecapListItem extends ProjectListItem {
    public final ProjectRecapView recapView;

    public ProjectRecapListItem(ProjectRecapView recapView) {
        super(ProjectItemType.CONFIG);
        this.recapView = recapView;
    }

    @Override
    public int compareTo(Object o) {
        ProjectListItem other = (ProjectListItem)o;
        int comp = 1;
        switch (other.type) {
            case CONFIG: {
                final ProjectRecapListItem recap = (ProjectRecapListItem)other;
                comp = this.recapView.compareTo(recap.recapView);
                break;
            }
            case PROJECT: {
                final ProjectEntryListItem project = (ProjectEntryListItem)other;
                // With false, a tie returns 1, after the entry row, agreeing with the entry's -1
                // in the reverse comparison.
                comp = ProjectListItem.compareProjects(recapView.project(), project.project, false);
                break;
            }
            case PROJECT_BOTTOM_SEPARATOR: {
                final ProjectBottomSeparatorItem separator = (ProjectBottomSeparatorItem)other;
                // With true, a tie returns -1, so the bottom separator of the same project
                // follows.
                comp = ProjectListItem.compareProjects(recapView.project(), separator.project, true);
                break;
            }
            case PROJECT_TOP_SEPARATOR: {
                final ProjectTopSeparatorItem topSeparatorItem = (ProjectTopSeparatorItem)other;
                comp = ProjectListItem.compareProjects(recapView.project(), topSeparatorItem.project, false);
                break;
            }
        }
        return comp;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equals = super.equals(o);
        if (!equals)
            return false;
        else {
            // Safe cast because of the above class check
            final ProjectRecapListItem other = (ProjectRecapListItem) o;
            // Candidate for the result
            equals = this.recapView.equals(other.recapView);
            return equals;
        }
    }

    @Override
    public final int hashCode() {
        int result;
        result = super.hashCode();
        // Uses recapView's own hashCode, consistent with equals delegating to recapView.equals.
        result = combineHash(result, this.recapView.hashCode());
        return result;
    }
}
