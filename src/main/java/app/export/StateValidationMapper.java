package app.export;

import app.decode.LoginError;
import app.loading.ConfigurationSelection;
import cf.n_2;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import kotlin.jvm.internal.Intrinsics;
import ze.p_2;

public final class StateValidationMapper implements n_2 {
    public final ConfigurationSelection selection;

    public StateValidationMapper(ConfigurationSelection configurationSelection) {
        this.selection = configurationSelection;
    }

    /**
     * VALID emits the selection, while NO_MODEL_ERROR fails with a LoginError that carries the
     * localized text.
     */
    @Override
    public Object apply(Object obj) {
        StateValidation stateValidation = (StateValidation) obj;
        Intrinsics.checkNotNullParameter(stateValidation, "stateValidation");
        switch (stateValidation) {
            case VALID:
                return p_2.just(this.selection);
            case NO_MODEL_ERROR:
                String text = Model.instance().text(Strings.ERROR_NO_MODEL);
                Intrinsics.checkNotNullExpressionValue(text, "text(...)");
                return p_2.error(new LoginError(text, 8));
            // This branch is reached only if StateValidation gains a constant; it then fails with
            // the generic localized message.
            default:
                String genericText = Model.instance().text(Strings.ERROR_GENERIC);
                return p_2.error(new RuntimeException(genericText));
        }
    }
}
