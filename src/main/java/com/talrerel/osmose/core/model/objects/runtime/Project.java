package com.talrerel.osmose.core.model.objects.runtime;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.objects.runtime.environments.EnvironmentManager;
import com.talrerel.osmose.core.model.objects.runtime.environments.Room;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A project: configurations placed together, the environment they are shown in (a 3D room holding
 * its own configuration, user captures, white page captures, server captures), a name, a photo and
 * tags (customer, user login, custom ones).
 */
public class Project implements Serializable, Comparable<Project>, Taggable<LocalTag> {
  private long id = -1L;
  private String name = "";
  private String photo;
  private Date lastUpdateDate;
  private final List<Configuration> configurations = new ArrayList<>();
  private final EnvironmentManager environment = new EnvironmentManager();
  private final Set<LocalTag> tags = new LinkedHashSet<>();
  private boolean isRoomHidden;
  private boolean isSavedForUser;
  private boolean isUserModified;

  public Project() {
  }

  public long id() {
    return id;
  }

  public void setId(final long id) {
    this.id = id;
  }

  public String name() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String photo() {
    return photo;
  }

  public void setPhoto(final String photo) {
    this.photo = photo;
  }

  public Date getLastUpdateDate() {
    return lastUpdateDate;
  }

  public void setLastUpdateDate(final Date lastUpdateDate) {
    this.lastUpdateDate = lastUpdateDate;
  }

  public EnvironmentManager environment() {
    return environment;
  }

  /** Whether the project is stored. */
  public boolean isSaved() {
    return id > 0;
  }

  /** Whether the user saved the project himself (not only as the current work). */
  public boolean isSavedForUser() {
    return isSavedForUser;
  }

  public void onProjectSavedForUser(final boolean savedForUser) {
    isSavedForUser = savedForUser;
    if (savedForUser) isUserModified = false;
  }

  /** Whether configurations were added or removed since the project was opened or saved. */
  public boolean isUserModified() {
    return isUserModified;
  }

  /** Marks the project as changed by the user since it was opened or saved. */
  public void setUserModified() {
    isUserModified = true;
  }

  // ******************************************** //
  // ************* CONFIGURATIONS *************** //
  // ******************************************** //

  /** The configurations placed in the project, without the room's. */
  public List<Configuration> basicConfigurations() {
    return Collections.unmodifiableList(configurations);
  }

  /**
   * The configuration of the 3D room when there is one; a hidden room counts only with
   * {@code includeHidden}.
   */
  public Configuration roomConfiguration(final boolean includeHidden) {
    final Room room = environment.room();
    if (!room.isVisible()) return null;
    return includeHidden || !isRoomHidden ? room.configuration() : null;
  }

  public void hideRoomConfiguration() {
    isRoomHidden = true;
  }

  public boolean hasHiddenRoomConfiguration() {
    return isRoomHidden && environment.room().isVisible();
  }

  /** The basic configurations, then the room's (hidden or not). */
  public List<Configuration> allConfigurations() {
    final List<Configuration> result = new ArrayList<>(configurations);
    final Configuration room = roomConfiguration(true);
    if (room != null) result.add(room);
    return result;
  }

  /**
   * A room configuration becomes the project's room, any other is placed in the project. Returns
   * the configuration's instance id.
   */
  public long addConfiguration(final Configuration configuration) {
    if (configuration.isRoom()) {
      environment.room().setConfiguration(configuration);
      isRoomHidden = false;
    } else {
      configurations.add(configuration);
    }
    isUserModified = true;
    return configuration.instanceId();
  }

  public void addConfigurations(final Collection<Configuration> added) {
    for (final Configuration configuration : added) addConfiguration(configuration);
  }

  /** Configurations added from elsewhere are new in this project: they lose their stored ids. */
  public void prepareConfigurationsToAdd(final Collection<Configuration> added) {
    for (final Configuration configuration : added) {
      if (getConfigurationByDBId(configuration.getId()) == null) configuration.setId(-1L);
    }
  }

  /** Removes every basic configuration (the room stays). */
  public void clearConfigurations() {
    if (configurations.isEmpty()) return;
    configurations.clear();
    isUserModified = true;
  }

