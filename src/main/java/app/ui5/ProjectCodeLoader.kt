/*
 * Implements ScriptBridge for project codes. requestValue fetches a mini configuration for the
 * code and pairs it with a message resource. store then loads the resulting configuration as a
 * clean load and routes load errors to the activity.
 */
package app.ui5

import app.bridge.IndexedValue
import app.bridge.ScriptBridge
import app.error.MessageException
import app.export.CameraState
import app.export.ConfigurationLoader
import app.export.MiniConfigRetriever
import app.loading.ConfigLoadMode
import app.ui2.SwitchedErrorConsumer
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ProjectCodeLoader(
        private val activity: BaseActivity,
        private val subscriptions: CameraState
) : ScriptBridge {

    override suspend fun requestValue(code: String): Any? {
        return try {
            val configuration = MiniConfigRetriever.retrieveMiniConfig(code)
            // The success pair still carries error_generic as its message id.
            IndexedValue(configuration, R.string.error_generic)
        } catch (error: Throwable) {
            error.printStackTrace()
            // A failure gives a null value: a MessageException maps to the no-network message, and
            // any other throwable to the bad-project-code message.
            IndexedValue(null,
                    if (error is MessageException) {
                        R.string.sentence_no_network
                    } else {
                        R.string.error_bad_project_code
                    })
        }
    }

    override fun store(loadedValue: Any?, inputText: String, result: Any?) {
        // result must be a non-null Configuration, or this cast throws.
        val configuration = result as Configuration
        ConfigurationLoader.load(
                ConfigLoadMode.CLEAN_LOAD_CONFIG,
                subscriptions,
                configuration,
                SwitchedErrorConsumer(ActivityErrorReference(activity), activity, 3))
    }
}
