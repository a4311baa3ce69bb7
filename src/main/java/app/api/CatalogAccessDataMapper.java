/*
 * Maps raw catalog-access JSON records to distinct CatalogAccess entries, one per name and user id
 * pair. When one entry or none remains, that entry's user id, or an empty string, is stored as the
 * selected secondary user id preference. The returned list is then emptied. So callers get a
 * non-empty list only when at least two distinct entries exist.
 */
package app.api;

import kotlin.collections.CollectionsKt;

import catalog.CatalogAccess;

import app.analytics.PreferencesDataSource;

import app.analytics.PreferenceKey;

import app.datalayer.factory.DataLayer;

import app.sync.JsonObjectReader;

import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class CatalogAccessDataMapper implements Function {

    public static final CatalogAccessDataMapper INSTANCE = new CatalogAccessDataMapper();

    @Override
    public Object apply(Object obj) {
        String selectedUserId = "";
        List<JsonObjectReader> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "catalogAccessData");
        ArrayList arrayList = new ArrayList();
        for (JsonObjectReader jsonObjectReader : list) {
            // Missing name and user_id fall back to empty strings, while photo_url has no default.
            CatalogAccess user = new CatalogAccess(jsonObjectReader.getString("name", ""), jsonObjectReader.getString("photo_url"), jsonObjectReader.getString("user_id", ""));
            boolean duplicate = false;
            // Each new entry is compared with every kept one on name and user id only. The photo
            // URL plays no part, and the first occurrence wins.
            if (!arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CatalogAccess existing = (CatalogAccess) it.next();
                    if (Intrinsics.areEqual(existing.name, user.name) && Intrinsics.areEqual(existing.userId, user.userId)) {
                        duplicate = true;
                        break;
                    }
                }
            }
            if (!duplicate) {
                arrayList.add(user);
            }
        }
        // Example: two records with the same name and id collapse to one entry, so the preference
        // receives that id and an empty list is returned.
        if (arrayList.size() <= 1) {
            CatalogAccess multiClientUser = (CatalogAccess) CollectionsKt.firstOrNull(arrayList);
            PreferencesDataSource preferences = DataLayer.getPreferencesData();
            PreferenceKey key = PreferenceKey.SELECTED_SECONDARY_USER_ID;
            if (multiClientUser != null) {
                selectedUserId = multiClientUser.userId;
                if (selectedUserId == null) {
                    selectedUserId = "";
                }
            }
            preferences.putString(key, selectedUserId);
            arrayList.clear();
        }
        return arrayList;
    }
}
