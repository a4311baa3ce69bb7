package app.catalog2;

import app.cache.CacheType;
import app.database.tables.AssemblyThemesTable;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.AssemblyTheme;

/**
 * The assembly themes of the catalog cache (CachedDataType.ASSEMBLY_THEMES).
 */
public final class AssemblyThemeData extends CachedData {
    public AssemblyThemeData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * The default theme of the assembly of the configuration's furniture, with its photo; null when
     * the furniture has no assembly or the assembly no default theme.
     */
    public AssemblyTheme defaultTheme(Configuration configuration) {
        Long assemblyId = configuration.furniture().assemblyId();
        if (assemblyId == null) return null;
        AssemblyThemesTable table = (AssemblyThemesTable) dataLayer.database.getCacheManager().getCache(CacheType.ASSEMBLY_THEMES);
        try (DatabaseCursor cursor = table.selectThemes(null, assemblyId, true,
                configuration.requireCatalog().sorting().assemblyThemes)) {
            if (!cursor.moveToNext()) return null;
            return read(cursor, configuration, new AssemblyTheme.AssemblyThemeTempData());
        }
    }

    /**
     * The theme of the current row of a {@link AssemblyThemesTable#selectThemes} cursor (its columns
     * in table order), linked to the configuration, with its photo.
     */
    public AssemblyTheme read(DatabaseCursor cursor, Configuration configuration, AssemblyTheme.AssemblyThemeTempData data) {
        data.id = cursor.getLong(0);
        data.name = cursor.getString(1) == null ? "" : cursor.getString(1);
        data.price = cursor.getBigDecimal(2);
        data.isDefault = cursor.getBoolean(3);
        data.containerId = cursor.getLong(4);
        data.position = cursor.getInt(5);
        AssemblyTheme theme = new AssemblyTheme(data);
        theme.linkTo(configuration);
        DataLayer.getDocumentData().add(theme);
        return theme;
    }
}
