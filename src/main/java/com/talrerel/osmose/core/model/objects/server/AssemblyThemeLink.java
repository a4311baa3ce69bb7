package com.talrerel.osmose.core.model.objects.server;

import java.util.List;

/** Links an assembly theme with a location and the accessory set on it. */
public class AssemblyThemeLink extends BaseThemeLinks {
    public AssemblyThemeLink(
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
