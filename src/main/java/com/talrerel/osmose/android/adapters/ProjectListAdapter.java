package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemAdapter;

/**
 * Adapter of the projects list: one {@link ProjectRow} per project, then the spacer rows.
 */
public final class ProjectListAdapter extends BaseItemAdapter {

    public ProjectListAdapter(Fragment fragment) {
        super(fragment);
    }
}
