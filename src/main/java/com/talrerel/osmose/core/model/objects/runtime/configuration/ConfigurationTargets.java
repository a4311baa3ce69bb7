package com.talrerel.osmose.core.model.objects.runtime.configuration;

public class ConfigurationTargets {
}
