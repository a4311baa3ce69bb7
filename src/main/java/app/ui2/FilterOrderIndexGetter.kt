package app.ui2

import android.content.Context
import app.settings.AppPreferences
import com.talrerel.osmose.android.monsieurmeuble.R

/** The position of the stored filter order among the offered values. */
class FilterOrderIndexGetter(private val controller: SettingsControllerImpl) : (Context) -> Int {
    override fun invoke(context: Context): Int =
        controller.readStringArray(R.array.filter_order_values)
            .indexOf(AppPreferences.cachedInt(context, "FILTER_ORDER").toString())
}
