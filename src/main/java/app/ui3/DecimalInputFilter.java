/*
 * Limits an EditText to a decimal number with at most a given count of integer and fractional
 * digits. It builds the text as it would look after the edit and rejects the edit when that text
 * does not match the pattern.
 */
package app.ui3;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class DecimalInputFilter implements InputFilter {

    public final Pattern pattern;

    public DecimalInputFilter(int maxDigits, int maxDecimals, boolean signed) {
        StringBuilder builder = new StringBuilder();
        if (signed) {
            builder.append("^[+-]?");
        }
        // Possessive digit run, for example [0-9]{0,3}+ when maxDigits is 3.
        builder.append("[0-9]{0," + maxDigits + "}+");
        if (maxDecimals > 0) {
            // Because of the top-level alternation, the whole text must match the
            // digits-and-decimals branch, be empty, or be a lone dot. With maxDecimals 0 only
            // digits are allowed.
            builder.append("((\\.[0-9]{0," + maxDecimals + "})?)||(\\.)?");
        }
        String regex = builder.toString();
        Pattern compile = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        this.pattern = compile;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        StringBuilder builder = new StringBuilder(6);
        // Splices the replacement into the current text: dest before dstart, then source[start,
        // end), then dest from dend.
        builder.append(dest, 0, dstart);
        builder.append(source, start, end);
        builder.append(dest, dend, dest.length());
        String result = builder.toString();
        Intrinsics.checkNotNull(result);
        // null keeps the edit as typed and "" drops it; an empty source, as in a deletion, is
        // always kept. With maxDigits 3, typing 4 after "123" yields "1234", which fails, so the
        // key is ignored.
        if (this.pattern.matcher(result).matches() || source.length() <= 0) {
            return null;
        }
        return "";
    }
}
