/*
 * Base of the project list rows. It stores the row type, bases equality and hashing on concrete
 * class plus type, and supplies the ordering helper that subclasses use between rows of different
 * types.
 */
package app.projects.list;

import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.io.Serializable;

import static app.util2.CommonUtils.combineHash;

public abstract class ProjectListItem implements Serializable, Comparable {
    public final ProjectItemType type;
    /**
     * Left out of equals and hashCode, so toggling selection leaves an item's identity unchanged.
     */
    public boolean selected = false;


    /**
     * @param type Item type.
     */
    public ProjectListItem(ProjectItemType type) {
        this.type = type;
    }

    public boolean equals(Object object) {
        boolean modifyEqual = false;
        if (object!=null && object.getClass() == this.getClass()) {
            final ProjectListItem modify = (ProjectListItem)object;
            return type.equals(modify.type);
        }
        return modifyEqual;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = combineHash(result, this.type);
        return result;
    }

    /**
     * Never returns 0. With positive true a tie gives -1 and puts lhs first; with false a tie
     * gives 1 and puts lhs after. Different projects keep the sign of Project.compareTo.
     */
    public static int compareProjects(final Project lhs, final Project rhs, final boolean positive) {
        final int comparision = lhs.compareTo(rhs);
        if (positive)
            return comparision > 0 ? 1 : -1;
        return comparision >= 0 ? 1 : -1;
    }

}
