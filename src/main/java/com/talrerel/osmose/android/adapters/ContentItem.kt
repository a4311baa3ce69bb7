/*
 * Holds one list entry, either a footer text, a footer link or a category child, with ordering and
 * equality for the adapter's lists. compareTo orders by contentType ordinal first, then by
 * categoryChild for children or by text for footers. equals and hashCode use only contentType and
 * categoryChild, so two footers with different text are equal yet compare as non-zero.
 */
package com.talrerel.osmose.android.adapters

import com.talrerel.osmose.core.model.objects.server.CategoryChild
import app.util2.CommonUtils
import java.io.Serializable

class ContentItem(
    val contentType: ListItemType,
    val text: String? = null,
    val link: String? = null,
    val label: String? = null,
    val categoryChild: CategoryChild? = null
) : Comparable<ContentItem>, Serializable {
    override fun compareTo(other: ContentItem): Int = other
        .let {
            // Types declared earlier in ListItemType sort first.
            var result = contentType.ordinal.compareTo(it.contentType.ordinal)
            if (result == 0) result = when (contentType) {
                // Needs a non-null categoryChild on this item, and footers need non-null text on
                // both items, or the !! throws NullPointerException.
                ListItemType.CATEGORY_CHILD -> categoryChild!!.compareTo(it.categoryChild)
                ListItemType.FOOTER_TEXT, ListItemType.FOOTER_LINK -> text!!.compareTo(it.text!!)
                else -> throw NoWhenBranchMatchedException()
            }
            result
        }

    override fun equals(other: Any?): Boolean = when (other) {
        !is ContentItem -> false
        else -> when {
            other.contentType != contentType -> false
            other.categoryChild != categoryChild -> false
            else -> true
        }
    }

    /**
     * Seeds the hash with 0 and folds in exactly the two fields that equals compares.
     */
    override fun hashCode(): Int = CommonUtils.combineHash(CommonUtils.combineHash(0, contentType), categoryChild)
}
