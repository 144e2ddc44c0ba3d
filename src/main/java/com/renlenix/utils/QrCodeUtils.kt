package com.renlenix.utils

import android.app.Activity
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.ScanOptions

class QrCodeUtils {
    companion object {
        fun launchQrScanner(activity: Activity) {
            configureScanner(activity)
        }

        private fun configureScanner(activity: Activity) {
            IntentIntegrator(
                activity
            ).apply {
                // Only QR codes are scanned, and the prompt is a single space.
                setDesiredBarcodeFormats("QR_CODE")
                setPrompt(" ")
                setBeepEnabled(false)
                setOrientationLocked(false)
            }.initiateScan()
        }

        /**
         * Uses the same format and prompt as configureScanner, for launchers that take
         * ScanOptions.
         */
        fun createScanOptions(): ScanOptions =
            ScanOptions().apply {
                setDesiredBarcodeFormats("QR_CODE")
                setPrompt(" ")
                setBeepEnabled(false)
                setOrientationLocked(false)
            }
    }
}
