package app.datalayer.factory

import app.analytics.ProjectLocalData
import app.catalog2.CaptureLoader
import app.catalog2.DressingThemeLinkData
import app.catalog2.LangData
import app.catalog2.OptionItemData
import app.catalog2.PriceConfigurationData
import app.catalog2.ProductSheetFieldData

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
    DRESSING_THEME_LINKS({ DressingThemeLinkData(it) }),
    DYNAMIC_FIELD_LINKS(FurnitureDynamicFieldLoaderFactory),
    ENVIRONMENTS(CaptureDataFactory),
    FURNITURES(FurnitureDataFactory),
    FURNITURE_VARIANT_LINKS(FurnitureVariantLoaderFactory),
    FURNITURE_VIDEO_LINKS(VideoLoaderFactory),
    ITEM_VERSIONS(PreviewDataFactory),
    LANGS({ LangData(it) }),
    LOCAL_TAGS(LocalTagDataFactory),
    OPTIONS(OptionDataFactory),
    OPTION_ITEMS({ OptionItemData(it) }),
    PREDEFINED_PROJECT(RoomLoaderFactory),
    PREFERENCES(PreferencesDataFactory),
    PRICE_CONFIGURATIONS({ PriceConfigurationData(it) }),
    PRICE_CONFIGURATION_LINKS(ReferenceDataFactory),
    PRODUCT_SHEET_FIELDS({ ProductSheetFieldData(it) }),
    PRODUCT_TYPES(ModelLoaderFactory),
    PROJECTS({ ProjectLocalData(it) }),
    SERVER_CAPTURES({ CaptureLoader(it) }),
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
