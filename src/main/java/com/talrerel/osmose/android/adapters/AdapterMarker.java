/*
 * Empty interface declaring no members; implementing it adds no methods.
 */
package com.talrerel.osmose.android.adapters;

public interface AdapterMarker {}
