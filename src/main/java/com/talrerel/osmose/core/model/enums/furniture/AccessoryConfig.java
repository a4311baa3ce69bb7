package com.talrerel.osmose.core.model.enums.furniture;

public class AccessoryConfig {
}
