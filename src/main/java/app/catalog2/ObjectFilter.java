/*
 * Builds, for a part loader, the query of its targets from a collection of container ids, as a
 * Transform1 whose call returns an open DatabaseCursor. Only kind 1 is implemented: the zones
 * linked to the given dressings, each paired with that dressing's configuration of the zone. The
 * owner supplies the data layer whose cache connection runs the query.
 */
package app.catalog2;

import app.callbacks.Transform1;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import query.ColumnType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The target query of a part loader, by kind. Kind 1 (ColorLoader): the zones that the given
 * dressings link shades to, with each dressing's settings of the zone; the columns are those
 * RowMapper reads for a zone (0-15), then the dressing and zone ids (16, 17).
 */
public final class ObjectFilter implements Transform1 {
    public final CachedData owner;
    public final Catalog catalog;
    public final int kind;

    public ObjectFilter(CachedData owner, Catalog catalog, int kind) {
        this.owner = owner;
        this.catalog = catalog;
        this.kind = kind;
    }

    /**
     * The argument must be a Collection; each element is bound through String.valueOf.
     */
    @Override
    public Object call(Object containerIds) {
        // Any kind other than 1 fails at once, before anything is queried.
        if (kind != 1) throw new IllegalStateException("No target query of kind " + kind);
        // One "?" placeholder and one string argument per container id, so the IN list has exactly
        // as many slots as args: ids [4, 9] give "?,?" and args ["4", "9"].
        List<String> args = new ArrayList<>();
        StringBuilder in = new StringBuilder();
        for (Object id : (Collection<?>) containerIds) {
            in.append(in.length() == 0 ? "?" : ",?");
            args.add(String.valueOf(id));
        }
        // The inner DISTINCT gives each dressing and zone pair once, however many shade links join
        // them. The LEFT JOIN keeps zones with no configuration row. COALESCE turns a null
        // z.v_in_r into 1 and every other nullable flag into 0, so missing dressing settings read
        // as false. Rows come in zone position order. The cursor is returned open, so the caller
        // must close it.
        return owner.dataLayer.database.getCacheManager().getConnection().rawQuery(
            "SELECT z._id, z.name, z.guidance, z.material_ids, z.position, z.config_target, z.rotation_increment,"
                + " COALESCE(z.v_in_r, 1), COALESCE(z.l_u_p_c, 0), COALESCE(c.override, 0), COALESCE(c.filterable, 0),"
                + " COALESCE(c.auto_apply_everywhere, 0), COALESCE(c.auto_add, 0), COALESCE(c.m_t, 0), COALESCE(c.l_t_s_t, 0),"
                + " COALESCE(c.a_a_on_mod, 0), l.dressing_id, l.zone_id"
                + " FROM (SELECT DISTINCT dressing_id, zone_id FROM dressing_shade_link WHERE dressing_id IN (" + in + ")) l"
                + " JOIN zones z ON z._id = l.zone_id"
                + " LEFT JOIN dressing_configuration c ON c.dressing_id = l.dressing_id AND c.zone_id = l.zone_id"
                + " ORDER BY z.position",
            args.toArray(new String[0]), ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING,
            ColumnType.INT, ColumnType.STRING, ColumnType.FLOAT, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN,
            ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN,
            ColumnType.BOOLEAN, ColumnType.LONG, ColumnType.LONG);
    }
}
