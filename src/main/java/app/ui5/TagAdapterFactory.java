/*
 * Turns a list of stored tags into three dropdown adapters for the customer, login and tags
 * fields, returned in a map keyed by form field, the shape AutocompleteBinder consumes. Each tag
 * goes to at most one adapter, chosen by its category. Custom tags already on the edited project
 * are left out of the tags list, and the login from preferences is appended when no stored login
 * tag matches it.
 */
package app.ui5;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.settings.AppPreferences;

/**
 * Constructs the adapters for the autocomplete ui elements.
 */
public final class TagAdapterFactory implements io.reactivex.rxjava3.functions.Function {
	public final Context context;
	/**
	 * May be null, in which case no custom tags are excluded.
	 */
	public final Project project;

	public TagAdapterFactory(final Context context, final Project localProject) {
		this.context = context;
		project = localProject;
	}

	@Override
	public Object apply(final Object obj) {
		final List<LocalTag> localTags = (List<LocalTag>) obj;
		Intrinsics.checkNotNullParameter(localTags, "localTags");
		// All three keys are always put in before the loop, so the lookups below never return
		// null, even for an empty tag list.
		final Map<FormField, ArrayAdapter<String>> autocompleteAdapters = new LinkedHashMap<>();
		autocompleteAdapters.put(
			FormField.CUSTOMER,
			new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>())
		);
		autocompleteAdapters.put(
			FormField.LOGIN,
			new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>())
		);
		autocompleteAdapters.put(
			FormField.TAGS,
			new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>())
		);
		// Remember tags already added in edited project to prevent duplicates.
		final List<String> currentlyAssociatedTagNames = new ArrayList<>();
		if (project != null) {
			for (final LocalTag projectTag : project.tagsOfCategory(LocalTag.ProjectTagCategory.CUSTOM)) {
				currentlyAssociatedTagNames.add(projectTag.name());
			}
		}

		// Example: with login "u1" and stored login tags "u2" then "u1", the login list is u2, u1
		// and the flag is cleared so u1 is not added twice; with only "u2" stored, u1 is appended
		// at the end, giving u2, u1.
		final String login = AppPreferences.getLogin();
		boolean hasToCurrentUserName = false;
		if (login != null) {
			hasToCurrentUserName = true;
		}

		for (final LocalTag tag : localTags) {
			// A custom tag already on the project fails this test and matches neither later
			// category, so it is dropped.
			if (
				Intrinsics.areEqual(tag.category(), LocalTag.ProjectTagCategory.CUSTOM.dbValue) &&
					!currentlyAssociatedTagNames.contains(tag.name())
			) {
				final ArrayAdapter<String> tagsAdapter = autocompleteAdapters.get(FormField.TAGS);
				Intrinsics.checkNotNull(tagsAdapter);
				tagsAdapter.add(tag.name());
			} else if (Intrinsics.areEqual(tag.category(), LocalTag.ProjectTagCategory.CUSTOMER_NAME.dbValue)) {
				final ArrayAdapter<String> customerAdapter = autocompleteAdapters.get(FormField.CUSTOMER);
				Intrinsics.checkNotNull(customerAdapter);
				customerAdapter.add(tag.name());
			} else if (Intrinsics.areEqual(tag.category(), LocalTag.ProjectTagCategory.USER_LOGIN.dbValue)) {
				if (hasToCurrentUserName && Intrinsics.areEqual(tag.name(), login)) {
					hasToCurrentUserName = false;
				}
				final ArrayAdapter<String> loginAdapter = autocompleteAdapters.get(FormField.LOGIN);
				Intrinsics.checkNotNull(loginAdapter);
				loginAdapter.add(tag.name());
			}
		}
		if (hasToCurrentUserName) {
			final ArrayAdapter<String> loginAdapter = autocompleteAdapters.get(FormField.LOGIN);
			Intrinsics.checkNotNull(loginAdapter);
			loginAdapter.add(login);
		}

		return autocompleteAdapters;
	}
}
