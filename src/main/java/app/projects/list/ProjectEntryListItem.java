/*
 * Row for one project in the list, carrying a position index and a tag string. compareTo puts it
 * after the project's top separator and before its recap and bottom separator rows. Two entries
 * compare through Project.compareTo. equals and hashCode use type, index, tag and project
 * together, so two entries for one project still differ if their index or tag differ.
 */
package app.projects.list;

import com.talrerel.osmose.core.model.objects.runtime.Project;

import static app.util2.CommonUtils.combineHash;
import static app.util2.CommonUtils.equalsNullable;

public final class ProjectEntryListItem extends ProjectListItem {
    public final Project project;
    public final int index;
    public final String tag;

    public ProjectEntryListItem(Project project, int index, String tag) {
        super(ProjectItemType.PROJECT);
        this.project = project;
        this.index = index;
        this.tag = tag;
    }

    /**
     * @param o Item to compare to.
     */
    @Override
    public int compareTo(Object o) {
        ProjectListItem other = (ProjectListItem)o;
        // Remains 1 only if the other item's type matches none of the cases.
        int comp = 1;
        switch (other.type) {
            case CONFIG: {
                final ProjectRecapListItem recap = (ProjectRecapListItem)other;
                // With true, a tie returns -1, so this entry precedes the recap row of the same
                // project.
                comp = ProjectListItem.compareProjects(
                        this.project, recap.recapView.project(), true
                );
                break;
            }
            case PROJECT: {
                final ProjectEntryListItem modify = (ProjectEntryListItem)other;
                comp = this.project.compareTo(modify.project);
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
                // With false, a tie returns 1, so the entry follows its top separator, agreeing
                // with the separator's -1 in the reverse comparison.
                comp = ProjectListItem.compareProjects(
                        this.project, separatorItem.project, false
                );
                break;
            }
        }
        return comp;
    }

    @Override
    public final boolean equals(Object object) {
        // super.equals rejects null and other classes before any field is compared.
        boolean projectEqual = super.equals(object);
        if (!projectEqual)
            return false;
        else {
            // Safe cast because of the above class check
            final ProjectEntryListItem entryListItem = (ProjectEntryListItem)object;
            // Candidate for the result
            projectEqual = equalsNullable(this.index, entryListItem.index) &&
                    equalsNullable(this.tag, entryListItem.tag) &&
                    equalsNullable(this.project, entryListItem.project);
            return projectEqual;
        }
    }

    @Override
    public final int hashCode() {
        int result;
        result = super.hashCode();
        // Hashes the same three fields that equals compares, keeping the hashes of equal entries
        // equal.
        result = combineHash(result, this.index);
        result = combineHash(result, this.tag);
        result = combineHash(result, this.project);
        return result;
    }
}
