package com.talrerel.osmose.core.model.enums.documents;

public enum FileType {
  ;
}
