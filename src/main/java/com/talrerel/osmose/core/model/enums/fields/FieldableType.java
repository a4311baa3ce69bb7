package com.talrerel.osmose.core.model.enums.fields;

public enum FieldableType {
  ;
}
