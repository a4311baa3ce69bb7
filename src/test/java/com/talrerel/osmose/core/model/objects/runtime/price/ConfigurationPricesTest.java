/*
 * Tests how a configured sofa is priced: its options, shades, themes and price rules, the tax,
 * ecotax and user-choice modes a computation runs under, and the strings shown in the cart, mail,
 * detail popup and datasheet. setUp starts the model through SampleFurniture and builds the sample
 * catalog (euros, 20 % VAT, prices stored with taxes and ecotax included). It then makes a
 * configuration of the 1200 sofa with its 12 ecotax and stores a 60 shade, so most totals start
 * from 1260. total reads the furniture's price inside withPriceDisplayMode, and the helpers build
 * the extra parts each test adds before asserting.
 */
package com.talrerel.osmose.core.model.objects.runtime.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.prices.Application;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayFormat;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.Variable;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.options.Candidate;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionParams;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Option;
import com.talrerel.osmose.core.model.objects.server.PriceConfiguration;
import com.talrerel.osmose.core.model.objects.server.SampleFurniture;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Theme;
import com.talrerel.osmose.core.model.objects.server.ThemeLink;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util2.Pair2;

import org.junit.Before;
import org.junit.Test;

public class ConfigurationPricesTest {
  private Catalog catalog;
  private Configuration configuration;
  private SampleFurniture.Settings settings;

  @Before
  public void setUp() {
    // startModel runs before every test with a new Settings object, so a coefficient or format
    // that one test sets on settings does not reach the next.
    settings = SampleFurniture.startModel();
    catalog = SampleFurniture.catalog();
    configuration = SampleFurniture.configuration(SampleFurniture.sofa(catalog));

    // Shade 20 at 60 on the structure instance, target 5; the theme helper's link refers to this
    // zone.
    storeShade(20, "Blue", "60", Configuration.STRUCTURE_INSTANCE_ID, 5);
  }

  /** Puts a shade of the price in the configuration, on the parent instance at the target. */
  private void storeShade(final long id, final String name, final String price, final long parentId, final long target) {
    final Shade.ShadeTempData shade = new Shade.ShadeTempData();
    shade.id = id;
    shade.name = name;
    shade.catalog = catalog;
    shade.price = new BigDecimal(price);
    shade.relationship = PartInstance.from(null,
        new PartInstance.PartLocation(0, parentId, Collections.<PartInstance.PartTarget>emptyList()),
        new PartInstance.PartCompatibility(null, target));
    configuration.storeDisplayedPart(new Shade(shade), false);
  }

  /**
   * Reads the furniture's configured price with the given tax mode and ecotax display mode in
   * force for the lambda only; the other three mode arguments are left null.
   */
  private BigDecimal total(final TaxMode taxMode, final PriceDisplayMode ecotax) {
    return configuration.furniture().<BigDecimal>withPriceDisplayMode(taxMode, ecotax, null, null, null,
        p -> configuration.prices().furniture().price());
  }

  @Test
  public void configuredFurnitureIsPricedWithTheTaxAndDisplayModes() {
    // Furniture 1200 (ecotax 12 included) + shade 60, stored with taxes at 20 %.
    assertEquals(new BigDecimal("1260.00"), total(TaxMode.WITH_TAX, PriceDisplayMode.INCLUDED));
    // Without tax: 1260 / 1.2 = 1050.
    assertEquals(new BigDecimal("1050.00"), total(TaxMode.WITHOUT_TAX, PriceDisplayMode.INCLUDED));
    // Ecotax not included: 1260 - 12 = 1248.
    assertEquals(new BigDecimal("1248.00"), total(TaxMode.WITH_TAX, PriceDisplayMode.NOT_INCLUDED));
    assertEquals("EUR 1260", ConfigurationPrices.priceForCart(configuration));
  }

  /**
   * Builds a candidate whose params take the id twice and the priority, with init() called after
   * the fields are set. Price and promo go into the second and eighth Option arguments, or null
   * when absent.
   */
  private static Candidate candidate(final long id, final Integer priority, final String price, final String promo) {
    final OptionParams params = new OptionParams(id, id);
    params.priority = priority;
    params.init();
    return new Candidate(new Option(id, price == null ? null : new BigDecimal(price), null, null, null, null, null,
        promo == null ? null : new BigDecimal(promo), null, null, null, null), params);
  }

  @Test
  public void optionPriceByPriorityAndLowestPromoWinOverTheBasePrice() {
    final Furniture furniture = configuration.furniture();
    furniture.optionManager().addCandidates(new ArrayList<>(Arrays.asList(
        candidate(2, 2, "1500", "1400"),
        candidate(1, 1, "1300", null),
        candidate(3, 2, null, "1350"))));
    furniture.optionManager().initialize();
    furniture.optionManager().refreshSelection();
    // The first candidate by priority gives the price; the promo comes from the first by priority
    // that has one, the lowest among equal priorities, and wins over the price.
    assertEquals(new BigDecimal("1300"), furniture.rawPrice(false));
    assertEquals(new BigDecimal("1350"), furniture.rawPrice(true));
    assertTrue(furniture.hasCrossedOutPrice());
    // The configured total minus the shade's 60 leaves 1350.00, the promo; the crossed-out price
    // minus 60 leaves the base 1300.00.
    assertEquals(new BigDecimal("1350.00"), configuration.prices().parts() == null ? null
        : furniture.<BigDecimal>withPriceDisplayMode(null, null, null, null, null,
            p -> configuration.prices().furniture().price()).subtract(new BigDecimal("60")));
    assertEquals(new BigDecimal("1300.00"), furniture.crossedOutPrice().subtract(new BigDecimal("60")));
  }

