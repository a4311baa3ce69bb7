/*
 * Tests each candidate against the fixed body with one of four PhysicBody checks chosen by kind.
 * Kinds 0 and 2 cast the candidate to Frustum, kinds 1 and default to Shape.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import frustum.Frustum;
import frustum.Shape;

import iteration.Condition;

public final class PhysicBodyPredicate implements Condition {

  // Selects which PhysicBody test is applied to the candidate
  public final int kind;
  public final Shape body;

  public PhysicBodyPredicate(Shape body, int kind) {
    this.kind = kind;
    this.body = body;
  }

  @Override
  public final boolean matches(final Object candidate) {
    switch (kind) {
      case 0: {
        return PhysicBody.isDisjointFrom(body, (Frustum) candidate);
      }
      case 1: {
        return PhysicBody.overlaps(body, (Shape) candidate);
      }
      case 2: {
        return PhysicBody.isNotOverlapping(body, (Frustum) candidate);
      }
      default: {
        // Every kind other than 0, 1 and 2 reaches this branch, negatives included, so an
        // unexpected kind silently runs collidesWith.
        return PhysicBody.collidesWith(body, (Shape) candidate);
      }
    }

  }
}
