package com.talrerel.osmose.core.model.objects.runtime;

public class Project {
}