  /** Removes the configuration of that instance (a basic one, or the room's). */
  public void removeConfiguration(final long instanceId) {
    for (int i = 0; i < configurations.size(); i++) {
      if (configurations.get(i).instanceId() == instanceId) {
        configurations.remove(i);
        isUserModified = true;
        return;
      }
    }
    if (environment.room().matches(instanceId)) {
      environment.room().clear();
      isUserModified = true;
    }
  }

  /** The configuration of that instance; the room's counts only with {@code includeRoom}. */
  public Configuration getConfiguration(final long instanceId, final boolean includeRoom) {
    for (final Configuration configuration : configurations) {
      if (configuration.instanceId() == instanceId) return configuration;
    }
    return includeRoom ? environment.room().configurationIfMatch(instanceId) : null;
  }

  /**
   * Moves the configuration of that instance (the room's included) to the pose. Null when there is
   * no such configuration; otherwise the configuration and whether its pose changed.
   */
  public app.util2.Pair2<Configuration, Boolean> moveConfiguration(final long instanceId, final app.geometry.Pose2 pose) {
    final Configuration configuration = getConfiguration(instanceId, true);
    if (configuration == null) return null;
    final boolean changed = !pose.equals(configuration.transformations());
    configuration.setTransformations(pose);
    return new app.util2.Pair2<>(configuration, changed);
  }

  /**
   * Moves the accessory of that instance, in the configuration of that instance, to the pose. Null
   * when either is missing; otherwise the configuration, with the accessory and whether its pose
   * changed.
   */
  public app.util2.Pair2<Configuration, app.util2.Pair2<com.talrerel.osmose.core.model.objects.server.Accessory, Boolean>> moveAccessory(
      final long configurationId, final long accessoryInstanceId, final app.geometry.Pose2 pose) {
    final Configuration configuration = getConfiguration(configurationId, true);
    if (configuration == null) return null;
    final com.talrerel.osmose.core.model.objects.server.Accessory accessory = configuration.accessoryForInstanceId(accessoryInstanceId);
    if (accessory == null) return null;
    final boolean changed = !pose.equals(accessory.transformations());
    accessory.setTransformations(pose);
    return new app.util2.Pair2<>(configuration, new app.util2.Pair2<>(accessory, changed));
  }

  /** The configuration stored under that id, the room's included. */
  public Configuration getConfigurationByDBId(final long storedId) {
    if (storedId < 0) return null;
    for (final Configuration configuration : allConfigurations()) {
      if (configuration.getId() == storedId) return configuration;
    }
    return null;
  }

  /** The price of the configurations of the given instances, or of all when null. */
  public BigDecimal price(final Collection<Long> instanceIds) {
    BigDecimal total = BigDecimal.ZERO;
    for (final Configuration configuration : allConfigurations()) {
      if (instanceIds != null && !instanceIds.contains(configuration.instanceId())) continue;
      if (!configuration.hasFurniture()) continue;
      total = total.add(configuration.prices().furniture().price());
    }
    return total;
  }

  public BigDecimal price() {
    return price(null);
  }

  /** Whether the project holds one product only, which has a web page. */
  public boolean hasUniqueFurnitureLink() {
    return configurations.size() == 1
        && configurations.get(0).hasFurniture()
        && configurations.get(0).furniture().url() != null;
  }

  public boolean hasAtLeastOneBuyableProduct() {
    for (final Configuration configuration : allConfigurations()) {
      if (configuration.hasFurniture() && configuration.furniture().isBuyable) return true;
    }
    return false;
  }

  // ******************************************** //
  // ************* TAGS ************************* //
  // ******************************************** //

  @Override
  public TaggableType taggableType() {
    return TaggableType.PROJECT;
  }

  @Override
  /** The project's tags, live: the tag readers (LocalTagRepository, TagLoader) fill them in place. */
  public Collection<LocalTag> tags() {
    return tags;
  }

  public List<LocalTag> tagsOfCategory(final LocalTag.ProjectTagCategory category) {
    final List<LocalTag> result = new ArrayList<>();
    for (final LocalTag tag : tags) {
      if (category.dbValue.equals(tag.category())) result.add(tag);
    }
    return result;
  }

  /** The first tag of the category, or null. */
  public LocalTag firstTagOfCategory(final LocalTag.ProjectTagCategory category) {
    final List<LocalTag> ofCategory = tagsOfCategory(category);
    return ofCategory.isEmpty() ? null : ofCategory.get(0);
  }

