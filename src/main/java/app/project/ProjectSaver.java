package app.project;

/**
 * Saves the configurator's project (ProjectSaveController); callers hold it under this type and
 * cast it to the controller for the save calls.
 */
public interface ProjectSaver {
}
