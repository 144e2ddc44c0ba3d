package com.renlenix.ui.viewmodels

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModelProvider
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.filesystem.MimeTypes
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureForMessage
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureResponse
import com.renlenix.ui.activities.LoginActivity
import com.renlenix.utils.FileUriPair
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A picked attachment goes through the chat's view model (from the app's Hilt factory, as
 * ChatActivityV2 gets it) and comes back prepared for upload.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatAttachmentCompressTest {

    private fun chatViewModel(): ChatV2ViewModel {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        return ViewModelProvider(activity)[ChatV2ViewModel::class.java]
    }

    private fun prepare(model: ChatV2ViewModel, attachment: DataAttachmentSend): DataAttachmentSend? {
        model.prepareAttachmentLiveData.observeForever { }
        model.launchPrepareAttachment(attachment)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            model.prepareAttachmentLiveData.value?.dataAttachmentSend?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun aPickedImageIsCompressedToASmallerFileBeforeUpload() {
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        val random = Random(7)
        val pixels = IntArray(2400 * 1800) { random.nextInt() or (0xFF shl 24) }
        val bitmap = Bitmap.createBitmap(pixels, 2400, 1800, Bitmap.Config.ARGB_8888)
        FileOutputStream(picked).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        assertTrue(picked.length() > 2L * 1024 * 1024)

        val prepared = prepare(chatViewModel(), DataAttachmentSend(
            currentSbcode = "chat", text = "", uriList = listOf(Uri.fromFile(picked)),
            deleteOriginal = false, compressVideoOrImage = true, dateAttachment = System.currentTimeMillis(),
            typeAttachment = AttachmentType.Image, uriListAux = emptyList()
        ))

        assertNotNull("the image was prepared", prepared)
        val record = prepared!!.attachments!!.single()
        val sent = File(record.attachmentData)
        assertTrue("${sent.length()} < ${picked.length()}", sent.exists() && sent.length() < picked.length())
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(sent.path, bounds)
        assertEquals(1600, bounds.outHeight)
    }

    private fun writePicture(file: File, width: Int, height: Int) {
        val random = Random(7)
        val pixels = IntArray(width * height) { random.nextInt() or (0xFF shl 24) }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    @Test
    fun aDownscaledPictureThatIsToBeLoadedFinishesWithItsBitmap() {
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "large.jpg")
        writePicture(picked, 800, 600)
        val states = mutableListOf<TaskState>()
        var prepared: PreparePictureResponse? = null
        runBlocking {
            PreparePictureForMessage()(PrepareAttachmentForMessageData(
                file = FileUriPair(picked.path, null), destinationFile = AppStorage.newImageFilePath(),
                attachmentMaxFileSize = 1024L, loadImage = true, compressVideoOrImage = true
            ), object : PreparePictureForMessage.ProgressListener {
                override suspend fun reportStatus(state: TaskState, message: String?) { states.add(state) }
                override suspend fun reportResult(response: PreparePictureResponse) { prepared = response }
            })
        }
        assertEquals(TaskState.Finish, states.last())
        assertTrue(prepared!!.imageMetadata!!.contains("600"))
    }

    @Test
    fun aVideoThatCannotBePreparedStillComesBack() {
        val broken = File(RuntimeEnvironment.getApplication().cacheDir, "broken.mp4").apply { writeText("not a video") }
        val prepared = prepare(chatViewModel(), DataAttachmentSend(
            currentSbcode = "chat", text = "", uriList = emptyList(), deleteOriginal = false,
            compressVideoOrImage = false, dateAttachment = System.currentTimeMillis(),
            typeAttachment = AttachmentType.Video, uriListAux = listOf(Uri.fromFile(broken))
        ))
        assertNotNull("the callback was called", prepared)
        assertTrue(prepared!!.attachments!!.isEmpty())
    }

    @Test
    fun aPathGivesTheMimeTypeOfItsPicture() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val named = File(dir, "photo.jpg").also { writePicture(it, 4, 4) }
        val unnamed = File(dir, "photo").also { writePicture(it, 4, 4) }
        assertEquals("image/jpeg", MimeTypes.getMimeTypeFromPath(named.path))
        assertEquals("image/jpeg", MimeTypes.getMimeTypeFromPath(unnamed.path))
    }
}
