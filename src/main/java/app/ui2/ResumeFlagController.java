/*
 * Sets its shared resumeFlag to true both when resumed and when detached. Nothing here sets it
 * back to false, so code reading the flag must clear it itself.
 */
package app.ui2;

import app.configurator.CatalogViewMode;
import app.configurator.ResumeListener;
import app.state.BooleanHolder;

public final class ResumeFlagController extends ConfigurableFragment implements ResumeListener {

    public final BooleanHolder resumeFlag = new BooleanHolder(1);

    public ResumeFlagController(CatalogViewMode mode) {
        super(mode);
    }

    @Override
    public final void onResume() {
        resumeFlag.value = true;
    }

    @Override
    public final void detach() {
        resumeFlag.value = true;
    }
}
