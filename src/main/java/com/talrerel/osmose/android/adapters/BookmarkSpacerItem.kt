package com.talrerel.osmose.android.adapters

/** The bookmarks grid's empty top and bottom rows are the catalog list's spacer rows. */
typealias BookmarkSpacerItem = CatalogSpacerItem
