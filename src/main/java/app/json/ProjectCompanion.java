package app.json;

import java.util.Collections;
import java.util.List;

import json.JsonNode;

import project.reader.ProjectReader;

/**
 * Reads the exported projects of a project file: the entries of its "projects" array.
 */
public final class ProjectCompanion {
    public ProjectCompanion(Object marker) {
    }

    public static List<JsonNode> projects(ProjectReader reader) {
        JsonNode projects = reader.data.getFirstChild("projects");
        return projects == null ? Collections.emptyList() : projects.getChildren();
    }
}
