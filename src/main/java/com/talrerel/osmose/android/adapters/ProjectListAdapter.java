package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import app.navigation3.ProjectNavigationType;
import app.ui2.ProjectListController;

import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Adapter of the projects list: one {@link ProjectRow} per project, then the spacer rows. A project
 * tapped opens on its own screen; its remove button asks to delete it (the projects controller given
 * as listener does both).
 */
public final class ProjectListAdapter extends BaseItemAdapter {
    /** The projects controller, once given as listener. */
    private ProjectListController controller;

    public ProjectListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public FlexibleAdapter addListener(Object listener) {
        if (listener instanceof ProjectListController) {
            controller = (ProjectListController) listener;
        }
        return super.addListener(listener);
    }

    @Override
    public void onItemClick(SectionableItem item, int position) {
        if (controller != null && item instanceof ProjectRow && !((ProjectRow) item).placeholder) {
            Project project = ((ProjectRow) item).content;
            controller.onItemSelected(new ProjectNavigationItem(ProjectNavigationType.SINGLE_PROJECT, project.id()));
        }
    }

    /** Asks to delete [project] (the controller's confirmation). */
    void confirmDelete(Project project) {
        if (controller != null) {
            controller.confirmDeleteProject(project);
        }
    }
}
