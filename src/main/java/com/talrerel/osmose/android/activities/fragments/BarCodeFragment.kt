/*
 * Runs a barcode scanner screen: it inflates its layout and binds its content, then defers camera
 * work to the view content through runWhenReady. The setup action is queued when the view is
 * created. The camera start action is queued on resume, the release action on pause, and the
 * shutdown action on destroy. onAttach fetches the host activity's BARCODES controller and
 * prepares it once. setupCameraSource hands that controller to the shared processor factory,
 * builds a detector fed by a multi-processor over the factory, and stores a back-facing,
 * autofocusing CameraSource in cameraSource.
 */
package com.talrerel.osmose.android.activities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.ui2.ResumeFlagController
import app.configurator.CatalogViewMode
import app.screen.BarCodeCameraStarter
import app.screen.BarCodeSightSetup
import app.screen.CameraSourceRelease
import app.screen.CameraSourceShutdown
import app.screen.DrawerMode
import app.screen.DualLazyViewHolder
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import compat2.BarcodeProcessorFactory
import app.support.SupportHelpers

class BarCodeFragment : BaseFragment<DualLazyViewHolder>() {

    /**
     * The factory's controller is set from barcodesController in setupCameraSource and set back to
     * null in onDestroy.
     */
    val detectorFactory = BarcodeProcessorFactory()
    /**
     * Set in onAttach and cleared in onDetach, so the !! uses below hold only while the fragment
     * is attached.
     */
    var barcodesController: ResumeFlagController? = null

    /**
     * Stays null until setupCameraSource runs.
     */
    var cameraSource: CameraSource? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflateView(inflater, parent, savedInstanceState, R.layout.fragment_barcode)
        // inflateView has already bound the content, so this setup is queued against that content.
        runWhenReady(BarCodeSightSetup(this))
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity, and its BARCODES controller must be a
        // ResumeFlagController; otherwise the casts fail.
        barcodesController = (controller as BaseActivity).getController(CatalogViewMode.BARCODES) as ResumeFlagController
        // The ready flag limits this setup to the first attach that finds the controller
        // unprepared, so later re-attaches keep its state.
        if (!barcodesController!!.ready) {
            barcodesController!!.setOpeningMode(DrawerMode.NORMAL)
            barcodesController!!.ready = true
        }
    }

    override fun onDetach() {
        super.onDetach()
        barcodesController = null
    }

    override fun onResume() {
        super.onResume()
        runWhenReady(BarCodeCameraStarter(this))
    }

    override fun onPause() {
        super.onPause()
        runWhenReady(CameraSourceRelease)
    }

    override fun onDestroy() {
        super.onDestroy()
        detectorFactory.controller = null
        runWhenReady(CameraSourceShutdown)
    }

    override fun createViewContent(root: View) = DualLazyViewHolder(root)

    companion object {
        /**
         * Creates a barcode detector, a camera source, and assigns the camera source to this
         * fragment.
         */
        fun BarCodeFragment.setupCameraSource() {
            val applicationContext = requireContext().applicationContext
            // The controller is handed over before the MultiProcessor is built on the factory.
            detectorFactory.controller = barcodesController
            val barcodeDetector = BarcodeDetector.Builder(applicationContext).build()
            val processor = MultiProcessor.Builder(detectorFactory).build()
            barcodeDetector.setProcessor(processor)
            // A non-operational detector only shows a short error toast; the camera source is
            // still built with it below.
            if (!barcodeDetector.isOperational) {
                Toast.makeText(activity, SupportHelpers.stringFromFragment(this, R.string.error_generic), Toast.LENGTH_SHORT).show()
            }
            cameraSource =
                CameraSource
                    .Builder(applicationContext, barcodeDetector)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setAutoFocusEnabled(true)
                    .build()
        }
    }
}
