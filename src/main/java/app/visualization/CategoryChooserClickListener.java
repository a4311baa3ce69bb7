/*
 * Handles a click on one of a category chooser's two options by sending the matching shade
 * category to the toolbox presenter. The index given at construction picks the option, and the
 * presenter is looked up from the app context on each click instead of being stored.
 */
package app.visualization;

import android.view.View;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.toolbox.ShadeCategoryOp;
import app.toolbox.ToolboxPresenter;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewCategoryChooser;
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryChooserClickListener implements View.OnClickListener {
    /**
     * Only 0 is special: 0 selects the first category and any other value, negative ones included,
     * selects the second.
     */
    public final int index;
    public final ConfigurationViewCategoryChooser chooser;

    public CategoryChooserClickListener( ConfigurationViewCategoryChooser configurationViewCategoryChooser , int i ) {
        this.index = i;
        this.chooser = configurationViewCategoryChooser;
    }

    @Override
    public final void onClick( View view ) {
        int i = this.index;
        ConfigurationViewCategoryChooser toolboxWrapper = this.chooser;
        switch ( i ) {
            case 0:
                Intrinsics.checkNotNullParameter( toolboxWrapper, "$chooser" );
                // The toolbox presenter comes from the app-wide presenter, so clicks act on
                // whatever presenter is current at that moment.
                ToolboxPresenter toolboxPresenter = ( ( ConfiguratorPresenter ) AppContext.presenter() ).toolboxController;
                ShadeCategory category = toolboxWrapper.firstCategory();
                // A null category throws here, before anything is dispatched.
                Intrinsics.checkNotNullParameter( category, "selectedCategory" );
                // The op carries both the chosen category and the presenter that will receive it.
                toolboxPresenter.dispatch( new ShadeCategoryOp(
                        category ,
                        toolboxPresenter
                ) );
                break;
            default:
                Intrinsics.checkNotNullParameter( toolboxWrapper, "$chooser" );
                ToolboxPresenter toolboxPresenter2 = ( ( ConfiguratorPresenter ) AppContext.presenter() ).toolboxController;
                ShadeCategory category2 = toolboxWrapper.secondCategory();
                Intrinsics.checkNotNullParameter( category2, "selectedCategory" );
                toolboxPresenter2.dispatch( new ShadeCategoryOp(
                        category2 ,
                        toolboxPresenter2
                ) );
                break;
        }
    }
}
