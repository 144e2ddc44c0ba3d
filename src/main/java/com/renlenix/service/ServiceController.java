/*
 * Builds, owns and tears down the service's working parts, and stands between the remote client
 * and the core session. start() creates the data store, the core session, a license checker, a
 * server connector and a media delegate. It registers them with LegacyApiBridge and then registers
 * the contacts observer and the connectivity receiver. Calls that forward to the connector take
 * `lock` and return a fixed default while no connector exists. Events and notifications for the
 * client go through the ServiceBinder's observer and are dropped with a log line when there is
 * none. stop() undoes start() in reverse order and clears every field, so start() can run again
 * afterwards.
 */
package com.renlenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.brand.AppBrand;
import app.comms.messages.AlarmEventMessage;
import app.comms.messages.RequestEventMessage;
import app.comms.messages.ConnectivityChangedMessage;
import mdm.ParametersValidator;
import app.messages.DatacenterRouting;

import com.google.common.eventbus.Subscribe;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.renlenix.api.core.AidlEvent;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.asynctask.ContactsUploadTask;
import com.renlenix.data.asynctask.EmailBookUploadTask;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.data.filesystem.MimeTypes;
import com.renlenix.data.modelData.finalEntities.ParametersMDM;
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureForMessageUtils;
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessageUtils;
import com.renlenix.database.AppSettings;
import com.renlenix.database.ChatDataStore;
import com.renlenix.database.Credentials;
import com.renlenix.database.UserCacheData;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.LicenseChecker;
import com.renlenix.desktop.comms.protocol.ResultListener;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.HostConfigFactory;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.service.BackendService;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.LocaleUtils;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.ConnectEndpoint;
import com.renlenix.utils.DebugCommands;
import com.renlenix.utils.DeviceIdHelper;
import com.renlenix.utils.DeviceInfo;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.UserSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Facade encapsulating the business-logic component of the application.
 */
public class ServiceController implements ServiceClient {

	/**
	 * License checker made in start(); it is registered with the bridge there and unregistered and
	 * cleared in stop().
	 */
	private LicenseChecker protocolClient;
	private ContactsObserver statusNotifier;
	private ConnectivityManager connectivityManager;
	private ServerConnector apiHandler;

	private final Context context;
	/**
	 * Core session; null before start() and after stop(), which is how start() and stop() detect
	 * whether the service is running.
	 */
	private ServiceCore session;
	private ServiceBinder observerHolder;
	private BroadcastReceiver connectivityReceiver;

	/**
	 * Allows one phone-book upload on the first online notification while logged in;
	 * setAutoReconnect(true) allows another.
	 */
	private boolean firstOnlineFlag = true;
	/**
	 * Allows one runSync() on an online notification while logged in; setBackground(true) allows
	 * another.
	 */
	private boolean syncPending = true;
	/**
	 * Guards building and clearing the components and the forwarding calls that read apiHandler.
	 * This is a separate monitor from the one used by the synchronized start() and stop().
	 */
	private final Object lock = new Object();

	public ServiceController(Context context) {
		this.context = context;
	}

	/**
	 * Installed as the bridge's event sender. It wraps the request for the session and returns the
	 * request's own id, so it needs a live session.
	 */
	private long sendRequest(ConfigurableEvent request) {
		session.dispatchRequest(new RequestEventMessage(request));
		return request.getRequestId();
	}

