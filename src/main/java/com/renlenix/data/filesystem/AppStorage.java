/*
 * Builds file-system paths for the app's media, files and temporary data under a brand-named
 * folder in the public Documents directory, with a second temp folder in the app cache. Most
 * folder getters go through getOrCreateFolder, which creates the folder on demand and returns null
 * when Documents is unavailable or the folder cannot be made; the path builders then return null
 * too. New-file methods name files by millisecond timestamps, and per-kind static stamps together
 * with class-level synchronization keep consecutive names distinct. The class also registers files
 * with the Android media store and deletes week-old temp files.
 */
package com.renlenix.data.filesystem;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.SignedUrls;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;

import app.brand.AppBrand;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.regex.Pattern;

public class AppStorage {

	public static final String imageMimeType = "image/*";
	public static final String audioMimeType = "audio/*";
	public static final String videoMimeType = "video/*";
	public static final String videoFileName = "VideoFileName.mp4";
	private static final String imageFolderName = "SBImage";
	private static final String audioFolderName = "SBAudio";
	private static final String videoFolderName = "SBVideo";
	private static final String tmpFolderName = "Tmp";
	private static final String fileFolderName = "SBFile";

	/**
	 * Each plural folder name is the app key, a space and a word; the audio cache name contains a
	 * slash, so getOrCreateFolder builds it as a cache folder nested inside the audios folder.
	 */
	private static final String imagesFolderName = AppBrand.appKey + " " + "images";
	private static final String audiosFolderName = AppBrand.appKey + " " + "audios";
	private static final String audioCacheFolderName = AppBrand.appKey + " " + "audios/cache";
	private static final String videosFolderName = AppBrand.appKey + " " + "videos";
	private static final String filesFolderName = AppBrand.appKey + " " + "files";
	private static final String rootFolderName = AppBrand.appTag;

	public static final String attachPreferences = "AttachPreferences";
	public static final String notificationsMetadata = "NotificationsMetadata";

	/**
	 * Last stamp handed out per kind, set at class load. The tmp stamp is shared by
	 * newCacheTmpFilePath and newTmpFilePath, so two consecutive calls to either never get the
	 * same name.
	 */
	private static long lastTmpTimestamp = System.currentTimeMillis();
	private static long lastImageTimestamp = System.currentTimeMillis();
	private static long lastAudioTimestamp = System.currentTimeMillis();
	private static long lastVideoTimestamp = System.currentTimeMillis();
	private static long lastFileTimestamp = System.currentTimeMillis();

	/**
	 * Adds "_tmp" before the extension of fileName, then keeps only what FileUtils.getFileName
	 * returns, and places that in the external Tmp folder; for example "photo.jpg" becomes
	 * "photo_tmp.jpg" there.
	 */
	public static String getTempFilePath(String fileName) {
		String tempDir = AppStorage.getExternalTmpDir();
		if (tempDir == null) {
			return null;
		}
		return tempDir + File.separator + FileUtils.getFileName(
				AppStorage.getTmpName(fileName));
	}

	/**
	 * Synchronized on the class, so callers run one at a time; the loop busy-waits until the clock
	 * differs from the previous audio stamp, and the stamp becomes the bare file name with no
	 * extension. Returns null when the audios folder is unavailable.
	 */
	public synchronized static String newAudioFilePath() {
		String audioDir = getAudiosDir();
		if (audioDir != null) {
			long timestamp = System.currentTimeMillis();
			do {
				timestamp = System.currentTimeMillis();
			} while (timestamp == lastAudioTimestamp);
			lastAudioTimestamp = timestamp;

			return audioDir + File.separator + String.valueOf(lastAudioTimestamp);
		}
		else {
			return null;
		}
	}

	public static String uniqueFileName(String fileName, String folder){
		// Counts the plain name plus any "_(n)" variant that listDuplicateFiles matches; a missing
		// folder gives an empty array and the unchanged name.
		File[] filesWithSameName = AppStorage.listDuplicateFiles(fileName, folder);
		String filePath = folder + File.separator;
		// The suffix starts at the count of same-named files already present and rises past any
		// name already taken. With "a.txt" and "a_(1).txt" in the folder, the count is 2, giving
		// "a_(2).txt".
		if(filesWithSameName.length==0){
			filePath += fileName;
		}
		else{
			String fileFirstName = FileUtils.removeExtension(fileName);
			String fileExtension = FileUtils.getExtension(fileName);
			int copy = filesWithSameName.length;
			// Checks only the exact candidate path, so gaps left by deleted copies are filled
			// before higher numbers are used.
			while (new File(filePath + fileFirstName + "_(" + copy + ")." + fileExtension).exists()) {
				copy++;
			}
			filePath += fileFirstName + "_(" + copy + ")." + fileExtension;
		}
		return filePath;
	}

