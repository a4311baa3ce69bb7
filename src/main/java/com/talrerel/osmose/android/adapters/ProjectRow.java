/*
 * Builds either a project row or a spacer row for ProjectListAdapter, with the placeholder flag
 * choosing the layout. A bound project row takes its texts from the Project, its tags and its
 * price, and loads its photo from a local file through the owner's Glide. Its remove button calls
 * the owner's confirmDelete, which forwards to the projects controller when one is set.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import adapter.SectionItem;
import app.quote.DateFormats;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * One row of the projects list: a project, or a spacer row (a placeholder whose position is its
 * height in pixels) that keeps the last project clear of the toolbar and navigation buttons.
 */
public final class ProjectRow extends SectionItem<Project> {
    public final ProjectListAdapter owner;

    public ProjectRow(ProjectListAdapter owner, Project project) {
        super(project);
        this.owner = owner;
    }

    public ProjectRow(ProjectListAdapter owner, boolean enabled, int height) {
        super(enabled, height);
        this.owner = owner;
    }

    @Override
    public int getLayoutResInternal() {
        return placeholder ? R.layout.item_project_spacer : R.layout.item_project;
    }

    @Override
    public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        return new ProjectViewHolder(view, adapter, false);
    }

    @Override
    public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params keeps its layout's own height. Otherwise an index of 120
        // makes the spacer 120 px tall.
        if (params != null) {
            params.height = index;
            view.setLayoutParams(params);
        }
        return new ProjectViewHolder(view, adapter, true);
    }

    @Override
    public void bindViewHolderInternal(
            FlexibleAdapter<?> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
        ProjectViewHolder row = (ProjectViewHolder) holder;
        Project project = content;
        row.name.setText(project.name());
        Date date = project.getLastUpdateDate();
        // A missing date shows as an empty text, so a recycled row keeps no old value; the price
        // below follows the same rule.
        row.date.setText(date == null ? "" : DateFormats.shortDate.format(date));
        row.customer.setText(tagName(project, LocalTag.ProjectTagCategory.CUSTOMER_NAME));
        row.login.setText(tagName(project, LocalTag.ProjectTagCategory.USER_LOGIN));
        BigDecimal price = project.price();
        // toPlainString avoids scientific notation, so 1E+3 prints as 1000.
        row.totalPrice.setText(price == null ? "" : price.toPlainString());
        // The product count is the number of basic configurations in the project.
        row.productCount.setText(String.valueOf(project.basicConfigurations().size()));
        row.removeButton.setOnClickListener(view -> owner.confirmDelete(project));
        String photo = project.photo();
        if (photo != null) {
            owner.getGlide(row.photo.getContext()).load(new File(photo)).into(row.photo);
        } else {
            // Without a photo path the image is cleared, replacing what the row showed before.
            row.photo.setImageDrawable(null);
        }
    }

    private static String tagName(Project project, LocalTag.ProjectTagCategory category) {
        // Only the first tag of the category counts, and a project with no such tag gives an empty
        // string.
        LocalTag tag = project.firstTagOfCategory(category);
        return tag == null ? "" : tag.name();
    }
}
