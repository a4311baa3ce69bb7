/*
 * Builds and keeps the rows of a settings screen, and relays the results of its dialogs.
 * buildItems clears and refills two lists. items holds every row in display order. filterItems
 * holds the rows whose shown value is re-read from its source when notifyItemsChanged runs. Which
 * sections appear depends on resource flags, the current configuration, preferences and debug
 * mode. onStart gives dialogs that were found by tag their callbacks and this controller as their
 * repository, and detach clears them again. The password dialogs call requestValue to check the
 * typed text and store to act on the result.
 */
package app.ui2

import android.widget.ArrayAdapter
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.activity.ActivityState
import navigation.NavigationScreen
import app.bridge.IndexedValue
import app.bridge.ScriptBridge
import app.config.getCurrentVersion
import app.configurator.CatalogViewMode
import app.configurator.Fragment2
import app.configurator.SenderPresenter
import app.configurator.ViewMode
import app.datalayer.factory.DataLayer
import app.dialogs.BaseDialogFragment
import app.dialogs.ConfirmDialog
import app.dialogs.InputTextDialogFragment
import app.export.CameraState
import app.configurator4.PartVisibility
import app.requirements.RequirementLevel
import app.datasource.ServerDataSource
import app.context.AppContext
import app.settings.AppPreferences
import storemode.StoreModeWatcher
import android.text.TextUtils
import app.tools.CoefficientLimits
import app.tools.FilterLimits
import app.ui5.PhotoStyles
import app.ui.settings.ButtonWithLabelItem
import app.ui.settings.ButtonsItem
import app.ui.settings.DecimalItem
import app.ui.settings.ItemType
import app.ui.settings.LicenseItem
import app.ui.settings.NumericRange
import app.ui.settings.SettingItem
import app.ui.settings.SliderItem
import app.ui.settings.SpacerItem
import app.ui.settings.SpinnerItem
import app.ui.settings.SubtitleItem
import app.ui.settings.SwitchItem
import app.ui.settings.TextValueItem
import app.ui.settings.TitleItem
import app.ui.settings.TypedItem
import app.dispatch.DateAndUrlUtils
import com.google.common.collect.Lists
import com.talrerel.osmose.android.TalrerelApplication
import com.talrerel.osmose.android.activities.fragments.SettingsFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import java.math.BigDecimal
import java.text.ParseException
import java.util.ArrayList
import java.util.Date

class SettingsControllerImpl(mode: CatalogViewMode) : ConfigurableFragment(mode), SenderPresenter, ScriptBridge {
	/**
	 * Every row in display order, rebuilt from scratch by buildItems. getItems hands out this same
	 * list as a read-only view, so a caller holding it sees later rebuilds.
	 */
	private val items = ArrayList<SettingItem>()
	fun getItems(): List<SettingItem> = items
	/**
	 * The constructor argument is mapped here. SETTINGS_IN_ACTIVITY gives FULL_MODE, and every
	 * other CatalogViewMode gives LIVE_MODE.
	 */
	internal val mode = if (mode == CatalogViewMode.SETTINGS_IN_ACTIVITY) ViewMode.FULL_MODE else ViewMode.LIVE_MODE
	/**
	 * A subset of items, made of the sliders, filter and price rows that notifyItemsChanged
	 * refreshes. The capacity of 10 is only an initial size, and the list grows past it.
	 */
	private val filterItems = ArrayList<SettingItem>(10)
	internal var view: Fragment2? = null
	/**
	 * Disposed in detach through disposeAll.
	 */
	internal val cameraState = CameraState()

	/**
	 * These listeners are kept as fields so that onStart can attach the same instances to dialogs
	 * the fragment manager has recreated. unlockDialog and storeModeDialog are separate instances
	 * of one class, one for each password dialog.
	 */
	internal val logoutDialog = LogoutDialogListener(this)
	internal val updateDialog = ForceUpdateDialogListener(this)
	internal val downloadDialog = DownloadAllDialogListener(this)
	internal val unlockDialog = SettingsDialogClickListener(this)
	internal val storeModeDialog = SettingsDialogClickListener(this)

