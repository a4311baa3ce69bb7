package app.component;

import app.scene.SceneFactory;
import app.scene2.SceneRenderer;
import app.scene7.RunnableTask;
import app.stub.Placeholder;
import app.events.EventDispatcher;
import app.lifecycle.RenderLoopHandler;
import ar.ArScene;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import events.EventBus;
import scene2.SceneCameraBase;
import scene2.SceneComponent;
import tracking.PendingTask;

/**
 * Session liée au composant de rendu courant
 */
public final class ComponentSession {

	/**
	 * Répartiteur partagé par toutes les sessions ; reçoit chaque composant installé par attach.
	 */
	public static final EventDispatcher dispatcher = EventDispatcher.newRegisteredDispatcher();

	/**
	 * Composant actuel
	 */
	public RenderLoopHandler component;

	/**
	 * Fabriques de scène enregistrées
	 */
	public static final InnerArray listeners = new InnerArray();

	public ComponentSession(Placeholder placeholder) {
		// La construction ne fait que poster une tâche ; component reste null tant qu'attach n'a
		// pas été appelé.
		EventBus.onStop.register(new RunnableTask(this, 8));
	}

	public static void dispose(ComponentSession session) {
		session.releaseComponent();
	}

	public static RenderLoopHandler getComponent(ComponentSession session) {
		return session.component;
	}

	public static RenderLoopHandler findComponent(int priority) {
		RenderLoopHandler component = ComponentHolder.getInstance().component;
		// Passe par getInstance, qui crée la session au besoin ; lève une exception si aucun
		// composant n'a encore été attaché.
		if (component.getPriority() == priority) {
			return ComponentHolder.getInstance().component;
		} else {
			return null;
		}
	}

	private void releaseComponent() {
		// La session que ComponentHolder a déjà libérée sur le même arrêt (sa tâche passe avant
		// celle-ci) n'est pas libérée deux fois : son composant n'est désenregistré qu'une fois.
		if (ComponentHolder.instance != this) return;
		component.unregister();
	}

	public static int register(SceneFactory sceneFactory) {
		InnerArray list = listeners;
		list.add(sceneFactory);
		// Renvoie l'indice de la fabrique ajoutée : la première reçoit 0, la deuxième 1 ; un
		// doublon reçoit un nouvel indice.
		return list.size - 1;
	}

	/**
	 * Installe le composant donné comme composant courant
	 */
	public final void attach(RenderLoopHandler r, PendingTask task) {
		// Le cast suppose que le moteur enregistré sous engineId est bien un SceneComponent.
		SceneComponent sceneComponent = (SceneComponent) ComponentManager.findEngine(SceneComponent.ENGINE_ID);

		SceneCameraBase.resetCamera();
		// L'ancienne scène est arrêtée avant d'être remplacée, puis la nouvelle est suivie avec la
		// tâche fournie.
		sceneComponent.listener.onReset();
		sceneComponent.listener = r.createScene();
		sceneComponent.listener.onFrame(sceneComponent.tracker, task);

		SceneRenderer sceneRender = SceneRenderer.getInstance();

		// Seuls les composants de priorité FLAGGED marquent le rendu comme sale ; le temps écoulé
		// repart de zéro.
		sceneRender.dirty = r.getPriority() == ArScene.screenId;
		sceneRender.elapsed = 0.0f;

		// Chaque attachement remet le fond en blanc, quelle que soit la couleur laissée par le
		// composant précédent.
		sceneRender.backgroundColor.set(1.0f, 1.0f, 1.0f);

		// Le composant n'est enregistré qu'après la préparation de la scène, et la diffusion n'a
		// lieu qu'après, donc les écouteurs voient l'état déjà installé.
		component = r;
		EventDispatcher dispatcher = ComponentSession.dispatcher;
		dispatcher.dispatch(r);
	}
}
