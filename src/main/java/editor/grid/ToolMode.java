package editor.grid;

/**
 * configValue is a bit flag tested against a selection's orientation mask; MOVE, UP and ROTATE use
 * distinct bits 1, 2 and 4, and NONE is 0 so it passes any mask.
 */
public enum ToolMode {
   MOVE(1),
   ROTATE(4),
   UP(2),
   /** Dimension display: not an orientation tool, so like NONE it passes any mask. */
   DIMENSION(0),
   NONE(0);

   final int configValue;

   private ToolMode(int configValue) {
      this.configValue = configValue;
   }
}