	internal fun toggleStoreMode(enabled: Boolean) {
		StoreModeToggleAction(this, enabled).invoke()
	}

	/**
	 * Reloads the current activity only if it has finished loading. Otherwise nothing happens.
	 */
	internal fun refreshPrivateMode() {
		if (ActivityState.currentActivity.isLoaded) {
			ActivityState.currentActivity.reloadContent()
		}
	}

	/**
	 * Does nothing until ready. It first has each filter row re-read its value, then marks every
	 * adapter row as changed. The cast throws if view holds a Fragment2 that is not a
	 * SettingsFragment, and adapter!! throws if the fragment has no adapter yet.
	 */
	fun notifyItemsChanged() {
		if (ready) {
			for (item in filterItems) {
				item.refresh(activity)
			}
			val v = view
			if (v != null) {
				val fragment = v as SettingsFragment
				fragment.adapter!!.notifyItemRangeChanged(0, fragment.adapter!!.items.size)
			}
		}
	}

	/**
	 * Both lists are cleared first, so repeated calls never duplicate rows. With isPublic false
	 * they stay empty and only the refresh at the end runs. Each section resets group to
	 * items.size and then increments it once per row, so every row's id equals its index in items.
	 */
	fun buildItems(isPublic: Boolean) {
		items.clear()
		filterItems.clear()
		if (isPublic) {
			// The user section appears only in builds where is_public_app is false, and then only
			// when the preset login or the preset password is empty.
			if (!readBoolResource(R.bool.is_public_app)) {
				val defaultLogin = string(R.string.default_login)
				val defaultPassword = string(R.string.default_password)

				// user section only when no preset credentials are configured
				if (TextUtils.isEmpty(defaultLogin) || TextUtils.isEmpty(defaultPassword)) {
					// Traced from an empty list: spacer id 0, title 1, email 2 and logout button
					// 3. The post-increment after the spacer lets the title reuse the updated
					// value, and the pre-increments then follow on.
					var group = items.size
					items.add(SpacerItem(group++, 0))
					items.add(TitleItem(group, string(R.string.user_information)))
					items.add(TextValueItem(++group, string(R.string.email), AppPreferences.getLogin() ?: ""))
					items.add(ButtonsItem(++group, string(R.string.log_out), SettingsClickListener(this, 0)))
				}
			}

			var group = items.size
			items.add(SpacerItem(group++, 0))

			items.add(TitleItem(group, string(R.string.content_management)))

			if (!readBoolResource(R.bool.is_public_app)) {
				// A stored date that fails to parse is wiped from preferences and read as null.
				// The row then shows "-", and later builds skip the failed parse.
				var lastCacheUpdate: Date? = AppPreferences.preferences.getString("LAST_CACHE_UPDATE", null)?.let {
					try {
						DateAndUrlUtils.parseDate(it)
					} catch (e: ParseException) {
						AppPreferences.setLastCacheUpdate(null)
						null
					}
				}

				val date = if (lastCacheUpdate != null) DateAndUrlUtils.formatDate(lastCacheUpdate) else "-"
				items.add(TextValueItem(++group, app.support.SupportHelpers.labelWithColon(string(R.string.sentence_catalog_last_update)), date))
			}

			// The first text is the label and is empty when showButtonLabels is false, while the
			// button text is always set. value!! throws if the LiveData has no value yet. The
			// integer given to SettingsClickListener tells the buttons apart: 0 log out, 1 default
			// rendering, 2 filter defaults, 3 terms, 4 update catalog, 5 change catalog and 6
			// download all.
			items.add(ButtonWithLabelItem(++group, if (activity.showButtonLabels.value!!) string(R.string.update_catalog) else "", string(R.string.update_catalog), SettingsClickListener(this, 4)))

			if (Model.controller().isCatalogAccessChooserEnabled) {
				items.add(ButtonWithLabelItem(++group, if (activity.showButtonLabels.value!!) string(R.string.catalog_change) else "", string(R.string.catalog_change), SettingsClickListener(this, 5)))
			}

			if (PhotoStyles.shouldShowOfflineMode(activity.resources, true)) {
				// Only the three REQUIRED levels give a row. If the full cache is usable the
				// result is DISABLED, so the green "usable without connection" label shows. If
				// not, the result is ENABLED, which gives the orange "connection required" label
				// and marks the row required. Every other level gives HIDDEN, and no row is added.
				val isOfflineAccessible = when (AppContext.navigator().requirementLevel) {
					RequirementLevel.REQUIRED,
					RequirementLevel.REQUIRED_WITH_MINIMAL_DATA,
					RequirementLevel.REQUIRED_WITH_PHOTOS -> if (ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.ALL, !ModelConfiguration.isScreenshotGenerator).isUsable) {
						PartVisibility.DISABLED
					} else {
						PartVisibility.ENABLED
					}
					else -> PartVisibility.HIDDEN
				}
				if (isOfflineAccessible != PartVisibility.HIDDEN) {
					val required = isOfflineAccessible == PartVisibility.ENABLED
					@ColorRes val color = if (required) R.color.orange_700 else R.color.light_green_700

					items.add(ButtonWithLabelItem(++group, string(if (required) R.string.connection_required else R.string.usable_without_connection), string(R.string.download_all), SettingsClickListener(this, 6), required, color))
				}
			}
			items.add(SwitchItem(activity, ++group, string(R.string.general_help), GeneralHelpGetter, GeneralHelpSetter))

			// The replay row is added only when a video URL is resolved for this activity.
			val url = app.video.resolveVideoUrl(activity)
			if (url != null) {
				items.add(ButtonWithLabelItem(++group, string(R.string.introducing_video), string(R.string.replay), app.ui.PayloadClickListener(this, url, 2)))
			}

			if (!readBoolResource(R.bool.is_public_app)) {
				// Screenshot generator rows. NumericRange takes the upper bound before the lower,
				// as the FilterLimits max/min pairs below show. So the horizontal angle spans 0 to
				// 360, the vertical angle -360 to 360, the distance 0.5 to 2, the field-of-view
				// factor 1 to 6 and each resolution 0 to 9999.
				if (ModelConfiguration.isScreenshotGenerator) {
					group = items.size
					items.add(SpacerItem(group++, 0))

					items.add(DecimalItem(activity, group++, string(R.string.tools_screenshot_view_angle_horizontal), HorizontalViewAngleReader, HorizontalViewAngleWriter, NumericRange(0, 3, FULL_CIRCLE_DEGREES, BigDecimal.ZERO)))
					items.add(DecimalItem(activity, group++, string(R.string.tools_screenshot_view_angle_vertical), VerticalViewAngleReader, ScreenshotVerticalAngleSetter, NumericRange(0, 3, FULL_CIRCLE_DEGREES, FULL_CIRCLE_DEGREES.negate())))
					items.add(DecimalItem(activity, group++, string(R.string.tools_screenshot_distance), ScreenshotDistanceGetter, ScreenshotDistanceSetter, NumericRange(1, 1, BigDecimal(2), BigDecimal(0.5))))
					items.add(DecimalItem(activity, group++, string(R.string.tools_screenshot_fov_factor), GetScreenshotatorFovFactor, SetScreenshotatorFovFactor, NumericRange(1, 1, BigDecimal(6), BigDecimal(1))))
					items.add(DecimalItem(activity, group++, string(R.string.tools_screenshot_resolution_x), ScreenshotWidthReader, ScreenshotWidthWriter, NumericRange(0, 4, BigDecimal(9999), BigDecimal.ZERO)))
					items.add(DecimalItem(activity, group++, string(R.string.tools_screenshot_resolution_y), ScreenshotHeightReader, ScreenshotHeightSetter, NumericRange(0, 4, BigDecimal(9999), BigDecimal.ZERO)))
					items.add(SwitchItem(activity, group++, string(R.string.tools_screenshot_transparent), ScreenshotTransparentGetter, ScreenshotTransparentSetter))
					// The spinner entries come from string arrays. The integer given to
					// SpinnerItemSelectedListener tells the spinners apart: 2 overlay, 1
					// dimensions and 0 filter order, while createSpinnerItem passes a key with 3.
					items.add(SpinnerItem(activity, group++, string(R.string.tools_screenshot_overlay), ScreenshotOverlayGetter, ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item).apply {
						addAll(listOf(*readStringArray(R.array.tools_screenshot_overlay_values)))
						setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
					}, SpinnerItemSelectedListener(this, 2)))
					items.add(SpinnerItem(activity, group++, string(R.string.tools_screenshot_dimensions), GetScreenshotatorOutputWidth, ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item).apply {
						addAll(listOf(*readStringArray(R.array.tools_screenshot_dimensions_values)))
						setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
					}, SpinnerItemSelectedListener(this, 1)))
				}

