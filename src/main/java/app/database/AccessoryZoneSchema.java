/*
 * Holds the SQL for the accessory_zone table, whose columns match those of accessory_location, and
 * for its index.
 */
package app.database;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class AccessoryZoneSchema {
    public static final String createTableSql = ("CREATE TABLE accessory_zone (_id INTEGER PRIMARY KEY,object_id INTEGER NOT NULL,object_type TEXT NOT NULL,target_id INTEGER NOT NULL,name TEXT,guidance TEXT,config_target TEXT,rotation_increment INTEGER,v_in_r BOOLEAN,l_u_p_c BOOLEAN,pos INTEGER )");

    /**
     * Same ascending index on object_type then object_id as the location table uses.
     */
    public static final String createIndexSql = AppDataHelpers.createIndexStatement("accessory_zone", SortOrder.ASC, "object_type", "object_id");
}
