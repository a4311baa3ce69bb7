/*
 * Reads deep-link strings by plain text search. A query value is the text after its name and one
 * separator character, up to the next "&". The link type is the DeepLinkTarget whose uriValue
 * equals the deepLinkType value. A path is whatever follows the "$deeplink_path" marker in
 * URL-decoded text. resolveStartMode picks a LaunchDestination from an optional link extra or from
 * resources, and launchStartMode opens either the home activity or the configurator for it.
 */
package app.ui5

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.talrerel.osmose.android.TalrerelApplication
import com.talrerel.osmose.android.activities.HomeActivityLandscape
import com.talrerel.osmose.android.activities.HomeActivityPortrait
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.server.Catalog
import app.datalayer.factory.DataLayer
import app.loading.ConfigLoadMode
import app.loading.ConfigurationSelection
import app.export.ConfigurationLoader
import app.navigation.drawer.LinkIntentHelper
import app.util3.ConfigurationValidator
import org.json.JSONObject
import java.net.URLDecoder

object DeepLinks {
    fun deepLinkTypeOf(link: String): DeepLinkTarget =
        link.parseDeepLinkType()

    /**
     * Yields null both when the parameter is absent and when its value is not a valid Long, e.g.
     * "id=abc".
     */
    fun getLongParam(link: String, param: String): Long? =
        link.getQueryParam(param)?.toLongOrNull()

    fun getStringParam(link: String, param: String): String? =
        link.getQueryParam(param)

    fun decodeParam(encoded: String?): String? =
        encoded.extractDeepLinkPath()

    /**
     * Gets the deep link path from the link properties.
     */
    fun getDeepLinkPath(linkProperties: JSONObject?): String? {
        // A null properties object gives null, and an explicit "$deeplink_path" entry wins over
        // any key scan.
        return linkProperties?.let {
            if (it.has("\$deeplink_path")) {
                it.getString("\$deeplink_path")
            } else {
                // Otherwise each key is URL-decoded and searched for the marker. The first key
                // that contains it supplies the path, and the result is null when none does.
                it.keys().asSequence().mapNotNull { key ->
                    key.extractDeepLinkPath()
                }.firstOrNull()
            }
        }
    }

    /**
     * The context may be null only when extra is non-null, because the branch without an extra
     * dereferences it.
     */
    fun getStartMode(context: Context?, extra: String?) = context.resolveStartMode(extra)

    /**
     * Launches the app into the correct start mode.
     */
    fun launchStartMode(activity: Activity) {
        TalrerelApplication.getUnavailableHelper()
        val startMode = activity.resolveStartMode()
        when (startMode) {
            LaunchDestination.DEEP_LINK_NO_PERMISSION,
            LaunchDestination.DEEP_LINK_WITH_PERMISSION,
            LaunchDestination.HOME -> {
                val intentActivityClass =
                    if (activity.resources.getBoolean(R.bool.is_tablet)) {
                        HomeActivityLandscape::class.java
                    } else HomeActivityPortrait::class.java
                val homeIntent = Intent(activity, intentActivityClass).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                LinkIntentHelper.addLinkFlags(activity, homeIntent)

                activity.startActivity(homeIntent)
            }
            LaunchDestination.CONFIGURATOR -> {
                val catalog: Catalog? = DataLayer.catalogData.getFirstCatalog(
                    false
                )
                val mode = catalog?.let { currentCatalog ->
                    ConfigurationValidator.defaultMode3d(
                        currentCatalog
                    )
                } ?: Mode3d.VIEWER
                val selection = ConfigurationSelection()
                selection.setState(ConfigLoadMode.CLEAN_LOAD_PROJECT_WITH_TRANSFORMATIONS)
                selection.mode3d = mode
                ConfigurationLoader.showState(ConfigurationLoader, selection)
            }
            else -> throw IllegalArgumentException("Unsupported start mode : $startMode")
        }
    }

    private fun String?.extractDeepLinkPath(): String? {
        if (this == null) {
            return null
        }
        val decoded = URLDecoder.decode(this, "UTF-8")
        // The marker is 14 characters long, so a match at index 3 makes the returned path start at
        // index 19 and run to the end of the decoded text.
        val deepLinkPathStartIndex = decoded.indexOf("\$deeplink_path")
        return if (deepLinkPathStartIndex == -1) {
            null
        } else {
            // skips the key and the two characters that follow it
            decoded.substring(deepLinkPathStartIndex + 16)
        }
    }

    private fun Context?.resolveStartMode(extra: String? = null): LaunchDestination =
        if (extra != null) {
            // A non-null extra always leads to a deep-link destination, and only project-code and
            // furniture-opening links need permission.
            when (extra.parseDeepLinkType()) {
                DeepLinkTarget.PROJECT_CODE, DeepLinkTarget.FURNITURE_OPENING -> LaunchDestination.DEEP_LINK_WITH_PERMISSION
                else -> LaunchDestination.DEEP_LINK_NO_PERMISSION
            }
        } else if (this!!.resources.getBoolean(R.bool.no_app_navigation)) {
            LaunchDestination.CONFIGURATOR
        } else LaunchDestination.HOME

    private fun String.getQueryParam(param: String): String? {
        // indexOf finds the first occurrence anywhere, so the name is also matched when it appears
        // earlier inside another name or value.
        val startIndex = indexOf(param)
        if (startIndex == -1) {
            return null
        }

        // With "a?id=42&b=1" and "id", the start is 2 + 2 + 1 = 5, giving "42&b=1", which splits
        // into "42" and "b=1".
        return substring(
            startIndex + param.length + 1
        ).split("&").run {
            // Trailing empty pieces are dropped, so "a?id=" yields null while "id=&b=1" yields an
            // empty string.
            take(
                indexOfLast { !it.isEmpty() } + 1
            )
        }.firstOrNull()
    }

    private fun String.parseDeepLinkType(): DeepLinkTarget {
        val shortCode = getQueryParam(
            "deepLinkType"
        )
        if (!shortCode.isNullOrEmpty()) {
            for (type in DeepLinkTarget.values()) {
                if (type.uriValue == shortCode) {
                    return type
                }
            }
        }
        return DeepLinkTarget.NOT_RECOGNIZED
    }
}
