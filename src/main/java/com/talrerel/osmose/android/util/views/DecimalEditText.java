package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui3.DecimalInputFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Text field for a decimal number within limits: typing is filtered to the allowed digits and
 * decimals, and the listener gets each new value.
 */
public class DecimalEditText extends TalrerelEditText implements TextWatcher {
    private int scale = 2;
    private BigDecimal maxValue;
    private BigDecimal minValue = BigDecimal.ZERO;
    private boolean useDefaultValue = true;
    private Function1<? super BigDecimal, Unit> listener;

    public DecimalEditText(Context context) {
        super(context);
        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(this);
    }

    /** Scale is the number of decimals, precision the number of digits before the point. */
    public void configure(int scale, int precision, BigDecimal maxValue, BigDecimal minValue) {
        this.scale = scale;
        this.maxValue = maxValue;
        this.minValue = minValue;
        boolean signed = minValue != null && minValue.signum() < 0;
        setFilters(new InputFilter[] {new DecimalInputFilter(precision, scale, signed)});
    }

    public void setLimits(int scale, int precision, BigDecimal maxValue, BigDecimal minValue) {
        configure(scale, precision, maxValue, minValue);
    }

    /** When set, an empty field stands for the lower limit. */
    public void setUseDefaultValue(boolean useDefaultValue) {
        this.useDefaultValue = useDefaultValue;
    }

    public void setListener(Function1<? super BigDecimal, Unit> listener) {
        this.listener = listener;
    }

    public void setValue(BigDecimal value) {
        setText(value == null ? "" : value.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
    }

    public BigDecimal getValue() {
        return getNumber(true);
    }

    /**
     * The number typed, or the lower limit (when default values are used) or null for an empty
     * or unreadable field; clamped into the limits when asked.
     */
    public BigDecimal getNumber(boolean clamp) {
        BigDecimal number;
        String text = getText() == null ? "" : getText().toString().trim();
        try {
            number = text.isEmpty() || text.equals(".") ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            number = null;
        }
        if (number == null) {
            return useDefaultValue ? minValue : null;
        }
        if (clamp) {
            if (minValue != null && number.compareTo(minValue) < 0) number = minValue;
            if (maxValue != null && number.compareTo(maxValue) > 0) number = maxValue;
        }
        return number;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            BigDecimal value = getNumber(true);
            if (value != null) listener.invoke(value);
        }
    }
}
