package com.talrerel.osmose.core.model.objects.runtime.search.generic.projects;

import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;

/** The search of the projects list, over {@link ProjectField}s. */
public class ProjectSearch extends Search<ProjectField> {
}
