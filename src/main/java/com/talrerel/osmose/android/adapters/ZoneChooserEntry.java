/*
 * Adapter for project rows. A long press opens the pressed project in each registered project list
 * screen that is visible and whose activity does not lock navigation. Listeners must be
 * ProjectListController instances and items ChooserResult entries holding a Project, because the
 * handler casts to both. Each instance reads the enableMultimeuble flag of the current version
 * once, and the class keeps shared center-crop Glide options built at load time.
 */
package com.talrerel.osmose.android.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.util.HashSet;

import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import app.configurator.MainScreen;
import app.ui2.ProjectListController;
import app.datalayer.factory.DataLayer;
import com.bumptech.glide.request.RequestOptions;
import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import app.util2.PhotoFitStyle;
import app.navigation3.ProjectNavigationType;
import app.navigation.FragmentStack;
import app.config.VersionsKt;

public final class ZoneChooserEntry extends BaseItemAdapter {

  public final HashSet<MainScreen> listeners = new HashSet<>();
  /**
   * This is read once when the adapter is built, so later changes to the current version do not
   * reach it.
   */
  public final boolean multimeubleEnabled = VersionsKt
    .getCurrentVersion(DataLayer.Companion)
    .enableMultimeuble;
  public static final RequestOptions errorRequest;

  static {
    // The error call here is given no drawable.
    final RequestOptions error = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.CENTER_CROP)
      .sizeMultiplier(AndroidViewUtils.heapScale)
      .centerCrop()
      .dontAnimate()
      .error();
    errorRequest = (RequestOptions) error;
  }

  public ZoneChooserEntry(
    @NonNull final Fragment context
  ) {
    super(context);
  }

  public static RequestOptions getErrorRequest() {
    return errorRequest;
  }

  public static HashSet<MainScreen> getListeners(final ZoneChooserEntry entry) {
    return entry.listeners;
  }

  public static boolean isMultimeubleEnabled(final ZoneChooserEntry entry) {
    return entry.multimeubleEnabled;
  }

  @Override public boolean onItemLongClick(
    final SectionableItem item,
    final int i
  ) {
    final ChooserResult result = (ChooserResult) item;
    // Opens the clicked project in every visible project list
    for (final MainScreen listener : listeners) {
      final Project project = (Project) result.content;
      final ProjectListController controller = (ProjectListController) listener;
      if (controller.visible) {
        final BaseActivity activity = controller.activity;
        // A locked activity skips only this listener; the loop goes on to the others.
        if (activity.isNavigationLocked()) {
          continue;
        }
        final FragmentStack navigator = controller.navigation().navigator;
        // A controller without a navigator is skipped.
        if (navigator != null) {
          // Opens the project as a single-project item keyed by its id; the remaining argument
          // takes its default.
          FragmentStack.navigate$default(
            navigator,
            new ProjectNavigationItem(ProjectNavigationType.SINGLE_PROJECT, Long.valueOf(project.id())),
            null,
            2,
            null
          );
        }
      }
    }
    return false;
  }
}
