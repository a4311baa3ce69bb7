/*
 * Associates a price Variable with an Application under an id and only stores them. Equality and
 * hashing use the id alone, so two configurations with the same id are equal whatever their
 * variable or application.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.prices.Application;
import com.talrerel.osmose.core.model.enums.prices.Variable;

import java.io.Serializable;

import app.util2.CommonUtils;

public class PriceConfiguration implements Serializable {
  // Locked attributes
  private final long id;
  private final Variable variable;
  private final Application application;

  public PriceConfiguration(final long id, final Variable variable, final Application application) {
    this.id = id;
    this.variable = variable;
    this.application = application;
  }

  @SuppressWarnings("SimplifiableIfStatement")
  @Override
  public boolean equals(final Object o) {
    if ((o == null) || (o.getClass() != PriceConfiguration.class)) return false;
    final PriceConfiguration other = (PriceConfiguration) o;
    return this.id == other.id;
  }

  @Override
  public int hashCode() {
    // Hashes the id only, in line with equals.
    return CommonUtils.combineHash(0, this.id);
  }

  public Application application() {
    return application;
  }

  public long id() {
    return id;
  }

  public Variable variable() {
    return variable;
  }
}
