package com.talrerel.osmose.core.model.objects.runtime.configuration;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Document;
import com.talrerel.osmose.core.model.objects.server.Photo;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A place of a configuration where the user chooses a part: a location (accessories) or a zone
 * (shades) of one of its modifiables. With several configurations selected, the same place of
 * each of them.
 */
public final class ConfigurableTarget implements Serializable {
  public final BaseTarget baseTarget;
  public final boolean isForShades;
  /** Whether the place is the one the selected accessory itself sits on. */
  public final boolean isSelfReplacement;
  public final Configuration mainConfiguration;
  /** The place in each configuration, the main one first. */
  public final List<PartInstance> allInstances;
  /** The instance ids of the configurations that have the place. */
  public final Set<Long> allConfigurationInstanceIds;

  public ConfigurableTarget(final BaseTarget baseTarget, final boolean isSelfReplacement,
      final Configuration mainConfiguration, final List<PartInstance> allInstances,
      final Set<Long> allConfigurationInstanceIds) {
    this.baseTarget = baseTarget;
    this.isForShades = baseTarget instanceof Zone;
    this.isSelfReplacement = isSelfReplacement;
    this.mainConfiguration = mainConfiguration;
    this.allInstances = Collections.unmodifiableList(allInstances);
    this.allConfigurationInstanceIds = Collections.unmodifiableSet(new LinkedHashSet<>(allConfigurationInstanceIds));
  }

  /** The place in the main configuration. */
  public PartInstance mainInstance() {
    return allInstances.get(0);
  }

  public String name() {
    return baseTarget.name();
  }

  /** The path or URL of the place's photo, or null. */
  public String photo() {
    final Photo photo = baseTarget.photo();
    final Document document = photo == null ? null : photo.asDocument();
    return document == null ? null : Model.files().filePathOrUrl(document);
  }
}
