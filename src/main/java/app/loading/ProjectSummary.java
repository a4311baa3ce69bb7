/*
 * Holds a serializable snapshot of a project's name, photo, customer tag and user-login tag.
 */
package app.loading;

import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.io.Serializable;

public final class ProjectSummary implements Serializable {
    public String name = "";
    public String photo;
    /**
     * Stays true until copyFrom first runs, marking a summary that has not yet been filled.
     */
    public boolean pristine = true;
    public LocalTag userLoginTag;
    public LocalTag customerTag;

    /**
     * Writes all five fields, so a later call fully replaces the earlier snapshot.
     */
    public final void copyFrom(Project project) {
        this.pristine = false;
        this.photo = project.photo();
        String name = project.name();
        this.name = name;
        this.customerTag = project.firstTagOfCategory(LocalTag.ProjectTagCategory.CUSTOMER_NAME);
        this.userLoginTag = project.firstTagOfCategory(LocalTag.ProjectTagCategory.USER_LOGIN);
    }
}
