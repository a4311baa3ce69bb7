package app.scene3;

import app.scene3.LinkedFurniture;
import iteration.Condition;

/**
 * The app's object tests merged into one condition, chosen by kind (its second argument).
 * Kind 2: a linked furniture whose model id is the given id (the furniture placed under a base).
 */
public final class LinkedModelCondition implements Condition {
   public final long id;
   public final int kind;

   public LinkedModelCondition(long id, int kind) {
      this.id = id;
      this.kind = kind;
   }

   @Override
   public boolean matches(Object value) {
      switch (kind) {
         case 2:
            return value instanceof LinkedFurniture && ((LinkedFurniture) value).modelId == id;
         default:
            throw new IllegalStateException("Unknown condition kind " + kind);
      }
   }
}