				// The rendering filter section appears when the current version enables advanced
				// settings or the application runs in debug mode.
				val displayAdvancedSettings = getCurrentVersion(DataLayer).displayAdvancedSettings

				if (displayAdvancedSettings || TalrerelApplication.isDebugMode(activity)) {
					group = items.size
					items.add(SpacerItem(group++, 0))
					items.add(TitleItem(group++, string(R.string.tools_rendering_filters)))
					// Luminosity runs from -0.3 to 1.0, contrast from 0.0 to 5.0 and saturation
					// from 0.0 to 10.0. Each slider is added to both lists so that
					// notifyItemsChanged re-reads its value.
					SliderItem(activity, group++, app.support.SupportHelpers.labelWithColon(string(R.string.tools_luminosity)), -0.3, 1.0, LuminosityReader, LuminositySliderListener(this))
						.let {
							items.add(it)
							filterItems.add(it)
						}
					SliderItem(activity, group++, app.support.SupportHelpers.labelWithColon(string(R.string.tools_contrast)), 0.0, 5.0, ContrastValueReader, ContrastSliderListener(this))
						.let {
							items.add(it)
							filterItems.add(it)
						}
					SliderItem(activity, group++, app.support.SupportHelpers.labelWithColon(string(R.string.tools_saturation)), 0.0, 10.0, SaturationValueReader, SaturationSliderListener(this))
						.let {
							items.add(it)
							filterItems.add(it)
						}
					items.add(ButtonsItem(group++, app.support.SupportHelpers.capitalizeFirst(string(R.string.tools_default_rendering)), SettingsClickListener(this, 1)))
				}

