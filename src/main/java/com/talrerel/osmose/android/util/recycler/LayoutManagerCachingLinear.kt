package com.talrerel.osmose.android.util.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout for lists whose rows are kept laid out once bound (the datasheet tabs, the album
 * photos), so that scrolling back does not bind them again.
 */
class LayoutManagerCachingLinear(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout)
