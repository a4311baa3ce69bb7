/*
 * Rebuilds the whole list of help steps on every call, then returns the step at the requested
 * index with its title and description resolved from string resources. The list starts with steps
 * that depend on the 3D mode. In AR it may hold a photo-centering step and up to three asset GIFs,
 * and in viewer mode it holds one GIF. Button steps follow, read from a typed array resource and
 * filtered against the controls the caller reports. If none survive, every reported control except
 * CAMERA_MODES_OPENED is added instead. The list lives on the shared singleton and is cleared on
 * entry, so after any call it holds only that call's steps.
 */
package app.ui5

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue
import app.configurator3.ControlsScreen
import app.message.ErrorMapper
import app.settings.AppPreferences
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import app.support.SupportHelpers
import app.context.AppContext
import app.configurator4.ConfiguratorPresenter

class HelpStepFactory {
    /**
     * Working list filled by get and then read back by index. It is reused across calls rather
     * than rebuilt as a new object, so its contents always match the most recent call.
     */
    internal val steps: MutableList<HelpStepItem> = ArrayList()

    companion object {
        /** The factory of the 3D view's help. */
        @JvmField
        val instance = HelpStepFactory()
    }

    /**
     * currentStep is a zero-based index into the rebuilt list, and discoveredControls is invoked
     * once per call. The result is null when the index is past the end. For example, with 3 steps
     * and currentStep 3, the check 3 > 2 returns null. A step whose button has no texts is skipped
     * by calling again with the next index.
     */
    operator fun get(
        context: Context,
        currentStep: Int,
        discoveredControls: Function0<List<ControlsScreen>>,
    ): HelpStep? {
        // Without this clear, steps from earlier calls would pile up, because the list is a field
        // of the shared instance.
        steps.clear()
        // A TypedArray must be recycled after use. There is no finally block, so recycle is called
        // both in the catch before rethrowing and after the try on the normal path.
        val a: TypedArray =
            context.resources.obtainTypedArray(R.array.fragment_visualization_help_steps)
        try {
            var arKitGifsPath: String? = null
            var arCoreGifsPath: String? = null
            var arKitGifsPath2: String? = null
            var arKitGifsPath3: String? = null
            // The mode comes from the configurator presenter's project state store. Any mode other
            // than AR or VIEWER adds no leading steps.
            when (AppContext.presenter<ConfiguratorPresenter>().projectStateStore.mode3d) {
                Mode3d.AR -> {
                    // The centering step is added only when the cached AR core flag reads false.
                    // It comes first, ahead of any GIF steps.
                    if (!AppPreferences.cachedBoolean(context, "IS_AR_CORE_AVAILABLE")) {
                        steps.add(HelpStepItem(HelpStepType.CENTER_PHOTO))
                    }
                    // A boolean resource turns the AR GIF lookup on or off. When it is false, AR
                    // mode adds at most the centering step.
                    if (context.resources.getBoolean(R.bool.enable_configurator_ar_help_gifs)) {
                        // A null listing is treated as an empty folder. Each file is matched by
                        // exact name to its own variable, so the order of the listing does not
                        // matter and other files are ignored.
                        val gifsArray = context.assets.list("ar_gifs") ?: arrayOf()
                        for (index in gifsArray.indices) {
                            when (gifsArray[index]) {
                                "ar_help_1.gif" -> arKitGifsPath = gifsArray[index]
                                "ar_help_2.gif" -> arKitGifsPath2 = gifsArray[index]
                                "ar_help_3.gif" -> arKitGifsPath3 = gifsArray[index]
                            }
                        }
                        if (arKitGifsPath != null) {
                            arCoreGifsPath = "file:///android_asset/ar_gifs/$arKitGifsPath"
                        }
                        if (arKitGifsPath2 != null) {
                            arKitGifsPath2 = "file:///android_asset/ar_gifs/$arKitGifsPath2"
                        }
                        if (arKitGifsPath3 != null) {
                            arKitGifsPath3 = "file:///android_asset/ar_gifs/$arKitGifsPath3"
                        }
                        // Each GIF step carries a null payload, its asset URL and its own title
                        // string. A missing file only drops its step, so AR yields zero to three
                        // GIF steps, always in the order 1, 2, 3.
                        if (arCoreGifsPath != null) {
                            steps.add(HelpStepItem(HelpStepType.GIF, null, arCoreGifsPath, R.string.help_ar_gif_1))
                        }
                        if (arKitGifsPath2 != null) {
                            steps.add(HelpStepItem(HelpStepType.GIF, null, arKitGifsPath2, R.string.help_ar_gif_2))
                        }
                        if (arKitGifsPath3 != null) {
                            steps.add(HelpStepItem(HelpStepType.GIF, null, arKitGifsPath3, R.string.help_ar_gif_3))
                        }
                    }
                }
                Mode3d.VIEWER -> {
                    // The viewer GIF step has no title resource, so its title falls back to
                    // discover_3d further down.
                    steps.add(HelpStepItem(HelpStepType.GIF))
                }
                else -> { }
            }
            // The available controls are fetched after the leading steps are built. countBefore
            // marks where the mode steps end and the button steps begin, and the fallback check
            // compares against it.
            val availableButtons = discoveredControls()
            val countBefore = steps.size
            // With an empty typed array, parsing and filtering are both skipped, so the step count
            // equals countBefore and the fallback always runs.
            if (a.length() > 0) {
                val value = TypedValue()
                val cnt = a.length()
                for (m in 0 until cnt) {
                    // The entry's resourceId is matched against the help step ids. An id with no
                    // match throws, which passes through the catch below, recycling the array and
                    // rethrowing.
                    a.getValue(m, value)
                    when (value.resourceId) {
                        R.id.fragment_visualization_help_step_cart -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.CART))
                        R.id.fragment_visualization_help_step_catalog -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.ADD_FURNITURE))
                        R.id.fragment_visualization_help_step_direct_send -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.DIRECT_SEND))
                        R.id.fragment_visualization_help_step_poic -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.POIC))
                        R.id.fragment_visualization_help_step_poii -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.POII))
                        R.id.fragment_visualization_help_step_project -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.PROJECT_CREATE_CAPTURE))
                        // One reset entry yields two steps, RESET and RESET_AR. The filter below
                        // then keeps only those the caller reports as available, and both share
                        // the center-product texts.
                        R.id.fragment_visualization_help_step_reset -> {
                            steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.RESET))
                            steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.RESET_AR))
                        }
                        R.id.fragment_visualization_help_step_screenshot -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.PHOTO))
                        R.id.fragment_visualization_help_step_switchar -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.SWITCH_AR))
                        R.id.fragment_visualization_help_step_switch360 -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.SWITCH_360))
                        R.id.fragment_visualization_help_step_themes -> steps.add(HelpStepItem(HelpStepType.BUTTON, ControlsScreen.THEMES))
                        else -> throw IllegalArgumentException("Unknow target for step by step help")
                    }
                }

                // Button steps whose control is not available are dropped
                val iterator = steps.iterator()
                // An iterator is used so that items can be removed during the traversal. Only
                // BUTTON items are tested, so GIF and CENTER_PHOTO steps always stay. For example,
                // if cart and themes are configured and only [CART] is available, themes is
                // removed.
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.type == HelpStepType.BUTTON && item.payload !in availableButtons) {
                        iterator.remove()
                    }
                }
            }
            // No configured button step remained: show every available control instead
            if (steps.size <= countBefore) {
                // Controls are added in the order the caller returns them, and a control listed
                // twice becomes two steps. Leading mode steps stay in front of them.
                for (current in availableButtons) {
                    when (current) {
                        ControlsScreen.CAMERA_MODES_OPENED -> {}
                        else -> steps.add(HelpStepItem(HelpStepType.BUTTON, current))
                    }
                }
            }
        } catch (thrown: Throwable) {
            // The original exception is rethrown unchanged after the array is released, so the
            // caller sees the real failure.
            a.recycle()
            throw thrown
        }
        a.recycle()
        // The index is checked only after the list is built. A negative currentStep is not caught
        // here and fails at the lookup below.
        if (currentStep > steps.size - 1) {
            return null
        }
        val helpStepItem = steps[currentStep]
        val titleString: String
        val descString: String
        // GIF and CENTER_PHOTO steps use the item's titleRes, or discover_3d when it is null, with
        // an empty description. BUTTON steps pick both strings from their control.
        when (helpStepItem.type) {
            HelpStepType.GIF -> {
                titleString = SupportHelpers.stringFromContext(context, helpStepItem.titleRes ?: R.string.discover_3d)
                descString = ""
            }
            HelpStepType.BUTTON -> {
                // Several controls share one text pair. For example, DIRECT_SEND and CART both
                // show the validate-project texts, and RESET, RESET_AR, CENTER_ITEM and
                // BACK_ON_PRODUCT share the center-product texts.
                when (helpStepItem.payload) {
                    ControlsScreen.ADD_FURNITURE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.tuto_catalog_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_catalog_text)
                    }
                    ControlsScreen.FAV -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.tuto_favorite_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_favorite_text)
                    }
                    ControlsScreen.SWITCH_AR -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.see_at_home)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_ar_text)
                    }
                    ControlsScreen.DIRECT_SEND, ControlsScreen.CART -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_project_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_project)
                    }
                    ControlsScreen.THEMES, ControlsScreen.DESIGN_OPTIONS_LIST, ControlsScreen.POIC -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.tuto_option_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_option_text)
                    }
                    ControlsScreen.NEXT_TEXTURE, ControlsScreen.PREVIOUS_TEXTURE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_change_shade_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_change_shade)
                    }
                    ControlsScreen.DATA -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.furniture_detail)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_datasheet_text)
                    }
                    ControlsScreen.ERASE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.delete)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_delete_mask)
                    }
                    ControlsScreen.REDO -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.redo)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_redo)
                    }
                    ControlsScreen.UNDO -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.cancel)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_undo)
                    }
                    ControlsScreen.VALIDATE_PROJECT_MASK -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.validate)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_mask_validate)
                    }
                    ControlsScreen.DEL_KALEPAGE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.erase)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_start_eraser)
                    }
                    ControlsScreen.CANCEL_COLORS -> {
                        titleString = SupportHelpers.stringFromContext(context, android.R.string.cancel)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_cancel_changes)
                    }
                    ControlsScreen.RESET_KALEPAGE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.reset)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_reset_picture)
                    }
                    ControlsScreen.VALIDATE_KALEPAGE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.validate)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_and_save)
                    }
                    ControlsScreen.CANCEL_LINES -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_clear_lines_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_clear_lines)
                    }
                    ControlsScreen.VALIDATE_LINES -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.validate)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_lines)
                    }
                    ControlsScreen.SEND_PROJECT -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_send_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_send)
                    }
                    ControlsScreen.ITEM_MULTI_SELECTION -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.multiselection)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_multiselection)
                    }
                    ControlsScreen.NEXT_ITEM -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.next)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_next_product)
                    }
                    ControlsScreen.POII -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_poii_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_poii)
                    }
                    ControlsScreen.PREVIOUS_ITEM -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.previous)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_previous_product)
                    }
                    ControlsScreen.TRYSTICK -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.price)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_price_toggle)
                    }
                    ControlsScreen.DELETE_PROJECT_EDITOR -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.tuto_project_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_project_text)
                    }
                    ControlsScreen.MENU_PROJECT, ControlsScreen.PROJECT_OPEN -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.tuto_project_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_project_text)
                    }
                    ControlsScreen.VALIDATE_PROJECT_CREATION -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_send_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_send)
                    }
                    ControlsScreen.PROJECT_ITEM_DELETE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.delete)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_remove_product)
                    }
                    ControlsScreen.PROJECT_ITEM_REPLACE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.replace)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_replace_product)
                    }
                    ControlsScreen.BACK_ON_PRODUCT, ControlsScreen.CENTER_ITEM, ControlsScreen.RESET, ControlsScreen.RESET_AR -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_center_product_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_center_product)
                    }
                    ControlsScreen.PHOTO, ControlsScreen.PROJECT_CREATE_CAPTURE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.screen_shot)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_screenshot)
                    }
                    ControlsScreen.SWITCH_360 -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.tuto_3d_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.tuto_3d_text)
                    }
                    ControlsScreen.SWITCH_ITEM_AR -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.tuto_ar_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_switch_ar)
                    }
                    ControlsScreen.VALIDATE_WHITE_PAGE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.validate)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_validate_and_save)
                    }
                    ControlsScreen.VIDEO -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_video_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_video)
                    }
                    ControlsScreen.WEBSITE -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.website)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_weblink)
                    }
                    ControlsScreen.CANCEL_WHITE_PAGE -> {
                        titleString = SupportHelpers.stringFromContext(context, android.R.string.cancel)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_cancel_whitepage)
                    }
                    ControlsScreen.GET_BACKGROUND -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_open_whitepage_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_open_whitepage)
                    }
                    ControlsScreen.TAKE_PHOTO_WIP -> {
                        titleString = SupportHelpers.stringFromContext(context, R.string.help_3d_take_photo_whitepage_title)
                        descString = SupportHelpers.stringFromContext(context, R.string.help_3d_take_photo_whitepage)
                    }
                    else -> {
                        // An unsupported control is passed to ErrorMapper and its message is
                        // reported. The call then moves on to the next index, which rebuilds the
                        // list and invokes discoveredControls again. If the skipped step was the
                        // last one, the result is null.
                        ErrorMapper.map(IllegalArgumentException("Unsupported help step : ${helpStepItem.payload}")).message.report()
                        return `get`(context, currentStep + 1, discoveredControls)
                    }
                }
            }
            HelpStepType.CENTER_PHOTO -> {
                titleString = SupportHelpers.stringFromContext(context, helpStepItem.titleRes ?: R.string.discover_3d)
                descString = ""
            }
            else -> throw IllegalArgumentException("Unsuported step type : ${helpStepItem.type}")
        }
        // The total passed on is steps.size. It counts every built step, including button steps
        // that the switch above would skip.
        return HelpStep(helpStepItem, titleString, descString, currentStep, steps.size)
    }
}
