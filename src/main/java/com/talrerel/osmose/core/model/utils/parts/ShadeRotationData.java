package com.talrerel.osmose.core.model.utils.parts;

public class ShadeRotationData {
}
