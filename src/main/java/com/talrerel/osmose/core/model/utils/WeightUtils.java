package com.talrerel.osmose.core.model.utils;

public class WeightUtils {
}
