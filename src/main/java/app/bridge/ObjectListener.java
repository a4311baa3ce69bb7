/*
 * Single-method callback that is handed a ProjectSummary.
 */
package app.bridge;

import app.loading.ProjectSummary;

public interface ObjectListener {
    void onObject(ProjectSummary projectSummary);
}
