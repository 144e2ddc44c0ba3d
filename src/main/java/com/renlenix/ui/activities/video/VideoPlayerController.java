/*
 * Plays one remote video for a list item in a host activity, swapping the item's thumbnail for a
 * shared player view and switching the window into and out of immersive fullscreen. Each
 * constructor registers the controller with its activity, parses the URL and binds the holder's
 * progress bar and thumbnail plus the activity's player view. startPlayer builds a fresh ExoPlayer
 * each time and attaches a listener. Reaching the ready state calls enterFullscreen, and loading
 * changes toggle the progress bar. resetFullscreenUi reverses all of this and releases the player.
 * exitFullscreen needs startPlayer to have run first, because fullscreenIcon is only looked up
 * while the player is created.
 */
package com.renlenix.ui.activities.video;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.CollectionDriveActivity;
import com.renlenix.ui.activities.MainActivityV2;
import com.renlenix.ui.activities.SearchAnyThingActivity;
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2;
import com.renlenix.ui.adapters.ItemsDriveAdapter;
import com.renlenix.ui.adapters.searchAnyThingAdapter.SearchItemViewHolders;

public class VideoPlayerController {

	private static final String TAG = "MainActivityV2";

	/**
	 * Static, so every controller shares one instance; each constructor reassigns it to the
	 * singleton for its host's context before createPlayer passes it to the builder.
	 */
	private static DefaultBandwidthMeter cacheFactory;
    private PlayerView playerView;
	private MainActivityV2 mainActivity;
	private AppCompatActivity hostActivity;
	private final Uri mediaUri;

	/**
	 * Set true by enterFullscreen and false by resetFullscreenUi; the fullscreen button reads it
	 * to choose between the two.
	 */
	private boolean fullscreen = false;
	private FrameLayout fullscreenButton;
	private ImageView fullscreenIcon;

	/**
	 * Mirrors the player's loading flag through onIsLoadingChanged, but setLoading can overwrite
	 * it from outside.
	 */
	private boolean loading = false;
	/**
	 * Set only by the drive-collection constructor, so in search screens the visibility changes on
	 * it are skipped.
	 */
	private FloatingActionButton fullscreenActionButton = null;

	/**
	 * Null until the first startPlayer; after resetFullscreenUi or a playback error it still
	 * refers to the released player.
	 */
	@Nullable
	protected ExoPlayer player;
	private View controlsView;
	private ImageView thumbnailView;
	private ProgressBar progressBar;

	public VideoPlayerController(
			@NonNull SearchAnyThingActivity activity,
			@NonNull SearchItemViewHolders.Companion.DriveItemViewHolder viewHolder,
			@NonNull String mediaUrl
	) {
		activity.setVideoPlayer(this);
		hostActivity = activity;
		mediaUri = Uri.parse(mediaUrl);
		cacheFactory = DefaultBandwidthMeter.getSingletonInstance(hostActivity);
		bindSearchHolder(viewHolder);
	}

	/**
	 * Also keeps the host's upload button so it can be hidden while the video is ready and shown
	 * again on exit.
	 */
	public VideoPlayerController(
			@NonNull CollectionDriveActivity activity,
			@NonNull ItemsDriveAdapter.ViewHolder viewHolder,
			@NonNull String mediaUrl
	) {
		activity.setVideoPlayer(this);
		hostActivity = activity;
		mediaUri = Uri.parse(mediaUrl);
		cacheFactory = DefaultBandwidthMeter.getSingletonInstance(hostActivity);
		fullscreenActionButton = activity.getUploadButton();
		bindVideoHolder(viewHolder);
	}

	// Always lets the player listener update the UI.
	private boolean isReady(){
		return true;
	}

	/**
	 * The media id is the whole URL string.
	 */
	private MediaItem buildMediaItem(Uri mediaURI){
		return new MediaItem.Builder()
				.setUri(mediaURI)
				.setMediaId(mediaURI.toString())
				.build();
	}

	public void exitFullscreen(boolean clearActionBar){
		resetFullscreenUi(clearActionBar);
	}

