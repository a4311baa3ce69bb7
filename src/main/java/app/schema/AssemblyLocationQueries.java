/*
 * Holds in byInternalId the ascending index statement that AppDataHelpers.createIndexStatement
 * builds for assembly_locations on internal_id.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class AssemblyLocationQueries {
    public static final String byInternalId;

    static {
        byInternalId = AppDataHelpers.createIndexStatement("assembly_locations", SortOrder.ASC, "internal_id");
        AppDataHelpers.createIndexStatement("assembly_locations", SortOrder.ASC, "location_type");
    }
}
