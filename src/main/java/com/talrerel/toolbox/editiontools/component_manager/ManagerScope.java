package com.talrerel.toolbox.editiontools.component_manager;

/**
 * Scope given to a {@link ComponentManager} on construction.
 */
public abstract class ManagerScope {}
