/*
 * Copies the transformations of a reference configuration onto the given configuration when both
 * have the same transformation flag and the very same support object. After the copy, it sets the
 * selection state to replace configurations with transformations. A configuration that does not
 * match is left untouched, and the state is not changed.
 */
package app.export

import app.loading.ConfigLoadMode
import app.loading.ConfigurationSelection
import com.talrerel.osmose.core.model.objects.runtime.Configuration

        internal class TransformationSync(
            private val configuration: Configuration,
            private val repository: ConfigurationSelection
        ) : (Configuration) -> Unit {
            override fun invoke(uniqueConfiguration: Configuration) {
                if (uniqueConfiguration.structure().transformationFlag() == configuration.structure().transformationFlag()
                    && uniqueConfiguration.structure().support() === configuration.structure().support()
                ) {
                    uniqueConfiguration.setTransformations(configuration.transformations())
                    repository.setState(ConfigLoadMode.REPLACE_CONFIGURATIONS_WITH_TRANSFORMATIONS)
                }
            }
        }