	public synchronized static String newFileFilePath() {
		// Same timestamp scheme as newAudioFilePath, using its own stamp and the files folder.
		String fileDir = getFilesDir();
		if (fileDir != null) {
			long timestamp = System.currentTimeMillis();
			do {
				timestamp = System.currentTimeMillis();
			} while (timestamp == lastFileTimestamp);
			lastFileTimestamp = timestamp;

			return fileDir + File.separator + String.valueOf(lastFileTimestamp);
		}
		else {
			return null;
		}
	}

	public synchronized static String newImageFilePath() {
		// Same timestamp scheme as newAudioFilePath, using its own stamp and the images folder.
		String imageDir = getImagesDir();
		if (imageDir != null) {
			long timestamp = System.currentTimeMillis();
			do {
				timestamp = System.currentTimeMillis();
			} while (timestamp == lastImageTimestamp);
			lastImageTimestamp = timestamp;

			return imageDir + File.separator + String.valueOf(lastImageTimestamp);
		}
		else {
			return null;
		}
	}

	/**
	 * Caching functions for tmp blobs
	 * */
	public synchronized static String newCacheTmpFilePath() {
		// Uses the app-private cache Tmp folder, but shares lastTmpTimestamp with newTmpFilePath.
		String tmpDir = getCacheTmpDir();
		if (tmpDir != null) {
			long timestamp = System.currentTimeMillis();
			do {
				timestamp = System.currentTimeMillis();
			} while (timestamp == lastTmpTimestamp);
			lastTmpTimestamp = timestamp;

			return tmpDir + File.separator + String.valueOf(lastTmpTimestamp);
		}
		else {
			return null;
		}
	}

	public synchronized static String cacheTmpFilePath(String path) {
		// Appends path unchanged, with no uniqueness check or timestamp.
		String tmpDir = getCacheTmpDir();
		if (tmpDir != null) {
			return tmpDir + File.separator + path;
		}
		else {
			return null;
		}
	}

	/**
	 * Not caching functions for tmp blobs
	 * */
	public synchronized static String newTmpFilePath() {
		// Uses the external Tmp folder under Documents, which getOrCreateFolder marks with a
		// .nomedia file.
		String tmpDir = getExternalTmpDir();
		if (tmpDir != null) {
			long timestamp = System.currentTimeMillis();
			do {
				timestamp = System.currentTimeMillis();
			} while (timestamp == lastTmpTimestamp);
			lastTmpTimestamp = timestamp;

			return tmpDir + File.separator + String.valueOf(lastTmpTimestamp);
		}
		else {
			return null;
		}
	}

	public synchronized static String externalTmpFilePath(String path) {
		// Appends path unchanged to the external Tmp folder, with no uniqueness check.
		String tmpDir = getExternalTmpDir();
		if (tmpDir != null) {
			return tmpDir + File.separator + path;
		}
		else {
			return null;
		}
	}

	public synchronized static String newVideoFilePath() {
		// Same timestamp scheme as newAudioFilePath, using its own stamp and the videos folder.
		String videoDir = getVideosDir();
		if (videoDir != null) {
			long timestamp = System.currentTimeMillis();
			do {
				timestamp = System.currentTimeMillis();
			} while (timestamp == lastVideoTimestamp);
			lastVideoTimestamp = timestamp;

			return videoDir + File.separator + String.valueOf(lastVideoTimestamp);
		}
		else {
			return null;
		}
	}

	public static String hashName(String name) {
		return HashUtils.hash(name);
	}

	/**
	 * Hashes the string halfway and returns the hashed halves concatenated
	 * */
	public static String hashNameInHalves(String name) {
		// Splits at length / 2, so an odd length puts the extra character in the second half:
		// "abcde" hashes "ab" and "cde". Any exception, such as a null name, yields null.
		try {
			return hashName(name.substring(0, name.length() / 2)) + hashName(name.substring(name.length() / 2, name.length()));
		}
		catch (Exception e) {
		}
		return null;
	}

