package com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart;
import com.talrerel.osmose.core.model.objects.server.BasePart;

import app.util2.CommonUtils;

import java.io.Serializable;

/**
 * One row of a configuration recap (furniture, part, header or chooser). Rows sort by type first,
 * then as each type decides.
 */
public abstract class ConfigurationViewItem implements Serializable, Comparable<ConfigurationViewItem> {
  /** Where a row's texts go: the cart, the recap screen, an HTML page or a plain mail. */
  public enum Usage {
    CART,
    RECAP,
    HTML,
    MAIL
  }

  public final ConfigurationViewType type;
  public final TopBannerMode usage;
  public final Configuration configuration;

  protected ConfigurationViewItem(final ConfigurationViewType type, final TopBannerMode usage,
      final Configuration configuration) {
    this.type = type;
    this.usage = usage;
    this.configuration = configuration;
  }

  public ConfigurationViewType type() {
    return type;
  }

  public ConfigurationViewType getType() {
    return type;
  }

  /** Prices are shown when enabled and the furniture shows its price to the user. */
  protected boolean displayPriceInternal() {
    return ModelConfiguration.arePricesEnabled
        && configuration.hasFurniture()
        && configuration.furniture().displayPrice(UserPriceChoice.ENABLED);
  }

  protected abstract int compareToInternal(ConfigurationViewItem other);

  protected abstract boolean equalsInternal(ConfigurationViewItem other);

  protected abstract int hashCodeInternal();

  @Override
  public final int compareTo(final ConfigurationViewItem other) {
    final int byType = type.compareTo(other.type);
    return byType != 0 ? byType : compareToInternal(other);
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || o.getClass() != getClass()) return false;
    return equalsInternal((ConfigurationViewItem) o);
  }

  @Override
  public final int hashCode() {
    return CommonUtils.combineHash(type.hashCode(), hashCodeInternal());
  }

  /**
   * Orders part rows by the categories of their parts, then by name and reference; rows of
   * another kind come after.
   */
  public static int comparePartsAndCategories(final TopBannerMode usage, final ConfigurationViewItem one,
      final ConfigurationViewItem two) {
    if (!(one instanceof ConfigurationViewPart)) return two instanceof ConfigurationViewPart ? 1 : 0;
    if (!(two instanceof ConfigurationViewPart)) return -1;
    final BasePart<?, ?> a = ((ConfigurationViewPart) one).getPart();
    final BasePart<?, ?> b = ((ConfigurationViewPart) two).getPart();
    int result = CommonUtils.compareStrings(a.categoriesAsString(), b.categoriesAsString());
    if (result == 0) result = CommonUtils.compareStrings(a.name(), b.name());
    if (result == 0) result = CommonUtils.compareStrings(a.reference(), b.reference());
    return result;
  }
}
