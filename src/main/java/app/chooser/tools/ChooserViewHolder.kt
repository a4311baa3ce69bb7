package app.chooser.tools

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import app.viewkit.AnimationType
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewUtils
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.android.util.views.layouts.TalrerelLinearLayout
import kotlin.jvm.internal.k_2

/**
 * Holds the chooser's views, each looked up lazily on first use, plus flags for the tools panel
 * state.
 */
internal class ChooserViewHolder(root :View) : ConfiguratorMenu(root )
{
	val topSelectionLazy by lazy( Background( this ) )
	val backButtonLazy by lazy( BackButton( this ) )
	val bottomBarLazy by lazy( ExternalCloseButton( this ) )
	val menuButtonLazy by lazy( CloseText( this ) )
	val applyButtonLazy by lazy( TabsLine( this ) )
	val tabsLazy by lazy( TitleCloseButton( this ) )
	val searchButtonLazy by lazy( SearchButton( this ) )
	val tabsAdapterLazy by lazy( CloseTitleContainer( this ) )
	/**
	 * Looked up on first access, so the layout must already contain this id by then.
	 */
	val topSelectionViewLazy by lazy { root.findViewById<TalrerelTextView>(R.id.fragment_part_chooser_top_selection) }
	val rootLazy by lazy( MainContent( this ) )
	val contentLazy by lazy( Tools( this ) )
	val frameLazy by lazy( ToolsContainer( this ) )
	val toolsOpenerLazy by lazy { root.findViewById<TalrerelLinearLayout>(R.id.fragment_part_chooser_tools_opener) }
	val toolsOpenerIconLazy by lazy { root.findViewById<TalrerelImageView>(R.id.fragment_part_chooser_tools_opener_icon) }
	val toolsOpenerTextLazy by lazy { root.findViewById<TalrerelTextView>(R.id.fragment_part_chooser_tools_opener_text) }
	val toolsContainerLazy by lazy( RotateButton( this ) )
	val rotateTextLazy by lazy( RotateText( this ) )
	val closeLazy by lazy( RotateMinusIcon( this ) )
	val doubledLazy by lazy( RotatePlusIcon( this ) )
	val doubledSwitchLazy by lazy( OpacitySwitch( this ) )
	val applyEverywhereLazy by lazy( ApplyEverywhereToggle( this ) )

	lateinit var titleTabs: RecyclerView 
	var loaded = false
	lateinit var emptyView: TalrerelTextView
	var backVisible = false
	var searchActive = false
	var pendingRefresh = false
	var layoutReady = false
	var expanded = false
	val applyEverywhereSwitch :SwitchCompat
		get() = applyEverywhereLazy

	val applyEverywhereView :View
		get() = applyButtonLazy

	val toolsContainer :View
		get() = toolsContainerLazy

	override fun restoreState(savedInstanceState :Bundle)
	{
		// titleTabs and emptyView are lateinit and only set here, so reading them before
		// restoreState throws.
		titleTabs = root.findViewById( R.id.fragment_configurator_title_tabs )
		titleTabs.visibility = View.GONE
		// On tablets the tools frame wraps its content, elsewhere it spans the full width.
		frameLazy.layoutParams.width = if( isTablet ) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
		ViewUtils.applyRoundedCorners(
			frameLazy,
			resources.getDimensionPixelOffset( R.dimen.button_rounded_radius ).toFloat(),
			isTablet,
			isTablet
		)
		// Restoring state always resets layoutReady, whatever it was before.
		layoutReady = false
		emptyView = root.findViewById( R.id.fragment_part_chooser_main_emptyview )
		emptyView.visibility = View.GONE
		menuButtonLazy.setVisibility( if( resources.getBoolean( R.bool.configurator_menu_button_texts ) ) View.VISIBLE else View.GONE )
		tabsAdapterLazy.restoreState( savedInstanceState )
		// Each tap flips the current state, and setExpanded ignores calls that would not change
		// it.
		toolsOpenerLazy.setOnClickListener( { setExpanded( !expanded ) } )
		applyEverywhereSwitch.setText( k_2.m( this, R.string.apply_everywhere ) )
		doubledSwitchLazy.setText( k_2.m( this, R.string.doubled ) )
		rotateTextLazy.setText( k_2.m( this, R.string.rotate ) )
		val shadeTools = k_2.m( this, R.string.shade_tools )
		// A blank label hides the opener text instead of showing an empty view.
		if( shadeTools.isBlank() )
			toolsOpenerTextLazy.setVisibility( View.GONE )
		else
		{
			toolsOpenerTextLazy.setVisibility( View.VISIBLE )
			toolsOpenerTextLazy.setText( shadeTools )
		}
	}

	/**
	 * Only the tabs adapter is released; the other views are left as they are.
	 */
	override fun dispose()
	{
		tabsAdapterLazy.dispose()
	}

	// Falls back to the resource default and remembers it on the container
	val isAutoOpenTools :Boolean
		get(  ) =  Chooser_Container.savedFlag  ?: resources.getBoolean( R.bool.auto_open_chooser_tools ).also { Chooser_Container.savedFlag = it }

	fun updateExpanded( autoOpen :Boolean  )
	{
		setExpanded( autoOpen )
	}

	/**
	 * Does nothing when the state is unchanged, so no animation is replayed and savedFlag is not
	 * rewritten.
	 */
	fun setExpanded( expanded :Boolean )
	{
		if( this.expanded == expanded )
			return
		// Stored on the container so isAutoOpenTools returns the last user choice next time.
		Chooser_Container.savedFlag = expanded
		this.expanded = expanded
		val which = if( this.expanded )
						TransitionType.EXPAND_HEIGHT
					else
						TransitionType.COLLAPSE_HEIGHT
		val animator = ViewAnimations.createAnimation( frameLazy, which )
		animator.setAnimType( AnimationType.ANIMATE )
		animator.start()
		// The arrow points down while expanded and up while collapsed.
		val arrow = if( this.expanded )
						R.drawable.ic_action_arrow_bottom
					else
						R.drawable.ic_action_arrow_top
		toolsOpenerIconLazy.setImageResource( arrow )
	}
}
