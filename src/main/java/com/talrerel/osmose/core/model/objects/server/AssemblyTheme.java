/*
 * Represents a theme used to categorize accessories, built from an AssemblyThemeTempData that adds
 * nothing to the base theme holder. It reports the accessory part type, files itself under the
 * "accessorization::theme" key with its id, and takes its sort order from the assemblyThemes entry
 * of ItemSorting.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import app.util2.Pair2;

/**
 * The category an {@link Accessory} can be classified.
 */
public class AssemblyTheme extends BaseTheme<AssemblyThemeLink> {
    public static class AssemblyThemeTempData extends BaseThemeTempData {}

    public AssemblyTheme(AssemblyThemeTempData tempData) {
        super(tempData);
    }

    @Override
    public ConfigurationPartType associatedPartType() {
        return ConfigurationPartType.accessory;
    }

    @Override
    public Pair2<String, Long> getFileableInfo() {
        return new Pair2<>("accessorization::theme", id());
    }

    @Override
    public SortingOrder sortingOrder(ItemSorting sortForAssembly) {
        return sortForAssembly.assemblyThemes;
    }

    /**
     * fillTempData fills the base fields, and copyExtraInfoIn then adds to the new theme what the
     * constructor does not carry.
     */
    @Override
    public AssemblyTheme copy() {
        final AssemblyThemeTempData tempData = new AssemblyThemeTempData();
        fillTempData(tempData);
        final AssemblyTheme copied = new AssemblyTheme(tempData);
        copyExtraInfoIn(copied);
        return copied;
    }
}
