/*
 * Shows a search form as an overlay: a GridLayout of text inputs built from the subclass's simple
 * or advanced Field lists, with apply, reset and mode-toggle buttons. setup() must run before
 * restoreState(), because it stores the Search, the callbacks and the column count that the grid
 * layout divides by. restoreState() hides the overlay, wires the buttons and posts a rebuild on
 * the main-thread handler. Each rebuild recycles the old inputs, places one or two EditTexts per
 * field (plus a coloured label in simple mode), records them in fields and fills them from the
 * Field values. Edits go back through saveFieldValues, and onApply runs only when that reports a
 * changed Search state.
 */
package app.configurator

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.dialogs.InputFieldView
import app.dispatch.DateAndUrlUtils
import app.ui2.BaseNavigation
import app.ui3.ConfiguratorMenu
import app.ui3.InputType
import app.ui5.AndroidViewUtils
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import app.ui5.ViewAnimations
import app.ui5.ViewUtils
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.DecimalEditText
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.core.model.enums.fields.FieldSearchType
import com.talrerel.osmose.core.model.enums.fields.FieldType
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search
import java.math.BigDecimal
import app.support.SupportHelpers

abstract class SearchPanel(root: View) : ConfiguratorMenu(root) {
  /**
   * Resolves to the same view as grid, so both names refer to one GridLayout.
   */
  protected val gridLayout: GridLayout by lazy { grid }
  private val background: View by lazy { root.findViewById(R.id.string_search_background) }
  internal val grid: GridLayout by lazy { root.findViewById(R.id.string_search_grid) }
  private val advancedButton: TextView by lazy { root.findViewById(R.id.string_search_advanced) }
  private val applyButton: TextView by lazy { root.findViewById(R.id.string_search_apply) }
  private val container: View by lazy { root.findViewById(R.id.string_search_container) }
  private val resetButton: TextView by lazy { root.findViewById(R.id.string_search_reset) }
  private val buttons: View by lazy { root.findViewById(R.id.string_search_buttons) }
  private val innerBackground: View by lazy { root.findViewById(R.id.string_search_innerbackground) }
  private var search: Search<*>? = null
  private var adapter: ScreenPresenter? = null
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Invoked only after saveFieldValues returns true, either from the apply button or from a text
   * input losing focus in advanced mode.
   */
  private var onApply: (() -> Unit)? = null
  private var onReset: (() -> Unit)? = null
  /**
   * Each field maps to its inputs in hint order: two (minimum, maximum) for MINMAX fields and one
   * for CONTAINS fields; rebuilt on every buildFields call.
   */
  val fields = HashMap<Field<*>, Array<EditText>>()

  /** Text inputs taken out of the grid, reused by the next fields of the same type. */
  private val recycledViews = LinkedHashSet<View>()
  private var isGrouped: Boolean = false
  private var isInstant: Boolean = false
  private var isSimpleSearch: Boolean = false
  private var isAdvancedSearchEnabled: Boolean = false
  /**
   * Stays 0 until setup sets it; buildFields and the label placement divide by it, so setup must
   * come first.
   */
  private var columnCount: Int = 0
  /**
   * setup sets this to true so that restoreState's first setSearchVisible(false) passes the change
   * check and really hides the overlay.
   */
  internal var isShown: Boolean = false
  /**
   * Hash of the Search state at the last setup or save; a different new hash is what counts as a
   * change.
   */
  private var stateHash: Int = 0
  /**
   * Only the top padding is non-zero (16dp); applied to every label so it sits apart from the row
   * above.
   */
  private val padding: IntArray by lazy {
    intArrayOf(
      0,
      AdapterHelpers.toPixels(
        context,
        TypedValue.COMPLEX_UNIT_DIP,
        16f
      ).toInt(), 0, 0
    )
  }

