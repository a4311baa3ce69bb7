/*
 * Holds the SQL that creates the accessory_location table and its index.
 */
package app.database;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class AccessoryLocationSchema {
    public static final String createTableSql = ("CREATE TABLE accessory_location (_id INTEGER PRIMARY KEY,object_id INTEGER NOT NULL,object_type TEXT NOT NULL,target_id INTEGER NOT NULL,name TEXT,guidance TEXT,config_target TEXT,rotation_increment INTEGER,v_in_r BOOLEAN,l_u_p_c BOOLEAN,pos INTEGER )");

    /**
     * Ascending index on object_type then object_id, built by the shared helper from the table
     * name and these two columns.
     */
    public static final String createIndexSql = AppDataHelpers.createIndexStatement("accessory_location", SortOrder.ASC, "object_type", "object_id");
}
