package com.talrerel.osmose.core.model.enums;

public enum TargetOverrideType {
  ;
}
