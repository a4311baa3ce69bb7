package com.talrerel.osmose.core.model.objects.runtime.environments.captures;

import app.geometry.CaptureSource;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import java.util.Date;

@SuppressWarnings({"NullableProblems", "unused"})
public class UserCapture extends BaseCapture {

  @SuppressWarnings("WeakerAccess")
  public UserCapture() {
    // A user capture is always in Mode3d.FREEZE, and both constructors fix the type and the mode
    // together.
    super(CaptureType.USER, Mode3d.FREEZE);
  }

  public UserCapture(long id, Date date) {
    super(CaptureType.USER, Mode3d.FREEZE, id, date);
  }

  @SuppressWarnings("CloneDoesntCallSuperClone")
  @Override
  public UserCapture copy() {
    // Starting from a fresh instance lets the constructor set the type and mode; only state is
    // copied after that, and files are not.
    final UserCapture copy = new UserCapture();
    copyIn(copy);
    return copy;
  }

  public static UserCapture from(CaptureSource source) {
    final UserCapture result = new UserCapture();
    fillFromConverter(result, source);
    return result;
  }

  /**
   * Copy this object into another one, without copying files.
   *
   * @param target Copy's target, which will be modified.
   */
  public void copyIn(UserCapture target) {
    super.copyIn(target);
  }

  /**
   * Copy this object into another one, copying files.
   *
   * @param target Copy's target, which will be modified.
   */
  public void copyInWithNewFiles(UserCapture target) {
    copyIn(target);
    // Fields are copied before files, so copyFiles works on a target that already holds this
    // capture's data.
    super.copyFiles(target);
  }
}
