/*
 * Holds the default project sorting, set to DATE when the class loads.
 */
package app.settings;

import com.talrerel.osmose.core.model.enums.project.ProjectSorting;

public abstract class ProjectDefaults {
    public static final ProjectSorting defaultSorting;

    static {
        defaultSorting = ProjectSorting.DATE;
    }
}
