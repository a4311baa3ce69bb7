/*
 * Screen for the screenshot tool: it inflates its layout, binds it and, once the view content is
 * ready, hands itself to ScreenshotatorViewConfigurer.
 */
package com.talrerel.osmose.android.activities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.TargetCallback
import com.talrerel.osmose.android.monsieurmeuble.R
import app.screen.ScreenshotatorViewConfigurer
import app.screen.ScreenshotatorViewHolder

/**
 * The content-picker launcher is registered as a property initialiser, before the fragment is
 * created, as the activity result API requires; its result goes to a TargetCallback built with
 * this fragment and a fixed code.
 */
class ScreenshotatorFragment : BaseFragment<ScreenshotatorViewHolder>() {
    /** Launcher picking a file through the system content picker. */
    val launcher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(),
            TargetCallback(
                this,
                21
            ) as androidx.activity.result.ActivityResultCallback<android.net.Uri>
        )

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_visualization_screenshotator, container, false)
        bindView(view, savedInstanceState)
        // Deferred so the configurer only runs once the bound view content exists.
        runWhenReady(ScreenshotatorViewConfigurer(this))

        return view
    }

    override fun createViewContent(root: View): ScreenshotatorViewHolder =
        ScreenshotatorViewHolder(root)
}
