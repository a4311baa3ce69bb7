package com.talrerel.osmose.core.model.objects.server;

import java.util.List;

/** The ids of the rows the server says were removed (its {"ids":[...]} answer). */
public class Removable {
    public final List<Long> ids;

    public Removable(final List<Long> ids) {
        this.ids = ids;
    }
}