	/**
	 * @param parameters start parameters, may be null
	 */
	public synchronized void start(final ParametersMDM parameters) {
		// A second start() while running does nothing. After stop() has cleared the session, a new
		// call builds a fresh set of components.
		if (session != null) {
			return;
		}
		Logger2.debug("params: " + parameters);
		synchronized (lock) {
			// The store is built first because the settings, the notification handler and the core
			// session all take its database.
			ChatDataStore database = new ChatDataStore(context.getContentResolver(), null, LegacyApiBridge.getInstance());
			UserSettings settings = new UserSettings(database.getDatabase());
			NotificationHandler eventObserver = new NotificationHandler(context, database.getDatabase(), this, settings);
			// The core session keeps its preferences in a private file named after this class's
			// simple name.
			session = new CoreConnectionService(this, context, context.getSharedPreferences(ServiceController.class.getSimpleName(),
					Context.MODE_PRIVATE), eventObserver, database, settings);
			// The store and the session refer to each other, so they are linked only after both
			// exist; stop() detaches the task service again.
			database.setConnection(eventObserver);
			database.setTaskService(session);
			// Timestamps and the check interval for the license checker live in AppSettings. An
			// invalid license becomes a LicenseDisabledEvent on the session.
			protocolClient = new LicenseChecker(new LicenseChecker.LicenseListener() {
				@Override
				public void onLicenseInvalid() {
					Logger2.debug("Invalid license!");
					session.dispatchRequest(new StateMachineEvents.LicenseDisabledEvent());
				}

				@Override
				public void recordCheckTime(long time) {
					AppSettings.setLastLicenseCheckTimestamp(time);
				}

				@Override
				public long getLastCheckTime() {
					return AppSettings.getLastLicenseCheckTimestamp();
				}

				@Override
				public long getIntervalSeconds() {
					return AppSettings.getLicenseCheckIntervalSeconds();
				}

				@Override
				public boolean isRemoteBackend() {
					return AppSettings.isRemoteBackend();
				}
			});
			LegacyApiBridge.notifyStateChange(protocolClient);
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			apiHandler = new ServerConnector() {
				@Override
				public int login(Credentials credentials) {
					String osVersion = AppBrand.getPlatformName();
					// An empty device id is only logged; the login still goes ahead with it.
					final String deviceId = DeviceIdHelper.getBestId(credentials.userEmail, osVersion);
					Logger2.debug(DeviceIdHelper.getDebugInfo(credentials.userEmail, osVersion));
					if (DisplayFormatUtils.isNullOrEmpty(deviceId)) {
						Logger2.error("Failed to get device id");
					}
					// Stays 0 if the package lookup fails.
					int versionCode = 0;
					try {
						versionCode = RenleNixApplication.getAppContext().getPackageManager()
								.getPackageInfo(RenleNixApplication.getAppContext().getPackageName(), 0).versionCode;
					} catch (PackageManager.NameNotFoundException e) {
						Logger2.warn(e.getMessage());
					}
					boolean needTfs;
					// The stored activation code is reused only when the database status is not 2
					// and the code is non-empty. Otherwise a new token is written into the
					// caller's credentials and two-factor is requested. For example, status 1 with
					// code "abc" keeps "abc" with needTfs false, while status 2 always gets a new
					// token.
					if (database.getDatabase().getStatus() != 2 && !TextUtils.isEmpty(credentials.activationCode)) {
						needTfs = false;
					} else {
						credentials.activationCode = HashUtils.generateToken();
						needTfs = true;
					}
					// If reading the last session date fails, the trace is printed and the login
					// runs without an activity-since value.
					try {
						long activitySince = database.getLastSessionDate();
						Logger2.debug("lastRecvMessageDate: " + activitySince);
						LegacyApiBridge.setActivitySince(String.valueOf(activitySince));
					} catch (Exception e) {
						e.printStackTrace();
					}
					Logger2.verbose("Login credentials: " + credentials.userEmail);
					Logger2.verbose("Activation code flag: " + needTfs);
					String tfsPin = AppSettings.getDoubleFactorKey();
					String forcedRedirectData = AppSettings.getServerForcedRedirectData();
					DatacenterRouting datacenterRouting = AppSettings.getServerRedirectData();
					// The forced redirect data is applied only when both it and the stored routing
					// are present.
					if (forcedRedirectData != null && datacenterRouting != null) {
						datacenterRouting = DebugCommands.filterRedirect(forcedRedirectData, datacenterRouting);
					}
					// The login is skipped while two-factor is pending and no PIN is stored.
					// Before a real login, the previous session is logged out but its redirect
					// data is kept.
					if (!CoreConnectionService.twoFactorPending || tfsPin != null) {
						LegacyApiBridge.getInstance().logoutPreservingRedirect(true);
						LegacyApiBridge.getInstance().login(credentials.userEmail, credentials.passwordHash, versionCode,
								RenleNixApplication.getAppVersionName(), credentials.activationCode, needTfs, 1, osVersion,
								LocaleUtils.getLanguageCode(), credentials.deviceToken, deviceId, DeviceIdHelper.getSuffixedAndroidId(credentials.userEmail),
								credentials.connectionToken, true, datacenterRouting, DeviceInfo.getDeviceInfo(), tfsPin, null, credentials.authToken);
					}
					// Returns 0 whether or not the login call was made.
					return 0;
				}

				@Override
				public List<ConnectEndpoint> getEndpoints() {
					// A null host list gives an empty endpoint list.
					List<HostEndpoint> hosts = LegacyApiBridge.getProtocolMessages();
					List<ConnectEndpoint> endpoints = new ArrayList<>();
					if (hosts != null) {
						for (HostEndpoint host : hosts) {
							ConnectEndpoint endpoint = new ConnectEndpoint(host.getHost(), host.getName(), host.getPort());
							endpoints.add(endpoint);
						}
					}
					return endpoints;
				}

				@Override
				public int logout() {
					LegacyApiBridge.getInstance().logout();
					return 0;
				}

				@Override
				public int reconnectNow() {
					LegacyApiBridge.reconnectNow();
					return 0;
				}

				@Override
				public long sendEvent(ConfigurableEvent event) {
					return LegacyApiBridge.getService().sendEvent(event);
				}

				@Override
				public int logoutPreservingRedirect(boolean preserveRedirectData) {
					LegacyApiBridge.getInstance().logoutPreservingRedirect(preserveRedirectData);
					return 0;
				}

				// Marked as a Guava EventBus subscriber, so any bus it is registered with delivers
				// BaseEvents here, and they go straight to the session.
				@Subscribe
				public void handleEvent(BaseEvent event) {
					session.dispatchRequest(event);
				}

			};
			// Requests raised by the bridge reach the session through sendRequest.
			LegacyApiBridge.getInstance().setEventSender(this::sendRequest);
			LegacyApiBridge.notifyStateChange(apiHandler);
			// These three are created under the lock but registered with the system only after the
			// lock block.
			statusNotifier = new ContactsObserver(session, context);
			observerHolder = new ServiceBinder(session, apiHandler);
			connectivityReceiver = new ConnectivityChangeReceiver(connectivityManager, this::onNetworkChange);
			LegacyApiBridge.setMediaDelegate(new BackendService.MediaDelegate() {
				@Override
				public String getVideoUrl(String filePath) {
					Logger2.verbose("filePath: " + filePath);
					String sizeInfo = null;
					// Returns "widthxheight" from the video metadata, for example "1280x720". A
					// missing key appears as the text null in its place, and a failing
					// setDataSource gives null.
					MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
					try {
						metadataRetriever.setDataSource(filePath);
						String height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
						String width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
						sizeInfo = width + "x" + height;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Released in finally so the retriever is freed on success and on failure
						// alike.
						releaseRetriever(metadataRetriever);
					}
					return sizeInfo;
				}

				@Override
				public String getImageUrl(String filePath) {
					// Gives the same result as getImageResolution.
					return getImageResolution(filePath);
				}

				@Override
				public String getImageResolution(String filePath) {
					Logger2.verbose("filePath: " + filePath);
					// BitmapFactory returns null when the file cannot be decoded.
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					return BitmapUtils.describeSize(bitmap);
				}

				@Override
				public File resolveCachedFile(File file, String newFilePath) {
					Logger2.verbose("file: " + file + ", newFilePath: " + newFilePath);
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If the full decode failed, a thumbnail decode is used. Otherwise the bitmap
					// is cropped with cropToAspectRatioTwo.
					if (bitmap == null) {
						bitmap = BitmapUtils.decodeThumbnailFile(file.getAbsolutePath());
					} else {
						bitmap = BitmapUtils.cropToAspectRatioTwo(bitmap);
					}
					// Saved as JPEG at quality 100; a failed save gives null instead of a file.
					boolean ok = BitmapUtils.saveAsJpegWithQuality(bitmap, newFilePath, 100);
					if (!ok) {
						return null;
					}
					return new File(newFilePath);
				}

				@Override
				public File resolveDownloadFile(File file, String newFilePath) {
					Logger2.verbose("file: " + file + ", newFilePath: " + newFilePath);
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Same flow as resolveCachedFile, but it uses the square thumbnail decode and
					// cropToAspectRatioOne.
					if (bitmap == null) {
						bitmap = BitmapUtils.decodeSquareThumbnail(file.getAbsolutePath());
					} else {
						bitmap = BitmapUtils.cropToAspectRatioOne(bitmap);
					}
					boolean ok = BitmapUtils.saveAsJpegWithQuality(bitmap, newFilePath, 100);
					if (!ok) {
						return null;
					}
					return new File(newFilePath);
				}

				@Override
				public File resolveTempFile(File file, String newFilePath) {
					Logger2.verbose("file: " + file + ", newFilePath: " + newFilePath);
					try {
						// Decodes at large size, reads the EXIF orientation and rotates the bitmap
						// to match before saving.
						Bitmap previousBitmap = BitmapUtils.decodeToLargeSize(file.getAbsolutePath());
						PreparePictureForMessageUtils.Companion companion = PreparePictureForMessageUtils.Companion;
						int orientation = companion.readExifOrientation(file.getAbsolutePath());
						Bitmap rotatedBitmap = companion.rotateBitmap(previousBitmap, orientation);
						if (rotatedBitmap != null) {
							// Saved at quality 90. If the save fails, the original bytes are
							// copied to the new path, so a file is still returned. A null rotation
							// result or any exception gives null.
							boolean saved = BitmapUtils.saveAsJpegWithQuality(rotatedBitmap, newFilePath, 90);
							if (!saved) {
								FileUtils.copyFileSimple(file.getAbsolutePath(), newFilePath);
							}
							return new File(newFilePath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				public String buildAttachmentPath(String videoPath, AttachmentRecord attachmentInfo, ResultListener progressObserver) {
					String fileName = FileUtils.getFileName(videoPath);
					// The target is in the external temp directory, named after the source name
					// without its extension plus "_compressed.mp4".
					String newPath = AppStorage.externalTmpFilePath(String.format(Locale.US, "%s_compressed.mp4", FileUtils.removeExtension(fileName)));
					try {
						// The duration in milliseconds goes to the transcoder. Float progress
						// values are passed on as truncated ints.
						int contentLength = getContentLength(videoPath);
						PrepareVideoForMessageUtils.Companion companion = PrepareVideoForMessageUtils.Companion;
						if (companion.transcode(videoPath, newPath, contentLength, null, progress -> notifyProgress(progressObserver, progress))) {
							Logger2.debug("AAA: Video converted ok ffmpeg");
							return newPath;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// When transcoding fails or throws, progress is forced to 100 and the original
					// path is returned, so the caller still gets a usable video.
					if (progressObserver != null) {
						progressObserver.onResult(100);
					}
					return videoPath;
				}

				@Override
				public int getFileSize(String filePath) {
					Logger2.verbose("filePath: " + filePath);
					MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
					try {
						metadataRetriever.setDataSource(filePath);
						String size = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
						if (size != null) {
							return Integer.parseInt(size);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						releaseRetriever(metadataRetriever);
					}
					return 0;
				}

				@Override
				public String readFileText(String filePath) throws IOException {
					Logger2.verbose("filePath: " + filePath);
					String contentType = null;
					try {
						Uri uri = Uri.parse(filePath);
						if (uri.getScheme() != null && uri.getScheme().contains("content")) {
							contentType = MimeTypes.getContentMimeType(uri);
						} else {
							contentType = FileUtils.getMimeType(FileUtils.getExtension(uri.toString()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (contentType == null) {
						contentType = "text/plain";
					}
					return contentType;
				}

				@Override
				public File getAttachmentFile(String filePath, AttachmentRecord attachmentInfo) {
					File attachmentFile = null;
					// With no external temp directory the result is null. Otherwise the frame path
					// is that directory plus the source name without its extension plus
					// "_frame.jpg".
					String tmpDir = AppStorage.getExternalTmpDir();
					String tmpPath = tmpDir != null ? FileUtils.getFileName(filePath) : null;
					if (tmpPath != null) {
						String nameWithoutExt = FileUtils.removeExtension(tmpPath);
						tmpPath = tmpDir + File.separator + nameWithoutExt + "_frame.jpg";
					} else {
						tmpPath = null;
					}
					if (tmpPath != null) {
						attachmentFile = new File(tmpPath);
						Logger2.verbose("videoFile: " + filePath + ", frameFile: " + tmpPath);
						PrepareVideoForMessageUtils.Companion companion = PrepareVideoForMessageUtils.Companion;
						String originalFilePath = (String) attachmentInfo.getUserInfo().get("PathOrigin");
						String cameraFilePath = (String) attachmentInfo.getUserInfo().get("PathOriginFromCamera");
						String videoPath = filePath;
						// Above API level Q, a non-empty "PathOrigin" entry replaces the given
						// path as the thumbnail source.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
							if (originalFilePath != null && !originalFilePath.isEmpty()) {
								videoPath = originalFilePath;
							}
						}
						// Both thumbnail calls receive the same frame path. The camera-path result
						// is used only when the video-path result is null, and if both are null
						// the method returns null.
						Bitmap picFrameOrig = companion.createThumbnail(cameraFilePath, tmpPath);
						Bitmap picFrameFinal = companion.createThumbnail(videoPath, tmpPath);
						if (picFrameFinal == null) {
							picFrameFinal = picFrameOrig;
						}
						if (picFrameFinal == null) {
							attachmentFile = null;
						}
					}
					return attachmentFile;
				}

				@Override
				public int getContentLength(String filePath) {
					Logger2.verbose("filePath: " + filePath);
					MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
					try {
						metadataRetriever.setDataSource(filePath);
						String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						if (duration != null) {
							return Integer.parseInt(duration);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						releaseRetriever(metadataRetriever);
					}
					return 0;
				}

				// A failing release is only printed, so the finally blocks that call this cannot
				// replace the method's result with an exception.
				private void releaseRetriever(MediaMetadataRetriever retriever) {
					try {
						retriever.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Casting truncates toward zero, so 42.7 is reported as 42; a null observer is
				// ignored.
				private static void notifyProgress(ResultListener observer, float progress) {
					if (observer != null) {
						observer.onResult((int) progress);
					}
				}

			});
		}
		// Registration happens after the lock block but still inside the synchronized start(). The
		// receiver reports CONNECTIVITY_ACTION changes to onNetworkChange.
		ContactsObserver.registerObserver(context, statusNotifier);
		context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// The session starts only after every component and bridge hook is wired.
		session.start();
		// With managed configuration enabled or pending and valid parameters, a host configuration
		// built from the main server and then the backup server is applied, and the account is
		// registered with the managed values.
		if ((getSession().getDatabase().isManagedConfigEnabled() || getSession().getDatabase().isManagedConfigPending())
				&& parameters != null && ParametersValidator.isValid(parameters)) {
			AppBrand.updateItem(HostConfigFactory.createConfigFromHosts(new ArrayList<String>() {{
				add(parameters.getMainServer());
				add(parameters.getBackupServer());
			}}), 1);
			register(parameters.getCompanyID(), parameters.getEmail(), parameters.getFirstName(), parameters.getLastName(), parameters.getEmmToken());
		}
	}

	@Override
	public int logout() {
		ServerConnector currentHandler;
		synchronized (lock) {
			// 8 is returned while no handler exists, meaning before start or after stop. The same
			// default is used by getPendingCount, logoutPreservingRedirect and login.
			int status = 8;
			currentHandler = apiHandler;
			if (currentHandler != null) {
				status = currentHandler.logout();
			}
			return status;
		}
	}

	public void setUiListener(final AlarmScheduler.AlarmType type) {
		// Reads the session once into a local, so a concurrent stop() cannot null it between the
		// check and the use; while stopped the call does nothing.
		ServiceCore currentSession = session;
		if (currentSession != null) {
			currentSession.dispatchRequest(new AlarmEventMessage(type));
		}
	}

	/**
	 * Starts a contacts upload using the stored or detected country calling code.
	 */
	public void sendPhoneVerification(boolean serverFlag, boolean networkFlag) {
		// Nothing happens when both flags are false. The calling code is tried from the stored
		// country code, then the network country, then the locale, and finally the literal "34".
		if (serverFlag || networkFlag) {
			String currentAccount = getSession().getDatabase().getCountryCode();
			if (currentAccount == null) {
				try {
					// Get country code
					TelephonyManager telephonyManager =
							(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					// The network ISO code is lowercase and is uppercased for libphonenumber, so
					// "gb" becomes "GB" and yields 44. An unknown region yields 0 and is skipped.
					// Any exception here falls through to the locale step.
					String countryCode = telephonyManager.getNetworkCountryIso();
					if (countryCode != null) {
						int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode.toUpperCase(Locale.ROOT));
						if (callingCode != 0) {
							currentAccount = "" + callingCode;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (currentAccount == null) {
				// The locale country can be empty, which gives 0 and leaves the value unset.
				String countryCode = context.getResources().getConfiguration().locale.getCountry();
				int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode);
				if (callingCode != 0) {
					currentAccount = "" + callingCode;
				}
			}
			if (currentAccount == null) {
				currentAccount = "34";
			}
			new ContactsUploadTask(serverFlag, networkFlag, currentAccount).execute();
		}
	}

	/**
	 * Starts an e-mail book upload task when the service is running.
	 */
	public void runSync() {
		// The task is created under the lock, so it sees a consistent session and connector, but
		// it is started after the lock is released. While stopped, nothing runs.
		final AsyncTask<Void, Void, Void> uploadTask;
		synchronized (lock) {
			if (apiHandler == null || session == null) {
				return;
			}
			uploadTask = new EmailBookUploadTask(session, null,null);
		}
		uploadTask.execute();
	}

	@Override
	public int getPendingCount() {
		// Asks the connector to reconnect immediately and returns its status, which is 0 from the
		// connector built in start().
		int status = 8;
		synchronized (lock) {
			ServerConnector currentHandler = apiHandler;
			if (currentHandler != null) {
				status = currentHandler.reconnectNow();
			}
		}
		return status;
	}

	@Override
	public int logoutPreservingRedirect(boolean preserveRedirectData) {
		int status = 8;
		synchronized (lock) {
			ServerConnector currentHandler = apiHandler;
			if (currentHandler != null) {
				status = currentHandler.logoutPreservingRedirect(preserveRedirectData);
			}
		}
		return status;
	}

	@Override
	public int login(Credentials credentials) {
		int status = 8;
		synchronized (lock) {
			ServerConnector currentHandler = apiHandler;
			if (currentHandler != null) {
				status = currentHandler.login(credentials);
			}
		}
		return status;
	}

	@Override
	public void register(String companyId, String email, String firstName, String lastName, String token) {
		Logger2.debug("Get auth token for " + email);

		// Requests an auth token, stores the account under the email with status 10, and tells the
		// observer with code -1. Unlike the forwarders, it needs a running session, because
		// getSession() dereferences it.
		LegacyApiBridge.getService().getAuthToken(companyId, email, firstName, lastName, token);
		getSession().getDatabase().saveAccount(email, null, null, 10);
		sendNotification(EventCodes.EventType.AuthTokenLinkingAccount, -1, null);
	}

	@Override
	public long postEvent(ConfigurableEvent event) {
		Logger2.debug("");
		long result;
		synchronized (lock) {
			ServerConnector currentHandler = apiHandler;
			if (currentHandler != null) {
				result = currentHandler.sendEvent(event);
			} else {
				result = -1;
			}
		}
		return result;
	}

	@Override
	public void deliverEvent(BaseEvent event) {
		if (observerHolder != null && observerHolder.getObserver() != null) {
			try {
				observerHolder.getObserver().deliverEvent(new AidlEvent(event));
			} catch (RemoteException e) {
				Logger2.error("Remote exception while trying to send eventType: " + event.getEventName() + ", msg: " +
						e.getLocalizedMessage());
			} catch (Exception e) {
				Logger2.error("Unknown exception while trying to send eventType: " + event.getEventName() + ", msg: " +
						e.getLocalizedMessage());
			}
		} else {
			Logger2.warn("null observer while processing eventType: " + event.getEventName());
		}
	}

	@Override
	public void sendApiEvent(BaseEvent apiEvent) {
		Logger2.debug("apiEvent: " + apiEvent);
		if (observerHolder != null && observerHolder.getObserver() != null) {
			try {
				final AidlEvent aidlEvent = new AidlEvent(apiEvent);
				Logger2.debug("aidlEvent: " + aidlEvent);
				observerHolder.getObserver().onApiEvent(aidlEvent);
			} catch (RemoteException e) {
				Logger2.error("Remote exception while processing event: " + apiEvent.getEventName());
			} catch (Exception e) {
				Logger2.error("Unknown exception while processing event: " + apiEvent.getEventName());
			}
		} else {
			Logger2.warn("null observer while processing event: " + apiEvent.getEventName());
		}
	}

	@Override
	public void dispatchEvent(BaseEvent apiEvent) {
		if (observerHolder != null && observerHolder.getObserver() != null) {
			// A null event is dropped.
			if (apiEvent == null) {
				Logger2.warn("null apiEvent");
				return;
			}
			try {
				final AidlEvent aidlEvent = new AidlEvent(apiEvent);
				observerHolder.getObserver().dispatchEvent(aidlEvent);
			} catch (RemoteException e) {
				Logger2.error("Remote exception while trying to send eventType: " + apiEvent.getEventName() + ", msg: " +
						e.getLocalizedMessage());
			} catch (Exception e) {
				Logger2.error("Exception " + e.getClass().getName() + " while trying to send eventType: " + apiEvent.getEventName() + ", msg: " +
						e.getLocalizedMessage());
			}
		} else {
			Logger2.warn("null observer while processing eventType: " + (apiEvent != null ? apiEvent.getEventName() : null));
		}
	}

	/**
	 * Progress is handed over as the same object. The log lines read dbKey and type, so
	 * taskDataModel must be non-null on every path.
	 */
	@Override
	public void reportProgress(final TaskProgressData taskDataModel) {
		if (observerHolder != null && observerHolder.getObserver() != null) {
			try {
				observerHolder.getObserver().onTaskProgress(taskDataModel);
			} catch (RemoteException e) {
				Logger2.error("Remote exception while processing databaseKey: " + taskDataModel.dbKey + ", type: " +
						taskDataModel.type.toString());
			} catch (Exception e) {
				e.printStackTrace();
				Logger2.error("Unknown exception while processing databaseKey: " + taskDataModel.dbKey + ", type: " +
						taskDataModel.type.toString());
			}
		} else {
			Logger2.warn("null observer while processing databaseKey: " +
					taskDataModel.dbKey + ", type: " + taskDataModel.type.toString());
		}
	}

	/**
	 * Undoes start() in reverse order: system registrations, the session, the store's task
	 * service, then the bridge hooks. Only after that are the fields cleared under the lock, after
	 * which the forwarders return their stopped defaults.
	 */
	public synchronized void stop() {
		if (session == null) {
			return;
		}
		ContactsObserver.unregisterObserver(context, statusNotifier);
		context.unregisterReceiver(connectivityReceiver);
		session.stop();
		session.getDatabaseSession().setTaskService(null);
		LegacyApiBridge.notifyUpdate(apiHandler);
		LegacyApiBridge.notifyUpdate(protocolClient);
		synchronized (lock) {
			session = null;
			protocolClient = null;
			connectivityManager = null;
			apiHandler = null;
			statusNotifier = null;
			observerHolder = null;
			connectivityReceiver = null;
		}
	}

	/**
	 * The connectivity receiver is unregistered in stop() before the session is cleared.
	 */
	private void onNetworkChange(final boolean serverFlag, final boolean networkFlag) {
		session.dispatchRequest(new ConnectivityChangedMessage(serverFlag, networkFlag));
	}

	@Override
	public void notifyCallStatus(int requestId, final EventCodes.EventType type, int eventType, EventWithRequest eventWithRequest) {
		if (observerHolder != null && observerHolder.getObserver() != null) {
			try {
				observerHolder.getObserver().onCallNotification(requestId,
						type.ordinal(), eventType, new AidlEvent(eventWithRequest));
			} catch (RemoteException e) {
				Logger2.error("Remote exception while trying to send notification: " + type + ", msg: " +
						e.getLocalizedMessage());
			} catch (Exception e) {
				Logger2.error("Unknown exception while trying to send notification: " + type + ", msg: " +
						e.getLocalizedMessage());
			}
		} else {
			Logger2.warn("null observer while processing notificationType: " + type);
		}
	}

	/**
	 * Forwards cached user data to the bound observer.
	 *
	 * @param account the cached user data
	 */
	@Override
	public void cacheUser(final UserCacheData account) {
		if (observerHolder != null && observerHolder.getObserver() != null) {
			try {
				observerHolder.getObserver().onUserCacheData(account);
			} catch (RemoteException e) {
				Logger2.error("Remote exception while processing contact: " + account.getSbCode());
			} catch (Exception e) {
				Logger2.error("Unknown exception while processing contact: " + account.getSbCode());
			}
		} else {
			Logger2.warn("null observer while processing contact: " + account.getSbCode());
		}
	}

	@Override
	public void connect() {
		// Starts a phone-book upload only when logged in and while the observer exists.
		if (LegacyApiBridge.isLoggedIn()) {
			if (statusNotifier != null) {
				statusNotifier.startPhoneBookUpload();
			}
		}
	}

	@Override
	public void setNetworkFlags(final boolean phoneMatching, final boolean emailMatching) {
		Logger2.warn("We are online");
		if (LegacyApiBridge.isLoggedIn()) {
			if (firstOnlineFlag) {
				firstOnlineFlag = false;
				if (statusNotifier != null) {
					statusNotifier.startPhoneBookUpload();
				}
			}
			if (syncPending) {
				syncPending = false;
				runSync();
			}
		}
		if (LegacyApiBridge.isFeatureEnabled()) {
			sendPhoneVerification(phoneMatching, emailMatching);
		}
	}

	@Override
	public void disconnect() {
		Logger2.warn("We are offline");
	}

	@Override
	public boolean isOnline() {
		// Needs a started service, since connectivityManager is null before start() and after
		// stop(). No active network counts as offline.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		}
		return activeNetworkInfo.isConnected();
	}

	@Override
	public void sendServiceEvent(BaseEvent event) {
		Logger2.debug("event: " + event);
		if (observerHolder != null && observerHolder.getObserver() != null) {
			try {
				final AidlEvent aidlEvent = new AidlEvent(event);
				Logger2.debug("aidlEvent: " + aidlEvent);
				observerHolder.getObserver().onServiceEvent(aidlEvent);
			} catch (RemoteException e) {
				Logger2.error("Remote exception while processing event: " + event.getEventName());
			} catch (Exception e) {
				Logger2.error("Unknown exception while processing event: " + event.getEventName());
				e.printStackTrace();
			}
		} else {
			Logger2.warn("null observer while processing event: " + event.getEventName());
		}
	}

	/**
	 * Sends a notification of the given type to the bound observer.
	 * @param type the notification type
	 * @param arg1 the argument passed along with the notification
	 * @param list the values passed along with the notification
	 */
	@Override
	public void sendNotification(final EventCodes.EventType type, final int code, List<String> list) {
		// The type is sent as its enum ordinal together with the code and list, which are passed
		// through unchanged.
		if (observerHolder != null && observerHolder.getObserver() != null) {
			try {
				observerHolder.getObserver().onNotification(
						type.ordinal(), code, list);
			} catch (RemoteException e) {
				Logger2.error("Remote exception while trying to send notification: " + type + ", msg: " +
						e.getLocalizedMessage());
			} catch (Exception e) {
				Logger2.error("Unknown exception while trying to send notification: " + type + ", msg: " +
						e.getLocalizedMessage());
			}
		} else {
			Logger2.warn("null observer while processing notificationType: " + type);
		}
	}

	@Override
	public void markMessageSeen(String messageId) {
		LegacyApiBridge.getService().markMessageSeen(messageId);
	}

	@Override
	public void setBackground(boolean flag) {
		// true allows one more runSync() on the next online notification while logged in.
		syncPending = flag;
	}

	@Override
	public void setAutoReconnect(boolean flag) {
		// true allows one more phone-book upload on the next online notification while logged in.
		firstOnlineFlag = flag;
	}

	public ServiceBinder getObserver() {
		return observerHolder;
	}

	@Override
	public ChatDataStore getSession() {
		// Valid only between start() and stop(); otherwise session is null and this throws
		// NullPointerException.
		return session.getDatabaseSession();
	}

}
