/*
 * Keeps one drive record, row _id 0, behind the app's content provider and turns its stored bytes
 * into collections, a page set and two storage counters. loadDriveData is the only reader, and
 * each public lookup calls it again before reshaping the result into names, labels, search hits or
 * items. saveDriveData writes the same columns back. A data payload over 1 MiB is AES-encrypted
 * into a file in the database directory, and the column then holds that file's path, which
 * loadDriveData detects and decrypts. The companion's path and delete helpers serve both
 * directions.
 */
package com.renlenix.database.reposositories

import android.content.ContentValues
import android.content.Context
import app.messages.Attachment3
import app.messages.PageSet
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.CloudDrive
import com.renlenix.data.modelData.finalEntities.CollectionDrive
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.database.RenleNixContract
import com.renlenix.database.RenleNixProvider
import com.renlenix.database.mappers.FinalEntityMappers
import com.renlenix.utils.AesCipher
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.Logger2
import javax.inject.Inject
import java.io.File
import java.nio.charset.StandardCharsets
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.text.Normalizer

/**
 * The injected context supplies both the content resolver for the query and insert and the
 * database password used as the file cipher key.
 */
class DriveRepository @Inject constructor(
    val context: Context
) {

    suspend fun getCollectionNames(): List<String> {
        val drive = loadDriveData()
        return extractNames(drive.collections)
    }

    suspend fun getCollectionItems(): List<String> {
        val drive = loadDriveData()
        return formatLabels(drive.collections)
    }

    /**
     * A null list gives an empty list. Otherwise each collection becomes one label in the same
     * order, so name "Photos" with items 12 yields "Photos (12)".
     */
    private fun formatLabels(collections: List<CollectionDrive>?): List<String> {
        if (collections == null) return ArrayList()
        return collections.map { "${it.name} (${it.items})" }.toMutableList()
    }

    private fun extractNames(collections: List<CollectionDrive>?): List<String> {
        if (collections == null) return ArrayList()
        return collections.map { it.name }.toMutableList()
    }


    fun search(txtSearch: String): Set<Attachment3> {
        val drive = loadDriveData()
        val pages = drive.pages ?: return emptySet()

        val allPages = collectPages(pages)
        return filterByName(allPages, txtSearch)
    }

    /**
     * Puts the 64 fixed fields page0 through page63 in index order into one list so that
     * filterByName can flatten them in a single pass.
     */
    private fun collectPages(pageSet: PageSet): List<List<Attachment3>> = buildList {
        add(pageSet.page0)
        add(pageSet.page1)
        add(pageSet.page2)
        add(pageSet.page3)
        add(pageSet.page4)
        add(pageSet.page5)
        add(pageSet.page6)
        add(pageSet.page7)
        add(pageSet.page8)
        add(pageSet.page9)
        add(pageSet.page10)
        add(pageSet.page11)
        add(pageSet.page12)
        add(pageSet.page13)
        add(pageSet.page14)
        add(pageSet.page15)
        add(pageSet.page16)
        add(pageSet.page17)
        add(pageSet.page18)
        add(pageSet.page19)
        add(pageSet.page20)
        add(pageSet.page21)
        add(pageSet.page22)
        add(pageSet.page23)
        add(pageSet.page24)
        add(pageSet.page25)
        add(pageSet.page26)
        add(pageSet.page27)
        add(pageSet.page28)
        add(pageSet.page29)
        add(pageSet.page30)
        add(pageSet.page31)
        add(pageSet.page32)
        add(pageSet.page33)
        add(pageSet.page34)
        add(pageSet.page35)
        add(pageSet.page36)
        add(pageSet.page37)
        add(pageSet.page38)
        add(pageSet.page39)
        add(pageSet.page40)
        add(pageSet.page41)
        add(pageSet.page42)
        add(pageSet.page43)
        add(pageSet.page44)
        add(pageSet.page45)
        add(pageSet.page46)
        add(pageSet.page47)
        add(pageSet.page48)
        add(pageSet.page49)
        add(pageSet.page50)
        add(pageSet.page51)
        add(pageSet.page52)
        add(pageSet.page53)
        add(pageSet.page54)
        add(pageSet.page55)
        add(pageSet.page56)
        add(pageSet.page57)
        add(pageSet.page58)
        add(pageSet.page59)
        add(pageSet.page60)
        add(pageSet.page61)
        add(pageSet.page62)
        add(pageSet.page63)
    }

    /**
     * The query and each name are lowercased and stripped of combining marks before the substring
     * test. Query "Resume" becomes "resume", and name "Résumé.pdf" becomes "resume.pdf", which
     * matches. An empty query matches every item. Collecting into a Set collapses equal
     * attachments found on several pages.
     */
    private fun filterByName(pages: List<List<Attachment3>>, txtSearch: String): Set<Attachment3> {
        val search = stripAccents(txtSearch.lowercase())

        return pages.flatten()
            .filter { item ->
                val name = stripAccents(item.name.lowercase())
                name.contains(search, ignoreCase = true)
            }
            .toSet()
    }

    /**
     * NFD splits an accented letter into its base letter plus combining marks (Unicode category
     * M), and the regex deletes those marks. For example, "é" becomes "e" followed by U+0301,
     * leaving "e".
     */
    private fun stripAccents(input: String): String {
        val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        val pattern = "\\p{M}".toRegex()
        return pattern.replace(normalized, "")
    }

    /**
     * Passes the page set to CloudUtils for matching even when it is null.
     */
    suspend fun getItemsByCollectionName(reference: String): List<ItemCollectionDrive> {
        val data = loadDriveData()
        return CloudUtils.collectItemsByName(reference, data.pages)
    }

    /**
     * Reads only row _id 0. If the cursor is null or has no row, the result holds null
     * collections, a null page set and both storage values at 0.
     */
    fun loadDriveData(): CloudDrive {
        var collectionsBlob: ByteArray? = null
        var dataBlob: ByteArray? = null
        var storageUsed = 0
        var storageGranted = 0


        // Query database
        val cursor = context.contentResolver.query(
            RenleNixContract.Drive.contentUri,
            RenleNixContract.Drive.projection,
            "_id = 0",
            null,
            null
        )

        // use closes the cursor even when a column read throws, and only the first row is read.
        cursor?.use {
            if (it.moveToFirst()) {
                dataBlob = it.getBlob(it.getColumnIndex("tbRenleNixDriveData"))
                collectionsBlob = it.getBlob(it.getColumnIndex("tbRenleNixDriveCollections"))
                storageGranted =
                    it.getInt(it.getColumnIndex("tbRenleNixDriveStorageGrantedMB"))
                storageUsed =
                    it.getInt(it.getColumnIndex("tbRenleNixDriveStorageUsedMB"))
            }
        }

        // Convert BLOBs
        val pageSet = dataBlob?.let {
            var json = CloudUtils.toUtf8String(it)

            // The column may hold the path of an encrypted file instead of the JSON itself
            if (json != null && json.length < 1000 && File(json).exists())
                // A decoded value shorter than 1000 characters that names an existing file is
                // treated as a path. The AES key is the first 16 characters of the database
                // password. A missing or empty password, or any failure while reading or
                // decrypting, makes pageSet null instead of propagating an error.
                try {
                    val path: Path = FileSystems.getDefault().getPath(json)
                    val bytes: ByteArray = Files.readAllBytes(path)
                    val dbPass = RenleNixProvider.getDbPassword(context)
                    if (dbPass != null && dbPass.length > 0) {
                        val cipher = AesCipher(dbPass.substring(0, 16))
                        val decrypt = cipher.decrypt(bytes)
                        json = String(decrypt!!)
                    } else return@let null
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@let null
                }
            // Reached with either the inline text from the column or the decrypted file contents.
            CloudUtils.parsePages(json)
        }

        // A null blob leaves collections null, which formatLabels and extractNames later turn into
        // empty lists.
        val collections = collectionsBlob?.let {
            val items = CloudUtils.parseCollections(CloudUtils.toUtf8String(it))
            FinalEntityMappers.toEntities(items)
        }
        return CloudDrive(collections, storageGranted, storageUsed, pageSet)
    }


    /**
     * Takes data and collection as strings and stores them as UTF-8 bytes alongside the two
     * storage counts, all in row _id 0.
     */
    fun saveDriveData(
        data: String,
        collection: String,
        storageGranted: Int,
        storageUsed: Int
    ) {
        val collectionsBlob = CloudUtils.toUtf8Bytes(collection)
        val dataBlob = CloudUtils.toUtf8Bytes(data)
        val values = ContentValues()
        Logger2.info("insert data storage: " + dataBlob)
        Logger2.info("insert collection storage: " + collectionsBlob)
        Logger2.info("insert Granted storage  storage: " + storageGranted)
        Logger2.info("insert storageUsed storage: " + storageUsed)


        // Large payloads are written encrypted to a file; the column then holds its path
        if (dataBlob.size > 1024 * 1024) {
            val fileName = getDriveFilePath()
            Logger2.info("fileName: " + fileName)
            values.put(
                "tbRenleNixDriveData",
                CloudUtils.toUtf8Bytes(fileName)
            )
            // When the password is missing or encryption or the write fails, the method returns
            // before the insert and the stored row is left unchanged. On success, the old file is
            // deleted before the new encrypted bytes are written.
            try {
                val dbPass = RenleNixProvider.getDbPassword(context)
                if (dbPass != null && dbPass.length > 0) {
                    val cipher = AesCipher(dbPass.substring(0, 16))
                    val bytes = cipher.encrypt(data.toByteArray(StandardCharsets.UTF_8))
                    val path: Path = FileSystems.getDefault().getPath(fileName)
                    deleteDriveFile()
                    Files.write(path, bytes)
                } else return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        } else
            values.put(
                "tbRenleNixDriveData",
                dataBlob
            )


        // The fixed id 0 is the one row that loadDriveData selects; whether an insert replaces an
        // existing row depends on the provider.
        values.put("_id", 0)
        values.put("tbRenleNixDriveCollections", collectionsBlob)
        values.put("tbRenleNixDriveStorageGrantedMB", storageGranted)
        values.put("tbRenleNixDriveStorageUsedMB", storageUsed)


        // Insert into database
        val insert = context.contentResolver.insert(
            RenleNixContract.Drive.contentUri,
            values
        )
        // Logs the returned Uri, which may be null when the provider rejects the insert.
        Logger2.info("insert storage: " + insert)

    }

    companion object {

        /**
         * Any exception from the delete is printed and swallowed, so callers continue even if the
         * file stays.
         */
        fun deleteDriveFile() {
            try {
                FileUtils.deleteFile(getDriveFilePath())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Both save and delete use this same path under the application context's database
         * directory, while load follows whatever path the column stored.
         */
        fun getDriveFilePath(): String {
            return RenleNixApplication.appContext.getDatabasePath("drive.data").toString()
        }

    }
}