	/**
	 * The result of mkdirs is not checked, so the path is returned even if the folder could not be
	 * created.
	 */
	public static String getCacheTmpDir() {
		String cacheDir = RenleNixApplication.getAppContext().getCacheDir().getPath();
		File tmp = new File(cacheDir, tmpFolderName);
		if (!tmp.exists()) {
			tmp.mkdirs();
		}
		return tmp.getAbsolutePath();
	}

	/**
	 * Checks if external storage is available to at least read
	 * */
	public static boolean isExternalStorageAvailable() {
		// Read-only mounts count as available here, unlike in isExternalStorageWritable.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) ||
				Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if external storage is available for read and write
	 * */
	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * With multimediaFilesAllowed, the media scanner is preferred when the extension maps to a
	 * known MIME type, and direct insertion is the fallback. Without it, a given mimeType takes
	 * priority and the scanner is the fallback. When neither applies, nothing is registered.
	 */
	public static void registerMediaFile(String path, String mimeType, boolean multimediaFilesAllowed) {
		/*
		 * Two ways of adding a file to media store
		 * 1) Use media scanner. It can get metadata only for a certain types of
		 * files.
		 * 2) Insert entry directly to media store. Full metadata not available
		 * because of not specific file type.
		 */
		if (multimediaFilesAllowed) {
			// Media scanner
			String extension = FileUtils.getExtension(path);
			// The scanner receives a null MIME type, leaving it to infer the type from the file.
			if (extension != null && FileUtils.getMimeType(extension) != null) {
				//If it supports metadata multimedia file
				MediaScannerConnection.scanFile(RenleNixApplication.getAppContext(), new String[] { path }, new String[] { null }, null);
			}
			else{
				if (mimeType != null) {
					insertIntoMediaStore(path, mimeType);
				}
			}
		}
		else {
			if (mimeType != null) {
				insertIntoMediaStore(path, mimeType);
			}
			else {
				String extension = FileUtils.getExtension(path);
				if (extension != null && FileUtils.getMimeType(extension) != null) {
					MediaScannerConnection.scanFile(RenleNixApplication.getAppContext(), new String[] { path }, new String[] { null }, null);
				}
			}
		}
	}

	/**
	 * Looks up a row whose data column equals path and inserts only when none is found, so
	 * repeated calls do not add duplicates. Only image, video and audio prefixes are handled, and
	 * every exception is swallowed.
	 */
	private static void insertIntoMediaStore(String path, String mimeType) {
		Cursor cursor = null;
		try {
			ContentResolver cr = RenleNixApplication.getAppContext()
					.getContentResolver();
			if (mimeType.startsWith("image")) {
				cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { BaseColumns._ID }, MediaStore.Images.Media.DATA + "=?",
						new String[] { path }, null);
				// A null cursor throws here; the catch block absorbs it and nothing is inserted.
				if (cursor.getCount() == 0) {
					ContentValues values = new ContentValues();
					// DATE_ADDED is stored in seconds, hence the division of the millisecond clock
					// by 1000.
					values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					values.put(MediaStore.Images.Media.DATA, path);
					values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
					cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
			else if (mimeType.startsWith("video")) {
				cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { BaseColumns._ID }, MediaStore.Images.Media.DATA + "=?",
						new String[] { path }, null);
				if (cursor.getCount() == 0) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					values.put(MediaStore.Video.Media.DATA, path);
					values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
					cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
			else if (mimeType.startsWith("audio")) {
				cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						new String[] { BaseColumns._ID }, MediaStore.Images.Media.DATA + "=?",
						new String[] { path }, null);
				if (cursor.getCount() == 0) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					values.put(MediaStore.Audio.Media.DATA, path);
					values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
					cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
		}
		catch (Exception e) {
			// Something went wrong
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Deletes all files in the tmp folder older than one week
	 * */
	public static void deleteOldTmpFiles() {
		// getExternalTmpDir is called twice, and each call may create the folder.
		if (getExternalTmpDir() == null) {
			return;
		}
		File tmp = new File(getExternalTmpDir());
		if (tmp.exists()) {
			File[] files = tmp.listFiles();
			if (files == null) {
				return;
			}
			for (int j = 0; j < files.length; j++) {
				// The cutoff of 604,800,000 ms (seven days) fits in an int. Subfolders and the
				// .nomedia marker are kept, so the folder stays hidden from media scans.
				if (!files[j].isDirectory() &&
						files[j].lastModified() < System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000 &&
						!files[j].getName().equalsIgnoreCase(".nomedia")) {
					files[j].delete();
				}
			}
		}
	}

	/**
	 * False when the file does not exist; otherwise the parent path must equal the external Tmp
	 * folder path exactly, so files in subfolders of it do not count.
	 */
	public static boolean isInTmpFolder(String path) {
		boolean isInTmpFolder = false;
		if (FileUtils.fileExists(path)) {
			String dir = FileUtils.getParentPath(path);
			isInTmpFolder = getExternalTmpDir().equals(dir);
		}
		return isInTmpFolder;
	}

	/**
	 * The pattern is the quoted base name, an optional "_(" digits ")" group, then any single
	 * character followed by the extension. "a.txt" matches "a.txt", "a_(3).txt" and "a_().txt". A
	 * missing folder logs a warning and returns an empty array.
	 */
	public static File[] listDuplicateFiles(final String fileName, String folderName){
		final String extension = FileUtils.getExtension(fileName);
		String name = FileUtils.removeExtension(fileName);
		final String regex = Pattern.quote(name) + "(_\\([0-9]*\\))?." + extension;
		File folder = new File(folderName);
		if ( !folder.exists() || !folder.isDirectory()) {
			Logger2.warn(MessageFormat.format("Desired folder {0} doesn't exists. Returning not ocurrences found", folderName));
			return new File[0];
		}
		File[] listOfFiles = folder.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.matches(regex);
			}
		});
		return listOfFiles;
	}

	/**
	 * Builds the path of the name in each of the received folders and
	 * returns the first one that exists
	 */
	public static String findFile(String name, String... folders) {
		// Candidates keep the order of folders, so the earliest folder holding a match wins.
		String[] possibleFiles = new String[folders.length];
		for (int i = 0; i < folders.length; i++) {
			possibleFiles[i] = new File(folders[i], name).getAbsolutePath();
		}
		return firstExistingFile(possibleFiles);
	}

	public static String getAudioCacheDir() {
		return getOrCreateFolder(audioCacheFolderName);
	}

	public static String getAudiosDir() {
		return getOrCreateFolder(audiosFolderName);
	}

	public static String getAudioDir() {
		return getOrCreateFolder(audioFolderName);
	}

	/**
	 * Returns the public Documents directory joined with the app tag, or null when the platform
	 * returns no directory.
	 */
	private static String getDocumentsRootDir() {
		File dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
		if (dir != null) {
			return dir.getAbsolutePath() + File.separator + rootFolderName;
		}
		return null;
	}

	/**
	 * Takes an array of file paths to lookup and checks if one exists. If it
	 * exists, it returns its path.
	 * */
	public static String firstExistingFile(String[] filePaths) {
		// Each candidate is split into parent folder and name and looked up with
		// FileUtils.findFileByBaseName. The returned path uses the name that lookup returns, not
		// the name requested. A null array or no match gives null.
		String existingFile = null;
		if (filePaths == null) {
			return null;
		}

		for (String filePath : filePaths) {
			File file = new File(filePath);
			File parent = file.getParentFile();
			String parentPath = null;
			// A path with no parent passes a null folder to the lookup.
			if (parent != null) {
				parentPath = parent.getAbsolutePath();
			}
			String fileName = FileUtils.findFileByBaseName(parentPath, file.getName());
			if (fileName != null) {
				existingFile = new File(parentPath, fileName).getAbsolutePath();
				break;
			}
		}

		return existingFile;
	}

	/**
	 * The parameter shadows the tmpFolderName field; only a folder named exactly "Tmp" gets a
	 * .nomedia marker. The result of mkdirs is ignored, and isDirectory alone decides between the
	 * path and null.
	 */
	private static String getOrCreateFolder(String tmpFolderName) {
		String mainFolderPath = getDocumentsRootDir();
		if( mainFolderPath == null ) {
			return null;
		}
		File folder = new File(mainFolderPath + File.separator + tmpFolderName);
		folder.mkdirs();
		if (folder.isDirectory()) {
			if(tmpFolderName.equals("Tmp")){
				try {
					File noMedia = new File(folder.getAbsolutePath() + File.separator+".nomedia");
					// createNewFile leaves an existing marker untouched.
					noMedia.createNewFile();
				} catch (IOException e) {
					// If fails nothing happens
				}
			}
			return folder.getAbsolutePath();
		}
		return null;
	}

	public static String getChatThumbnailPath(String path) {
		// Places the chat thumbnail name, which uses the path's own extension, in the external Tmp
		// folder.
		String tmpDir = AppStorage.getExternalTmpDir();
		if (tmpDir == null) {
			return null;
		}
		return tmpDir + File.separator + FileUtils.getFileName(
				AppStorage.getChatThumbnailName(path));
	}

	public static String getChatThumbnailPath(String path, String mimeType) {
		// The second argument becomes the thumbnail's extension through getChatThumbnailName.
		String tmpDir = AppStorage.getExternalTmpDir();
		if (tmpDir == null) {
			return null;
		}
		return tmpDir + File.separator + FileUtils.getFileName(
				AppStorage.getChatThumbnailName(path, mimeType));
	}

	public static String getCloudThumbnailPath(String path) {
		// Places the cloud thumbnail name, which uses the path's own extension, in the external
		// Tmp folder.
		String tmpDir = AppStorage.getExternalTmpDir();
		if (tmpDir == null) {
			return null;
		}
		return tmpDir + File.separator + FileUtils.getFileName(AppStorage.getCloudThumbnailName(path));
	}

	public static String getCloudThumbnailPath(String path, String mimeType) {
		String tmpDir = AppStorage.getExternalTmpDir();
		if (tmpDir == null) {
			return null;
		}
		return tmpDir + File.separator + FileUtils.getFileName(
				AppStorage.getCloudThumbnailName(path, mimeType));
	}

	/**
	 * Private constructor, because the class holds only static members.
	 */
	private AppStorage() {
	}

	public static String getImagesDir() {
		return getOrCreateFolder(imagesFolderName);
	}

	public static String getImageDir() {
		return getOrCreateFolder(imageFolderName);
	}

	public static String getLogDir() {
		// Only builds the path; the Log folder itself is not created here.
		return AppStorage.getFilesDir() + File.separator + "Log";
	}

	public static String getPathFor(String fileName) {
		return SignedUrls.resolveFilePath(fileName);
	}

	public static String getExternalTmpDir() {
		// Same folder as getTmpDir: the Documents-based Tmp folder, not the cache one.
		return AppStorage.getTmpDir();
	}

	public static String getTmpDir() {
		return getOrCreateFolder(tmpFolderName);
	}

	public static String getVideosDir() {
		return getOrCreateFolder(videosFolderName);
	}

	public static String getVideoDir() {
		return getOrCreateFolder(videoFolderName);
	}

	public static void registerMediaFile(String path, String mimeType) {
		// Defaults to letting the media scanner take priority.
		registerMediaFile(path, mimeType, true);
	}

	/**
	 * Checks if external storage is available for read and write
	 * */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static String getFilesDir() {
		return getOrCreateFolder(filesFolderName);
	}

	public static String getFileDir() {
		return getOrCreateFolder(fileFolderName);
	}

	public static String getChatThumbnailName(String path) {
		return getChatThumbnailName(path, FileUtils.getExtension(path));
	}

	/**
	 * The mimeType argument is passed to addExtension as the extension: "/d/pic.png" with "png"
	 * gives "/d/pic_chatThumbnail" with extension png.
	 */
	public static String getChatThumbnailName(String path, String mimeType) {
		return FileUtils.addExtension(FileUtils.removeExtension(path) + "_chatThumbnail",
				mimeType);
	}

	public static String getCloudThumbnailName(String path) {
		// Same naming as getChatThumbnailName, with the "_cloudThumbnail" suffix.
		return getCloudThumbnailName(path, FileUtils.getExtension(path));
	}

	public static String getCloudThumbnailName(String path, String mimeType) {
		return FileUtils.addExtension(FileUtils.removeExtension(path) + "_cloudThumbnail",
				mimeType);
	}

	public static String getTmpName(String path) {
		// "clip.mp4" gives "clip_tmp" with extension mp4, keeping any directory part of path.
		return FileUtils.addExtension(FileUtils.removeExtension(path) + "_tmp",
				FileUtils.getExtension(path));
	}

	public static String getThumbnailName(String path) {
		// Same scheme as getTmpName, with the "_thumbnail" suffix.
		return FileUtils.addExtension(FileUtils.removeExtension(path) + "_thumbnail",
				FileUtils.getExtension(path));
	}
}