  /**
   * The bundle is not read; the panel starts hidden at once and fields are built later by the
   * posted rebuild.
   */
  final override fun restoreState(bundle: Bundle?) {
    setSearchVisible(
      ScrollMode.INSTANT,
      false
    )
    background.setOnClickListener { setSearchVisible(ScrollMode.ANIMATE, false) }
    // Saving happens first so onApply sees the new values, and the overlay closes whether or not
    // anything changed.
    applyButton.setOnClickListener {
      if (saveFieldValues()) {
        onApply?.invoke()
      }
      setSearchVisible(ScrollMode.ANIMATE, false)
    }
    // The toggle is offered only when isSimpleOnly holds and advanced fields exist; with
    // isSimpleOnly true the panel starts on advancedFields.
    isAdvancedSearchEnabled = isSimpleOnly && hasAdvancedFields()
    isSimpleSearch = !isSimpleOnly
    updateSearchButtons(false)
    // After a mode switch the inputs are rebuilt and refilled from each Field's stored values, not
    // copied from the previous inputs.
    advancedButton.setOnClickListener {
      clearGrid()
      isSimpleSearch = !isSimpleSearch
      updateSearchButtons(true)
      buildFields()
      fillFieldValues()
    }
    // The overlay hides before onReset runs; the inputs themselves are not cleared here.
    resetButton.setOnClickListener {
      setSearchVisible(ScrollMode.ANIMATE, false)
      onReset?.invoke()
    }
    gridLayout.columnCount = columnCount
    // colorCache is shared by all instances and must be filled before buildFields picks label
    // colours; the rebuild is posted only after this loop.
    for (i in COLORS.indices) {
      colorCache[i] = AndroidViewUtils.getCompatColor(
        context,
        COLORS[i]
      )
    }
    scheduleAnimation(isInstant)
  }

  /**
   * clearGrid runs before adapter is nulled, because clearGrid dereferences adapter while the grid
   * still has children; pending rebuilds are also cancelled.
   */
  override fun dispose() {
    clearGrid()
    search = null
    adapter = null
    onApply = null
    onReset = null
    handler.removeCallbacksAndMessages(null)
    fields.clear()
  }

  protected abstract val simpleFields: List<Field<*>>
  protected abstract val advancedFields: List<Field<*>>
  protected abstract val isSimpleOnly: Boolean
  protected abstract fun getFieldSpan(
    field: Field<*>,
    isGrouped: Boolean
  ): Int

  protected abstract fun getLabelSpan(
    field: Field<*>,
    isGrouped: Boolean
  ): Int

  protected abstract fun hasAdvancedFields(): Boolean

  protected abstract fun getHeader(
    context: Context,
    field: Field<*>
  ): String

  protected abstract fun getDefaultLabel(
    context: Context,
    field: Field<*>
  ): String

  protected abstract fun getPrimaryHint(
    context: Context,
    field: Field<*>
  ): String

  protected abstract fun getFallbackHint(
    context: Context,
    field: Field<*>
  ): String

  /**
   * Called once per rebuild, after every input and label has been added, with the new
   * field-to-input map.
   */
  protected open fun onFieldsBuilt(map: HashMap<Field<*>, Array<EditText>>) {}
  /**
   * The toggle text names the mode currently shown; apply and reset fade in only in simple mode,
   * since advanced-mode text inputs save on focus loss instead.
   */
  private fun updateSearchButtons(animate: Boolean) {
    if (isAdvancedSearchEnabled) {
      ViewAnimations.createAnimation(advancedButton, TransitionType.ALPHA_IN).start()
      val textRes =
        if (isSimpleSearch) R.string.simple_search else R.string.advanced_search
      if (animate) {
        ViewUtils.setText(
          advancedButton,
          SupportHelpers.stringFromView(
            this,
            textRes
          )
        )
      } else {
        advancedButton.setText(textRes)
      }
    } else {
      val advancedAnimation = ViewAnimations.createAnimation(
        advancedButton,
        TransitionType.ALPHA_OUT
      )
      advancedAnimation.setAnimType(if (animate) ScrollMode.ANIMATE else ScrollMode.INSTANT)
      advancedAnimation.start()
    }
    val applyAnimation = ViewAnimations.createAnimation(
      applyButton,
      if (isSimpleSearch) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
    )
    applyAnimation.setAnimType(if (animate) ScrollMode.ANIMATE else ScrollMode.INSTANT)
    applyAnimation.start()
    val resetAnimation = ViewAnimations.createAnimation(
      resetButton,
      if (isSimpleSearch) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
    )
    resetAnimation.setAnimType(if (animate) ScrollMode.ANIMATE else ScrollMode.INSTANT)
    resetAnimation.start()
  }

