/*
 * Adapter for part-chooser rows that turns a chosen part or theme into actions on the configurator
 * presenter's chooser builder. Each tap or long click walks every registered ChooserController in
 * choosers, skips those without a pricing section, and dispatches either a kept-selection or a
 * select-part action with an auto-apply mode, then notifies the controller. selectPartItem does
 * the same walk for accessory updates. Public fields and static getters expose load, photo and
 * selection state plus shared Glide request options.
 */
package app.chooser.sections;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemAdapter;
import app.configurator4.AccessoryUpdateAction;
import app.configurator4.AccessoryChooser;
import app.configurator4.ChooserSectionGroup;
import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ConfiguratorSectionType;
import app.configurator4.SearchFilter;
import app.configurator4.SelectPartAction;
import app.configurator4.SelectionKeptAction;
import app.toolbox.ToolboxPresenter;
import app.ui2.ChooserController;
import app.ui5.PhotoStyles;
import app.util2.PhotoFitStyle;
import adapter.SectionableItem;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode;
import app.core.AppComponents;
import app.context.AppContext;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import app.navigation.FragmentStack;
import app.navigation2.IndexedSelection;
import app.navigation2.IndexedSelectionSectionsKt;
import kotlin.jvm.internal.Intrinsics;
public final class PartChooserAdapter extends BaseItemAdapter {
    /**
     * Registered controllers; as a HashSet, each controller appears once and the walk order
     * between them is unspecified. When it is empty, clicks do nothing.
     */
    public final HashSet choosers;
    public PhotoFitStyle imageScaleType;
    /**
     * These flags start false and are never written by this class; the static getters below read
     * them.
     */
    public boolean isLoading;
    public boolean isPhotoError;
    public boolean isPhotoLoaded;
    public boolean isSelectable;
    public final Configuration configuration;
    public final boolean deletable;
    public final boolean deleteButtonEnabled;
    /**
     * Null until set from outside; this class only reads it through getSelectedIndex.
     */
    public Integer selectedIndex;
    public static final RequestOptions centerCropOptions;
    public static final RequestOptions circleCropOptions;
    /**
     * LinkedHashMap, so entries keep PhotoFitStyle declaration order, unlike the HashMap in
     * BasePartChooserAdapter.
     */
    public static final LinkedHashMap<PhotoFitStyle, BaseRequestOptions> errorPlaceholders;