  /** Makes the tag the only one of its category (null removes them all). */
  public void replaceUniqueTagOfCategory(final LocalTag tag, final LocalTag.ProjectTagCategory category) {
    tags.removeAll(tagsOfCategory(category));
    if (tag != null) tags.add(tag);
  }

  /** Makes a tag of that name the only one of its category (null or blank removes them all). */
  public void replaceUniqueTagOfCategory(final String name, final LocalTag.ProjectTagCategory category) {
    replaceUniqueTagOfCategory(
        name == null || name.trim().isEmpty() ? null : new LocalTag(name.trim(), category.dbValue), category);
  }

  public void addTag(final LocalTag tag) {
    tags.add(tag);
  }

  // ******************************************** //
  // ************* LIFE ************************* //
  // ******************************************** //

  /**
   * Makes the project ready to be stored as a new one: no ids (project, configurations,
   * environment, and tags unless kept), the environment's files copied when {@code cloneFiles}.
   * The configurations stay: {@code fromShown} is set where the new project is made of the one
   * shown (the project dialog's new project, which keeps the first configuration or clears them
   * itself first; the room photo, which keeps the furniture shown) and needs nothing more.
   */
  public void prepareForCreation(final boolean cloneFiles, final boolean keepTagIds,
      final boolean fromShown) {
    id = -1L;
    isSavedForUser = false;
    for (final Configuration configuration : configurations) configuration.setId(-1L);
    environment.prepareForCreation(cloneFiles);
    if (!keepTagIds) {
      for (final LocalTag tag : tags) tag.setId(-1L);
    }
  }

  /** Removes the configurations; with {@code emptyEntities} also the environment, tags and identity. */
  public void clear(final boolean emptyEntities) {
    configurations.clear();
    isRoomHidden = false;
    isUserModified = false;
    if (emptyEntities) {
      environment.clear();
      tags.clear();
      id = -1L;
      name = "";
      photo = null;
      lastUpdateDate = null;
      isSavedForUser = false;
    }
  }

  /** A copy holding copies of the configurations, environment and tags. */
  public Project copy() {
    final Project copy = new Project();
    copyIn(copy);
    return copy;
  }

  public void copyIn(final Project copy) {
    copy.id = id;
    copy.name = name;
    copy.photo = photo;
    copy.lastUpdateDate = lastUpdateDate;
    copy.configurations.clear();
    for (final Configuration configuration : configurations) copy.configurations.add(configuration.copy());
    environment.copyIn(copy.environment);
    copy.tags.clear();
    // Each tag is copied, so resetting the copy's tag ids leaves this project's tags as they are.
    for (final LocalTag tag : tags) copy.tags.add(new LocalTag(tag.id(), tag.name(), tag.category()));
    copy.isRoomHidden = isRoomHidden;
    copy.isSavedForUser = isSavedForUser;
    copy.isUserModified = isUserModified;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof Project)) return false;
    final Project other = (Project) o;
    return id == other.id
        && CommonUtils.equalsNullable(name, other.name)
        && CommonUtils.equalsNullable(photo, other.photo)
        && configurations.equals(other.configurations)
        && environment.equals(other.environment)
        && tags.equals(other.tags);
  }

  @Override
  public int hashCode() {
    int result = CommonUtils.combineHash(0, id);
    result = CommonUtils.combineHash(result, name);
    return CommonUtils.combineHash(result, configurations);
  }

  /**
   * Orders as the user sorts the projects (ItemSorting.projectSorting(): by date, the latest
   * changed first, by name or by price, each also reversed), then by id.
   */
  @Override
  public int compareTo(final Project other) {
    final int result;
    switch (ItemSorting.projectSorting()) {
      case DATE:
        result = CommonUtils.compareNullable(other.lastUpdateDate, lastUpdateDate);
        break;
      case DATE_INVERSED:
        result = CommonUtils.compareNullable(lastUpdateDate, other.lastUpdateDate);
        break;
      case NAME_INVERSED:
        result = CommonUtils.compareStrings(other.name, name);
        break;
      case PRICE:
        result = CommonUtils.compareNullable(price(), other.price());
        break;
      case PRICE_INVERSED:
        result = CommonUtils.compareNullable(other.price(), price());
        break;
      default:
        result = CommonUtils.compareStrings(name, other.name);
    }
    return result != 0 ? result : Long.compare(id, other.id);
  }

  @Override
  public String toString() {
    return "Project(" + id + ", " + name + ")";
  }
}
