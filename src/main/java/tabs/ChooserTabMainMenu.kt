package tabs

import com.talrerel.osmose.android.monsieurmeuble.R

/** The tab back to the chooser's main menu; [themesOnly] when the target takes no accessories. */
data class ChooserTabMainMenu(val themesOnly: Boolean) : ChooserTab(ChooserTabCategory.MAIN_MENU) {
    override fun getTitle(): String? = null

    override fun getIconRes(): Int = R.drawable.ic_controls_menu_configurator
}
