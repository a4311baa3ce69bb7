/*
 * Turns each candidate into a PhysicBody distance measured from the fixed body and vector, chosen
 * by kind: 0 treats the candidate as a Frustum, any other kind as a Shape.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import frustum.Frustum;
import frustum.Shape;

import app.events.Mapper;
import app.geometry.Vector32;

public final class PhysicBodyMapper implements Mapper {

  // Selects which PhysicBody measurement is applied to the candidate
  public final int kind;
  public final Shape body;
  public final Vector32 vector;

  public PhysicBodyMapper(Shape body, Vector32 vector, int kind) {
    this.kind = kind;
    this.body = body;
    this.vector = vector;
  }

  @Override
  public final Object apply(final Object candidate) {
    switch (kind) {
      case 0: {
        // The cast throws ClassCastException if the candidate's type does not match the kind.
        return PhysicBody.measureDistanceTo(body, vector, (Frustum) candidate);
      }
      default: {
        return PhysicBody.measureDistance(body, vector, (Shape) candidate);
      }
    }

  }
}
