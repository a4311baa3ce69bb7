/*
 * Wraps one SettingItem as a list row and drives the row through three stages, all keyed on the
 * item's type. getLayoutResInternal picks the layout, createViewHolderInternal caches that
 * layout's child views in a ConfigurationViewHolder, and bindViewHolderInternal copies the item's
 * values and listeners into those views. The three switches must agree: a view id missing from a
 * layout leaves a null field, and binding then fails on it. Widgets whose setters raise change
 * events are bound with their listener removed and reattached afterwards, so binding never reports
 * a user change.
 */
package com.talrerel.osmose.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;

import adapter.SectionItem;
import app.ui.settings.ButtonWithLabelItem;
import app.ui.settings.ButtonsItem;
import app.ui.settings.DecimalItem;
import app.ui.settings.ItemType;
import app.ui.settings.LicenseItem;
import app.ui.settings.SettingItem;
import app.ui.settings.SliderItem;
import app.ui.settings.SpinnerItem;
import app.ui.settings.SubtitleItem;
import app.ui.settings.SwitchItem;
import app.ui.settings.TextValueItem;
import app.ui.settings.TitleItem;
import app.ui5.AndroidViewUtils;
import android.text.TextUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.DecimalEditText;
import com.talrerel.osmose.android.util.views.TalrerelButton;
import com.talrerel.osmose.android.util.views.TalrerelEditText;
import com.talrerel.osmose.android.util.views.TalrerelTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class SettingsItemDelegate extends SectionItem<SettingItem> {

  public SettingsItemDelegate(
    final SettingsAdapter outerAdapter,
    final int itemId
  ) {
    super(false, itemId);
  }

  public SettingsItemDelegate(
    final SettingsAdapter outerAdapter,
    final SettingItem settingsItem
  ) {
    super(settingsItem);
  }

  /**
   * Gives a ConfigurationViewHolder whose child-view fields stay unset, since no type-specific
   * lookup runs here.
   */
  @Override
  public FlexibleViewHolder createEmptyViewHolderInternal(
    final FlexibleAdapter<?> adapter,
    final View view
  ) {
    return new ConfigurationViewHolder(view, adapter);
  }

  @Override
  public FlexibleViewHolder createViewHolderInternal(
    final FlexibleAdapter<?> adapter,
    final View view
  ) {
    final ConfigurationViewHolder sholder = new ConfigurationViewHolder(view, adapter);
    final ItemType type = content.type;
    // Each case looks up only the ids its own layout holds, so fields meant for other types stay
    // unset. The TALREREL, EMPTY and SEPARATOR layouts have nothing to bind, so nothing is cached
    // for them.
    switch (type) {
      case TALREREL:
      case EMPTY:
      case SEPARATOR:
        break;
      case BUTTONS:
        sholder.primaryButton = view.findViewById(R.id.item_settings_button1);
        sholder.secondaryButton = view.findViewById(R.id.item_settings_button2);
        sholder.tertiaryButton = view.findViewById(R.id.item_settings_button3);
        break;
      case BUTTON_WITH_LABEL:
        sholder.primaryButton = view.findViewById(R.id.item_settings_button1);
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        break;
      case EDIT_TEXT:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        final TalrerelEditText editText = view.findViewById(R.id.item_settings_edittext);
        final TextInputLayout textLayout = view.findViewById(R.id.item_settings_edittext_layout);
        break;
      case DECIMAL:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        sholder.valueEditText = view.findViewById(R.id.item_settings_decimal);
        break;
      case SUBTITLE:
      case LICENSE:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        break;
      case TITLE:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        break;
      case SWITCH:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        sholder.enabledSwitch = view.findViewById(R.id.item_settings_switch);
        // Tapping the label clicks the switch, which toggles it and fires its checked-change
        // listener just as a direct tap would.
        sholder.titleView.setOnClickListener(
          (View v) -> sholder.enabledSwitch.performClick()
        );
        break;
      case SLIDER:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        sholder.progressSeekBar = view.findViewById(R.id.item_settings_slider);
        sholder.subtitleView = view.findViewById(R.id.item_settings_text);
        sholder.leftDivider = view.findViewById(R.id.item_settings_previous);
        sholder.rightDivider = view.findViewById(R.id.item_settings_next);
        break;
      case TEXT_VALUE:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        sholder.subtitleView = view.findViewById(R.id.item_settings_text);
        break;
      case SPINNER:
        sholder.titleView = view.findViewById(R.id.item_settings_label);
        sholder.optionSpinner = view.findViewById(R.id.item_settings_spinner);
        break;
      // A type with no case here fails at once instead of returning a holder with unset views.
      default:
        throw new IllegalArgumentException("Unsupported settings item type");
    }
    return sholder;
  }

  @Override
  public final int getLayoutResInternal() {
    // The placeholder closing the list (built from a position) has no setting: a blank row.
    if (placeholder) {
      return R.layout.item_settings_separator;
    }
    final ItemType type = content.type;
    // Each type has its own layout, and every id that createViewHolderInternal looks up must exist
    // in it; for example, SLIDER's layout needs the slider, text, previous and next views.
    return switch (type) {
      case TALREREL -> R.layout.item_settings_talrerel;
      case EMPTY -> R.layout.item_settings_empty;
      case SEPARATOR -> R.layout.item_settings_separator;
      case BUTTONS -> R.layout.item_settings_buttons;
      case DECIMAL -> R.layout.item_settings_decimal;
      case EDIT_TEXT -> R.layout.item_settings_edittext;
      case LICENSE -> R.layout.item_settings_license;
      case SLIDER -> R.layout.item_settings_slider;
      case SUBTITLE -> R.layout.item_settings_subtitle;
      case TITLE -> R.layout.item_settings_title;
      case SWITCH -> R.layout.item_settings_switch;
      case TEXT_VALUE -> R.layout.item_settings_text;
      case SPINNER -> R.layout.item_settings_spinner;
      case BUTTON_WITH_LABEL -> R.layout.item_settings_button_label;
      default -> throw new IllegalArgumentException("Unsupported settings item type");
    };
  }

  /**
   * Runs each time the row is shown, possibly on a recycled holder, so each case sets every piece
   * of state it uses rather than relying on what the views held before.
   */
  @Override
  public void bindViewHolderInternal(
    final FlexibleAdapter<?> adapter,
    final FlexibleViewHolder holder,
    final int position,
    final List<Object> payloads
  ) {
    final ConfigurationViewHolder sholder = (ConfigurationViewHolder) holder;
    final SettingItem item = content;
    switch (item.type) {
      case DECIMAL:
      {
        final DecimalItem sitem = (DecimalItem) item;
        final TalrerelTextView titleView = sholder.titleView;
        final DecimalEditText decimalEditText = sholder.valueEditText;

        titleView.setText(sitem.title);

        // The watcher is removed first so that configure and setValue, which change the text, do
        // not report the bound value back as an edit.
        decimalEditText.setListener(null);
        // The bounds are passed as max and then min, after scale and precision.
        decimalEditText.configure(
          sitem.range.scale,
          sitem.range.precision,
          sitem.range.maxValue,
          sitem.range.minValue
        );
        decimalEditText.setValue(sitem.value);

        // The watcher is reattached through post, which runs after the current message, so events
        // raised while this bind completes still find no listener.
        decimalEditText.post(() -> decimalEditText.setListener(sitem.watcher));
        break;
      }
      case SLIDER:
      {
        final SliderItem sliderItem = (SliderItem) item;

        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(sliderItem.label);

        final SeekBar seekBar = sholder.progressSeekBar;

        // Removed so that setMax and setProgress do not call seekListener with a change the user
        // never made.
        seekBar.setOnSeekBarChangeListener(null);
        // The seek bar counts whole steps above minValue, and the cast truncates. For example, min
        // 0, max 10 and step 0.5 give a max of 20, and a current value of 2.5 gives progress 5;
        // with step 3 the max is 3, since 10/3 = 3.33 is cut.
        seekBar.setMax( (int) ((sliderItem.maxValue-sliderItem.minValue)/sliderItem.step));
        seekBar.setProgress( (int) ((sliderItem.currentValue-sliderItem.minValue)/sliderItem.step));

        final TextView textView = sholder.subtitleView;
        // Shows currentValue itself, not the step-snapped progress. new BigDecimal takes its exact
        // binary value and then rounds half-up to scale digits; for example, 2.25 with scale 1
        // shows 2.3.
        textView.setText(
          new BigDecimal(sliderItem.currentValue)
            .setScale(sliderItem.scale, RoundingMode.HALF_UP)
            .toPlainString()
        );

        // Deferred reattach, as for the decimal field.
        seekBar.post(() ->
          seekBar.setOnSeekBarChangeListener(sliderItem.seekListener)
        );

        final View leftDivider = sholder.leftDivider;
        // Click listeners fire only on taps, so they are set directly; the second argument is 0
        // for the left view and 1 for the right.
        leftDivider.setOnClickListener(new SliderStepListener(sliderItem, 0));

        final View rightDivider = sholder.rightDivider;
        rightDivider.setOnClickListener(new SliderStepListener(sliderItem, 1));
        break;
      }
      case TEXT_VALUE:
      {
        final TextValueItem textValueItem = (TextValueItem) item;
        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(textValueItem.label);

        final TextView subtitleView = sholder.subtitleView;
        subtitleView.setText(textValueItem.value);
        break;
      }
      case LICENSE:
      {
        final LicenseItem licenseItem = (LicenseItem) item;
        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(licenseItem.text);
        break;
      }
      case TITLE:
      {
        final TitleItem titleItem = (TitleItem) item;
        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(titleItem.title);
        break;
      }
      case SUBTITLE:
      {
        final SubtitleItem subtitleItem = (SubtitleItem) item;
        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(subtitleItem.text);
        break;
      }
      case SPINNER:
      {
        final SpinnerItem sitem = (SpinnerItem) item;
        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(sitem.label);

        final Spinner spinner = sholder.optionSpinner;
        // The listener is off while the adapter and selection are set, and comes back through
        // post, so restoring selectedIndex is not reported as a choice; the false in setSelection
        // skips the animation.
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(sitem.adapter);
        spinner.setSelection(sitem.selectedIndex, false);

        spinner.post(() -> spinner.setOnItemSelectedListener(sitem.listenerHolder));
        break;
      }
      case SWITCH:
      {
        final SwitchItem switchItem = (SwitchItem) item;
        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(switchItem.label);

        final SwitchCompat enabledSwitch = sholder.enabledSwitch;
        // Removed before setChecked, which fires the checked-change listener when the state flips,
        // so restoring checked does not act as a user toggle.
        enabledSwitch.setOnCheckedChangeListener(null);
        enabledSwitch.setChecked(switchItem.checked);

        enabledSwitch.post(
          () ->
            enabledSwitch.setOnCheckedChangeListener(switchItem.switchListener)
        );
        break;
      }
      case BUTTONS:
      {
        final ButtonsItem buttonsItem = (ButtonsItem) item;

        final TalrerelButton primaryButton = sholder.primaryButton;
        primaryButton.setText(buttonsItem.button1);
        primaryButton.setOnClickListener(buttonsItem.listener1);

        // Only the first button is used. The second and third are hidden and stripped of text and
        // listener, so a recycled row keeps nothing from an earlier binding.
        final TalrerelButton secondaryButton = sholder.secondaryButton;
        secondaryButton.setVisibility(View.GONE);
        secondaryButton.setText(null);
        secondaryButton.setOnClickListener(null);

        final TalrerelButton tertiaryButton= sholder.tertiaryButton;
        tertiaryButton.setVisibility(View.GONE);
        tertiaryButton.setText(null);
        tertiaryButton.setOnClickListener(null);
        break;
      }
      case BUTTON_WITH_LABEL:
        final ButtonWithLabelItem buttonLabelItem = (ButtonWithLabelItem) item;
        final TalrerelButton primaryButton = sholder.primaryButton;

        primaryButton.setText(buttonLabelItem.buttonText);
        primaryButton.setOnClickListener(buttonLabelItem.buttonListener);
        primaryButton.setEnabled(buttonLabelItem.enabled);

        final TalrerelTextView titleView = sholder.titleView;
        titleView.setText(buttonLabelItem.label);
        // TextUtils.isEmpty is true for null as well as for an empty label, so either one hides
        // the title.
        titleView.setVisibility(TextUtils.isEmpty(buttonLabelItem.label) ? View.GONE : View.VISIBLE);
        // A positive index is passed as a color state list resource id. Zero or less falls back to
        // tertiaryTextColor, which also resets a color left over from an earlier bind.
        if (buttonLabelItem.index > 0) {
          titleView.setTextColor(
            AppCompatResources.getColorStateList(titleView.getContext(), buttonLabelItem.index)
          );
        } else {
          final Context context = titleView.getContext();
          titleView.setTextColor(AndroidViewUtils.getCompatColor(context, R.color.tertiaryTextColor));
        }
        break;
      case EDIT_TEXT:
        UnsupportedItem.fail(item);
        // If fail returns, throw null raises a NullPointerException, so this case never falls
        // through into SEPARATOR.
        throw null;
      // These layouts are static, so there is nothing to bind.
      case SEPARATOR:
      case TALREREL:
      case EMPTY:
        break;
      default:
        throw new IllegalArgumentException("Unsupported settings item type");
    }
  }
}
