package com.talrerel.osmose.core.model.objects.server;

public class Version {
}
