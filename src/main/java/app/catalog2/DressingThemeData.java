package app.catalog2;

import app.cache.CacheType;
import app.database.tables.DressingThemeTable;
import app.database.tables.ThemeLinkTable;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.Theme;
import com.talrerel.osmose.core.model.objects.server.ThemeLink;

import java.util.Collections;

import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import io.reactivex.rxjava3.core.FlowableEmitter;

import query.QueryMode;

/**
 * The dressing themes of the catalog cache (CachedDataType.DRESSING_THEMES).
 */
public final class DressingThemeData extends CachedData {
    public DressingThemeData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /** The default theme of the dressing of the configuration's furniture; null when there is none. */
    public Theme defaultTheme(Configuration configuration) {
        return theme(configuration, null, true);
    }

    /** The theme of that id among the themes of the configuration's dressing; null when there is none. */
    public Theme fetchAny(Configuration configuration, long themeId) {
        return theme(configuration, themeId, false);
    }

    /** The themes table of the dressings, which the dressing counts query. */
    public DressingThemeTable shadeQueries() {
        return (DressingThemeTable) dataLayer.database.getCacheManager().getCache(CacheType.DRESSING_THEMES);
    }

    /**
     * Emits every theme of the dressing of the configuration's furniture (with its links, as
     * {@link #fetchAny} reads it), in the catalog's order, then completes; nothing is sent once
     * the subscriber is gone. The shade search is handed to the themes query.
     */
    public void loadShades(Configuration configuration, ShadeSearch.ShadeSearchOutput search, FlowableEmitter emitter) {
        Long dressingId = configuration.furniture().dressingId();
        if (dressingId != null) {
            try (DatabaseCursor cursor = shadeQueries().queryShades(null, null, dressingId, search, false,
                    QueryMode.IDS_ONLY, configuration.requireCatalog().sorting().dressingThemes)) {
                while (cursor.moveToNext() && !emitter.isCancelled()) {
                    Theme theme = fetchAny(configuration, cursor.getLong(0));
                    if (theme != null) {
                        emitter.onNext(theme);
                    }
                }
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }
        }
        if (!emitter.isCancelled()) {
            emitter.onComplete();
        }
    }

    /** The first theme of the dressing matching the filters, with its shade links and photo, linked to the configuration. */
    private Theme theme(Configuration configuration, Long themeId, boolean onlyDefault) {
        Long dressingId = configuration.furniture().dressingId();
        if (dressingId == null) return null;
        DressingThemeTable table = (DressingThemeTable) dataLayer.database.getCacheManager().getCache(CacheType.DRESSING_THEMES);
        Theme theme;
        try (DatabaseCursor cursor = table.selectThemes(themeId, dressingId, onlyDefault,
                configuration.requireCatalog().sorting().dressingThemes)) {
            if (!cursor.moveToNext()) return null;
            Theme.ThemeTempData data = new Theme.ThemeTempData();
            data.id = cursor.getLong(0);
            data.name = cursor.getString(1) == null ? "" : cursor.getString(1);
            data.price = cursor.getBigDecimal(2);
            data.isDefault = cursor.getBoolean(3);
            data.containerId = cursor.getLong(4);
            data.position = cursor.getInt(5);
            theme = new Theme(data);
        }
        ThemeLinkTable links = (ThemeLinkTable) dataLayer.database.getCacheManager().getCache(CacheType.THEME_LINKS);
        // Link columns: _id, theme_id, zone_id, shade_id, then the shade's reference, categories and family.
        try (DatabaseCursor cursor = links.selectThemeLinks(Collections.singleton(theme.id()), QueryMode.CLASSIC)) {
            while (cursor.moveToNext()) {
                theme.addLink(new ThemeLink(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3),
                        false, cursor.getString(4), BasePart.categoriesAsList(cursor.getString(5)), cursor.getString(6)));
            }
        }
        theme.linkTo(configuration);
        DataLayer.getDocumentData().add(theme);
        return theme;
    }
}
