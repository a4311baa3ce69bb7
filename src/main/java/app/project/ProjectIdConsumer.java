/*
 * Consumer that receives a number, takes its long value, and sets it as the held project's id; for
 * example, an Integer 42 becomes 42L.
 */
package app.project;

import com.talrerel.osmose.core.model.objects.runtime.Project;

public final class ProjectIdConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Project project;

    public ProjectIdConsumer(Project project) {
        this.project = project;
    }

    @Override
    public void accept(Object id) {
        long longValue = ((Number) id).longValue();
        this.project.setId(longValue);
    }
}
