/*
 * Turns a StateValidation into a Single: VALID emits the stored ConfigurationSelection, while
 * NO_MODEL_ERROR fails with a LoginError carrying the localized no-model text and code 8.
 */
package app.export;

import app.decode.LoginError;
import app.loading.ConfigurationSelection;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;

public final class StateValidationMapper implements Function {
    public final ConfigurationSelection selection;

    public StateValidationMapper(ConfigurationSelection configurationSelection) {
        this.selection = configurationSelection;
    }

    @Override
    public Object apply(Object obj) {
        StateValidation stateValidation = (StateValidation) obj;
        Intrinsics.checkNotNullParameter(stateValidation, "stateValidation");
        switch (stateValidation) {
            case VALID:
                // The selection given at construction is emitted unchanged.
                return Single.just(this.selection);
            case NO_MODEL_ERROR:
                String text = Model.instance().text(Strings.ERROR_NO_MODEL);
                Intrinsics.checkNotNullExpressionValue(text, "text(...)");
                // The message text comes from the model's string table, so it follows the app's
                // language.
                return Single.error(new LoginError(text, 8));
            default:
                // Only reached for a constant other than the two above; it fails with the generic
                // error text.
                String genericText = Model.instance().text(Strings.ERROR_GENERIC);
                return Single.error(new RuntimeException(genericText));
        }
    }
}
