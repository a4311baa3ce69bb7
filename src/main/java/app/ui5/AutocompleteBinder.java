/*
 * Receives a map of suggestion adapters keyed by form field and attaches each one to the matching
 * view in the map given at construction. Only views that are AutoCompleteTextView instances get an
 * adapter; plain EditText views and fields with no view are skipped, and their adapters go unused.
 */
package app.ui5;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.util.Map;

/**
 * When suggestions are sent, sets the adapters inside the autocomplete text views.
 */
public final class AutocompleteBinder implements io.reactivex.rxjava3.functions.Consumer {
	public final Map textViewsByKey;

	public AutocompleteBinder(final Map textViewsByKey) {
		this.textViewsByKey = textViewsByKey;
	}

	@Override
	public void accept(final Object obj) {
		final Map<FormField, ArrayAdapter<String>> suggestions =
			(Map<FormField, ArrayAdapter<String>>) obj;
		Intrinsics.checkNotNullParameter(suggestions, "suggestions");

		final Map<FormField, EditText> textViews = textViewsByKey;
		// An empty view map skips the loop entirely, so no adapter is set, whatever suggestions
		// arrive.
		if (!textViews.isEmpty()) {
			for (final Map.Entry<FormField, ArrayAdapter<String>> entry : suggestions.entrySet()) {
				final FormField type = entry.getKey();
				final EditText editText = textViews.get(type);
				if (editText != null) {
					if (editText instanceof AutoCompleteTextView) {
						final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) editText;
						final ArrayAdapter<String> adapter = entry.getValue();
						autoCompleteTextView.setAdapter(adapter);
					}
				}
			}
		}
	}
}
