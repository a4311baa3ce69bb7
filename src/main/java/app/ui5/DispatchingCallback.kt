/*
 * Holds up to five untyped arguments plus a selector and casts them according to how the object is
 * used. As a FlowableOnSubscribe, eArgument 1 streams a shade listing into the emitter, and any
 * other value runs a ProjectChangesTask inside a database transaction. As a Branch init listener,
 * the same slots are read as the resolution listener, raw link, URI, failure manager and activity.
 * A slot holding the wrong type throws ClassCastException at its cast.
 */
package app.ui5

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics.ProjectChangesTask
import app.analytics.ProjectLocalData
import app.catalog2.ShadeData
import io.branch.referral.Branch
import io.branch.referral.BranchError
import app.error.LinkOpeningException
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.AppOpeningManager
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import java.math.BigDecimal
import org.json.JSONObject

class DispatchingCallback(
    private val owner: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val eArgument: Int
) : io.reactivex.rxjava3.core.FlowableOnSubscribe<Any>, Branch.BranchReferralInitListener {
    override fun subscribe(emitter: io.reactivex.rxjava3.core.FlowableEmitter<Any>) {
        when (eArgument) {
            // A null fourth argument is passed on as BigDecimal.ZERO.
            1 -> (owner as ShadeData).listShades(
                firstArg as Configuration,
                secondArg as ShadeSearch.ShadeSearchOutput,
                thirdArg as PartInstance,
                fourthArg as BigDecimal? ?: BigDecimal.ZERO,
                FillMode.NOTHING,
                emitter
            )
            else -> {
                // The slots hold removed, project, added and modified in that order, while the
                // task takes project first.
                val localData = owner as ProjectLocalData
                val removed = firstArg as Collection<*>
                val project = secondArg as Project
                val added = thirdArg as Collection<*>
                val modified = fourthArg as Collection<*>
                // Exceptions thrown out of transaction reach the subscriber through
                // emitter.onError instead of escaping subscribe.
                try {
                    localData.dataLayer.database.session.transaction(
                        ProjectChangesTask(localData, project, emitter, removed, added, modified)
                    )
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) = handleDeepLink(referringParams, error)

    /**
     * The order of precedence is: a Branch path without error, then the raw link even if Branch
     * failed, then a failure with a URI reported as LinkOpeningException, else the bare Branch
     * message. Successes go to owner, and failures go to the third argument's manager.
     */
    fun handleDeepLink(linkProperties: JSONObject?, matchingError: BranchError?) {
        val listener = owner as AppOpeningManager
        val link = firstArg as String?
        val uri = secondArg as Uri?
        val manager = thirdArg as AppOpeningManager
        val activity = fourthArg as FragmentActivity
        val deepLinkPath = DeepLinks.getDeepLinkPath(linkProperties)
        if (matchingError == null && deepLinkPath != null) {
            listener.onDeepLinkResolved(deepLinkPath, null)
        } else if (link != null) {
            listener.onDeepLinkResolved(link, null)
        } else if (matchingError != null && uri != null) {
            manager.onDeepLinkResolved(
                null,
                LinkOpeningException(
                    app.support.SupportHelpers.stringFromContext(activity, R.string.error_wrong_link),
                    IllegalArgumentException(" " + matchingError.errorCode + " " + matchingError.message as String?),
                    1
                )
            )
        } else {
            // With no error and neither path nor link, the manager gets null for both arguments;
            // with an error but no URI, it gets the Branch message.
            val message = matchingError?.message as String?
            manager.onDeepLinkResolved(null, if (message != null) IllegalArgumentException(message) else null)
        }
    }
}
