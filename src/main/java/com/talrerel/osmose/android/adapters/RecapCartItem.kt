package com.talrerel.osmose.android.adapters

/** A recap banner item: one cart entry shown in the recap banner (see [PlacementBehavior]). */
typealias RecapCartItem = PlacementBehavior

/** A recap banner item for one entry of [navigation.CartEntry.buildCartEntries]' raw list. */
fun RecapCartItem(bannerAdapter: RecapBannerAdapter, entry: Any): RecapCartItem =
    PlacementBehavior(bannerAdapter, entry as navigation.CartEntry)
