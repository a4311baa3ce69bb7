/*
 * Declares what the model asks of the host application: texts by Strings key and their formatting,
 * display and sorting preferences, a measurement system override, and per-catalog price settings
 * (currency, coefficient, whether prices show). Model forwards its own calls to the single
 * instance given at initialize, and togglePriceDisplay reads correctedPriceDisplay, then writes
 * its inverse through setPriceDisplay.
 */
package com.talrerel.osmose.core.model.application;

import com.talrerel.osmose.core.model.enums.application.FormatType;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayFormat;
import com.talrerel.osmose.core.model.enums.project.ProjectSorting;
import com.talrerel.osmose.core.model.enums.references.ReferencesMode;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import java.math.BigDecimal;

/** What the application gives the model: texts, formats and the user's price settings. */
public interface ModelApp {
  String formatText(FormatType formatType, String toFormat);

  String text(Strings stringType);

  PriceDisplayFormat priceDisplayFormat();

  ReferencesMode referencesMode();

  String correctedCurrency(Catalog catalog);

  BigDecimal correctedPriceCoefficient(Catalog catalog);

  boolean correctedPriceDisplay(Catalog catalog);

  void setPriceDisplay(Catalog catalog, boolean display);

  ProjectSorting projectSorting();

  MeasurementSystem measurementSystemOverride();
}
