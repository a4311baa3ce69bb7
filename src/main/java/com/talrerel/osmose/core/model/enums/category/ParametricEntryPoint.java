package com.talrerel.osmose.core.model.enums.category;

public enum ParametricEntryPoint {
  ;
}
