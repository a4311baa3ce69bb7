package com.talrerel.osmose.core.model.application;

import com.talrerel.osmose.core.model.enums.application.FormatType;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayFormat;
import com.talrerel.osmose.core.model.enums.project.ProjectSorting;
import com.talrerel.osmose.core.model.enums.references.ReferencesMode;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.math.BigDecimal;
import java.util.EnumMap;
import java.util.Map;

/**
 * Entry point of the model: the application's texts and settings ({@link #instance()}), its files
 * ({@link #files()}) and its controller ({@link #controller()}), set once by
 * {@link #initialize(ModelApp, ModelFiles, ModelController)}.
 */
public final class Model {
  private static Model instance;

  private final ModelApp app;
  private final ModelFiles files;
  private final ModelController controller;
  private final Map<Strings, String> cachedTexts = new EnumMap<>(Strings.class);

  private Model(final ModelApp app, final ModelFiles files, final ModelController controller) {
    this.app = app;
    this.files = files;
    this.controller = controller;
  }

  public static synchronized void initialize(final ModelApp app, final ModelFiles files,
      final ModelController controller) {
    instance = new Model(app, files, controller);
  }

  public static Model instance() {
    if (instance == null) throw new IllegalStateException("Model is not initialized");
    return instance;
  }

  public static ModelFiles files() {
    return instance().files;
  }

  public static ModelController controller() {
    return instance().controller;
  }

  public String text(final Strings stringType) {
    return app.text(stringType);
  }

  /** The text, read from the application once and kept. */
  public String cachedText(final Strings stringType) {
    synchronized (cachedTexts) {
      String text = cachedTexts.get(stringType);
      if (text == null) {
        text = app.text(stringType);
        cachedTexts.put(stringType, text);
      }
      return text;
    }
  }

  /** The text with a capital first letter and a colon, e.g. "quantity" gives "Quantity :". */
  public String capitalizedWithColon(final Strings stringType) {
    final String text = text(stringType);
    final String capitalized = text.isEmpty() ? text
        : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    return capitalized + " :";
  }

  public String capitalizedWithColonAndFormat(final Strings stringType, final FormatType formatType) {
    return formatText(formatType, capitalizedWithColon(stringType));
  }

  public String formatText(final FormatType formatType, final String toFormat) {
    return app.formatText(formatType, toFormat);
  }

  public boolean correctedPriceDisplay(final Catalog catalog) {
    return app.correctedPriceDisplay(catalog);
  }

  /** The furniture's price is shown when its own flag and the user's setting for its catalog allow it. */
  public boolean correctedPriceDisplay(final Furniture furniture) {
    return furniture.displayPriceOriginalValue() && app.correctedPriceDisplay(furniture.catalog());
  }

  /** Shows the catalog's prices when hidden and hides them when shown. */
  public void togglePriceDisplay(final Catalog catalog) {
    app.setPriceDisplay(catalog, !app.correctedPriceDisplay(catalog));
  }

  public String correctedCurrency(final Catalog catalog) {
    return app.correctedCurrency(catalog);
  }

  public BigDecimal correctedPriceCoefficient(final Catalog catalog) {
    return app.correctedPriceCoefficient(catalog);
  }

  public PriceDisplayFormat priceDisplayFormat() {
    return app.priceDisplayFormat();
  }

  public ReferencesMode referencesMode() {
    return app.referencesMode();
  }

  public ProjectSorting projectSorting() {
    return app.projectSorting();
  }

  public ModelApp app() {
    return app;
  }
}
