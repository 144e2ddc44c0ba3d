package com.renlenix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.renlenix.base.BaseActivity
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.spotbroslib.databinding.CameraActivityBinding
import com.renlenix.ui.viewmodels.CameraViewModel
import java.io.File

/**
 * The app's camera: takes a photo and returns its path to the screen that opened it, as the
 * "PATH" extra of an OK result.
 */
class CameraActivity : BaseActivity() {

    private lateinit var binding: CameraActivityBinding
    private lateinit var viewModel: CameraViewModel

    override fun inject() {
        injectOnce()?.injectCameraActivity(this)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = CameraActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[CameraViewModel::class.java]

        binding.cvCamera.setLifecycleOwner(this)
        binding.cvCamera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                savePicture(result)
            }
        })

        binding.btPhoto.setOnClickListener { binding.cvCamera.takePicture() }
        binding.iconPhotoVideoMiddle.setOnClickListener { binding.cvCamera.takePicture() }
        binding.ivToggleCamera.setOnClickListener { binding.cvCamera.toggleFacing() }
        binding.btnBackpressed.setOnClickListener { finish() }
        binding.ibCloseButton.setOnClickListener { finish() }
    }

    /** Writes the photo into the app's images folder and returns its path. */
    private fun savePicture(result: PictureResult) {
        val folder = AppStorage.getImagesDir() ?: return
        val file = File(AppStorage.uniqueFileName("IMG_${System.currentTimeMillis()}.jpg", folder))
        result.toFile(file) { saved ->
            if (saved != null) {
                setResult(RESULT_OK, Intent().putExtra("PATH", saved.absolutePath))
                finish()
            }
        }
    }

    /** The image editor shown over the camera is back in front: the capture controls stay hidden. */
    fun onEditImageResumed() {
        binding.boxTakePhotoVideo.visibility = View.GONE
    }
}
