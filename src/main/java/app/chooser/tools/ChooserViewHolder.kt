/*
 * Holds the chooser panel's views, each looked up lazily on first use, either through a finder
 * object given this holder or through findViewById on root. restoreState must run before the
 * lateinit views are read; it sets layout, visibility, labels and the tools opener click, and
 * dispose forwards to the tab adapter. The tools frame's open state lives in expanded and is
 * copied to the shared Chooser_Container.SAVED_FLAG, so a new holder's isAutoOpenTools starts from
 * the last state. backVisible and searchActive record what ChooserButtonsUpdater last showed.
 */
package app.chooser.tools

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewUtils
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.android.util.views.layouts.TalrerelLinearLayout
import app.support.SupportHelpers

class ChooserViewHolder(root :View) : ConfiguratorMenu(root )
{
	/**
	 * Kotlin lazy is synchronized by default, so each finder runs at most once per holder and its
	 * view is then cached.
	 */
	val topSelectionLazy = lazy( BackgroundButtonFinder( this ) )
	val backButtonLazy = lazy( BackButtonFinder( this ) )
	val bottomBarLazy = lazy( ExternalCloseButtonFinder( this ) )
	val menuButtonLazy = lazy( CloseTextFinder( this ) )
	val applyButtonLazy = lazy( TabsLineFinder( this ) )
	val closeButtonLazy = lazy( TitleCloseButtonFinder( this ) )
	val searchButtonLazy = lazy( SearchButtonFinder( this ) )
	val tabsAdapterLazy = lazy( CloseTitleContainerProvider( this ) )
	val topSelectionViewLazy = lazy { root.findViewById<TalrerelTextView>(R.id.fragment_part_chooser_top_selection) }
	val rootLazy = lazy( MainContentFinder( this ) )
	val contentLazy = lazy( ToolsFinder( this ) )
	val frameLazy = lazy( ToolsContainerFinder( this ) )
	val toolsOpenerLazy = lazy { root.findViewById<TalrerelLinearLayout>(R.id.fragment_part_chooser_tools_opener) }
	val toolsOpenerIconLazy = lazy { root.findViewById<TalrerelImageView>(R.id.fragment_part_chooser_tools_opener_icon) }
	val toolsOpenerTextLazy = lazy { root.findViewById<TalrerelTextView>(R.id.fragment_part_chooser_tools_opener_text) }
	val toolsContainerLazy = lazy( RotateButtonFinder( this ) )
	val rotateTextLazy = lazy( RotateTextFinder( this ) )
	val closeLazy = lazy( RotateMinusIconFinder( this ) )
	val doubledLazy = lazy( RotatePlusIconFinder( this ) )
	val doubledSwitchLazy = lazy( OpacitySwitchFinder( this ) )
	val applyEverywhereLazy = lazy( ApplyEverywhereToggleFinder( this ) )

	lateinit var titleTabs: RecyclerView 
	var loaded = false
	lateinit var emptyView: TalrerelTextView
	var backVisible = false
	var searchActive = false
	var pendingRefresh = false
	var layoutReady = false
	/**
	 * Renames the generated setter so it does not clash on the JVM with the setExpanded(Boolean)
	 * function below, which would otherwise have the same signature.
	 */
	@set:JvmName("storeExpanded") // setExpanded below does the work
	var expanded = false
	val applyEverywhereSwitch :SwitchCompat
		get() = applyEverywhereLazy.value

	val applyEverywhereView :View
		get() = applyButtonLazy.value

	val toolsContainer :View
		get() = toolsContainerLazy.value

	override fun restoreState(savedInstanceState :Bundle?)
	{
		titleTabs = root.findViewById( R.id.fragment_configurator_title_tabs )
		titleTabs.visibility = View.GONE
		// Tablets wrap the frame to its content; phones stretch it to the parent width.
		frameLazy.value.layoutParams.width = if( isTablet ) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
		ViewUtils.applyRoundedCorners(
			frameLazy.value,
			resources.getDimensionPixelOffset( R.dimen.button_rounded_radius ).toFloat(),
			isTablet,
			isTablet
		)
		layoutReady = false
		emptyView = root.findViewById( R.id.fragment_part_chooser_main_emptyview )
		emptyView.visibility = View.GONE
		menuButtonLazy.value.setVisibility( if( resources.getBoolean( R.bool.configurator_menu_button_texts ) ) View.VISIBLE else View.GONE )
		tabsAdapterLazy.value.restoreState( savedInstanceState )
		// Each tap flips expanded through setExpanded, so the frame animates and SAVED_FLAG
		// follows.
		toolsOpenerLazy.value.setOnClickListener( { setExpanded( !expanded ) } )
		applyEverywhereSwitch.setText( SupportHelpers.stringFromView( this, R.string.apply_everywhere ) )
		doubledSwitchLazy.value.setText( SupportHelpers.stringFromView( this, R.string.doubled ) )
		rotateTextLazy.value.setText( SupportHelpers.stringFromView( this, R.string.rotate ) )
		val shadeTools = SupportHelpers.stringFromView( this, R.string.shade_tools )
		// A blank string hides the label rather than showing empty text.
		if( shadeTools.isBlank() )
			toolsOpenerTextLazy.value.setVisibility( View.GONE )
		else
		{
			toolsOpenerTextLazy.value.setVisibility( View.VISIBLE )
			toolsOpenerTextLazy.value.setText( shadeTools )
		}
	}

	override fun dispose()
	{
		tabsAdapterLazy.value.dispose()
	}

	// Falls back to the resource default and remembers it on the container
	val isAutoOpenTools :Boolean
		get(  ) =  Chooser_Container.SAVED_FLAG  ?: resources.getBoolean( R.bool.auto_open_chooser_tools ).also { Chooser_Container.SAVED_FLAG = it }

	/**
	 * Because expanded starts false, an auto-open of false on a fresh holder returns early and
	 * writes nothing, while true expands the frame and stores true.
	 */
	fun updateExpanded( autoOpen :Boolean  )
	{
		setExpanded( autoOpen )
	}

	fun setExpanded( expanded :Boolean )
	{
		// Returning when nothing changes avoids replaying the height animation and rewriting
		// SAVED_FLAG.
		if( this.expanded == expanded )
			return
		Chooser_Container.SAVED_FLAG = expanded
		this.expanded = expanded
		val which = if( this.expanded )
						TransitionType.EXPAND_HEIGHT
					else
						TransitionType.COLLAPSE_HEIGHT
		val animator = ViewAnimations.createAnimation( frameLazy.value, which )
		animator.setAnimType( ScrollMode.ANIMATE )
		animator.start()
		// The arrow points down while the frame is open and up while it is closed.
		val arrow = if( this.expanded )
						R.drawable.ic_action_arrow_bottom
					else
						R.drawable.ic_action_arrow_top
		toolsOpenerIconLazy.value.setImageResource( arrow )
	}
}
