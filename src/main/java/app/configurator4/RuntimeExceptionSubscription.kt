/*
 * Subscribes on the main thread to the scene error channel held by MergedSceneHolder. Each value
 * goes to an ExceptionAlertSender and each error to a ThrowableAlertSender for the navigator, and
 * the subscription is returned.
 */
package app.configurator4

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.scene.MergedSceneHolder
import app.core3.ArModeConfiguration
import app.dispatch.DateAndUrlUtils
import app.observable.BehaviorSubject
import app.startup.Navigator

internal class RuntimeExceptionSubscription(
    private val controller: Navigator
) : () -> Any {
    override fun invoke(): Any {
        var behaviorSubject: BehaviorSubject? = null

        try {
            // The shared channel is created on the first call and reused by later ones.
            if (MergedSceneHolder.sceneErrorChannel == null) {
                MergedSceneHolder.sceneErrorChannel = MergedSceneHolder(16, 0)
            }
            behaviorSubject = MergedSceneHolder.sceneErrorChannel.heldValue as BehaviorSubject
        } catch (e: Exception) {
            // the listener stays unset
        }

        // If the lookup above threw, behaviorSubject is still null and the !! throws
        // NullPointerException here.
        val flowable = DateAndUrlUtils.toFlowable(behaviorSubject!!)
        // Throws ClassCastException unless the navigator is an ArModeConfiguration; after the cast
        // the navigator is smart-cast for both consumers.
        controller as ArModeConfiguration
        return flowable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ExceptionAlertSender(controller), ThrowableAlertSender(controller))
    }

}
