package com.talrerel.osmose.core.model.interfaces;

import com.talrerel.osmose.core.model.enums.prices.ConfigurableType;
import com.talrerel.osmose.core.model.enums.prices.Variable;
import com.talrerel.osmose.core.model.objects.server.PriceConfiguration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** An item whose price follows price configuration rules (e.g. a percentage of the furniture). */
public interface PriceConfigurable {
  boolean hasPriceConfigurations();

  /** A hash of where the item sits, to tell items of the same rule apart. */
  int locationHashcode();

  /** The value that the rule's variable reads on this item. */
  BigDecimal mainValueFor(Variable variable);

  PriceConfigurableInfo priceConfigurableInfo();

  List<PriceConfiguration> priceConfigurations();

  /** What a rule needs to know of the item: its type, id and parent instance. */
  final class PriceConfigurableInfo implements Serializable {
    public final ConfigurableType type;
    public final long id;
    public final long parentId;

    public PriceConfigurableInfo(final ConfigurableType type, final long id, final long parentId) {
      this.type = type;
      this.id = id;
      this.parentId = parentId;
    }
  }
}
