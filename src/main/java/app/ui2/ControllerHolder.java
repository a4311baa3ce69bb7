/*
 * Keeps a CatalogParametricController reference, null until assigned, alongside its own
 * ParametricSettings instance.
 */
package app.ui2;

import app.catalog.ParametricSettings;

public final class ControllerHolder {
    public CatalogParametricController controller;
    public final ParametricSettings loader = new ParametricSettings();

    static {
        new ControllerHolderCompanion(null);
    }
}