				// This section appears only when the enable_rd_functionnalities resource is true.
				// It has a filter-order spinner, then three rotation and three translation
				// parameters, each bounded by its FilterLimits max and min and each added to
				// filterItems.
				if (readBoolResource(R.bool.enable_rd_functionnalities)) {
					group = items.size
					items.add(SpacerItem(group++, 0))
					items.add(TitleItem(group++, string(R.string.filters)))
					items.add(ButtonsItem(group++, string(R.string.default_values), SettingsClickListener(this, 2)))
					SpinnerItem(activity, group++, string(R.string.tools_filter_order), FilterOrderIndexGetter(this),
							ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item).apply {
								addAll(listOf(*readStringArray(R.array.filter_order_values)))
								setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
							}, SpinnerItemSelectedListener(this, 0))
							.let {
								items.add(it)
								filterItems.add(it)
							}

					items.add(SubtitleItem(group++, string(R.string.tools_rotation)))
					DecimalItem(activity, group++, string(R.string.tools_filter_Fcutoffmin), RotationMinCutoffGetter, RotationMinCutoffSetter(this), NumericRange(3, 3, FilterLimits.rotationMinCutoffMax, FilterLimits.rotationMinCutoffMin))
							.let {
								items.add(it)
								filterItems.add(it)
							}
					DecimalItem(activity, group++, string(R.string.tools_filter_beta), RotationBetaGetter, RotationBetaSetter(this), NumericRange(3, 3, FilterLimits.rotationBetaMax, FilterLimits.rotationBetaMin))
							.let {
								items.add(it)
								filterItems.add(it)
							}
					DecimalItem(activity, group++, string(R.string.tools_filter_dcutoff), RotationCutoffReader, RotationCutoffSetter(this), NumericRange(3, 2, FilterLimits.rotationDerivativeCutoffMax, FilterLimits.rotationDerivativeCutoffMin))
							.let {
								items.add(it)
								filterItems.add(it)
							}

