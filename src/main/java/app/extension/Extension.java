package app.extension;

/** An optional extension of the app, made by the component factory (ComponentFactory2.createExtension). */
public interface Extension {
}