	/**
	 * With barGone true the action bar stays hidden; every other step runs either way.
	 */
	private void resetFullscreenUi(boolean barGone){
		// Undoes the keep-screen-on flag that enterFullscreen adds.
		hostActivity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		thumbnailView.setVisibility(View.VISIBLE);
		playerView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);
		fullscreen = false;
		fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.ic_fullscreen_expand));
		// The player is released, not reused; the next startPlayer builds a new one.
		if(this.player != null){
			this.player.stop();
			this.player.release();
        }
		// Clears only the four bits set by enterFullscreen, leaving any other system UI flags as
		// they were.
		hostActivity.getWindow().getDecorView().setSystemUiVisibility(hostActivity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN & ~View.SYSTEM_UI_FLAG_FULLSCREEN & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		if(hostActivity.getSupportActionBar() != null && !barGone){
			hostActivity.getSupportActionBar().show();
		}
		if(fullscreenActionButton != null) fullscreenActionButton.setVisibility(View.VISIBLE);
	}

	private void bindSearchHolder(@NonNull SearchItemViewHolders.Companion.DriveItemViewHolder holder){
		playerView = hostActivity.findViewById(R.id.playerVideo);
		progressBar = holder.getLoadingVideo();
		thumbnailView = holder.getIconType();
	}

	private void bindChatLeftHolder(@NonNull ChatMessagesAdapterV2.OwnMessageViewHolder holder){
		playerView = hostActivity.findViewById(R.id.player_view);
		progressBar = holder.getProgressBar();
		thumbnailView = holder.getThumbnailView();
	}

	private void bindChatRightHolder(@NonNull ChatMessagesAdapterV2.ReceivedMessageViewHolder holder){
        playerView = hostActivity.findViewById(R.id.player_view);
        progressBar = holder.getProgressBar();
        thumbnailView = holder.getPreviewImageView();
    }

	private void bindVideoHolder(@NonNull ItemsDriveAdapter.ViewHolder holder){
		playerView = hostActivity.findViewById(R.id.playerVideo);
		progressBar = holder.getLoadingBar();
		thumbnailView = holder.getIconType();
	}

	/**
	 * Stops without releasing, so a later startPlayer releases this player before creating
	 * another.
	 */
	public void stopPlayback(){
		if(player != null){
			player.stop();
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks the views up inside the player view's controller layout, so playerView must already be
	 * bound; createPlayer calls this, so each startPlayer re-attaches the click listener.
	 */
	private void setupFullscreenButton() {
		this.fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
		fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_button);
		fullscreenButton.setOnClickListener(view -> {
			if (!fullscreen) {
				enterFullscreen();
			} else {
				resetFullscreenUi(false);
			}
		});
	}

	private void enterFullscreen() {
		if (hostActivity.getSupportActionBar() != null) {
			hostActivity.getSupportActionBar().hide();
		}
		// Replaces the whole visibility value rather than adding bits to it.
		hostActivity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
		);
		hostActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progressBar.setVisibility(View.GONE);
		playerView.setVisibility(View.VISIBLE);
		// Raises the player view above its siblings so it covers the thumbnail.
		playerView.bringToFront();
		fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.ic_fullscreen_skrink));
		fullscreen = true;
	}

	/**
	 * Unlike stopPlayback, this also clears playWhenReady and leaves the progress bar untouched.
	 */
	public void pausePlayer(){
	    if(this.player != null){
	        this.player.setPlayWhenReady(false);
	        this.player.stop();
        }
	}

	/**
	 * Any earlier player is released first so two players never hold the view's decoders at once.
	 */
	public void startPlayer() {
		if (player != null) player.release();
		player = createPlayer();
		MediaItem mediaItem = buildMediaItem(mediaUri);
		player.setMediaItem(mediaItem);
		player.prepare();
		// Both state callbacks can fire for the same ready transition, so enterFullscreen may run
		// twice; the second run only repeats the same view settings.
		player.addListener(new Player.Listener() {
			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				// 3: ready
				if (playWhenReady && playbackState == 3) {
					if (isReady()) enterFullscreen();
				}
			}

			@Override
			public void onPlaybackStateChanged(int playbackState) {
				if (3 == playbackState) {
					// ready
					if (isReady()) {
						enterFullscreen();
						// Hides the upload button only on this path; the older callback above
						// leaves it alone.
						if(fullscreenActionButton != null) fullscreenActionButton.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onIsLoadingChanged(boolean isLoading) {
				loading = isLoading;
				if (isReady()) {
					// While loading, the thumbnail is forced visible as well; when loading ends
					// only the progress bar is hidden.
					if(loading){
						progressBar.setVisibility(View.VISIBLE);
						thumbnailView.setVisibility(View.VISIBLE);
					}
					else progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPlayerError(PlaybackException error) {
                Log.v(TAG, "Listener-onPlayerError...");
				// The field still points at the released player, so isPlaying then asks a released
				// instance.
				player.stop();
				player.release();
			}
		});
		// Already set in createPlayer; repeated here after the listener is attached.
		player.setPlayWhenReady(true);
		playerView.setUseController(true);
		playerView.requestFocus();
		playerView.setPlayer(player);
	}

	private ExoPlayer createPlayer() {
		// In order: keep at least 1000 ms buffered, at most 4000 ms, start playback once 1000 ms
		// is buffered, and resume after a rebuffer once 1000 ms is buffered again.
		DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(1000, 4000, 1000, 1000)
				.build();
		ExoPlayer exoPlayer = new ExoPlayer.Builder(hostActivity)
				.setMediaSourceFactory(createDataSourceFactory())
                .setBandwidthMeter(cacheFactory)
				.setLoadControl(loadControl)
				.build();
		exoPlayer.setPlayWhenReady(true);
		setupFullscreenButton();
		return exoPlayer;
	}

	/**
	 * Plain HTTP with progressive extraction, so the URL must point at a single media file rather
	 * than an adaptive stream manifest.
	 */
	public ProgressiveMediaSource.Factory createDataSourceFactory() {
		DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
		return new ProgressiveMediaSource.Factory(dataSourceFactory);
	}

	public String getUrl(){
		return mediaUri.toString();
	}

	public boolean isLoading() {
		return this.loading;
	}

	/**
	 * False before the first startPlayer because player is still null.
	 */
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public boolean isFullscreen() {
		return this.fullscreen;
	}

	public void setLoading(boolean loadingStatus) {
		this.loading = loadingStatus;
	}
}