  /**
   * Children tagged as text inputs go into recycledViews before removal, so the next buildFields
   * can hand them back to TextInputs.addTextInput.
   */
  private fun clearGrid() {
    val childs = gridLayout.childCount
    for (i in 0 until childs) {
      val adapter = adapter!! as BaseNavigation
      val item: View = gridLayout.getChildAt(i)
      if (item.getTag(R.id.text_inputs_tag_key) != null) {
        recycledViews.add(item)
      }
    }
    gridLayout.removeAllViews()
  }

  /**
   * Earlier posts are cancelled, so only the latest rebuild runs: at once when instantSearch is
   * set, otherwise after one second.
   */
  internal fun scheduleAnimation(instantSearch: Boolean) {
    handler.removeCallbacksAndMessages(null)
    handler.postDelayed(
      {
        // The toggle follows the fields of the item shown now (the panel is set up before any
        // catalog is open).
        isAdvancedSearchEnabled = isSimpleOnly && hasAdvancedFields()
        updateSearchButtons(false)
        buildFields()
        fillFieldValues()
      },
      if (instantSearch) 0L else 1000L
    )
  }

  /**
   * Cells are placed by a running linear index over a grid that is columnCount wide: column =
   * index % columnCount, row = index / columnCount.
   */
  internal fun buildFields() {
    clearGrid()
    val fieldList: List<Field<*>> =
      if (isSimpleSearch) simpleFields else advancedFields
    fields.clear()
    var colorPick = 0
    var index = 0
    var labelRef = 0
    for (field in fieldList) {
      val fieldSpan: Int = getFieldSpan(
        field,
        isGrouped
      )
      // MINMAX fields get a minimum and a maximum cell; every other search type gets one cell.
      val cellCount =
        if (field.searchType === FieldSearchType.MINMAX) 2 else 1
      val cellsRef =
        IntArray(cellCount)
      val cellsDelta =
        IntArray(cellCount)
      val cellsLengthRef =
        IntArray(cellCount)
      var j = 0
      // A min/max pair starts at column 0; a cell starting a row leaves the row above it for the label.
      while (j < cellCount) {
        val isMinimumValue = field.searchType === FieldSearchType.MINMAX && j == 0
        // With two columns and span 1, a CONTAINS field first at index 0 moves to index 2 (column
        // 0, row 1), leaving row 0 for its label. A MINMAX field next at index 3 (column 1) jumps
        // to 4, then to 6: its minimum sits in row 3 column 0 and its maximum in row 3 column 1.
        var point = intArrayOf(index % columnCount, index / columnCount)
        if (isMinimumValue && point[0] != 0) {
          index = columnCount - point[0] + index
          point = intArrayOf(index % columnCount, index / columnCount)
        }
        if (point[0] == 0) {
          index += columnCount
          point = intArrayOf(
            index % columnCount,
            index / columnCount
          )
        }
        cellsRef[j] = point[0]
        cellsDelta[j] = point[1]
        cellsLengthRef[j] = fieldSpan
        index += fieldSpan
        ++j
      }
      if (cellCount > 0) {
        // The label cell is directly above the first cell; in the example above the MINMAX label
        // lands at index 4, which is row 2, column 0.
        labelRef = columnCount * (cellsDelta[0] - 1) + cellsRef[0]
      }
      val grid = gridLayout
      val context = this.context
      var primaryHint = getPrimaryHint(
        context,
        field
      )
      val fallbackHint = getFallbackHint(
        context,
        field
      )
      // The fallback hint wins whenever it is non-empty; the primary hint is used only when it is
      // non-empty and the fallback is empty.
      if (primaryHint.length <= 0 || fallbackHint.length != 0) {
        primaryHint = fallbackHint
      }
      val hintSplit: Array<String>
      hintSplit =
        when (field.searchType) {
          FieldSearchType.MINMAX -> arrayOf(
            SupportHelpers.stringFromView(
              this,
              R.string.minimum
            ),
            SupportHelpers.stringFromView(
              this,
              R.string.maximum
            )
          )

          FieldSearchType.CONTAINS -> arrayOf(
            primaryHint
          )

          else -> throw IllegalArgumentException("Unsupported search type : " + field.searchType)
        }
      // In advanced mode, text inputs save and apply when they lose focus; in simple mode they get
      // no listener and rely on the apply button.
      val toCopy: Array<View.OnFocusChangeListener> =
        if (isSimpleSearch) {
          emptyArray()
        } else {
          arrayOf(
            View.OnFocusChangeListener { _, hasFocus ->
              if (!hasFocus && saveFieldValues()) {
                onApply?.invoke()
              }
            }
          )
        }
      val textInputSplit = Array<EditText>(hintSplit.size) {
        val inputField: InputFieldView
        val hint = hintSplit[it]
        // Numeric inputs never receive the focus listener; they get DecimalEditText limits and no
        // default value.
        if (field.type === FieldType.NUMERIC) {
          val noListener = emptyArray<View.OnFocusChangeListener>()
          inputField = TextInputs.addTextInput(
            grid, hint, true,
            InputType.NUMBER, recycledViews, *noListener
          )
          val numericEditText = inputField.editText as DecimalEditText
          numericEditText.setUseDefaultValue(false)
          numericEditText.setLimits(
            2, 6, 100000.toBigDecimal(),
            BigDecimal.ZERO
          )
        } else {
          // Each text input receives its own copy of the array, although the copies hold the same
          // listener object.
          val textListener = toCopy.copyOf()
          inputField = TextInputs.addTextInput(
            grid, hint, true,
            InputType.AUTOCOMPLETE_TEXT, recycledViews, *textListener
          )
        }
        // The floating hint is enabled only for min/max pairs.
        inputField.inputLayout
          .isHintEnabled = cellCount > 1
        // The input's parent container, not the EditText, is the view placed in the grid.
        val view = inputField.inputLayout.parent as View
        val x = cellsRef[it]
        val y = cellsDelta[it]
        val span = cellsLengthRef[it]
        addToGrid(
          grid,
          view,
          x,
          span,
          y
        )
        inputField.editText
      }
      fields[field] = textInputSplit
      val labelSpan = getLabelSpan(
        field,
        isGrouped
      )
      // Labels are added only in simple mode, yet advanced mode still leaves the empty label row
      // from the index arithmetic.
      if (isSimpleSearch) {
        var text = getHeader(
          context,
          field
        )
        if (text.length == 0) {
          text = getDefaultLabel(
            context,
            field
          )
        }
        // A field whose header and default label are both empty gets no label.
        if (text.length > 0) {
          val labelColumn = labelRef % columnCount
          val labelRow = labelRef / columnCount
          val textView: TalrerelTextView = TalrerelTextView(context)
          textView.text = text
          textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.text_small)
          )
          textView.gravity = Gravity.START
          // Colours cycle through the five cached colours, one per label actually added.
          textView.setTextColor(colorCache[colorPick % colorCache.size])
          textView.setPadding(
            padding[0],
            padding[1],
            padding[2],
            padding[3]
          )
          addToGrid(
            gridLayout,
            textView,
            labelColumn,
            labelSpan,
            labelRow
          )
          ++colorPick
        }
      }
    }
    onFieldsBuilt(fields)
  }

  /**
   * Clears the Search and re-saves every field's texts, so values of fields absent from the
   * current mode are not kept.
   */
  internal fun saveFieldValues(): Boolean {
    search!!.reset()
    for (entry in fields.entries) {
      val entryElement = entry.key
      @Suppress("UNCHECKED_CAST")
      (search as Search<Field<*>>).saveValue(
        entryElement,
        *entry.value.map { item -> item.text.toString() }.toTypedArray()
      )
    }
    // The stored hash is updated even when unchanged, so a second save with the same values
    // returns false and onApply is not repeated.
    val newHash: Int = search!!.stateHashCode()
    val changed = stateHash != newHash
    stateHash = newHash
    return changed
  }

  /**
   * Value arrays are sized from the search type just as the inputs were, so indices always line up
   * (two for MINMAX, one for CONTAINS).
   */
  internal fun fillFieldValues() {
    for (entry in fields.entries) {
      val entryElement = entry.key
      val valueList: Array<String>
      valueList =
        when (entryElement.searchType) {
          FieldSearchType.MINMAX -> Array(2) {
            when (entryElement.type) {
              FieldType.NUMERIC -> (if (it == 0) entryElement.numericMinValue else entryElement.numericMaxValue)?.toPlainString() ?: ""
              // A text MINMAX field shows textMainValue in both the minimum and maximum cell.
              FieldType.TEXT -> entryElement.textMainValue ?: ""
              else -> throw IllegalArgumentException("Unsupported type : " + entryElement.type)
            }
          }

          FieldSearchType.CONTAINS -> arrayOf(
            when (entryElement.type) {
              FieldType.NUMERIC -> entryElement.numericMainValue?.toPlainString() ?: ""
              FieldType.TEXT -> entryElement.textMainValue ?: ""
              else -> throw IllegalArgumentException("Unsupported type : " + entryElement.type)
            }
          )

          else -> throw IllegalArgumentException("Unsupported search type : " + entryElement.searchType)
        }
      entry.value.indices.forEach {
        entry.value[it].setText(valueList[it])
      }
    }
  }

  /**
   * The search argument must be non-null, because its state hash is read at once.
   */
  fun setup(
    search: Search<*>?,
    adapter: ScreenPresenter?,
    isGrouped: Boolean,
    instant: Boolean,
    onApply: (() -> Unit)?,
    onReset: (() -> Unit)?
  ) {
    this.search = search
    this.adapter = adapter
    this.onApply = onApply
    this.onReset = onReset
    this.isGrouped = isGrouped
    isInstant = instant
    isShown = true
    // The grid is always two columns wide; restoreState copies this value into gridLayout.
    columnCount = 2
    // Sets the baseline, so the first apply fires only if the inputs differ from the Search as it
    // was passed in.
    stateHash = search!!.stateHashCode()
  }

  fun setSearchVisible(
    animationType: ScrollMode,
    visible: Boolean
  ) {
    // A call that asks for the current state does nothing.
    if (isShown != visible) {
      isShown = visible
      val backgroundAnimation = ViewAnimations.createAnimation(
        background,
        if (visible) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
      )
      backgroundAnimation.setAnimType(animationType)
      backgroundAnimation.hideOnEnd = true
      // The container fades only after the background animation ends, while the inner background
      // and buttons animate at the same time as the background.
      backgroundAnimation.onEnd = {
        val containerAnimation = ViewAnimations.createAnimation(
          container,
          if (visible) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
        )
        containerAnimation.hideOnEnd = true
        containerAnimation.setAnimType(animationType)
        containerAnimation.start()
      }
      backgroundAnimation.start()
      val innerAnimation = ViewAnimations.createAnimation(
        innerBackground,
        if (visible) TransitionType.FROM_SIDE_VERTICAL else TransitionType.TO_THE_BOTTOM
      )
      innerAnimation.interpolator = FastOutSlowInInterpolator()
      innerAnimation.setAnimType(animationType)
      innerAnimation.start()
      val buttonsAnimation = ViewAnimations.createAnimation(
        buttons,
        if (visible) TransitionType.FROM_SIDE_VERTICAL else TransitionType.TO_THE_BOTTOM
      )
      // The buttons use a fixed 380ms duration; the other animations keep their defaults.
      buttonsAnimation.duration = 380L
      buttonsAnimation.setAnimType(animationType)
      buttonsAnimation.start()
    }
  }

  companion object {
    private val COLORS: IntArray = intArrayOf(
      R.color.orange_600, R.color.purple_600, R.color.cyan_700, R.color.brown_600,
      R.color.light_green_800
    )
    /**
     * Filled with resolved colour values in restoreState; empty until then.
     */
    private val colorCache: IntArray = IntArray(COLORS.size)
    /**
     * Width 0 with weight 1 lets the grid share its width between columns, with each view spanning
     * widthSpan columns from x in a single row y.
     */
    private fun addToGrid(
      grid: GridLayout,
      view: View,
      x: Int,
      widthSpan: Int,
      y: Int
    ) {
      val params: GridLayout.LayoutParams =
        if (view.layoutParams != null) GridLayout.LayoutParams(view.layoutParams) else GridLayout.LayoutParams()
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT
      params.width = 0
      params.columnSpec = GridLayout.spec(x, widthSpan, 1.0f)
      params.rowSpec = GridLayout.spec(y, 1, 1.0f)
      params.setGravity(Gravity.NO_GRAVITY)
      grid.addView(view, params)
    }
  }
}
