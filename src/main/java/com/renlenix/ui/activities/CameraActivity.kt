package com.renlenix.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.CameraActivityBinding
import com.renlenix.ui.fragments.editImages.EditImageFragment
import com.renlenix.utils.FileUtils
import java.io.File

/**
 * Takes a photo or a video with the in-app camera, or picks media from the gallery.
 *
 * Extras: "modePhoto" (boolean) limits the screen to one photo, returned as soon as it is taken.
 * Otherwise a photo opens the image editor (EditImageFragment), which returns the edited image,
 * and a video is previewed before it is sent. The result carries the file's path under "PATH"
 * (as the editor's does); gallery picks return the picker's own result (data / clip data).
 * The scanner button hands over to ScannerActivity and returns its result.
 */
class CameraActivity : CameraActivityBase() {

    private lateinit var binding: CameraActivityBinding

    private var modePhoto = false
    private var videoMode = false
    private var videoFile: File? = null
    private var player: ExoPlayer? = null
    private var editImageFragment: EditImageFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        modePhoto = intent.getBooleanExtra("modePhoto", false)

        binding.cvCamera.setLifecycleOwner(this)
        binding.cvCamera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                val file = newTmpFile("jpg")
                result.toFile(file) { saved ->
                    if (saved != null) {
                        onPhotoSaved(saved.absolutePath)
                    }
                }
            }

            override fun onVideoTaken(result: VideoResult) {
                showVideoPreview(result.file)
            }

            override fun onVideoRecordingStart() {
                binding.simpleChronometer.base = SystemClock.elapsedRealtime()
                binding.simpleChronometer.visibility = View.VISIBLE
                binding.simpleChronometer.start()
            }

            override fun onVideoRecordingEnd() {
                binding.simpleChronometer.stop()
                binding.simpleChronometer.visibility = View.GONE
            }

            override fun onCameraError(exception: CameraException) {
                showMessage(getString(R.string.msg_generic_failure_try_again))
            }
        })

        if (modePhoto) {
            binding.btVideo.visibility = View.GONE
            binding.btScanner.visibility = View.GONE
            binding.ibGallery.visibility = View.GONE
        }

        binding.btPhoto.setOnClickListener { setVideoMode(false) }
        binding.btVideo.setOnClickListener { setVideoMode(true) }
        binding.btScanner.setOnClickListener {
            startActivityForResult(Intent(this, ScannerActivity::class.java), REQUEST_SCANNER)
        }
        binding.iconPhotoVideoMiddle.setOnClickListener { onShutter() }
        binding.ivToggleCamera.setOnClickListener { binding.cvCamera.toggleFacing() }
        binding.ivFlashIcon.setOnClickListener { toggleFlash() }
        binding.ibCloseButton.setOnClickListener { cancel() }
        binding.ibGallery.setOnClickListener { openGallery() }
        binding.btnBackpressed.setOnClickListener { closeVideoPreview() }
        binding.btnSend.setOnClickListener { videoFile?.let { returnPath(it.absolutePath) } }

        supportFragmentManager.addOnBackStackChangedListener {
            if (editImageFragment != null && supportFragmentManager.backStackEntryCount == 0) {
                onEditImageClosed()
            }
        }

        setVideoMode(false)
        binding.boxVideo.visibility = View.GONE
        binding.containerFragment.visibility = View.GONE
        binding.simpleChronometer.visibility = View.GONE
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    private fun setVideoMode(video: Boolean) {
        videoMode = video
        binding.cvCamera.mode = if (video) Mode.VIDEO else Mode.PICTURE
        binding.btPhoto.isSelected = !video
        binding.btVideo.isSelected = video
    }

    private fun onShutter() {
        if (!videoMode) {
            binding.cvCamera.takePicture()
        } else if (binding.cvCamera.isTakingVideo) {
            binding.cvCamera.stopVideo()
        } else {
            binding.cvCamera.takeVideo(newTmpFile("mp4"))
        }
    }

    private fun toggleFlash() {
        val next = when (binding.cvCamera.flash) {
            Flash.OFF -> Flash.ON
            Flash.ON -> Flash.AUTO
            else -> Flash.OFF
        }
        binding.cvCamera.flash = next
        binding.ivFlashIcon.isSelected = next != Flash.OFF
    }

    private fun onPhotoSaved(path: String) {
        if (modePhoto) {
            returnPath(path)
            return
        }
        // The editor sets this activity's result and finishes it when the user sends the image.
        val fragment = EditImageFragment.newInstance()
        fragment.arguments = Bundle().apply { putString("PATH", path) }
        binding.containerFragment.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerFragment, fragment, EDITOR_TAG)
            .addToBackStack(EDITOR_TAG)
            .commit()
        editImageFragment = fragment
    }

    /** Called by EditImageFragment when it shows: the camera controls step aside for it. */
    fun onEditImageResumed() {
        binding.containerFragment.visibility = View.VISIBLE
        binding.boxTakePhotoVideo.visibility = View.GONE
        binding.llPhotoVideo.visibility = View.GONE
    }

    private fun onEditImageClosed() {
        editImageFragment = null
        binding.containerFragment.visibility = View.GONE
        binding.boxTakePhotoVideo.visibility = View.VISIBLE
        binding.llPhotoVideo.visibility = View.VISIBLE
    }

    private fun showVideoPreview(file: File) {
        videoFile = file
        binding.boxVideo.visibility = View.VISIBLE
        binding.boxTakePhotoVideo.visibility = View.GONE
        val exoPlayer = player ?: ExoPlayer.Builder(this).build().also { player = it }
        binding.pvMediaPlayer.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
        exoPlayer.prepare()
        exoPlayer.play()
    }

    private fun closeVideoPreview() {
        player?.stop()
        videoFile?.let { FileUtils.deleteFileSafely(it.absolutePath) }
        videoFile = null
        binding.boxVideo.visibility = View.GONE
        binding.boxTakePhotoVideo.visibility = View.VISIBLE
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    /** A new file in the app's temporary folder, or in its cache when there is no such folder. */
    private fun newTmpFile(extension: String): File {
        val path = AppStorage.newTmpFilePath() ?: File(cacheDir, System.currentTimeMillis().toString()).path
        return File(FileUtils.addExtension(path, extension))
    }

    private fun returnPath(path: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("PATH", path)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_SCANNER) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = editImageFragment
        when {
            fragment != null && fragment.isAdded -> fragment.onBackPressed2()
            videoFile != null -> closeVideoPreview()
            else -> cancel()
        }
    }

    companion object {
        private const val EDITOR_TAG = "EditImageFragment"
        private const val REQUEST_GALLERY = 1
        private const val REQUEST_SCANNER = 2
    }
}
