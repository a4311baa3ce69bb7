package com.talrerel.osmose.core.model.objects.runtime.views.project;

public class ProjectRecapView {
}
