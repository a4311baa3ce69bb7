package com.talrerel.osmose.core.model.enums.assembly;

public enum LocationType {
  ;
}
