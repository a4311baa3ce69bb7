/*
 * Six event channels held as interface constants, which are implicitly static and final: each is
 * created once and shared by every implementer. ArSceneController registers its tasks on them.
 */
package app.ar.scene;

import app.events.EventDispatcher;

import events.ListenerBuilder;

public interface EventChannels {

  ListenerBuilder cameraEvents = EventDispatcher.newRegisteredBuilder();

  EventDispatcher sceneEvents = EventDispatcher.newRegisteredDispatcher();

  ListenerBuilder updateEvents = EventDispatcher.newRegisteredBuilder();

  ListenerBuilder selectionEvents = EventDispatcher.newRegisteredBuilder();

  ListenerBuilder lifecycleEvents = EventDispatcher.newRegisteredBuilder();

  ListenerBuilder resetEvents = EventDispatcher.newRegisteredBuilder();
}
