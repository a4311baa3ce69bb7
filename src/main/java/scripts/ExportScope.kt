/*
 * Enumerates export scopes as sets of boolean flags that the exporting code reads, with
 * unspecified flags defaulting to false. Entries fall into three groups: allProducts ones, CURRENT
 * ones with neither allProducts nor usesDriver, and usesDriver ones.
 */
package scripts

/**
 * All possible export scopes.
 */
enum class ExportScope(
    val allProducts: Boolean = false,
    val forAccessories: Boolean = false,
    val forLevel1Accessories: Boolean = false,
    val forModulesPairing: Boolean = false,
    val forPossibilities: Boolean = false,
    val forThemes: Boolean = false,
    val isDetailed: Boolean = false,
    val usesDriver: Boolean = false
) {
    /**
     * Any of forAccessories, forLevel1Accessories or forModulesPairing makes the exporter treat
     * the scope as an accessory export. forPossibilities is tested before them, and no entry sets
     * both.
     */
    ALL_ACCESSORIES(allProducts = true, forAccessories = true),
    ALL_LEVEL_1_ACCESSORIES(allProducts = true, forLevel1Accessories = true),
    ALL_FURNITURES(allProducts = true),
    ALL_FURNITURES_DETAILED(allProducts = true, isDetailed = true),
    ALL_FURNITURE_THEMES(allProducts = true, forThemes = true),
    ALL_POSSIBILITIES(allProducts = true, forPossibilities = true),
    ALL_POSSIBILITIES_COMBINATORICS(allProducts = true, forPossibilities = true, isDetailed = true),
    CURRENT_ACCESSORIES(forAccessories = true),
    CURRENT_FURNITURE,
    CURRENT_FURNITURE_DETAILED(isDetailed = true),
    CURRENT_FURNITURE_THEMES(forThemes = true),
    CURRENT_LEVEL_1_ACCESSORIES(forLevel1Accessories = true),
    CURRENT_POSSIBILITIES(forPossibilities = true),
    CURRENT_POSSIBILITIES_COMBINATORICS(isDetailed = true, forPossibilities = true),
    DRIVER_ACCESSORIES(forAccessories = true, usesDriver = true),
    DRIVER_FURNITURE(usesDriver = true),
    DRIVER_FURNITURE_DETAILED(isDetailed = true, usesDriver = true),
    DRIVER_MODULES_PAIRING(forModulesPairing = true, usesDriver = true),
    /**
     * Unlike CURRENT_POSSIBILITIES, this driver entry is also detailed.
     */
    DRIVER_POSSIBILITIES(forPossibilities = true, isDetailed = true, usesDriver = true),
    DRIVER_THEMES(forThemes = true, usesDriver = true);
}
