/*
 * Links a project id and reference to one document of type "project" and, once assigned, to a
 * runtime Project. The document arrives through setDocument under the single key listed by
 * documentKeys, and projectFile throws until that has happened. isProjectLoaded only checks
 * whether loadedProject was assigned.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.interfaces.DocumentableWithKeys;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.Pair2;

public class PredefinedProject implements Serializable, DocumentableWithKeys {

  /**
   * One static list shared by every instance and returned as-is by documentKeys.
   */
  private static final List<String>
      FILE_TYPES = new ArrayList<>();

  static {
    // Add the supported file types.
    FILE_TYPES.add("project");
  }
  
  public static class PredefinedProjectTempData {
    public Long id;
    public String reference;
  }

  // Locked attributes
  private final long id;
  private final String reference;

  private Document projectFile;
  private boolean areDocumentsFilled;
  public Project loadedProject;

  public PredefinedProject(final PredefinedProjectTempData tempData) {
    // tempData.id is a Long unboxed here, so a null id throws NullPointerException.
    this.id = tempData.id;
    this.reference = tempData.reference;
  }

  @Override
  public Pair2 getFileableInfo() {
    return new Pair2("predefinedproject", this.id());
  }

  public final Document projectFile() {
    // Throws instead of returning null, naming the id in the message.
    if (projectFile == null)
      throw new IllegalStateException("Predefined project without associated file : " + this.id());
    return projectFile;
  }

  @Override
  public void setDocument(
      final String type,
      final Document document) {
    // Any key other than "project" throws, and a null type throws NullPointerException from the
    // equals call; the second check always holds once reached.
    if (!type.equals("project"))
      throw new IllegalArgumentException(
          "Unsupported file type : " + type);
    else if (type.equals("project")) this.projectFile = document;
  }

  @Override
  public boolean areDocumentsFilled() {
    return this.areDocumentsFilled;
  }

  @Override
  public List<String> documentKeys() {
    return FILE_TYPES;
  }

  public final long id() {
    return this.id;
  }

  public final boolean isProjectLoaded() {
    return (this.loadedProject != null);
  }

  public final String reference() {
    return this.reference;
  }

  @Override
  public void setDocumentsFilled() {
    this.areDocumentsFilled = true;
  }
}