  @Test
  public void hiddenPricesGiveNoCartPrice() {
    // Price display starts on (priceShown is true); toggling it for the catalog leaves the cart
    // with no price string.
    Model.instance().togglePriceDisplay(catalog);
    assertNull(ConfigurationPrices.priceForCart(configuration));
  }

  @Test
  public void theModesInForceComeBackAfterTheComputation() {
    // A computation under WITHOUT_TAX and NOT_INCLUDED must not linger: afterwards the furniture
    // and the shade read back at their with-tax 1260.00 and 60.00.
    total(TaxMode.WITHOUT_TAX, PriceDisplayMode.NOT_INCLUDED);
    assertEquals(new BigDecimal("1260.00"), configuration.prices().furniture().price());
    assertEquals(new BigDecimal("60.00"), configuration.prices().parts().price(configuration.shades().values().iterator().next()));
  }

  /**
   * A theme with id 30, the given name and an optional price, linked to zone 5 where setUp's shade
   * sits.
   */
  private static Theme theme(final String name, final String price) {
    final Theme.ThemeTempData data = new Theme.ThemeTempData();
    data.id = 30;
    data.name = name;
    data.price = price == null ? null : new BigDecimal(price);
    final Theme theme = new Theme(data);
    // It sets the shade's zone (5).
    theme.addLink(new ThemeLink(1, 30, 5, 20, false, null, null, null));
    return theme;
  }

  @Test
  public void aThemeWithItsOwnPriceStandsForTheShadesItSets() {
    // With its own price of 120, the theme replaces the 60 shade: 1200 + 120 = 1320 with tax and
    // 1320 / 1.2 = 1100 without. The detail popup lists the sofa and the theme on separate lines.
    configuration.themeInstance().loadAtInitialization(theme("Oak look", "120"));
    // Furniture 1200 + theme 120 (the shade's 60 no longer counts), stored with taxes at 20 %.
    assertEquals(new BigDecimal("1320.00"), total(TaxMode.WITH_TAX, PriceDisplayMode.INCLUDED));
    assertEquals(new BigDecimal("1100.00"), total(TaxMode.WITHOUT_TAX, PriceDisplayMode.INCLUDED));
    assertEquals("Sofa : EUR 1200\nOak look : EUR 120", ConfigurationPrices.priceForDetailPopup(configuration));

    // A theme without a price of its own leaves the shades' prices in the total.
    final Theme plain = theme("Plain", null);
    configuration.themeInstance().loadAtInitialization(plain);
    assertEquals(new BigDecimal("1260.00"), total(TaxMode.WITH_TAX, PriceDisplayMode.INCLUDED));
    // Its price is that of the shades it sets, not of a shade at another target (an accessory's own).
    storeShade(21, "Oak", "40", 7L, 7);
    assertEquals(new BigDecimal("60.00"), configuration.prices().themes().price(plain));
  }

  /**
   * Builds a candidate with a validity window in milliseconds (either end may be null), no price
   * and the given promo.
   */
  private static Candidate dated(final long id, final Long from, final Long until, final String promo) {
    final OptionParams params = new OptionParams(id, id);
    params.validFrom = from;
    params.validUntil = until;
    params.init();
    return new Candidate(new Option(id, null, null, null, null, null, null, new BigDecimal(promo), null,
        null, null, null), params);
  }

  @Test
  public void aPromoCountsOnlyWithinItsDatesAndThenWinsOverTheOthers() {
    final long now = System.currentTimeMillis();
    // One day is 86,400,000 ms. Candidate 2's window ended yesterday, candidate 3's runs from
    // yesterday to tomorrow, and candidate 4's opens tomorrow.
    final long day = 24L * 3600 * 1000;
    final Furniture furniture = configuration.furniture();
    furniture.optionManager().addCandidates(new ArrayList<>(Arrays.asList(
        candidate(1, 1, "1300", "1250"),
        dated(2, now - 10 * day, now - day, "900"),
        dated(3, now - day, now + day, "1100"),
        dated(4, now + day, null, "800"))));
    furniture.optionManager().initialize();
    furniture.optionManager().refreshSelection();
    // The expired and the coming promos are left out; the running one ranks before the undated.
    assertEquals(new BigDecimal("1100"), furniture.rawPrice(true));
    assertEquals(new BigDecimal("1300"), furniture.rawPrice(false));
    assertEquals(now + day, (long) (Long) furniture.promoValidityDates().second);
  }

