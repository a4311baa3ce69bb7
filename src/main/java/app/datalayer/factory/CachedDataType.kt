package app.datalayer.factory

import app.analytics.ProjectLocalData

/**
 * Each kind of data that the [DataLayer] holds, with the function that builds it on first use.
 * The catalog tables name the kind they feed, so that a table change invalidates it.
 * The kinds without a class of their own keep nothing in memory: their holders only tie the
 * table to the layer.
 */
enum class CachedDataType(val creator: (DataLayer) -> CachedData) {
    ACCESSORIES(AccessoryDataFactory),
    ACCESSORY_CATEGORIES(InstanceTaskFactory),
    ANALYTICS(AnalyticsDataFactory),
    ASSEMBLY_LOCATIONS(AccessoryLoaderFactory),
    ASSEMBLY_THEMES(AssemblyThemeDataFactory),
    ASSEMBLY_THEME_LINKS(GroupDataFactory),
    CATALOGS(CatalogDataFactory),
    CATEGORIES(CategoryDataFactory),
    COLLECTIONS(CollectionDataFactory),
    CONFIGURATIONS(ConfigurationDataFactory),
    DOCUMENTS(DocumentDataFactory),
    DRESSING_THEMES(DressingThemeDataFactory),
    DRESSING_THEME_LINKS(SceneLoaderFactory),
    DYNAMIC_FIELD_LINKS(FurnitureDynamicFieldLoaderFactory),
    ENVIRONMENTS(CaptureDataFactory),
    FURNITURES(FurnitureDataFactory),
    FURNITURE_VARIANT_LINKS(FurnitureVariantLoaderFactory),
    FURNITURE_VIDEO_LINKS(VideoLoaderFactory),
    ITEM_VERSIONS(PreviewDataFactory),
    LANGS(ScriptLoaderFactory),
    LOCAL_TAGS(LocalTagDataFactory),
    OPTIONS(OptionDataFactory),
    OPTION_ITEMS(ShadeLoaderFactory),
    PREDEFINED_PROJECT(RoomLoaderFactory),
    PREFERENCES(PreferencesDataFactory),
    PRICE_CONFIGURATIONS(DatabaseLoaderFactory),
    PRICE_CONFIGURATION_LINKS(ReferenceDataFactory),
    PRODUCT_SHEET_FIELDS(ModelLoaderFactory),
    PRODUCT_TYPES(ModelLoaderFactory),
    PROJECTS({ ProjectLocalData(it) }),
    SERVER_CAPTURES(ReferenceDataFactory),
    SHADES(ShadeDataFactory),
    SHADE_CATEGORIES(ShadeCategoryDataFactory),
    SHADE_TYPES(ShadeTypeFactoryCreator),
    STRUCTURES(StructureDataFactory),
    TAGS(TagDataFactory),
    TARGET_OVERRIDES(ZoneLoaderFactory),
    USER_INFOS(UserInfosDataFactory),
    VERSION(VersionDataFactory),
    ZONES(ColorLoaderFactory),
    ZONE_LINKS(ZoneLoaderFactory),
}
