package com.talrerel.osmose.core.model.objects.runtime.views.configuration;

public class ConfigurationViewShadeHeader {
}