  /**
   * Stores a shade on the structure instance at the given zone, with the one price rule added
   * before it is stored.
   */
  private Shade shade(final long id, final String name, final String price, final long zone,
      final PriceConfiguration rule) {
    final Shade.ShadeTempData data = new Shade.ShadeTempData();
    data.id = id;
    data.name = name;
    data.catalog = catalog;
    data.price = new BigDecimal(price);
    data.relationship = PartInstance.from(null,
        new PartInstance.PartLocation(0, Configuration.STRUCTURE_INSTANCE_ID, Collections.<PartInstance.PartTarget>emptyList()),
        new PartInstance.PartCompatibility(null, zone));
    final Shade shade = new Shade(data);
    shade.priceConfigurations().add(rule);
    configuration.storeDisplayedPart(shade, false);
    return shade;
  }

  @Test
  public void shadePriceRulesMakeAShadeAPercentOfTheFurnitureOrFreeOncePerConfiguration() {
    // One IGNORE_PRICE rule object, shared by cotton and silk, applied once per configuration.
    final PriceConfiguration free = new PriceConfiguration(2, Variable.IGNORE_PRICE, Application.ONCE_PER_CONFIGURATION);
    final Shade linen = shade(21, "Linen", "10", 6, new PriceConfiguration(1, Variable.PERCENT_FURNITURE_PRICE, Application.ALWAYS));
    final Shade cotton = shade(22, "Cotton", "40", 7, free);
    final Shade silk = shade(23, "Silk", "40", 8, free);
    final ConfigurationPrices prices = configuration.prices();
    // 10 % of the furniture's 1188 without its ecotax.
    assertEquals(new BigDecimal("118.80"), prices.parts().price(linen));
    // Only the first shade holding the rule is free, and it leaves the recap.
    assertEquals(BigDecimal.ZERO, prices.parts().price(cotton));
    assertEquals(new BigDecimal("40.00"), prices.parts().price(silk));
    assertTrue(!cotton.isDisplayedInRecapInternal() && silk.isDisplayedInRecapInternal());
    // Total: 1200 + Blue 60 + linen 118.80 + cotton 0 + silk 40 = 1418.80.
    assertEquals(new BigDecimal("1418.80"), total(TaxMode.WITH_TAX, PriceDisplayMode.INCLUDED));
  }

  @Test
  public void theUsersCoefficientMultipliesPricesButNotTheirEcotaxNorTheCatalogsOwnPrices() {
    // Settings.correctedPriceCoefficient returns this value in place of the catalog's: (1188 + 60)
    // x 1.5 = 1872, and the 12 ecotax then gives 1884.
    settings.userCoefficient = new BigDecimal("1.5");
    // (1188 + shade 60) x 1.5, then the ecotax 12.
    assertEquals(new BigDecimal("1884.00"), total(TaxMode.WITH_TAX, PriceDisplayMode.INCLUDED));
    // The quote's summary asks for the catalog's prices, without the user's choice.
    assertEquals(new BigDecimal("1260.00"), configuration.furniture().<BigDecimal>withPriceDisplayMode(
        TaxMode.WITH_TAX, PriceDisplayMode.INCLUDED, null, UserPriceChoice.DISABLED, null,
        p -> configuration.prices().furniture().price()));
  }

  @Test
  public void theDatasheetShowsAnEcotaxOnlyWhenThereIsOneAndTheAppsFormatShowsIt() {
    // The sofa's ecotax of 12 gives the datasheet an ecotax line. A stool priced 90 with no ecotax
    // gives null, and the WITHOUT_ECOTAX format hides even the sofa's.
    assertNotNull(ConfigurationPrices.ecotaxForDatasheet(configuration));
    final Furniture.FurnitureTempData noEcotax = SampleFurniture.furniture(catalog, 11, "Stool");
    noEcotax.price = new BigDecimal("90");
    assertNull(ConfigurationPrices.ecotaxForDatasheet(SampleFurniture.configuration(new Furniture(noEcotax))));
    settings.format = PriceDisplayFormat.WITHOUT_ECOTAX;
    assertNull(ConfigurationPrices.ecotaxForDatasheet(configuration));
  }

  @Test
  public void cartAndMailTotalsCountEachQuantityAndAHiddenPriceHidesTheTotal() {
    // One line of quantity 2 gives 2 x 1260 = 2520 with tax and 2520 / 1.2 = 2100 without. Once
    // prices are hidden, the cart total and the mail both give null.
    final List<Pair2<Integer, Configuration>> quantities = Collections.singletonList(new Pair2<>(2, configuration));
    assertEquals("EUR 2520", ConfigurationPrices.priceForCartTotal(quantities));
    assertEquals("2 x EUR 2520", ConfigurationPrices.priceForMail(quantities, "<br/>"));
    // The mail's total: with taxes, then without.
    assertEquals("EUR 2520<br/>EUR 2100", ConfigurationPrices.priceForMailTotal(quantities, "<br/>"));

    Model.instance().togglePriceDisplay(catalog);
    assertNull(ConfigurationPrices.priceForCartTotal(quantities));
    assertNull(ConfigurationPrices.priceForMail(quantities, "<br/>"));
  }
}
