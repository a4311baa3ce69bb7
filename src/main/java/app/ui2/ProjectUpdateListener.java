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
        ProjectSummary summary = fragment.tempFiles;
        summary.pristine = update.pristine;
        String name = update.name;
        if (name != null) {
            summary.name = name;
        }
        // Missing or blank photos are skipped.
        if (update.photo != null && update.photo.length() > 0) {
            summary.photo = update.photo;
        }
        LocalTag primaryTag = update.customerTag;
        if (primaryTag != null) {
            summary.customerTag = primaryTag;
        }
        LocalTag secondaryTag = update.userLoginTag;
        if (secondaryTag != null) {
            summary.userLoginTag = secondaryTag;
        }
        // Once every field is merged, the recap goes on with its origin (print or link) using the
        // complete summary.
        fragment.dispatchOrigin();
    }
}
