/*
 * Holds the feature switches and media URLs the server sets for the application as an immutable,
 * serializable snapshot. VersionTempData is filled with the database values, and the constructor
 * then copies each of its fields one to one, with no defaults or checks. Adding a setting needs a
 * field in both classes and a copy line in the constructor.
 */
package com.talrerel.osmose.core.model.objects.server;

import java.io.Serializable;

/** The features the server enables for this application (the single row of the version table). */
public class Version implements Serializable {
  /**
   * The three URL fields are copied as they are and may be null when the temp data left them
   * unset.
   */
  public final String displayedMarkerUrl;
  public final String markerUrl;
  public final String videoUrl;
  public final boolean displayAdvancedSettings;
  public final boolean displayCart;
  public final boolean displayMainCategories;
  public final boolean displayPoic;
  public final boolean displayPoii;
  public final boolean displayPrimaryButton;
  public final boolean displayProjects;
  public final boolean displaySecondaryButton;
  public final boolean displayWebLinkIn3d;
  public final boolean displayWip;
  public final boolean enableArOnRooms;
  public final boolean enableDefaultShadeCategory;
  public final boolean enableI3dbVersion;
  public final boolean enableInteractiveMenu;
  public final boolean enableMultimeuble;
  public final boolean enableMultimeubleWithoutRoom;
  public final boolean enablePoiHiding;
  public final boolean enableProApp;
  public final boolean enableUserCaptures;

  /**
   * data must not be null. Each field is copied once, so later changes to data do not reach this
   * object.
   */
  public Version(final VersionTempData data) {
    displayedMarkerUrl = data.displayedMarkerUrl;
    markerUrl = data.markerUrl;
    videoUrl = data.videoUrl;
    displayAdvancedSettings = data.displayAdvancedSettings;
    displayCart = data.displayCart;
    displayMainCategories = data.displayMainCategories;
    displayPoic = data.displayPoic;
    displayPoii = data.displayPoii;
    displayPrimaryButton = data.displayPrimaryButton;
    displayProjects = data.displayProjects;
    displaySecondaryButton = data.displaySecondaryButton;
    displayWebLinkIn3d = data.displayWebLinkIn3d;
    displayWip = data.displayWip;
    enableArOnRooms = data.enableArOnRooms;
    enableDefaultShadeCategory = data.enableDefaultShadeCategory;
    enableI3dbVersion = data.enableI3dbVersion;
    enableInteractiveMenu = data.enableInteractiveMenu;
    enableMultimeuble = data.enableMultimeuble;
    enableMultimeubleWithoutRoom = data.enableMultimeubleWithoutRoom;
    enablePoiHiding = data.enablePoiHiding;
    enableProApp = data.enableProApp;
    enableUserCaptures = data.enableUserCaptures;
  }

  /** The values read from the database. */
  public static class VersionTempData {
    public String displayedMarkerUrl;
    public String markerUrl;
    public String videoUrl;
    public boolean displayAdvancedSettings;
    public boolean displayCart;
    public boolean displayMainCategories;
    public boolean displayPoic;
    public boolean displayPoii;
    public boolean displayPrimaryButton;
    public boolean displayProjects;
    public boolean displaySecondaryButton;
    public boolean displayWebLinkIn3d;
    public boolean displayWip;
    public boolean enableArOnRooms;
    public boolean enableDefaultShadeCategory;
    public boolean enableI3dbVersion;
    public boolean enableInteractiveMenu;
    public boolean enableMultimeuble;
    public boolean enableMultimeubleWithoutRoom;
    public boolean enablePoiHiding;
    public boolean enableProApp;
    public boolean enableUserCaptures;
  }
}
