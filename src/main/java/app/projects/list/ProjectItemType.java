package app.projects.list;

/**
 * Project list item types.
 */
public enum ProjectItemType {
    /**
     * Kinds of rows in the project list; every ProjectListItem carries one.
     */
    CONFIG,
    PROJECT,
    PROJECT_BOTTOM_SEPARATOR,
    PROJECT_TOP_SEPARATOR
}
