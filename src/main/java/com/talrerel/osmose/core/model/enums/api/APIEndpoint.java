package com.talrerel.osmose.core.model.enums.api;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One kind of data the server gives, with the path of its calls (relative to the API base URL).
 * Catalog data comes as object lists (objects/NAME); JSONS lists the files holding those lists.
 */
public enum APIEndpoint {
    SECURITY("download-complete", ApiCallMode.POST, false, false, false),
    TIME("time", ApiCallMode.GET, true, false, false),
    VERSION("version", ApiCallMode.GET, true, false, false),
    USER_INFOS("user", ApiCallMode.GET, true, false, false),
    JSONS("jsons", ApiCallMode.GET, false, false, false),
    LANGS("objects/langs", ApiCallMode.GET, true, true, true),
    CATALOGS("objects/catalogs", ApiCallMode.GET, true, true, true),
    CATEGORIES("objects/categories", ApiCallMode.GET, true, true, true),
    FURNITURES("objects/furnitures", ApiCallMode.GET, true, true, true),
    SHADES("objects/shades", ApiCallMode.GET, false, true, true),
    DRESSING_SHADE_LINKS("objects/dressing_shade_links", ApiCallMode.GET, false, true, true),
    DRESSING_CONFIGURATIONS("objects/dressing_configurations", ApiCallMode.GET, false, true, true),
    DRESSING_THEMES("objects/dressing_themes", ApiCallMode.GET, false, true, true),
    THEME_LINKS("objects/theme_links", ApiCallMode.GET, false, true, true),
    ACCESSORIES("objects/accessories", ApiCallMode.GET, false, true, true),
    TAGS("objects/tags", ApiCallMode.GET, false, true, true),
    HOMEPAGES("objects/homepages", ApiCallMode.GET, false, true, true),
    STRUCTURES("objects/structures", ApiCallMode.GET, false, true, true),
    ZONES("objects/zones", ApiCallMode.GET, false, true, true),
    ZONE_LINKS("objects/zone_links", ApiCallMode.GET, false, true, true),
    DOCUMENTS("objects/documents", ApiCallMode.GET, true, true, true),
    VIDEOS("objects/videos", ApiCallMode.GET, false, true, true),
    FURNITURE_VIDEO_LINKS("objects/furniture_video_links", ApiCallMode.GET, false, true, true),
    ASSEMBLY_LOCATIONS("objects/assembly_locations", ApiCallMode.GET, false, true, true),
    ASSEMBLY_LOCATION_LINKS("objects/assembly_location_links", ApiCallMode.GET, false, true, true),
    ASSEMBLY_CONFIGURATIONS("objects/assembly_configurations", ApiCallMode.GET, false, true, true),
    ASSEMBLY_LINKS("objects/assembly_links", ApiCallMode.GET, false, true, true),
    POINTS_OF_INFORMATION("objects/points_of_information", ApiCallMode.GET, false, true, true);

    public final String apiName;
    public final ApiCallMode directCallMode;
    public final boolean isRequired;
    private final boolean diffCompatible;
    private final boolean cachedJsonCompatible;

    APIEndpoint(String apiName, ApiCallMode directCallMode, boolean isRequired, boolean diffCompatible,
                boolean cachedJsonCompatible) {
        this.apiName = apiName;
        this.directCallMode = directCallMode;
        this.isRequired = isRequired;
        this.diffCompatible = diffCompatible;
        this.cachedJsonCompatible = cachedJsonCompatible;
    }

    public boolean isDiffCompatible() {
        return diffCompatible;
    }

    public boolean isCachedJsonCompatible() {
        return cachedJsonCompatible;
    }

    /**
     * The call that fetches all of this endpoint's data.
     */
    public ApiCall directCall(Map<String, Object> parameters) {
        return new ApiCall(ApiType.TALREREL, directCallMode, apiName, null, parameters, null, null);
    }

    /**
     * The call that fetches what changed since lastUpdate (seconds); null when the endpoint has no
     * diff.
     */
    public ApiCall diffCall(String applicationId, long lastUpdate) {
        if (!diffCompatible) return null;
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("application", applicationId);
        parameters.put("since", lastUpdate);
        return new ApiCall(ApiType.TALREREL, ApiCallMode.GET, apiName, null, parameters, null, null);
    }

    /**
     * The call that lists which of the given cached ids were removed since a date (ApiService.toRemove,
     * at apiName/removed); null when the endpoint has no diff.
     */
    public ApiCall toRemoveCall() {
        if (!diffCompatible) return null;
        return new ApiCall(ApiType.TALREREL, ApiCallMode.POST, apiName + "/removed", null, null, null, null);
    }

    /**
     * The endpoint whose data lists are called name in the JSONS manifest, or null.
     */
    public static APIEndpoint fromApiName(String name) {
        for (APIEndpoint endpoint : values()) {
            if (endpoint.apiName.equals("objects/" + name)) return endpoint;
        }
        return null;
    }
}
