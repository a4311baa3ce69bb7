/*
 * View contract for showing or clearing a project and enabling its save control.
 */
package app.configurator;

import com.talrerel.osmose.core.model.objects.runtime.Project;

public interface ProjectView {
  void clearProject();

  void setSaveEnabled(boolean z10);

  void showProject(Project project);
}
