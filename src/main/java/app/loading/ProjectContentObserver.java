package app.loading;

import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.util.Collection;

/**
 * Told when configurations of the project were added, modified or removed, so that the change is
 * saved and shown.
 */
public interface ProjectContentObserver {
    void onProjectContentChanged(Project project, boolean postpone, Collection added, Collection modified, Collection removed, boolean isOpen, boolean restoreServerSide);
}
