/*
 * Classifies a Configuration as VALID when it has a structure, otherwise as NO_MODEL_ERROR.
 */
package app.export;

import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

public final class ConfigurationStateMapper implements Function {
    public static final ConfigurationStateMapper instance = new ConfigurationStateMapper();

    @Override
    public Object apply(Object obj) {
        Configuration configuration = (Configuration) obj;
        // A null structure is the only case that yields NO_MODEL_ERROR; StateValidationMapper
        // turns that into an error Single.
        return configuration.structure() == null ? StateValidation.NO_MODEL_ERROR : StateValidation.VALID;
    }
}
