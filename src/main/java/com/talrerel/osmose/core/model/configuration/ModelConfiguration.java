/*
 * Holds the model's settings as public static mutable fields, so any code can write them and every
 * later read sees the change. There is no instance state. A value read before the initializer
 * writes it is the default shown. Every boolean starts false except six, which start true:
 * accessory recap display, non-configurable accessory and shade recap display, prices, projects
 * and cart. Only three settings are not booleans: a float pair, an int and a String, besides three
 * longs.
 */
package com.talrerel.osmose.core.model.configuration;

/**
 * The settings and feature switches of the model, set once at start from the application's
 * components (see the application initializer) and read everywhere.
 */
public final class ModelConfiguration {
  /**
   * With the defaults, the recap shows accessories (217 is true) but not ahead of shades, since
   * this flag is false.
   */
  public static boolean areAccessoriesDisplayedBeforeShadesInRecap = false;
  public static boolean areAccessoriesDisplayedInRecap = true;
  public static boolean areAccessoryCategoriesDisplayedInChoosers = false;
  public static boolean areAccessorySectionsEnabled = false;
  public static boolean areAutomaticTestsEnabled = false;
  public static boolean areConfiguratorVideosEnabled = false;
  public static boolean areDatasheetWebLinksEnabled = false;
  public static boolean areEmptyCategoriesHidden = false;
  public static boolean areFurnitureReferencesHidden = false;
  public static boolean areInternalScreenshotsEnabled = false;
  public static boolean areNonConfigurableAccessoriesDisplayedInRecap = true;
  public static boolean areNonConfigurableShadesDisplayedInRecap = true;
  public static boolean areNonOverridableZoneIgnoredForPrice = false;
  public static boolean arePartPhotoUrlMirrored = false;
  public static boolean arePartTargetsHidden = false;
  public static boolean arePriceDetailsHidden = false;
  /**
   * This is one of the six switches that start true, so prices stay on unless the initializer
   * clears this flag.
   */
  public static boolean arePricesEnabled = true;
  public static boolean areProjectsEnabled = true;
  public static boolean areRecapAccessoriesSortedLeftToRight = false;
  public static boolean areShadeCategoriesDisplayedInChoosers = false;
  public static boolean areShadeFamilyDisplayedInChoosers = false;
  public static boolean areShadeReferenceDisplayedInChoosers = false;
  /**
   * This float and the next one both default to 0f, so the two angles start at zero unless the
   * initializer writes them.
   */
  public static float cameraDefaultAngleHorizontal = 0f;
  public static float cameraDefaultAngleVertical = 0f;
  /**
   * It is an int, so only whole numbers can be stored, and the default is 1.
   */
  public static int cameraFOV = 1;
  /**
   * It is a long; the L suffix makes the literal 300 a long constant.
   */
  public static long configuratorToolboxAnimDuration = 300L;
  /**
   * The day counts are longs. With the defaults, the refresh-suggestion count (7) is 23 days below
   * this outdated count (30).
   */
  public static long daysBeforeOutdatedCache = 30;
  public static long daysBeforeRefreshSuggestion = 7;
  /**
   * This is the only reference-typed setting and it starts null, so each reader must handle null
   * until it is set.
   */
  public static String externalAnalyticsOrigin = null;
  public static boolean isARAvailable = false;
  public static boolean isASmartphone = false;
  public static boolean isAccessoryChangeOnMultiselectionEnabled = false;
  public static boolean isApplyEverywhereShadeToggleEnabled = false;
  public static boolean isApproximativeAccessoryMatchingEnabled = false;
  public static boolean isCartEnabled = true;
  public static boolean isCatalogAccessChooserEnabled = false;
  public static boolean isCatalogOpeningHintEnabled = false;
  public static boolean isConfiguratorAlbumEnabled = false;
  public static boolean isConfiguratorBannerRecapEnabled = false;
  public static boolean isConfiguratorBookmarksEnabled = false;
  public static boolean isConfiguratorDatasheetEnabled = false;
  public static boolean isConfiguratorDimensionsOrientationEnabled = false;
  public static boolean isConfiguratorFurnitureDuplicateEnabled = false;
  public static boolean isConfiguratorFurnitureReplaceEnabled = false;
  public static boolean isConfiguratorInAppConfigEnabled = false;
  public static boolean isConfiguratorInAppModularConfigEnabled = false;
  public static boolean isConfiguratorInAppPoiEnabled = false;
  public static boolean isConfiguratorInAppSeparatedConfigEnabled = false;
  public static boolean isConfiguratorNavigationEnabled = false;
  public static boolean isConfiguratorPriceDetailsPopupEnabled = false;
  public static boolean isDebugDownloadEnabled = false;
  public static boolean isDevelopmentMode = false;
  public static boolean isDirectSendEnabled = false;
  public static boolean isDirectSendWithoutRecapEnabled = false;
  public static boolean isDracoEnabled = false;
  public static boolean isFloorLayoutGenerationEnabled = false;
  public static boolean isI3DBEnabled = false;
  public static boolean isIntroductiveVideoEnabled = false;
  public static boolean isLastFurnitureDeletionEnabled = false;
  public static boolean isLongPressUsedToConfigure = false;
  public static boolean isMetricsDisplayEnabled = false;
  public static boolean isMultiSelectionEnabled = false;
  public static boolean isNoPriceWarningEnabled = false;
  public static boolean isPOICAtStartupEnabled = false;
  public static boolean isPOICButtonEnabled = false;
  public static boolean isProjectSavingAutomaticEnabled = false;
  public static boolean isProjectSavingPromptSingleProductEnabled = false;
  public static boolean isProjectSimplifiedCreationEnabled = false;
  public static boolean isPublicApp = false;
  public static boolean isScreenshotGenerator = false;
  public static boolean isScreenshotGeneratorTransparent = false;
  public static boolean isShadeChangeOnMultiselectionEnabled = false;
  public static boolean isShadePriceLinkedToFurnitureOption = false;
  public static boolean isShadeSpringboardEnabled = false;
  public static boolean isSystematicUpdateSuggestionEnabled = false;
  public static boolean isThemeButtonEnabled = false;
  public static boolean isThemeSearchEnabled = false;
  public static boolean isToolboxClosedOnConfigurationEvent = false;
  public static boolean isVuforiaDataNeeded = false;
  public static boolean isiOS = false;

  /**
   * The constructor is private and empty, so the class cannot be instantiated and its static
   * fields are the only state.
   */
  private ModelConfiguration() {
  }
}
