/*
 * Groups the API calls planned for one endpoint by API type and turns them into UI progress steps.
 * addCall files each call under its type in insertion order and, for cached calls, spreads the
 * type's UI steps over that type's calls. totalUiSteps sums steps over apiTypes, and callsFor
 * yields the calls to run for a type. For TALREREL those come from cachedCalls or a freshly built
 * direct call. The cacheable flag, together with the endpoint's cached-JSON and diff
 * compatibility, decides between the cached path, the direct call and diff support.
 */
package app.api;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import com.talrerel.osmose.core.model.enums.api.ApiCallMode;
import com.talrerel.osmose.core.model.enums.api.ApiType;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.server.UserInfo;

import app.datalayer.factory.DataLayer;

import app.catalog2.UserInfosData;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiEndpointCalls implements Serializable {
    /**
     * API types in the order totalUiSteps and hasDiffApi walk them.
     */
    public final ArrayList<ApiType> apiTypes;
    public final boolean cacheable;
    /**
     * Calls used for TALREREL when the endpoint is cacheable and cached-JSON compatible.
     */
    public final ArrayList<ApiCall> cachedCalls;
    /**
     * Calls per type, kept in the order the types were first added.
     */
    public final LinkedHashMap<ApiType, List<ApiCall>> callsByType;
    public int counter;
    public final APIEndpoint endpoint;
    public final String apiName;

    /**
     * apiName is taken from the endpoint and must be non-null, otherwise the constructor throws.
     */
    public ApiEndpointCalls(APIEndpoint endpoint, boolean cacheable) {
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        this.endpoint = endpoint;
        this.cacheable = cacheable;
        String str = endpoint.apiName;
        Intrinsics.checkNotNull(str);
        this.apiName = str;
        this.cachedCalls = new ArrayList<>();
        this.apiTypes = new ArrayList<>();
        this.callsByType = new LinkedHashMap<>();
    }

    /**
     * The call's type must be non-null. The call is appended to its type's list, and the list is
     * created on first use of that type.
     */
    public final void addCall(ApiCall call, boolean cached) {
        LinkedHashMap<ApiType, List<ApiCall>> linkedHashMap = this.callsByType;
        ApiType apiType = call.type;
        Intrinsics.checkNotNullExpressionValue(apiType, "type");
        List<ApiCall> obj = linkedHashMap.get(apiType);
        if (obj == null) {
            obj = new ArrayList<>();
            linkedHashMap.put(apiType, obj);
        }
        List<ApiCall> list = obj;
        list.add(call);
        if (cached) {
            int uiSteps = call.type.uiSteps();
            Map<Integer, Integer> map = call.type.preCalculatedSteps();
            // With zero UI steps for the type, its precalculated map is cleared and nothing is
            // spread.
            if (list.isEmpty() || uiSteps == 0) {
                map.clear();
                return;
            }
            // Spread the UI steps over the calls; the last call takes the rounding remainder
            int size = list.size();
            // The split follows floor boundaries of a running total. For example, 10 steps over 3
            // calls gives boundaries 0, 3, 6, 10, so the calls get 3, 3 and 4.
            double d = (double) uiSteps / size;
            double d2 = 0.0d;
            for (int i = 0; i < size; i++) {
                int floor = (int) Math.floor(d2);
                d2 += d;
                int floor2 = (int) Math.floor(d2);
                Integer valueOf = Integer.valueOf(i);
                Integer valueOf2 = Integer.valueOf(floor2 - floor);
                Intrinsics.checkNotNull(map);
                map.put(valueOf, valueOf2);
            }
            // The shares are summed again because floating-point drift in d2 can make the last
            // floor fall one short. Any difference is added to the entry of the last index, so the
            // shares always total uiSteps.
            int i2 = 0;
            Intrinsics.checkNotNull(map);
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                Integer num = (Integer) entry.getValue();
                Intrinsics.checkNotNull(num);
                i2 += num.intValue();
            }
            if (i2 != uiSteps) {
                Integer valueOf3 = Integer.valueOf(size - 1);
                Object obj2 = map.get(Integer.valueOf(size - 1));
                Intrinsics.checkNotNull(obj2);
                map.put(valueOf3, Integer.valueOf((uiSteps - i2) + ((Number) obj2).intValue()));
            }
        }
    }

    /**
     * Sums the steps across API types; cached-compatible TALREREL counts one per cached call,
     * other TALREREL counts 1, and every other type counts its own uiSteps.
     */
    public final int totalUiSteps() {
        // Example: apiTypes [TALREREL, X], a cacheable cached-JSON endpoint with 4 cached calls
        // and X.uiSteps() of 2 gives 4 + 2 = 6.
        int i = 0;
        for (ApiType apiType : (ArrayList<ApiType>) this.apiTypes) {
            switch (apiType) {
                case TALREREL:
                    if (this.cacheable && this.endpoint.isCachedJsonCompatible()) {
                        i += this.cachedCalls.size();
                        break;
                    } else {
                        i++;
                        continue;
                    }
                default:
                    i += apiType.uiSteps();
                    continue;
            }
        }
        return i;
    }

    /**
     * TALREREL calls come from the cache list when cacheable, otherwise from one built direct
     * call; other types use the stored calls or an empty list.
     */
    public final List<ApiCall> callsFor(ApiType apiType) {
        Intrinsics.checkNotNullParameter(apiType, "apiType");
        if (apiType != ApiType.TALREREL) {
            List<ApiCall> list = this.callsByType.get(apiType);
            // Returns the list held in callsByType itself, not a copy, or an immutable empty list
            // when the type was never added.
            return list == null ? Collections.emptyList() : list;
        }
        if (this.cacheable && this.endpoint.isCachedJsonCompatible()) {
            return this.cachedCalls;
        }
        // A new direct call is built on every request. A null result from the endpoint becomes an
        // empty list.
        ApiCall buildDirectCall = buildDirectCall();
        return buildDirectCall != null ? Collections.singletonList(buildDirectCall) : Collections.emptyList();
    }

    /**
     * The parameter map keeps insertion order. In GET mode it gets the application id from the
     * model's cached texts. For the JSONS endpoint it gets the secondary user id when one is
     * present. The endpoint's directCall decides the final call, and callsFor treats a null result
     * as no calls.
     */
    public final ApiCall buildDirectCall() {
        Map<String, Object> map = new LinkedHashMap<>();
        APIEndpoint aPIEndpoint = this.endpoint;
        if (aPIEndpoint.directCallMode == ApiCallMode.GET) {
            Model instance = Model.instance();
            Strings strings = Strings.APPLICATION_ID;
            String cachedText = instance.cachedText(strings);
            Intrinsics.checkNotNullExpressionValue(cachedText, "cachedText(...)");
            map.put("application", cachedText);
        }
        if (aPIEndpoint == APIEndpoint.JSONS) {
            UserInfosData userInfosData = DataLayer.getUserInfosData();
            // User info is refreshed before its secondary user id is read. If the user info or the
            // id is missing, user_id is simply left out.
            userInfosData.refresh();
            UserInfo userInfo = userInfosData.userInfo;
            String secondaryUserId = userInfo != null ? userInfo.secondaryUserId : null;
            if (secondaryUserId != null) {
                map.put("user_id", secondaryUserId);
            }
        }
        return aPIEndpoint.directCall(map);
    }

    /**
     * Diff updates need a non-cacheable, diff-compatible endpoint that includes the TALREREL
     * API.
     */
    public final boolean hasDiffApi() {
        if (this.cacheable || !this.endpoint.isDiffCompatible()) {
            return false;
        }
        ArrayList arrayList = this.apiTypes;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (((ApiType) it.next()) == ApiType.TALREREL) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return this.endpoint + " with apis : " + this.apiTypes;
    }
}
