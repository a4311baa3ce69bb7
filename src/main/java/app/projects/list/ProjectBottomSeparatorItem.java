/*
 * Row that closes a project's group in the list. Against any other row type, compareTo puts it
 * after every row of the same project and follows Project.compareTo across different projects. Two
 * bottom separators compare by project alone. Equality adds the project to the base class-and-type
 * check, and hashCode combines the same fields.
 */
package app.projects.list;

import com.talrerel.osmose.core.model.objects.runtime.Project;

import static app.util2.CommonUtils.combineHash;
import static app.util2.CommonUtils.equalsNullable;

public final class ProjectBottomSeparatorItem extends ProjectListItem {
    public final Project project;


    public ProjectBottomSeparatorItem(Project project) {
        super(ProjectItemType.PROJECT_BOTTOM_SEPARATOR);
        this.project = project;
    }

    @Override
    public int compareTo(Object o) {
        ProjectListItem other = (ProjectListItem)o;
        // Kept only when the other item's type matches none of the four cases.
        int comp = 1;
        switch (other.type) {
            case CONFIG: {
                final ProjectRecapListItem recap = (ProjectRecapListItem)other;
                // Passing false turns a tie into 1, so for the same project this separator comes
                // after the recap row.
                comp = ProjectListItem.compareProjects(
                        this.project, recap.recapView.project(), false
                );
                break;
            }
            case PROJECT: {
                final ProjectEntryListItem modify = (ProjectEntryListItem)other;
                comp = ProjectListItem.compareProjects(
                        this.project, modify.project, false
                );
                break;
            }
            case PROJECT_BOTTOM_SEPARATOR: {
                final ProjectBottomSeparatorItem separatorItem = (ProjectBottomSeparatorItem)other;
                // Same-type rows may return 0 here, since Project.compareTo is used unchanged.
                comp = this.project.compareTo(separatorItem.project);
                break;
            }
            case PROJECT_TOP_SEPARATOR: {
                final ProjectTopSeparatorItem separatorItem = (ProjectTopSeparatorItem)other;
                comp = ProjectListItem.compareProjects(
                        this.project, separatorItem.project, false
                );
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
            // The cast cannot fail, because super.equals returned true only for an object of
            // exactly this class.
            final ProjectBottomSeparatorItem other = (ProjectBottomSeparatorItem) o;
            equals = equalsNullable(this.project, other.project);
            return equals;
        }
    }

    @Override
    public final int hashCode() {
        int result;
        result = super.hashCode();
        // Mirrors equals, which uses only type and project, so equal items hash alike.
        result = combineHash(result, this.project);
        return result;
    }
}
