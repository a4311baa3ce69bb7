/*
 * Row that opens a project's group. Against every other row type, compareTo passes true to
 * compareProjects, so for the same project it returns -1 and sorts first; across projects the
 * order follows Project.compareTo. Two top separators compare by project alone and may return 0.
 * Equality and hashing extend the base class-and-type check with the project.
 */
package app.projects.list;

import com.talrerel.osmose.core.model.objects.runtime.Project;

import static app.util2.CommonUtils.combineHash;
import static app.util2.CommonUtils.equalsNullable;

public final class ProjectTopSeparatorItem extends ProjectListItem {
    public final Project project;

    public ProjectTopSeparatorItem(Project project) {
        super(ProjectItemType.PROJECT_TOP_SEPARATOR);
        this.project = project;
    }

    @Override
    public int compareTo(Object o) {
        final ProjectListItem other = (ProjectListItem)o;
        int comp = 1;
        switch (other.type) {
            case CONFIG: {
                final ProjectRecapListItem recap = (ProjectRecapListItem)other;
                // Example: both rows hold the same project, so Project.compareTo gives 0, and true
                // turns that into -1, placing this separator before the recap row.
                comp = ProjectListItem.compareProjects(
                        this.project, recap.recapView.project(), true
                );
                break;
            }
            case PROJECT: {
                final ProjectEntryListItem modify = (ProjectEntryListItem)other;
                comp = ProjectListItem.compareProjects(
                        this.project, modify.project, true
                );
                break;
            }
            case PROJECT_BOTTOM_SEPARATOR: {
                final ProjectBottomSeparatorItem separatorItem = (ProjectBottomSeparatorItem)other;
                comp = ProjectListItem.compareProjects(
                        this.project, separatorItem.project, true
                );
                break;
            }
            case PROJECT_TOP_SEPARATOR: {
                final ProjectTopSeparatorItem separatorItem = (ProjectTopSeparatorItem)other;
                comp = this.project.compareTo(separatorItem.project);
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
            // Cannot fail, since the base equals already matched this exact class.
            final ProjectTopSeparatorItem other = (ProjectTopSeparatorItem) o;
            equals = equalsNullable(this.project, other.project);
            return equals;
        }
    }

    @Override
    public final int hashCode() {
        int result;
        result = super.hashCode();
        // The project is combined after the type hash, matching the fields that equals compares.
        result = combineHash(result, this.project);
        return result;
    }
}
