/*
 * Holds three int indices of a triangular face and prints them in order after a "Face : [" prefix.
 */
package frustum;

import app.core.ValueUtils;

public final class Face {
  public int firstIndex;
  public int secondIndex;
  public int thirdIndex;

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Face : [").append(firstIndex).append(",").append(secondIndex).append(",");
    return ValueUtils.appendIntString(builder, thirdIndex, "]");
  }
}