    public PartChooserAdapter(Fragment context, Configuration designConfiguration, boolean deletable) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.configuration = designConfiguration;
        this.deletable = deletable;
        this.choosers = new HashSet();
        this.imageScaleType = PhotoFitStyle.FIT_CENTER;
        // Read once at construction from a boolean resource; later resource changes don't reach
        // this adapter.
        this.deleteButtonEnabled = context.getResources().getBoolean(R.bool.enable_part_chooser_delete_button);
        // Dereferences the configuration, so a null configuration or a null catalog throws here at
        // construction.
        Intrinsics.checkNotNullExpressionValue(designConfiguration.furniture().catalog(), "catalog(...)");
    }

    /** A row's tap: the part is chosen as the long click does. */
    @Override
    public final void onItemClick(SectionableItem item, int position) {
        onItemLongClick(item, position);
    }

    /**
     * Returns false on every path, so callers can't tell a handled item from a skipped one.
     */
    @Override
    public final boolean onItemLongClick(SectionableItem item, int position) {
        PartChooserItem.PartChooserItemType itemType = ((PartChooserItem) item.content()).type();
        // Only part and theme items are handled; any other type, or none, returns false.
        if (itemType != PartChooserItem.PartChooserItemType.PART_ITEM && itemType != PartChooserItem.PartChooserItemType.THEME_ITEM) {
            return false;
        }
        for (Object chooserObject : choosers) {
            PartChooserItem partChooserItem = (PartChooserItem) item.content();
            Intrinsics.checkNotNullExpressionValue(partChooserItem, "content(...)");
            PartChooserItem selectedItem = partChooserItem;
            ChooserController chooser = (ChooserController) chooserObject;
            chooser.getClass();
            ConfiguratorSectionType chooserType = chooser.getChooserType();
            // The index is ordinal + 1, with -1 for null, so only the first three
            // ConfiguratorSectionType constants pass: ordinal 0 gives 1 and continues, ordinal 3
            // gives 4 and throws. This check runs before the pricing-section test, so an
            // unsupported controller throws even when it would be skipped.
            int chooserTypeIndex = chooserType == null ? -1 : chooserType.ordinal() + 1;
            if (chooserTypeIndex != 1 && chooserTypeIndex != 2 && chooserTypeIndex != 3) {
                throw new IllegalArgumentException(new StringBuilder("Unsupported chooser type : ")
                        .append(chooserType != null ? chooserType.name() : null).toString());
            }
            // A controller without a pricing section gets no dispatch and no notification.
            SearchFilter searchFilter = chooser.getChooserData().pricingSection;
            if (searchFilter == null) {
                continue;
            }
            FragmentStack stack = chooser.getChooserData().currentMode;
            // Each step tolerates null: no mode stack, no current item or no resolved section all
            // leave auto-apply off.
            IndexedSelection current = stack != null ? (IndexedSelection) stack.getCurrentItem() : null;
            ChooserSectionGroup section = current != null ? IndexedSelectionSectionsKt.resolveSection(current, chooser.getChooserData()) : null;
            // The toolbox auto-apply mode is only used when the current section allows auto-apply
            boolean autoApplyEnabled = section != null && section.section != null && section.section.getEnabled();
            List listLoadSections = chooser.loadSections();
            boolean alreadySelected = listLoadSections.contains(selectedItem);
            boolean reselectEnabled = chooser.readBoolResource(R.bool.enable_part_chooser_reselect);
            // With reselect disabled, picking an item already in the loaded sections keeps the
            // selection and re-notifies the controller with those sections and both flags true.
            if (alreadySelected && !reselectEnabled) {
                ((ConfiguratorPresenter) AppContext.presenter()).chooserBuilder.dispatch(SelectionKeptAction.INSTANCE);
                chooser.notifyAccessorySelection(listLoadSections, true, true);
            } else {
                // Otherwise the part is selected with the toolbox mode when the section allows
                // auto-apply, else DEFAULT, and the controller is notified with its chooser items
                // and the first flag false.
                AccessoryChooser chooserBuilder = ((ConfiguratorPresenter) AppContext.presenter()).chooserBuilder;
                AutoApplyMode autoApplyMode;
                if (autoApplyEnabled) {
                    ToolboxPresenter toolboxPresenter = ((ConfiguratorPresenter) AppContext.presenter()).toolboxController;
                    toolboxPresenter.getClass();
                    autoApplyMode = toolboxPresenter.autoApplyMode;
                } else {
                    autoApplyMode = AutoApplyMode.DEFAULT;
                }
                Intrinsics.checkNotNullParameter(autoApplyMode, "autoApplyMode");
                chooserBuilder.dispatch(new SelectPartAction(searchFilter, autoApplyMode, selectedItem, chooserBuilder));
                List listLoadChooserItems = chooser.loadChooserItems();
                // An empty chooser-item list skips the notification.
                if (!listLoadChooserItems.isEmpty()) {
                    chooser.notifyAccessorySelection(listLoadChooserItems, false, true);
                }
            }
        }
        return false;
    }

    /**
     * Dispatches one AccessoryUpdateAction per controller that has a pricing section, only for
     * PART_ITEM content; theme and other items do nothing. Unlike the click path, the type check
     * follows the pricing-section test, so a non-accessories controller throws only when it has a
     * pricing section.
     */
    public static final void selectPartItem(PartChooserAdapter partChooserAdapter, SectionableItem sectionableItem, int position) {
        partChooserAdapter.getClass();
        if (((PartChooserItem) sectionableItem.content()).type() == PartChooserItem.PartChooserItemType.PART_ITEM) {
            for (Object chooserObject : partChooserAdapter.choosers) {
                PartChooserItem partChooserItem = (PartChooserItem) sectionableItem.content();
                Intrinsics.checkNotNullExpressionValue(partChooserItem, "content(...)");
                ChooserController chooserController = (ChooserController) chooserObject;
                chooserController.getClass();
                SearchFilter searchFilter = chooserController.getChooserData().pricingSection;
                if (searchFilter != null) {
                    ConfiguratorSectionType configuratorSectionType = chooserController.getChooserType();
                    if (configuratorSectionType == ConfiguratorSectionType.ACCESSORIES) {
                        ((ConfiguratorPresenter) AppContext.presenter()).chooserBuilder.dispatch(new AccessoryUpdateAction(partChooserItem, searchFilter));
                    } else {
                        throw new IllegalArgumentException(new StringBuilder("Unsupported chooser type : ")
                                .append(configuratorSectionType != null ? configuratorSectionType.name() : null).toString());
                    }
                }
            }
        }
    }

    /**
     * The static getters below each return one field of the given adapter unchanged; this one
     * returns the adapter's getContext2().
     */
    public static final Context getAdapterContext(PartChooserAdapter adapter) {
        return adapter.getContext2();
    }

    public static final boolean isPhotoLoaded(PartChooserAdapter adapter) {
        return adapter.isPhotoLoaded;
    }

    public static final boolean isSelectable(PartChooserAdapter adapter) {
        return adapter.isSelectable;
    }

    public static final boolean isPhotoError(PartChooserAdapter adapter) {
        return adapter.isPhotoError;
    }

    public static final Configuration getConfiguration(PartChooserAdapter adapter) {
        return adapter.configuration;
    }

    public static final boolean isLoading(PartChooserAdapter adapter) {
        return adapter.isLoading;
    }

    public static final PhotoFitStyle getImageScaleType(PartChooserAdapter adapter) {
        return adapter.imageScaleType;
    }

    public static final Integer getSelectedIndex(PartChooserAdapter adapter) {
        return adapter.selectedIndex;
    }

    public static final boolean isDeleteButtonEnabled(PartChooserAdapter adapter) {
        return adapter.deleteButtonEnabled;
    }

    public static final boolean isDeletable(PartChooserAdapter adapter) {
        return adapter.deletable;
    }

    public static final RequestOptions getCircleCropOptions() {
        return circleCropOptions;
    }

    public static final RequestOptions getCenterCropOptions() {
        return centerCropOptions;
    }

    public static final Map<PhotoFitStyle, BaseRequestOptions> getErrorPlaceholders() {
        return errorPlaceholders;
    }

    static {
        // Built once at class load and shared by every adapter instance.
        errorPlaceholders = new LinkedHashMap();
        // Circle-crop options start from a fresh RequestOptions with centerCrop, a 0.75 size
        // multiplier (loading at 75% of the target size), fitCenter and no animation, then add
        // circleCrop.
        RequestOptions requestOptions = new RequestOptions().centerCrop().sizeMultiplier(0.75f).fitCenter().dontAnimate();
        requestOptions.getClass();
        BaseRequestOptions circleCropped = requestOptions.circleCrop();
        Intrinsics.checkNotNullExpressionValue(circleCropped, "circleCrop(...)");
        circleCropOptions = (RequestOptions) circleCropped;
        for (PhotoFitStyle photoFitStyle : PhotoFitStyle.values()) {
            // Each error placeholder adds the same 0.75 multiplier, fitCenter and dontAnimate to
            // that style's own options.
            BaseRequestOptions errorOptions = PhotoStyles.createPhotoStyleOptions(photoFitStyle).sizeMultiplier(0.75f).fitCenter().dontAnimate();
            Intrinsics.checkNotNullExpressionValue(errorOptions, "error(...)");
            errorPlaceholders.put(photoFitStyle, errorOptions);
        }
        // Centre-crop options are the CENTER_CROP style's options with no extra scaling.
        centerCropOptions = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.CENTER_CROP);
    }
}
