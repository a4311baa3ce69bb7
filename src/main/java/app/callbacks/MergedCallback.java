package app.callbacks;

import app.callbacks.Callback0;

/**
 * The app's callbacks merged into one class, chosen by kind (the last argument). Kind 20: the end
 * of the loading dialog's animation outside the AR help (LoadingStateManager.onModeChanged): runs
 * the continuation it was given. Kind 27 (AccessoryLoader's target query, owner the loader): the
 * assembly locations that the given assemblies link accessories to, with each assembly's settings
 * of the location; the columns are those RowMapper kind 0 reads (0-21, 24-26), the assembly and
 * location ids being 22 and 23.
 */
public final class MergedCallback implements Callback0, app.callbacks.Transform1 {
    public final Object owner;
    public final Object target;
    public final int kind;

    public MergedCallback(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void call() {
        if (kind != 20) throw new IllegalStateException("No callback of kind " + kind);
        ((Callback0) target).call();
    }

    @Override
    public Object call(Object containerIds) {
        if (kind != 27) throw new IllegalStateException("No query of kind " + kind);
        java.util.List<String> args = new java.util.ArrayList<>();
        StringBuilder in = new StringBuilder();
        for (Object id : (java.util.Collection<?>) containerIds) {
            in.append(in.length() == 0 ? "?" : ",?");
            args.add(String.valueOf(id));
        }
        query.ColumnType[] types = new query.ColumnType[27];
        java.util.Arrays.fill(types, query.ColumnType.BOOLEAN);
        types[0] = query.ColumnType.LONG;
        for (int i = 1; i <= 8; i++) types[i] = query.ColumnType.STRING;
        types[7] = query.ColumnType.INT;
        types[10] = query.ColumnType.STRING;
        types[22] = query.ColumnType.LONG;
        types[23] = query.ColumnType.LONG;
        String mirror = "COALESCE((SELECT MAX(ll.%1$s) FROM assembly_location_link ll WHERE ll.location_id = a._id), 0)";
        return ((app.datalayer.factory.CachedData) owner).dataLayer.database.getCacheManager().getConnection().rawQuery(
            "SELECT a._id, a.location_type, a.name, a.guidance, a.zones_guidance, a.internal_id, a.tags, a.position,"
                + " a.config_target, COALESCE(a.v_in_r, 1), a.orientation, COALESCE(c.override, 0), COALESCE(c.filterable, 0),"
                + " COALESCE(c.auto_apply_everywhere, 0), COALESCE(c.auto_add, 0), COALESCE(c.removable, 0), COALESCE(c.rotatable, 0),"
                + " COALESCE(c.allow_parent_rotation, 0), COALESCE(c.allow_shade_panel, 0), COALESCE(c.m_t, 0), COALESCE(c.l_t_s_t, 0),"
                + " COALESCE(c.a_a_on_mod, 0), l.assembly_id, l.location_id, " + String.format(mirror, "m_x") + ", "
                + String.format(mirror, "m_y") + ", " + String.format(mirror, "m_z")
                + " FROM (SELECT DISTINCT assembly_id, location_id FROM assembly_link WHERE assembly_id IN (" + in + ")) l"
                + " JOIN assembly_locations a ON a._id = l.location_id"
                + " LEFT JOIN assembly_configuration c ON c.assembly_id = l.assembly_id AND c.location_id = l.location_id"
                + " ORDER BY a.position",
            args.toArray(new String[0]), types);
    }
}
