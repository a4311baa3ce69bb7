package com.talrerel.osmose.core.model.objects.runtime.environments.captures;

/** A photo of a room, taken by the user or given by the server. */
public interface Capture {
  long id();

  String photoToDisplay();
}
