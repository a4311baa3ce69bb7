package com.talrerel.osmose.core.model.objects.server;

import java.util.List;

/** Links a shade theme with a zone and the shade set on it. */
public class ThemeLink extends BaseThemeLinks {
    public ThemeLink(
            final long id,
            final long themeId,
            final long targetId,
            final long itemId,
            final boolean hasIncrementalAnchorId,
            final String itemReference,
            final List<String> itemCategories,
            final String itemFamily) {
        super(id, themeId, targetId, itemId, hasIncrementalAnchorId, itemReference, itemCategories, itemFamily);
    }
}
