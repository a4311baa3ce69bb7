package text

import android.content.Context
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The name shown for a catalog, category, collection or furniture: the short name where the
 * screen is narrow (phones) and one is given, the full name otherwise.
 */
object NameFormatter {
    @JvmStatic
    fun format(context: Context, name: String?, shortName: String?): String =
        if (!shortName.isNullOrEmpty() && !context.resources.getBoolean(R.bool.is_tablet)) shortName else name ?: ""
}
