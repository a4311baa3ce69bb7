/*
 * Keeps configuration rows selected across list refreshes. Before new items go to the base
 * adapter, postItems collects the configuration hash codes of the currently selected configuration
 * rows and marks every incoming configuration row whose hash matches. A static table also holds
 * one locked image-request options object per fit style, built once when the class loads.
 */
package com.talrerel.osmose.android.adapters;

import kotlin.collections.MapsKt;
import androidx.fragment.app.Fragment;

import adapter.ItemType;
import app.adapter.BaseItemAdapter;
import app.util2.PhotoFitStyle;
import app.projects.list.ProjectItemType;
import app.projects.list.ProjectListItem;
import app.projects.list.ProjectRecapListItem;
import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import kotlin.collections.CollectionsKt;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigurationAdapter extends BaseItemAdapter {
    /**
     * Insertion order follows PhotoFitStyle.values(), with one entry per style.
     */
    public static final LinkedHashMap errorOptions = new LinkedHashMap();

    public final HashSet selectedConfigurations = new HashSet();

    public static final Map getErrorOptions() {
        return errorOptions;
    }

    public static final HashSet getSelectedConfigurations(ConfigurationAdapter adapter) {
        return adapter.selectedConfigurations;
    }

    static {
        for (PhotoFitStyle photoFitStyle : PhotoFitStyle.values()) {
            // Each style's options are scaled by the heap-based size multiplier and have
            // animations turned off. They are then locked, so the shared instance cannot be
            // modified afterwards.
            RequestOptions options = ((RequestOptions) ((RequestOptions) PhotoStyles.createPhotoStyleOptions(photoFitStyle)
                    .sizeMultiplier(AndroidViewUtils.heapScale)).dontAnimate()).lock();
            errorOptions.put(photoFitStyle, options);
        }
    }

    @Override
    public final void postItems(List items) {
        // Configurations selected in the current items stay selected in the new ones
        ArrayList currentItems = this.getOtherItems();
        // The first pass keeps only OTHER rows whose content is a CONFIG list item with its
        // selected flag set.
        ArrayList selectedItems = new ArrayList();
        for (Object element : currentItems) {
            CartItemDelegate item = (CartItemDelegate) element;
            if (item.type == ItemType.OTHER) {
                ProjectListItem listItem = (ProjectListItem) item.content;
                if (listItem.type == ProjectItemType.CONFIG && listItem.type == ProjectItemType.CONFIG && listItem.selected) {
                    selectedItems.add(element);
                }
            }
        }

        // Each selected row is reduced to the hash code of its configuration. The size argument
        // only presizes the list.
        ArrayList selectedHashes = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
        for (Object element : selectedItems) {
            CartItemDelegate item = (CartItemDelegate) element;
            selectedHashes.add(Integer.valueOf(((ProjectRecapListItem) item.content).recapView.getConfiguration().hashCode()));
        }

        // A set gives quick membership checks in the loop below, and duplicate hashes collapse
        // into one entry.
        HashSet selectedHashSet = new HashSet(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(selectedHashes, 12)));
        CollectionsKt.toCollection(selectedHashes, selectedHashSet);

        // Matching uses hash codes only. For example, with selected hashes {42}, every incoming
        // CONFIG row whose configuration hashes to 42 becomes selected. Rows are never deselected
        // here, so an item that arrives already selected keeps its flag.
        for (Object element : items) {
            CartItemDelegate item = (CartItemDelegate) element;
            if (item.type == ItemType.OTHER) {
                ProjectListItem listItem = (ProjectListItem) item.content;
                if (listItem.type == ProjectItemType.CONFIG
                        && selectedHashSet.contains(((ProjectRecapListItem) item.content).recapView.getConfiguration().hashCode())) {
                    listItem.selected = true;
                }
            }
        }

        // The flags are set before this call, so the items are posted with the restored selection
        // already in place.
        super.postItems(items);
    }

    public ConfigurationAdapter(Fragment context) {
        super(context);
    }
}
