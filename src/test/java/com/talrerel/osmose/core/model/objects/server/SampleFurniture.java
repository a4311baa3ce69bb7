package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.application.ModelApp;
import com.talrerel.osmose.core.model.application.ModelFiles;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.application.FormatType;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayFormat;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.project.ProjectSorting;
import com.talrerel.osmose.core.model.enums.references.ReferencesMode;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.io.File;
import java.math.BigDecimal;

/**
 * The sample catalog and furniture of the model tests (prices, project and catalog searches): the
 * application's side of the model, a catalog and its furnitures, as the catalog cache fills them.
 */
public final class SampleFurniture {
  private SampleFurniture() {
  }

  /** The application's side: plain texts, the catalog's settings unless the user changes them. */
  public static final class Settings implements ModelApp {
    public boolean priceShown = true;
    public BigDecimal userCoefficient;

    public String formatText(FormatType t, String s) { return s; }
    public String text(Strings s) { return s.name(); }
    public PriceDisplayFormat format = PriceDisplayFormat.DEFAULT;
    public PriceDisplayFormat priceDisplayFormat() { return format; }
    public ReferencesMode referencesMode() { return ReferencesMode.DEFAULT; }
    public String correctedCurrency(Catalog c) { return c.safeCurrency(); }
    public BigDecimal correctedPriceCoefficient(Catalog c) { return userCoefficient != null ? userCoefficient : c.priceCoefficient(); }
    public boolean correctedPriceDisplay(Catalog c) { return priceShown; }
    public void setPriceDisplay(Catalog c, boolean d) { priceShown = d; }
    public ProjectSorting projectSorting() { return ProjectSorting.DATE; }
    public MeasurementSystem measurementSystemOverride() { return null; }
  }

  /** Starts the model with prices enabled; returns the application's side. */
  public static Settings startModel() {
    final Settings settings = new Settings();
    Model.initialize(settings, new ModelFiles(new File("build-tmp")), null);
    ModelConfiguration.arePricesEnabled = true;
    return settings;
  }

  /** A catalog in euros whose prices, ecotax included, are stored and shown with taxes at 20 %. */
  public static Catalog catalog() {
    final Catalog.CatalogTempData data = new Catalog.CatalogTempData();
    data.id = 1;
    data.currency = "EUR";
    data.vat = new BigDecimal("20");
    data.priceDisplayMode = TaxMode.WITH_TAX;
    data.priceDataMode = TaxMode.WITH_TAX;
    data.ecotaxDataMode = TaxMode.WITH_TAX;
    data.isEcotaxIncludedInPrice = true;
    return new Catalog(data);
  }

  /** A displayable furniture of the catalog whose price is shown; callers add their own fields. */
  public static Furniture.FurnitureTempData furniture(final Catalog catalog, final long id, final String name) {
    final Furniture.FurnitureTempData data = new Furniture.FurnitureTempData();
    data.id = id;
    data.name = name;
    data.catalog = catalog;
    data.displayPrice = true;
    data.isDisplayable = true;
    return data;
  }

  /** The sofa: 1200 with its ecotax of 12. */
  public static Furniture sofa(final Catalog catalog) {
    final Furniture.FurnitureTempData data = furniture(catalog, 10, "Sofa");
    data.price = new BigDecimal("1200");
    data.ecotax = new BigDecimal("12");
    return new Furniture(data);
  }

  /** A configuration of the furniture alone. */
  public static Configuration configuration(final Furniture furniture) {
    final Configuration configuration = new Configuration();
    configuration.setFurniture(furniture);
    return configuration;
  }
}
