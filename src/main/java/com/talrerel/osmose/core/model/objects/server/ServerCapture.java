/*
 * Holds a camera capture received from the server as a category child: focal length, sensor
 * height, description, position and rotation, plus a photo and a documents-filled flag that are
 * set after construction. The constructor copies values from a ServerCaptureTempData. The position
 * and rotation accessors turn the stored decimals into a float vector and a quaternion. The photo
 * accessors resolve the attached photo through Model.files().
 */
package com.talrerel.osmose.core.model.objects.server;

import app.geometry.Quaternion2;
import app.geometry.Vector32;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.category_child.ChildType;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.Capture;

import java.math.BigDecimal;

import app.util2.Pair2;

public class ServerCapture extends CategoryChild
  implements Capture, PhotoableSingle {

  /**
   * Camera optics; zero when the server sent no value.
   */
  private final BigDecimal focalLength;
  private final BigDecimal sensorHeight;

  /**
   * Unlike the numeric fields, description is copied as is and may be null.
   */
  private final String description;

  private final BigDecimal positionX;
  private final BigDecimal positionY;
  private final BigDecimal positionZ;

  private final BigDecimal rotationX;
  private final BigDecimal rotationY;
  private final BigDecimal rotationZ;
  private final BigDecimal rotationW;

  /**
   * Starts false and only moves to true through setDocumentsFilled; nothing in this class resets
   * it.
   */
  private boolean areDocumentsFilled;
  /**
   * Null until setPhoto is called, and both photo accessors return null while it is unset.
   */
  private Photo photo;

  public ServerCapture(ServerCaptureTempData data) {
    super(ChildType.SERVER_CAPTURE, data);
    description = data.description;

    // A null value becomes BigDecimal.ZERO, so later reads never need a null check; every numeric
    // field below follows the same pattern.
    final BigDecimal dataFocalLength = data.focalLength;
    focalLength = dataFocalLength == null ?
      BigDecimal.ZERO :
      dataFocalLength;
    final BigDecimal dataSensorHeight = data.sensorHeight;
    sensorHeight = dataSensorHeight == null ?
      BigDecimal.ZERO :
      dataSensorHeight;

    final BigDecimal dataPositionX = data.positionX;
    positionX = dataPositionX == null ?
      BigDecimal.ZERO :
      dataPositionX;
    final BigDecimal dataPositionY = data.positionY;
    positionY = dataPositionY == null ?
      BigDecimal.ZERO :
      dataPositionY;
    final BigDecimal dataPositionZ = data.positionZ;
    positionZ = dataPositionZ == null ?
      BigDecimal.ZERO :
      dataPositionZ;

    final BigDecimal dataRotationW = data.rotationW;
    rotationW = dataRotationW == null ?
      BigDecimal.ZERO :
      dataRotationW;
    final BigDecimal dataRotationX = data.rotationX;
    rotationX = dataRotationX == null ?
      BigDecimal.ZERO :
      dataRotationX;
    final BigDecimal dataRotationY = data.rotationY;
    rotationY = dataRotationY == null ?
      BigDecimal.ZERO :
      dataRotationY;
    final BigDecimal dataRotationZ = data.rotationZ;
    rotationZ = dataRotationZ == null ?
      BigDecimal.ZERO :
      dataRotationZ;
  }

  @Override
  public Pair2<String, Long> getFileableInfo() {
    // The pair identifies the file owner by the key "capture" plus this child's id.
    return new Pair2<>("capture", id());
  }

  @Override
  public String mainPhoto() {
    // Returns a path or URL for the photo, while photoToDisplay asks the file service for the file
    // itself.
    return photo == null ? null :
      Model.files().filePathOrUrl(photo.asDocument());
  }

  @Override
  public String photoToDisplay() {
    return photo == null ? null :
      Model.files().file(photo.asDocument());
  }

  /**
   * Each coordinate is narrowed to float, so extra decimal digits are lost; for example
   * 1.123456789 becomes about 1.1234568.
   */
  public Vector32 position() {
    return new Vector32(
      positionX.floatValue(),
      positionY.floatValue(),
      positionZ.floatValue());
  }

  /**
   * Components are passed in x, y, z, w order, with w last.
   */
  public Quaternion2 rotation() {
    return new Quaternion2(
      rotationX.floatValue(),
      rotationY.floatValue(),
      rotationZ.floatValue(),
      rotationW.floatValue());
  }

  @Override
  public SortingOrder sortingOrder(final ItemSorting sorting) {
    // Captures take their order from the serverCaptures setting of the given ItemSorting.
    return sorting.serverCaptures;
  }

  @Override
  public BigDecimal sortingPrice() {
    // Captures carry no price, so price-based sorting treats every capture as zero.
    return BigDecimal.ZERO;
  }

  @Override
  public boolean areDocumentsFilled() {
    return areDocumentsFilled;
  }

  public String description() {
    return description;
  }

  public BigDecimal focalLength() {
    return focalLength;
  }

  @Override
  public boolean isHighlighted() {
    return false;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Photo photo() {
    return photo;
  }

  public BigDecimal sensorHeight() {
    return sensorHeight;
  }

  @Override
  public void setDocumentsFilled() {
    areDocumentsFilled = true;
  }

  @Override
  public void setPhoto(final Photo photo) {
    this.photo = photo;
  }

  /**
   * Mutable carrier that is filled before construction; any numeric field left null here ends up
   * as zero in the capture.
   */
  public static class ServerCaptureTempData
    extends CategoryChildTempData {

    public String description;

    public BigDecimal focalLength;
    public BigDecimal sensorHeight;

    public BigDecimal positionX;
    public BigDecimal positionY;
    public BigDecimal positionZ;

    public BigDecimal rotationX;
    public BigDecimal rotationY;
    public BigDecimal rotationZ;
    public BigDecimal rotationW;
  }
}
