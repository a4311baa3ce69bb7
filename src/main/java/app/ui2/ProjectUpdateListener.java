package app.ui2;

import app.bridge.ObjectListener;
import app.loading.ProjectSummary;

import com.talrerel.osmose.core.model.objects.runtime.LocalTag;

/** Copies the set values of an updated summary into the fragment's summary. */
public final class ProjectUpdateListener implements ObjectListener {
    public final ProjectRecapFragment fragment;

    public ProjectUpdateListener(ProjectRecapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onObject(ProjectSummary update) {
        ProjectRecapFragment fragment = this.fragment;
        ProjectSummary summary = ProjectRecapFragment.getSummary(fragment);
        summary.identifier = update.identifier;
        String name = update.name;
        if (name != null) {
            summary.name = name;
        }
        // Blank descriptions are skipped, and description must be non-null or this line throws.
        if (update.description.length() > 0) {
            summary.description = update.description;
        }
        LocalTag primaryTag = update.primaryTag;
        if (primaryTag != null) {
            summary.primaryTag = primaryTag;
        }
        LocalTag secondaryTag = update.secondaryTag;
        if (secondaryTag != null) {
            summary.secondaryTag = secondaryTag;
        }
        // Applied after every field is merged so the fragment redraws once with the complete
        // summary.
        ProjectRecapFragment.applySummary(fragment);
    }
}
