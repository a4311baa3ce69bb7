// Stand-in for ARCore's com.google.ar.core.Config.
package com.google.ar.core;

public class Config {
    public enum PlaneFindingMode {
        DISABLED,
        HORIZONTAL,
        VERTICAL,
        HORIZONTAL_AND_VERTICAL
    }

    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;

    /**
     * Ignores the session, which ARCore's Config uses.
     */
    public Config(Session session) {
    }

    public PlaneFindingMode getPlaneFindingMode() {
        return planeFindingMode;
    }

    public Config setPlaneFindingMode(PlaneFindingMode mode) {
        this.planeFindingMode = mode;
        return this;
    }
}
