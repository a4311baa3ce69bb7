/*
 * Mapping step that, given an ApiService, requests the version endpoint with the stored call's
 * URL, a partial flag from preferences and the application id.
 */
package app.api2;

import android.content.Context;

import app.settings.AppPreferences;

import com.talrerel.osmose.android.TalrerelApplication;
import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.Objects;

/**
 * Requests the version endpoint.
 */
public final class VersionFetcher implements io.reactivex.rxjava3.functions.Function {

	public final ApiCall apiCall;
	public final Context context;

	public VersionFetcher(ApiCall apiCall, Context context) {
		this.apiCall = apiCall;
		this.context = context;
	}

	/**
	 * fetches version endpoint
	 * @param o backing service for the version endpoint
	 */
	@Override
	public Object apply(Object o) {
		ApiService apiService = (ApiService) o;
		Objects.requireNonNull(apiService, "apiService");
		String callUrl = Objects.requireNonNull(apiCall.url, "url");
		// When the cached FULL_DOWNLOAD flag reads true, partial is sent as false; when it reads
		// false, partial is true.
		boolean partial = !AppPreferences.cachedBoolean(context, "FULL_DOWNLOAD");
		TalrerelApplication.getInstance();
		String applicationId = Objects.requireNonNull(TalrerelApplication.getApplicationId());

		return apiService.version(
				callUrl,
				partial,
				applicationId
		);
	}
}
