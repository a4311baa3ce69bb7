/*
 * Shared short date format for the default locale, fixed when the class loads.
 */
package app.quote;

import java.text.DateFormat;
import java.util.Locale;

public abstract class DateFormats {
    public static final DateFormat shortDate = DateFormat.getDateInstance(3, Locale.getDefault());
}
