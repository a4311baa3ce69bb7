package com.talrerel.osmose.core.model.objects.runtime.search.generic.projects;

public class ProjectSearch {
}
