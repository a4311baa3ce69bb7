/*
 * Holds one requested part for a place of a configuration as an immutable value. Callers must go
 * through the two factories, and each fills exactly one of the id and the config choice, leaving
 * the other null, so readers tell the kind of request by which field is set.
 */
package com.talrerel.osmose.core.model.objects.runtime.configurationconverter;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;

/** A part asked for a place of a configuration, by id or by config choice. */
public final class PartToDisplay {
  public final Modifiable.ModifiableType type;
  public final PartInstance instance;
  public final Modifiable module;
  /**
   * Boxed so it can be null when the request is by config choice.
   */
  public final Long id;
  public final String configChoice;

  private PartToDisplay(final Modifiable.ModifiableType type, final PartInstance instance,
      final Modifiable module, final Long id, final String configChoice) {
    this.type = type;
    this.instance = instance;
    this.module = module;
    this.id = id;
    this.configChoice = configChoice;
  }

  public static PartToDisplay fromId(final Modifiable.ModifiableType type, final PartInstance instance,
      final Modifiable module, final long id) {
    return new PartToDisplay(type, instance, module, id, null);
  }

  public static PartToDisplay fromConfigChoice(final Modifiable.ModifiableType type,
      final PartInstance instance, final Modifiable module, final String configChoice) {
    // The id stays null here, which marks a request by config choice.
    return new PartToDisplay(type, instance, module, null, configChoice);
  }
}
