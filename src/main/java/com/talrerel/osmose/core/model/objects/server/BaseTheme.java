/*
 * Represents a theme: stored data (id, name, position, reference, price, config choices) plus a
 * list of links and an optional linked Configuration. After linkTo, price, VAT, catalog and
 * sorting order come from that configuration; without it they fall back to zero, null or the
 * stored values. The family is taken from the links and cached until a link is added. Copies are
 * made through fillTempData into a BaseThemeTempData holder, followed by copyExtraInfoIn for
 * photo, documents flag and links.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.callbacks.Transform1;
import app.util2.CommonUtils;
import app.util2.Pair2;
import app.util2.TextUtils2;

/**
 * Base theme with its links.
 */
public abstract class BaseTheme<L extends BaseThemeLinks>
        implements Serializable, Comparable<BaseTheme<?>>, PhotoableSingle, Priceable,
        ItemSorting.Sortable {
    public final String rawConfigChoice;
    /**
     * Set form of rawConfigChoice, built once in the constructor with TextUtils2.splitToSet.
     */
    public final Set<String> configChoices;
    private final long id;
    private final String name;
    private final int position;
    private final String reference;
    private final BigDecimal price;
    private final boolean isDefault;
    private final long containerId;
    /**
     * Filled through addLink and addLinks, which reset the family cache; links() returns this same
     * list, so anything added through it does not reset the cache.
     */
    private final List<L> links = new ArrayList<>();
    /**
     * Null means no override, and displayPrice() then falls back to rawPrice(true).
     */
    protected BigDecimal displayPrice;
    /**
     * Set by linkTo; while null, price, catalog and sorting order use their unlinked fallbacks.
     */
    protected Configuration linkedConfig;
    private boolean areDocumentsFilled;
    private Photo photo;
    /**
     * @see #family()
     */
    private String cachedFamily;
    /**
     * Kept apart from cachedFamily because null is a valid computed family, reached when no link
     * has one.
     */
    private boolean needFamilyComputation = true;
    private SortingOrder cachedSorting;

    public BaseTheme(
            final BaseThemeTempData data
    ) {
        id = data.id;
        name = data.name;
        position = data.position;
        reference = data.reference;
        price = data.price;
        isDefault = data.isDefault;
        containerId = data.containerId;
        rawConfigChoice = data.configChoice;
        // Derived from the raw choice string; fillTempData writes back only the raw string.
        configChoices = TextUtils2.splitToSet(rawConfigChoice);
    }

    @Override
    public boolean areDocumentsFilled() {
        return areDocumentsFilled;
    }

    @Override
    public void setDocumentsFilled() {
        this.areDocumentsFilled = true;
    }

    @Override
    public Photo photo() {
        return photo;
    }

    /**
     * Sets the photo for this theme.
     */
    @Override
    public void setPhoto(final Photo photo) {
        this.photo = photo;
    }

    @Override
    public OptionManager optionManager() {
        // to be overriden when necessary
        return null;
    }

    public abstract ConfigurationPartType associatedPartType();

    public void setDisplayPrice(final BigDecimal displayPrice) {
        this.displayPrice = displayPrice;
    }

    public final boolean hasOverridenDisplayPrice() {
        // True as soon as setDisplayPrice received a non-null value.
        return displayPrice != null;
    }

    public abstract BaseTheme<L> copy();

    /**
     * @param linkedConfigurationEntry linked configuration to which this theme will be referer to.
     */
    public final void linkTo(final Configuration linkedConfigurationEntry) {
        // Does not reset cachedSorting, so an order already computed under an earlier
        // configuration is kept.
        linkedConfig = linkedConfigurationEntry;
    }

    public long dressingId() {
        return containerId;
    }

    /**
     * Accessed to refer to the linked entities. Family is the first non-null family of the links.
     */
    public final void addLink(final L link) {
        // Both resets are needed: clearing the flag alone would skip recomputation and return the
        // old family.
        cachedFamily = null;
        needFamilyComputation = true;
        links.add(link);
    }

    public final void addLinks(final List<L> link) {
        cachedFamily = null;
        needFamilyComputation = true;
        links.addAll(link);
    }

    /**
     * @return the family of this theme, determined from the links.
     */
    public final String family() {
        // Takes the first link, in insertion order, with a non-null itemFamily; example: families
        // null, "A", "B" give "A"; no family at all gives null, also cached.
        if (needFamilyComputation) {
            cachedFamily = null;
            for (final L link : links) {
                if (link.itemFamily() != null) {
                    cachedFamily = link.itemFamily();
                    break;
                }
            }
            needFamilyComputation = false;
        }
        return cachedFamily;
    }

    /**
     * Copy the links from a base theme to this theme.
     *
     * @param baseTheme theme to be filled with extra informations.
     */
    public void copyExtraInfoIn(final BaseTheme<L> baseTheme) {
        // Writes into the argument; addLinks appends, so the target keeps any links it already had
        // and its family cache is reset.
        baseTheme.areDocumentsFilled = areDocumentsFilled;
        baseTheme.photo = photo;
        baseTheme.addLinks(links);
    }

    public final void fillTempData(final BaseThemeTempData data) {
        // Links, photo, documents flag, displayPrice and linkedConfig are left out;
        // copyExtraInfoIn carries the first three.
        data.id = id;
        data.name = name;
        data.reference = reference;
        data.price = price;
        data.isDefault = isDefault;
        data.containerId = containerId;
        data.position = position;
        data.configChoice = rawConfigChoice;
    }

    /**
     * @return the links, fetched from the theme.
     */
    public final List<L> links() {
        return links;
    }

    public String reference() {
        return reference;
    }

    public long id() {
        return id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String name() {
        return name;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the id, so ids differing only above them share a
        // hash while equals still tells them apart.
        return (int) id();
    }

    @Override
    public Catalog catalog() {
        // Null while the theme is not linked; vat() passes this value on.
        return linkedConfig == null ? null : linkedConfig.catalog();
    }

    @Override
    public String sortingFamily() {
        // An empty string stands in for a missing family so sorting never receives null.
        return family() == null ? "" : family();
    }

    @Override
    public int sortingPosition() {
        return position;
    }

    @Override
    public BigDecimal sortingPrice() {
        // May be null when there is neither an override nor a stored price.
        return displayPrice();
    }

    /**
     * @return {@link #name}
     */
    @Override
    public String sortingName() {
        return name;
    }

    public final String subtitle() {
        return family();
    }

    public final boolean useThemePrice() {
        // True when the stored price is non-null; rawPrice here ignores its flag.
        return rawPrice(true) != null;
    }

    @Override
    public boolean hasCrossedOutPrice() {
        return false;
    }

    @Override
    public boolean hasPromoPrice() {
        return false;
    }

    @Override
    public final BigDecimal price() {
        // An unlinked theme is priced at zero; otherwise the configuration's theme prices decide.
        return linkedConfig == null
               ? BigDecimal.ZERO
               : linkedConfig.prices().themes().price(this);
    }

    public BigDecimal priceForList() {
        return linkedConfig == null
               ? BigDecimal.ZERO
               : linkedConfig.prices().themes().priceForList(this);
    }

    public BigDecimal priceForPreparation() {
        // Requires linkTo first: unlike price(), there is no unlinked fallback and linkedConfig is
        // dereferenced directly.
        return linkedConfig.prices().themes().priceForPreparation(this);
    }

    @Override
    public String priceAsString() {
        return linkedConfig == null
               ? null
               : linkedConfig.prices().themes().priceAsString(this);
    }

    public String priceAsStringForList() {
        return linkedConfig == null
               ? null
               : linkedConfig.prices().themes().priceAsStringForList(this);
    }

    @Override
    public List<Priceable> priceablesForComputations() {
        // A theme's price computation involves only itself.
        final ArrayList<Priceable> priceable = new ArrayList<>();
        priceable.add(this);
        return priceable;
    }

    @Override
    public Pair2 promoValidityDates() {
        return new Pair2(null, null);
    }

    @Override
    public BigDecimal vatIfConsistent() {
        return vat();
    }

    @Override
    public <RETURN> RETURN withPriceDisplayMode(
            final TaxMode taxMode,
            final PriceDisplayMode firstDisplayMode,
            final PriceDisplayMode secondDisplayMode,
            final UserPriceChoice userPriceChoice,
            final PromoPriceEnabling promoPriceEnabling,
            final Transform1<Priceable, RETURN> callback) {
        // When unlinked, the display-mode arguments go unused and the callback receives this theme
        // directly.
        if (linkedConfig != null) {
            return linkedConfig.prices().withPriceDisplayMode(
                    taxMode, firstDisplayMode, secondDisplayMode, userPriceChoice,
                    promoPriceEnabling, this, callback
            );
        }
        return (RETURN) callback.call(this);
    }

    @Override
    public BigDecimal startingPrice() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal crossedOutPrice() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal startingPromoPrice() {
        return BigDecimal.ZERO;
    }

    @Override
    public String ecomobilierCode() {
        return null;
    }

    @Override
    public BigDecimal ecomobilier() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal startingEcomobilier() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal ecotax() {
        return BigDecimal.ZERO;
    }

    @Override
    public String ecotaxAsString() {
        return null;
    }

    @Override
    public BigDecimal startingEcotax() {
        return BigDecimal.ZERO;
    }

    public BigDecimal vat() {
        // Passes the linked configuration and catalog, either of which is null before linkTo.
        return ConfigurationPrices.vat(null, linkedConfig, null, catalog());
    }

    @Override
    public BigDecimal costPrice() {
        return BigDecimal.ZERO;
    }

    /**
     * @return {@link #displayPrice}
     */
    public final BigDecimal displayPrice() {
        // The override wins; otherwise the stored price, which may be null.
        if (hasOverridenDisplayPrice()) {
            return displayPrice;
        }
        return rawPrice(true);
    }

    @Override
    public boolean equals(final Object other) {
        // Requires the exact same class and the same id; links and name are ignored.
        return other != null
                && other.getClass() == getClass()
                && ((BaseTheme<?>) other).id() == this.id();
    }

    @Override
    public String toString() {
        return name;
    }

    private SortingOrder sortingOrderInternal() {
        // Computed only once a configuration is linked and then cached; NAME_ASC is used until
        // then or if the subclass gives no order.
        if (cachedSorting == null && linkedConfig != null) {
            cachedSorting = sortingOrder(linkedConfig.requireCatalog().sorting());
        }
        return cachedSorting == null ? SortingOrder.NAME_ASC : cachedSorting;
    }

    public abstract SortingOrder sortingOrder(ItemSorting itemSorting);

    @Override
    public int compareTo(final BaseTheme<?> other) {
        // Themes of different classes always compare as -1, whichever side calls.
        if (other.getClass() != getClass()) {
            return -1;
        }
        final int idCmp = CommonUtils.compareNullable(id, other.id);
        // Equal ids give 0 without sorting. Different ids on a linked theme are ordered by
        // ItemSorting, and a sorting tie or an unlinked theme falls back to the id comparison.
        if (idCmp != 0 && linkedConfig != null) {
            final int cmp = ItemSorting.compare(
                    this, other, sortingOrderInternal()
            );
            if (cmp != 0) {
                return cmp;
            }
        }
        return idCmp;
    }

    @Override
    public BigDecimal rawPrice(final boolean forDisplay) {
        // Returns the stored price whatever forDisplay is.
        return price;
    }

    public abstract static class BaseThemeTempData {
        public long id;
        /**
         * Name and reference default to empty strings, while price and configChoice default to
         * null.
         */
        public String name = "";
        public String reference = "";
        public BigDecimal price;
        public boolean isDefault;
        public long containerId;
        public int position;
        public String configChoice;
    }
}
