package com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic;

public class ConfigurationViewItem {
}
