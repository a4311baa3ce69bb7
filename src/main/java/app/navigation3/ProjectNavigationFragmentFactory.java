/*
 * Builds and names fragments for project navigation items in a fragment stack. keyOf derives a tag
 * from the item id, the display mode and the catalog view mode. createFragment picks the fragment
 * by display mode: list and search result both use the project list fragment, and a single project
 * gets a details fragment with navigation arguments and the item in its bundle.
 */
package app.navigation3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.navigation.DisplayableItem;
import app.navigation.FragmentStack;
import app.navigation.ManagerProvider;
import app.projects.ui.ProjectListFragmentFactory;
import app.screen.DrawerMode;
import app.screen.FragmentUtils;
import app.configurator.CatalogViewMode;
import app.configurator.ChooserListener;

import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment;
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem;

public final class ProjectNavigationFragmentFactory extends FragmentStack {
	public ProjectNavigationFragmentFactory(
			int containerId,
			ChooserListener controller,
			ManagerProvider fragmentManagerProvider,
			CatalogViewMode controllerType) {
		super(containerId, controller, fragmentManagerProvider, controllerType);
	}

	@Override
	public String keyOf(DisplayableItem item) {
		ProjectNavigationItem projectItem = (ProjectNavigationItem) item;
		StringBuilder keyBuilder = new StringBuilder("NavigationFragmentTag_");
		Number itemId = projectItem.itemId;
		// A null id is left out, so the key then holds two underscores in a row; for example, id
		// 42, SINGLE_PROJECT and PROJECTS_IN_ACTIVITY give
		// NavigationFragmentTag_42_SINGLE_PROJECT_PROJECTS_IN_ACTIVITY.
		if (itemId != null) keyBuilder.append(itemId.longValue());
		String key = keyBuilder
				.append('_')
				.append(projectItem.displayMode.name())
				.append('_')
				.append(catalogViewMode.name())
				.toString();
		return key;
	}

	@Override
	public Fragment createFragment(DisplayableItem item) {
		ProjectNavigationItem projectItem = (ProjectNavigationItem) item;
		Fragment fragment;
		switch (projectItem.displayMode) {
			case PROJECT_LIST:
				fragment = ProjectListFragmentFactory
						.createProjectListFragment(catalogViewMode, projectItem);
				break;
			case SEARCH_RESULT:
				fragment = ProjectListFragmentFactory
						.createProjectListFragment(catalogViewMode, projectItem);
				break;
			case SINGLE_PROJECT: {
				fragment = new ProjectDetailsFragment();
				Bundle bundle = new Bundle();
				// Only PROJECTS_IN_ACTIVITY gets the NORMAL drawer mode; every other view mode
				// uses DRAWER.
				DrawerMode drawerMode = catalogViewMode == CatalogViewMode.PROJECTS_IN_ACTIVITY
						? DrawerMode.NORMAL
						: DrawerMode.DRAWER;
				FragmentUtils.setNavigationArguments(bundle, drawerMode, null);
				bundle.putSerializable("NAVIGATION_ITEM_KEY", projectItem);
				fragment.setArguments(bundle);
				break;
			}
			default:
				// Any other display mode is rejected with its name in the message.
				throw new IllegalArgumentException("Unsupported content type : " + projectItem.displayMode);
		}
		return fragment;
	}
}
