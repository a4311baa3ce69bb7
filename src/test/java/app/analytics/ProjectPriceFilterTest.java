package app.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.application.ModelApp;
import com.talrerel.osmose.core.model.application.ModelFiles;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.application.FormatType;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem;
import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayFormat;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.project.ProjectSorting;
import com.talrerel.osmose.core.model.enums.project.SearchField;
import com.talrerel.osmose.core.model.enums.references.ReferencesMode;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.io.File;
import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

/** The projects list search by price: a project passes when its price is inside the bounds. */
public class ProjectPriceFilterTest {
  private Project project;
  private ProjectSearch search;
  private ProjectField price;

  private static final class Settings implements ModelApp {
    public String formatText(FormatType t, String s) { return s; }
    public String text(Strings s) { return s.name(); }
    public PriceDisplayFormat priceDisplayFormat() { return PriceDisplayFormat.DEFAULT; }
    public ReferencesMode referencesMode() { return ReferencesMode.DEFAULT; }
    public String correctedCurrency(Catalog c) { return c.safeCurrency(); }
    public BigDecimal correctedPriceCoefficient(Catalog c) { return c.priceCoefficient(); }
    public boolean correctedPriceDisplay(Catalog c) { return true; }
    public void setPriceDisplay(Catalog c, boolean d) { }
    public ProjectSorting projectSorting() { return ProjectSorting.DATE; }
    public MeasurementSystem measurementSystemOverride() { return null; }
  }

  @Before
  public void setUp() {
    Model.initialize(new Settings(), new ModelFiles(new File("build-tmp")), null);
    ModelConfiguration.arePricesEnabled = true;
    final Catalog.CatalogTempData catalog = new Catalog.CatalogTempData();
    catalog.id = 1;
    catalog.currency = "EUR";
    catalog.vat = new BigDecimal("20");
    catalog.priceDisplayMode = TaxMode.WITH_TAX;
    catalog.priceDataMode = TaxMode.WITH_TAX;
    catalog.ecotaxDataMode = TaxMode.WITH_TAX;
    final Furniture.FurnitureTempData furniture = new Furniture.FurnitureTempData();
    furniture.id = 10;
    furniture.name = "Sofa";
    furniture.catalog = new Catalog(catalog);
    furniture.price = new BigDecimal("1200");
    furniture.displayPrice = true;
    furniture.isDisplayable = true;
    final Configuration configuration = new Configuration();
    configuration.setFurniture(new Furniture(furniture));
    project = new Project();
    project.addConfiguration(configuration);

    search = new ProjectSearch();
    price = ProjectField.from(FieldType.NUMERIC, FieldSearchType.MINMAX, 1, SearchField.PRICE);
    search.add(price);
  }

  @Test
  public void aProjectPassesOnlyInsideThePriceBounds() {
    search.saveValue(price, "1000", "1500");
    assertTrue(new ProjectPriceFilter(search).invoke(project));

    search.saveValue(price, "", "1000");
    assertFalse(new ProjectPriceFilter(search).invoke(project));
  }

  @Test
  public void withoutAnActivePriceFieldEveryProjectPasses() {
    final ProjectField name = ProjectField.from(FieldType.TEXT, FieldSearchType.CONTAINS, 0, SearchField.NAME);
    search.add(name);
    search.saveValue(name, "Kitchen");
    assertTrue(new ProjectPriceFilter(search).invoke(project));
    assertTrue(new ProjectPriceFilter(null).invoke(project));
  }
}
