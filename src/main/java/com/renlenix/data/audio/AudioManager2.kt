/*
 * Keeps a size-bounded cache of downloaded audio files, indexed by file name and ordered
 * oldest-first for eviction. A single instance comes from create, and the constructor scans the
 * cache directory to rebuild the index and running byte total. Lookups hash a caller id into the
 * cached file name. On a miss, a background IO coroutine downloads the file and then registers it
 * through addAudioFile or addFile, which evict from the front of lruList until the new file fits.
 * Listeners receive the result on that IO thread.
 */
package com.renlenix.data.audio

import com.renlenix.data.filesystem.AppStorage
import com.renlenix.utils.FileUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioManager2(
    cacheDir: String?,
    size: Int
) {

    private var cacheDir: String? = ""
    /**
     * The base budget is 400,000 bytes, multiplied by the constructor's size in init; size 5 gives
     * a limit of 2,000,000 bytes.
     */
    private var maxSize: Long = 1000 * 400

    /**
     * Running total of the bytes listed in lruList; eviction compares it with maxSize, so it must
     * change whenever an entry is added or removed.
     */
    private var currentSize: Long = 0

    /**
     * Keyed by AudioFile.id, which is the on-disk file name (the hashed name plus ".m4a"), not the
     * caller's id.
     */
    var files = hashMapOf<String, AudioFile>()
        private set
    /**
     * Eviction order: index 0 is the next file to be deleted, and touch moves used entries to the
     * tail.
     */
    private val lruList = mutableListOf<AudioFile>()

    init {
        maxSize *= size
        this.cacheDir = cacheDir
        // refresh needs cacheDir, so the assignment above must come first.
        refresh()
    }

    private fun refresh() {
        files = loadFiles()
    }
    private fun loadFiles(): HashMap<String, AudioFile> {
        files = hashMapOf()
        // The !! throws if the constructor received a null directory; create never builds an
        // instance from a null filesDir.
        val cacheDir = File(cacheDir!!)
        if (cacheDir.listFiles() != null) {
            for (file in cacheDir.listFiles()) {
                if (file.isFile) {
                    val data = AudioFile(
                        file.name,
                        file.lastModified(),
                        file.length(),
                        file.extension
                    )
                    // Only regular files are counted; subdirectories are skipped and count toward
                    // neither the total nor the index.
                    currentSize += file.length()
                    lruList.add(data)
                    files[data.id] = data
                }
            }
        }

        if (lruList.size > 1) {
            // Sorting by modification time puts the oldest file at index 0, where evictOldest
            // takes from.
            lruList.sortBy { it.lastModified }
        }

        return files
    }

    // Función para eliminar un archivo dado su ruta
    private fun deleteFile(filePath: String) {
        val file = File(filePath)
        file.delete()
    }

    /**
     * Removes one entry from the index, the list and the byte total, and deletes its file; with an
     * empty list it does nothing.
     */
    private fun evictOldest() {
        if (lruList.isNotEmpty()) {
            val removed = lruList.removeAt(0)
            deleteFile(File(AppStorage.getAudioCacheDir(), removed.id).absolutePath)
            currentSize -= removed.size
            files.remove(removed.id)
        }
    }

    private fun downloadAudio(audioData: AudioData, listener: AudioListener?): File? {
        var os: FileOutputStream? = null
        var si: InputStream? = null
        var destinationFile: File? = null
        try {
            val url = URL(audioData.uri)
            val cc = url.openConnection() as HttpURLConnection
            // Any other status writes nothing, returns null and calls no listener.
            if (cc.responseCode == HttpURLConnection.HTTP_OK) {
                si = cc.inputStream
                destinationFile = File(AppStorage.getAudioCacheDir(), audioFileName(audioData.id))
                os = FileOutputStream(destinationFile, false)
                val b = ByteArray(1024)
                var length = 0
                // read returns -1 at end of stream, which ends the loop.
                while (si.read(b).also { length = it } > 0) {
                    os.write(b, 0, length)
                }
                os.close()
                si.close()
            }
        } catch (e: FileNotFoundException) {
            os?.close()
            si?.close()
            // Unlike the general branch, this one reports onNotFound and does not delete the
            // destination file.
            listener?.onNotFound(audioData)
            e.printStackTrace()
        } catch (e: Exception) {
            os?.close()
            si?.close()
            // Deletes the partial file so the isFile check in fetchAudio skips it.
            destinationFile?.delete()
            listener?.onError(audioData)
            e.printStackTrace()
        }
        return destinationFile
    }

    /**
     * Same download as downloadAudio, keyed by a plain id and URL, but it never calls the
     * listener.
     */
    private fun downloadFromUri(uri: String, id: String, listener: AudioListener?): File? {
        var os: FileOutputStream? = null
        var si: InputStream? = null
        var destinationFile: File? = null
        try {
            val url = URL(uri)
            val cc = url.openConnection() as HttpURLConnection
            if (cc.responseCode == HttpURLConnection.HTTP_OK) {
                si = cc.inputStream
                destinationFile = File(AppStorage.getAudioCacheDir(), audioFileName(id))
                os = FileOutputStream(destinationFile, false)
                val b = ByteArray(1024)
                var length = 0
                while (si.read(b).also { length = it } > 0) {
                    os.write(b, 0, length)
                }
                os.close()
                si.close()
            }
        } catch (e: FileNotFoundException) {
            os?.close()
            si?.close()
            e.printStackTrace()
        } catch (e: Exception) {
            // A partial file is removed; the caller checks whether the file exists
            os?.close()
            si?.close()
            destinationFile?.delete()
            e.printStackTrace()
        }
        return destinationFile
    }

    private fun audioFileName(id: String): String {
        // The file name depends only on id, so the same id always maps to the same cached file.
        return "${AppStorage.hashName(AppStorage.hashNameInHalves(id))}.m4a"
    }

    private fun cacheFile(name: String) : File {
        return File(AppStorage.getAudioCacheDir(), name)
    }

    companion object {
        private var instance: AudioManager2? = null
        fun create(filesDir: String?, audioCacheSize: Int): AudioManager2? =
            instance ?: synchronized(this) {
                // Double-checked creation: later calls return the first instance and ignore their
                // arguments, and a null filesDir returns null without creating one.
                instance ?: filesDir?.let { AudioManager2(it, audioCacheSize) } .also { instance = it }
            }

        fun getInstance(): AudioManager2? = instance

        /**
         * Deletes the oldest files of the folder (by last modification) until at most maxFiles
         * remain. A missing folder is left alone.
         */
        fun cleanFolder(folder: String, maxFiles: Int) {
            val files = File(folder).listFiles() ?: return
            if (files.size <= maxFiles) return
            // With 10 files and maxFiles 7, the 3 files with the oldest modification times are
            // deleted.
            files.sortedBy { it.lastModified() }
                .take(files.size - maxFiles)
                .forEach { it.delete() }
        }
    }

    data class AudioFile(
        val id: String,
        var lastModified: Long,
        val size: Long,
        val type: String
    ) {
        override fun toString(): String {
            return "FileData(id=$id, lastModified=$lastModified, size=$size, type=$type)"
        }
    }

    /**
     * Returns true with the absolute path only when the entry is indexed and its file is still on
     * disk; otherwise false with an empty path.
     */
    fun lookup(id: String) : Pair<Boolean, String> {
        val aid = audioFileName(id)
        val file = files[aid]
        if (file != null) {
            val f = File(AppStorage.getAudioCacheDir(), file.id)
            return if (f.exists()) {
                Pair(true, f.absolutePath)
            } else {
                Pair(false, "")
            }
        } else {
            return Pair(false, "")
        }
    }

    /**
     * A hit is reported through onFileReady right away, without checking that the file still
     * exists on disk.
     */
    fun getOrDownload(attachmentId: String, url: String, listener: AudioListener?) {
        val aid = audioFileName(attachmentId)
        val file = files[aid]
        if (file == null) {
            fetchUri(attachmentId, url, listener)
        } else {
            listener?.onFileReady(file)
        }
    }

    /**
     * Unlike getOrDownload, a hit whose file has gone from disk is downloaded again; on success
     * the listener gets audioData with uri rewritten to the local path.
     */
    fun loadAudio(audioData: AudioData, listener: AudioListener?) {
        val aid = audioFileName(audioData.id)
        val file = files[aid]
        if (file == null) {
            fetchAudio(audioData, listener)
        } else {
            val f = File(AppStorage.getAudioCacheDir(), file.id)
            if (f.exists()) {
                audioData.uri = f.absolutePath
                listener?.onAudioReady(audioData)
            } else {
                fetchAudio(audioData, listener)
            }
        }
    }

    /**
     * Clears the list and total before rescanning; loadFiles adds to both and would otherwise
     * count every file twice.
     */
    fun reload() {
        lruList.clear()
        currentSize = 0
        loadFiles()
    }

    @Synchronized
    fun addAudioFile(audioData: AudioData, file: File, listener: AudioListener?) {
        // An entry with the same name is removed first, so a re-download replaces the old size
        // instead of adding to it.
        files.remove(file.name)?.let {
            lruList.remove(it)
            currentSize -= it.size
        }
        val fileSize = file.length()
        // A file at or above the whole budget can never fit; the exception is caught in
        // fetchAudio, which deletes the file and calls onError.
        if (fileSize >= maxSize) {
            throw IllegalArgumentException("Archivo demasiado grande")
        }
        if (currentSize + fileSize >= maxSize) {
            evictOldest()
            // Evicts one file per call until the file fits; @Synchronized monitors are reentrant,
            // so the recursion does not deadlock. With a limit of 2,000,000, a total of 1,800,000
            // and a 300,000-byte file, evicting a 500,000-byte entry leaves 1,300,000, and the add
            // then goes through.
            addAudioFile(audioData, file, listener)
        } else {
            val data = AudioFile(
                file.name,
                file.lastModified(),
                file.length(),
                file.extension
            )
            currentSize += file.length()
            files[data.id] = data
            lruList.add(data)
            audioData.uri = File(AppStorage.getAudioCacheDir(), data.id).absolutePath
            listener?.onAudioReady(audioData)
        }
    }

    @Synchronized
    fun addFile(id: String, file: File, listener: AudioListener?) {
        val fileSize = file.length()
        if (fileSize >= maxSize) {
            throw IllegalArgumentException("Archivo demasiado grande")
        }
        if (currentSize + fileSize >= maxSize) {
            evictOldest()
            addFile(id, file, listener)
        } else {
            val data = AudioFile(
                file.name,
                file.lastModified(),
                file.length(),
                file.extension
            )
            currentSize += file.length()
            files[data.id] = data
            lruList.add(data)
            listener?.onFileReady(data)
        }
    }

    /**
     * Marks a file as just used: it updates the index entry, moves it to the tail of lruList and
     * sets its disk timestamp, so the next scan sorts it the same way.
     */
    fun touch(uri: String) {
        val fileName = FileUtils.getFileName(uri)
        val audioFile = files[fileName]
        val file = File(uri)
        val now = Calendar.getInstance().timeInMillis
        audioFile?.lastModified = now
        // indexOf returns -1 when audioFile is null or not listed, and then the list is left as it
        // is.
        val index = lruList.indexOf(audioFile)
        if (index != -1) {
            val item = lruList[index]
            item.lastModified = now
            lruList.removeAt(index)
            lruList.add(item)
        }
        if (file.exists()) {
            file.setLastModified(now)
        }
    }

    fun fileExists(name: String, directory: String): Boolean {
        val file = File(directory, name)
        return file.exists()
    }

    fun fetchAudio(audioData: AudioData, listener: AudioListener?) {
        // The download runs on an IO-dispatcher thread, so the listener callbacks also run off the
        // caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                try {
                    downloadAudio(audioData, listener)
                    // The return value of downloadAudio is not used; success is judged by whether
                    // the cache file exists on disk.
                    val scf = cacheFile(audioFileName(audioData.id))
                    if (scf.isFile) {
                        addAudioFile(audioData, scf, listener)
                    }
                } catch (e: IllegalArgumentException) {
                    cacheFile(audioFileName(audioData.id)).delete()
                    listener?.onError(audioData)
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun fetchUri(id: String, uri: String, listener: AudioListener?) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                try {
                    // A failed or non-200 download leaves no file, so nothing is added and no
                    // listener is called.
                    downloadFromUri(uri, id, listener)
                    val scf = cacheFile(audioFileName(id))
                    if (scf.isFile) {
                        addFile(id, scf, listener)
                    }
                } catch (e: IllegalArgumentException) {
                    // Thrown when the file reaches maxSize; the file is deleted, but the listener
                    // is not told.
                    cacheFile(audioFileName(id)).delete()
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    data class AudioData(
        val id: String,
        var uri: String,
        val duration: Float,
        var holder: Any,
        val position: Int,
        val uniqueId: String? = ""
    ) {
        override fun toString(): String {
            return "AudioData(id=$id, uri=$uri, duration=$duration, holder=$holder, position=$position, uniqueID=$uniqueId)"
        }
    }

    interface AudioListener {
        fun onAudioReady(audio: AudioData)
        fun onError(audio: AudioData)
        fun onNotFound(audio: AudioData)
        fun onFileReady(audio: AudioFile)
    }
}
