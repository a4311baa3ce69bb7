package com.talrerel.toolbox.editiontools.component_manager;

import collection.InnerArray;
import app.events.Mapper;
import cupboard.ModelException;
import app.garrenex.ProviderSwitch;

/**
 * Registry of the engine factories and of the engines built from them.
 * Engines convert a ComponentKey into Components.
 */
public final class ComponentManager implements Mapper {

    /**
     * Each engine create a Component he cares for.
     * Factories are EngineFactories i.e: Functions that build an Engine.
     */
    public final static InnerArray factories = new InnerArray();

    /**
     * The engines built by this ComponentManager.
     */
    public final InnerArray engines = new InnerArray();

    /**
     * The scope argument is ignored.
     */
    public ComponentManager(@SuppressWarnings("UnusedParameters") ManagerScope mask) {
    }

    /**
     * Consume this ComponentManager by Disposing the Engines
     */
    public static void disposeEngines(ComponentManager componentManager) {

        for (Object engine : componentManager.engines) {
            ((Engine) engine).disposeAll();
        }
        componentManager.engines.clear();
    }

    /**
     * Goes through resolveEngine, so the engine is built with its dependencies on first call and
     * reused afterwards.
     */
    public static Engine getEngine(final Integer engineId) {

        return ComponentManagerHolder.getInstance().createEngine(engineId);
    }

    /**
     * Unlike getEngine this never builds; it returns null when no engine with that id exists yet.
     */
    public static Engine findEngine(int engineId)
    {
        ComponentManager manager = ComponentManagerHolder.getInstance();
        InnerArray managerEngines = manager.engines;


        for (Object e : managerEngines) {
            Engine result = (Engine)e;
            if(result.getEngineId() == engineId) {
                return result;
            }
        }

        return null;

    }

    /**
     * Add all the registered Components to one Entity. Create the Component Container
     */
    public static ComponentHolder createContainer(final ProviderSwitch pSwitch) {

        // The holder constructor already requests the update-system and quote-dialog components
        // before pSwitch is applied.
        ComponentHolder container = new ComponentHolder(null);
        ComponentManager.addComponentsTo(container, pSwitch);

        return container;
    }

    /**
     * NOT Thread Safe
     * Register a function to create a new engine.
     *
     * @param factory the function interface to create one engine.
     * @return the generated id from this factory
     */
    public static int registerFactory(final EngineFactory factory) {
        factories.add(factory);
        // The returned id is the factory's index, so engines must report that same index from
        // getEngineId for lookups to match; registration order decides ids.
        return factories.size - 1;
    }

    /**
     * Remove the component of one engine from the container.
     *
     * @param engineId the engine whose Component is removed from this container
     */
    public static void removeEngineFrom(ComponentContainer2 container, int engineId) {

        Engine engine = findEngine(engineId);
        if (engine != null)
            engine.removeComponentFrom(container);
    }


    /**
     * Every engine is asked, and each removes only its own type, so types with no engine stay in
     * the container.
     */
    public static void removeAllEngines(ComponentContainer2 container)
    {
        ComponentManager componentManager = ComponentManagerHolder.getInstance();
        final InnerArray engines = componentManager.engines;

        for (final Object engine : engines) {
            ((Engine) engine).removeComponentFrom(container);
        }
    }

    /**
     * Attach all the next components to the given container. Always build a new instance.
     */
    public static void addComponentsTo(ComponentContainer2 container, ComponentKey key) {

        final InnerArray innerEngines = ComponentManagerHolder.getInstance().engines;
        ComponentRequest request = new ComponentRequest(container, key);
        // A request goes to every engine but at most one, with the matching id, builds, and only
        // if the container lacks that type.
        for (final Object engine : innerEngines) {
            final Component component = ((Engine) engine).createComponent(request);
            if (component != null) {
                container.addNewComponent(component);
            }
        }
    }

    /**
     * Check if the Engine has recursive dependencies
     * @param engineId the id of the engine to resolve
     * @param resolving the dependency hierarchy
     * @return the resolved engine
     */
    public final Engine resolveEngine(final int engineId, InnerArray resolving)
    {
        // A hit in the resolving chain means a cycle; the engine is already in engines since it is
        // added before its dependencies resolve.
        for (Object e : resolving) {
            if(((Integer)e).equals(engineId))
            {
                for (Object candidate : engines) {
                    Engine engine = (Engine)candidate;
                    if(engine.getEngineId() == engineId)
                    {
                        throw new ModelException(ComponentManager.class, "The " + engine.getClass().getSimpleName() + " Engine have recursive dependencies");
                    }
                }
            }
        }

        // Reuse keeps one engine per id in this manager.
        for (Object e : engines) {
            Engine engine = (Engine)e;
            if(engine.getEngineId() == engineId)
            {
                return engine;
            }
        }


        // Not there, create and resolve dependencies
        Engine instance = ((EngineFactory)factories.get(engineId)).create(ComponentManagerHolder.getInstance());
        // Added before dependencies are resolved, so a dependency that refers back finds it in the
        // chain and triggers the cycle error instead of looping forever.
        engines.add(instance);
        // The chain grows and is never trimmed, so a shared dependency reached by two paths is
        // found in engines first and does not count as a cycle.
        resolving.add(instance.getEngineId());
        for (final int dependency : instance.getDependencies()) {
            resolveEngine(dependency, resolving);
        }
        return instance;
    }

    /**
     * Build one instance of an Engine by IDType
     */
    public final Engine createEngine(Integer idx) {

        // Only the upper bound is checked; a negative id fails in factories.get, a null id on
        // unboxing. With 3 factories, ids 0 to 2 are valid.
        if (factories.size > idx) {
            InnerArray resolving = new InnerArray();
            return resolveEngine(idx, resolving);
        }
        throw new ModelException(Mapper.class, "The given Key: " + idx.toString() + " does not describe a valid constructor");
    }

    @Override
    public Object apply(Object o) {
        // The argument must be an Integer or the cast fails.
        return createEngine((Integer)o);
    }
}
