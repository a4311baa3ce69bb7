// Library cases 0 to 12 that stood in the merged runnable a_2.kt (now app/tasks/DeferredPairAction.kt; constraintlayout view transitions, font callbacks, media3 player,
// network-type, audio and spherical-view callbacks, ProfileInstaller, window embedding and sidecar callbacks,
// datatransport job service, Guava callables): lambdas of those libraries that no file of the app creates; the
// libraries are neither served nor stood in for (or keep these members internal), so this file stays out of the build.
package androidx.constraintlayout.motion.widget

import android.content.Context
import android.view.View
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import androidx.core.content.res.ResourcesCompat
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.app.job.JobParameters

/**
 * Defers one library call until the Runnable runs: the constructor only stores the two arguments
 * and a case number, and run() picks the case from `task`, casts `arg1` and `arg2` to the types
 * that case expects and passes both, in that order, to one static library method. Nothing is
 * checked when the object is built, so a wrong argument type or a null argument only fails inside
 * run(), on the thread that runs it. Each case touches only its own arguments, and the object
 * holds no other state.
 */
private class a_2LibraryCases(val arg1: Any?, val arg2: Any?, val task: Int) : Runnable {
    override fun run() {
        // The when has no else branch, so a task outside 0 to 12 makes run() return without doing
        // anything or throwing.
        when (task) {
            0 -> {
                // Each cast is to a non-null type, so a null argument throws here as well as an
                // argument of the wrong class; nothing after the failed cast runs.
                val transition = arg1 as ViewTransition
                // The cast accepts any array whose element class is View or a subclass, so an
                // Array<Button> passes, while an Array<Any> holding views throws.
                val views = arg2 as Array<out View>
                ViewTransition.a(transition, views)
            }

            1 -> {
                val callback = arg1 as ResourcesCompat.FontCallback
                val typeface = arg2 as Typeface
                ResourcesCompat.FontCallback.b(callback, typeface)
            }

            2 -> {
                val queue = arg1 as DispatchQueue
                val runnable = arg2 as Runnable
                DispatchQueue.a(queue, runnable)
            }

            3 -> {
                val player = arg1 as SimpleBasePlayer
                // Only the ListenableFuture interface is checked at run time; the star projection
                // means the future's result type is never checked.
                val innerFutureCallback = arg2 as ListenableFuture<*>
                SimpleBasePlayer.d0(player, innerFutureCallback)
            }

            4 -> {
                val observer = arg1 as NetworkTypeObserver
                val listener = arg2 as NetworkTypeObserver.Listener
                NetworkTypeObserver.a(observer, listener)
            }

            5 -> {
                val future = arg1 as SettableFuture<*>
                // Both futures are checked only as interfaces; their result types are erased, so
                // mismatched future types pass the casts.
                val future2 = arg2 as ListenableFuture<*>
                Util.c(future, future2)
            }

            6 -> {
                val dispatcher = arg1 as AudioRendererEventListener.EventDispatcher
                // Unlike the other cases, the second argument is plain text, and passing any
                // non-String throws here.
                val renderer = arg2 as String
                AudioRendererEventListener.EventDispatcher.f(dispatcher, renderer)
            }

            7 -> {
                val view = arg1 as SphericalGLSurfaceView
                val surface = arg2 as SurfaceTexture
                SphericalGLSurfaceView.b(view, surface)
            }

            8 -> {
                val initializer = arg1 as ProfileInstallerInitializer
                val context = arg2 as Context
                ProfileInstallerInitializer.a(initializer, context)
            }

            9 -> {
                val wrapper = arg1 as ExtensionEmbeddingBackend.SplitListenerWrapper
                // Any List passes this cast whatever it holds; its elements are not checked until
                // the called method reads them.
                val splits = arg2 as List<*>
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(wrapper, splits)
            }

            10 -> {
                val wrapper = arg1 as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val windowLayoutInfo = arg2 as WindowLayoutInfo
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(wrapper, windowLayoutInfo)
            }

            11 -> {
                val jobService = arg1 as JobInfoSchedulerService
                val jobParameters = arg2 as JobParameters
                JobInfoSchedulerService.a(jobService, jobParameters)
            }

            12 -> {
                val futureSupplier = arg1 as Supplier<*>
                // The second argument must implement Runnable; a lambda of another functional type
                // throws at this cast.
                val futureCallback = arg2 as Runnable
                Callables.a(futureSupplier, futureCallback)
            }
        }
    }
}