					items.add(SubtitleItem(group++, string(R.string.tools_translation)))
					DecimalItem(activity, group++, string(R.string.tools_filter_Fcutoffmin), TranslationCutoffReader, TranslationCutoffListener(this), NumericRange(3, 3, FilterLimits.translationMinCutoffMax, FilterLimits.translationMinCutoffMin))
							.let {
								items.add(it)
								filterItems.add(it)
							}
					DecimalItem(activity, group++, string(R.string.tools_filter_beta), TranslationFilterGetter, TranslationFilterSetter(this), NumericRange(3, 3, FilterLimits.translationBetaMax, FilterLimits.translationBetaMin))
							.let {
								items.add(it)
								filterItems.add(it)
							}
					DecimalItem(activity, group++, string(R.string.tools_filter_dcutoff), TranslationCutoffGetter, TranslationCutoffSetter(this), NumericRange(3, 2, FilterLimits.translationDerivativeCutoffMax, FilterLimits.translationDerivativeCutoffMin))
							.let {
								items.add(it)
								filterItems.add(it)
							}
				}

				val applicationConfiguration = getCurrentVersion(DataLayer)
				// The prices section needs both the pro-app flag and prices to be enabled. Each
				// catalog gets a subtitle only when there is more than one catalog. The rows of
				// each catalog join filterItems.
				if (applicationConfiguration.enableProApp && ModelConfiguration.arePricesEnabled) {
					group = items.size
					items.add(SpacerItem(group++, 0))
					items.add(TitleItem(group++, string(R.string.prices_management)))

					val priceDataBase = DataLayer.catalogData
					val catalogs = priceDataBase.getAllCatalogs(false)
					val shouldDisplaySubtitles = catalogs.size > 1

					// The default-values button receives the whole catalog list, so one press
					// covers every catalog.
					items.add(ButtonsItem(group++, string(R.string.default_values), app.ui.PayloadClickListener(catalogs, this, 1)))

					for (c in catalogs) {
						if (shouldDisplaySubtitles) {
							items.add(SubtitleItem(group++, c.name))
						}
						items.add(SwitchItem(activity, group++, string(R.string.display_prices), CatalogImageReader(c), DisplayPricesSetter(this, c)).also {
							filterItems.add(it)
						})

						if (readBoolResource(R.bool.enable_always_display_prices_in)) {
							val currency = c.safeCurrency()
							// The "always display prices in" switch is added only when the
							// catalog's currency differs from the default currency. For a catalog
							// already in the default currency it would have nothing to convert.
							if (currency != AppPreferences.defaultCurrency) {
								items.add(SwitchItem(activity, group++, "${string(R.string.always_display_prices_in)} ${AppPreferences.defaultCurrency}", AlwaysDisplayGetter(c), AlwaysDisplaySetter(this, c)).also {
									filterItems.add(it)
								})
							}
						}

						if (!readBoolResource(R.bool.hide_price_coefficient)) {
							items.add(DecimalItem(activity, group++, string(R.string.catalog_coefficient), CoefficientGetter(c), CoefficientSetter(c), NumericRange(2, 3, CoefficientLimits.max, CoefficientLimits.min)).also {
								filterItems.add(it)
							})
						}
					}
				}
			}

			if (!readBoolResource(R.bool.is_public_app)) {
				var group = items.size
				items.add(SpacerItem(group++, 0))
				items.add(TitleItem(group++, string(R.string.advanced_settings)))

				// renderer settings
				items.add(createSpinnerItem(group++, string(R.string.rendering_quality), "RENDERER_QUALITY", R.string.low, R.string.medium, R.string.high))

				items.add(createSpinnerItem(group++, string(R.string.renderer_sensibility), "RENDERER_CAMERA_SENSIBILITY", R.string.low, R.string.medium, R.string.high))

				// The visualization mode spinner is shown only when AR is among the available
				// modes, the configuration reports AR as available, and the application is not in
				// debug mode.
				if (AppPreferences.availableModes(activity).contains(Mode3d.AR) && ModelConfiguration.isARAvailable && !TalrerelApplication.isDebugMode(activity)) {
					val arAvailable = AppPreferences.availableModes(activity).contains(Mode3d.AR)
					items.add(SpinnerItem(activity, group++, string(R.string.tools_visualization_mode), VisualizationModeGetter(arAvailable), ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item).apply {
						val modeNames = Lists.newArrayList(listOf(*readStringArray(R.array.tools_catalog_view_mode)))

						if (!arAvailable) {
							modeNames.removeAt(1)
						}

						addAll(modeNames)

						setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
					}, VisualizationModeListener(this, arAvailable)))
				}

				if (getCurrentVersion(DataLayer).enableMultimeuble) {
					// The maximum furniture composition is bounded from 1 to 99 and appears only
					// when the current version enables multi-furniture.
					items.add(DecimalItem(activity, group++, string(R.string.maximum_furniture_composition), MaxConfigurationCountGetter, MaxConfigurationCountSetter, NumericRange(0, 2, BigDecimal(99), BigDecimal.ONE)))
				}

				// activity!! throws if the activity is null. The store mode switch appears only
				// when the store mode configuration reports it as available.
				if (StoreModeWatcher.getConfiguration(activity!!).isAvailable) {
					items.add(SwitchItem(activity, group++, string(R.string.store_mode), StoreModeCheck, StoreModeToggleListener(this)))
				}
			}

			group = items.size
			items.add(SpacerItem(group++, 0))
			items.add(TitleItem(group++, string(R.string.about)))
			// The terms-of-use button is added only when the company name resource is not empty.
			if (string(R.string.terms_of_use_company_name).isNotEmpty()) {
				items.add(ButtonWithLabelItem(group++, string(R.string.display_cgu), string(R.string.display_cgu), SettingsClickListener(this, 3)))
			}
			// The version text is a fixed prefix followed by "cached" or "direct", depending on
			// whether the controller has cached JSON enabled.
			items.add(TextValueItem(group++, string(R.string.software_version), "11364-" + if (Model.controller().isCachedJsonEnabled) "cached" else "direct"))
			items.add(SpacerItem(group++, 0))
			items.add(TitleItem(group++, string(R.string.licenses)))
			// License rows are separated by spacers of type 1, while section breaks use type 0.
			// The list ends with a TALREREL typed row and a closing spacer. That spacer takes
			// group without incrementing it because no row follows.
			items.add(LicenseItem(group++, R.raw.apache_2_license, "Apache Commons IO"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "Efficient Java Matrix Library"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "ExoPlayer"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "Flexible Adapter"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.glide_license, "Glide"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "Guava"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "libGDX"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "OkHttp"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.fonts, string(R.string.font_licenses)))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "Retrofit"))
			items.add(SpacerItem(group++, 1))
			items.add(LicenseItem(group++, R.raw.apache_2_license, "RxAndroid"))
			items.add(TypedItem(ItemType.TALREREL, group++))
			items.add(SpacerItem(group, 0))
		}

		// The screen is refreshed only once ready. This also runs after a call with isPublic
		// false, so the emptied list reaches the screen.
		if (ready) {
			activity.refreshViews(NavigationScreen.SETTINGS)
		}
	}

	/**
	 * For every SettingsDialogType, the dialog found under its tag has its callback cleared, and
	 * for text-input dialogs its repository too. The dialog then holds no reference to this
	 * controller, and cameraState is disposed.
	 */
	override fun detach() {
		with(activity.supportFragmentManager) {
			for (dialog in SettingsDialogType.values()) {
				(findFragmentByTag(dialog.tag(this@SettingsControllerImpl)) as BaseDialogFragment?)?.apply {
					callback = null
					if (this is InputTextDialogFragment) {
						repository = null
					}
				}
			}
		}
		cameraState.disposeAll()
	}

	/**
	 * Compares key with the stored password, treating null as empty. A match returns an
	 * IndexedValue carrying the key, and a mismatch one carrying null. For example, stored "abc"
	 * and key "abd" give IndexedValue(null, sentence_fail_login). Both results carry the same
	 * message resource.
	 */
	override suspend fun requestValue(key: String): Any = AppPreferences.getPassword().let {
		if ((it ?: "") == key) IndexedValue(key, R.string.sentence_fail_login) else IndexedValue(null, R.string.sentence_fail_login)
	}

	override fun store(type: Any?, inputText: String, result: Any) {
		// The type must be a SettingsDialogType or the cast throws. Only the two password dialogs act
		// on the result: unlocking rebuilds the public list, and the store-mode password turns
		// store mode on.
		when (type as SettingsDialogType) {
			SettingsDialogType.PASSWORD_UNLOCK -> buildItems(true)
			SettingsDialogType.PASSWORD_STORE_MODE -> toggleStoreMode(true)
			else -> {}
		}
	}

	/**
	 * The counterpart of detach, re-linking dialogs that outlived a recreation. A tag with no
	 * fragment is skipped by the safe call, while a fragment of another type under that tag makes
	 * the cast throw. The password dialogs also get this controller as repository, so requestValue
	 * and store reach it.
	 */
	override fun onStart() {
		with(activity.supportFragmentManager) {
			(findFragmentByTag(SettingsDialogType.LOGOUT.tag(this@SettingsControllerImpl)) as ConfirmDialog?)?.callback = logoutDialog
			(findFragmentByTag(SettingsDialogType.UPDATE.tag(this@SettingsControllerImpl)) as ConfirmDialog?)?.callback = updateDialog
			(findFragmentByTag(SettingsDialogType.DOWNLOAD_ALL.tag(this@SettingsControllerImpl)) as ConfirmDialog?)?.callback = downloadDialog
			(findFragmentByTag(SettingsDialogType.PASSWORD_UNLOCK.tag(this@SettingsControllerImpl)) as InputTextDialogFragment?)?.apply {
				callback = unlockDialog
				repository = this@SettingsControllerImpl
			}
			(findFragmentByTag(SettingsDialogType.PASSWORD_STORE_MODE.tag(this@SettingsControllerImpl)) as InputTextDialogFragment?)?.apply {
				callback = storeModeDialog
				repository = this@SettingsControllerImpl
			}
		}
	}

	/**
	 * Builds a spinner whose entries are the given string resources, in order and each with a
	 * capital first letter. Its getter reads the setting stored under key, and its listener writes
	 * that key. For example, low, medium and high give three entries at positions 0, 1 and 2.
	 */
	fun createSpinnerItem(id: Int, label: String, key: String, @StringRes vararg values: Int) = SpinnerItem(activity, id, label,
			RendererSettingGetter(key),
			ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item).apply {
				addAll(values.map { app.support.SupportHelpers.capitalizeFirst(string(it)) })
				setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
			}, SpinnerItemSelectedListener(key, 3))

	companion object {
		// The bound used by the screenshot view angle rows, positive for the maximum and negated
		// for the vertical minimum. @JvmField exposes it to Java as a static field.
		@JvmField
		val FULL_CIRCLE_DEGREES = BigDecimal(360)

		/** Reloads the screen in front after a display setting changed (see refreshPrivateMode). */
		@JvmStatic
		fun refreshPrivateMode(controller: SettingsControllerImpl) = controller.refreshPrivateMode()
	}
}
