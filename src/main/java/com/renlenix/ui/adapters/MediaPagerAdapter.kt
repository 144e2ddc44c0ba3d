/*
 * Supplies the pages of a swipeable media viewer through a RecyclerView adapter, showing each
 * entry either as a loaded image or as an ExoPlayer video. getItemViewType picks the page kind
 * from the entry's type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * hands the entry to that holder's bind. Video holders share state with MediaPagerActivity through
 * its players and playerViews maps, keyed by adapter position. Clicks and player events go to the
 * MediaPagerListener given at construction.
 */
package com.renlenix.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemMediaPagerVideoBinding
import com.renlenix.spotbroslib.databinding.MediaPagerImageBinding
import com.renlenix.ui.activities.MediaPagerActivity
import com.renlenix.utils.AppLog
import com.renlenix.utils.loadUrl
import com.renlenix.utils.loadUrlFixedSize
import views.inflate
import viewer.data.MediaInfoData as MediaInfo

class MediaPagerAdapter(
    mediaItems: List<MediaInfo>,
    private val currentPosition: Int,
    private val listener: MediaPagerListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * toList makes a separate list, so later changes to the caller's list do not change the item
     * count or positions this adapter reports.
     */
    private val mediaItems = mediaItems.toList()
    
    companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_VIDEO = 1

        // Playback starts once 1000 ms is buffered, both at first and after a rebuffer, and
        // loading stays between 1000 and 4000 ms ahead. Every player shares the singleton
        // bandwidth meter, so its estimates carry over from page to page.
        fun createPlayer(context: Context): ExoPlayer {
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    1000,  // minBufferMs
                    4000,  // maxBufferMs
                    1000,  // bufferForPlaybackMs
                    1000   // bufferForPlaybackAfterRebufferMs
                )
                .build()

            return ExoPlayer.Builder(context)
                .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(context))
                .setLoadControl(loadControl)
                .build()
        }
    }

    /**
     * Callbacks the host implements. onPlayWhenReadyChanged receives the player's isPlaying value
     * (see VideoPlayerListener), not its playWhenReady flag.
     */
    interface MediaPagerListener {
        fun onItemClick()
        fun onFullscreenClick()
        fun onPlaybackStateChanged(playbackState: Int)
        fun onPlayWhenReadyChanged(playWhenReady: Boolean)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MediaPagerImageBinding.bind(itemView)
        /**
         * For revokeOwner entries, a fixed image is loaded into the root view instead of boxImage,
         * and the entry's url is ignored. Exceptions from loading the url are logged and dropped,
         * so one bad entry leaves its page blank instead of failing the bind.
         */
        fun bind(MediaItem: MediaInfo, listener: MediaPagerListener) {
            if(MediaItem.revokeOwner){
                binding.root.loadUrl("https://media-files.example/images/attachments/deleted_document.png", R.drawable.profile_unisex, false, binding.root.context, null)
            }else{
                try {
                    binding.boxImage.loadUrlFixedSize(MediaItem.url, R.drawable.profile_unisex, false, binding.root.context, null)
                }catch (e: Exception){
                    AppLog.debug("ImageViewHolder error: ${e.message}")
                }
            }
            binding.root.setOnClickListener { onImageClick(listener, it) }
        }

        private fun onImageClick(listener: MediaPagerListener, view: View?) {
            listener.onItemClick()
        }
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemMediaPagerVideoBinding.bind(itemView)
        
        /**
         * currentPosition is fixed at construction, so only that one page ever gets a player here.
         * On other pages, a recycled view is cleared when its player is not the stored one. For
         * example, a view moved from position 2 to position 5 still holds position 2's player,
         * players[5] is null, and the two differ.
         */
        fun bind(mediaItemInfo: MediaInfo, position: Int, currentPosition: Int, listener: MediaPagerListener) {
            if (position == currentPosition) {
                // Release existing player at this position if any
                val existingPlayer = MediaPagerActivity.players[position]
                // Releasing before replacing means a second bind of the current page leaves one
                // live player for the position, not an orphaned one that keeps decoding.
                existingPlayer?.release()

                // Create player for this position
                val newPlayer = createPlayer(binding.playerView.context)

                // Store the player in the companion object
                MediaPagerActivity.players[position] = newPlayer

                val mediaItem = MediaItem.fromUri(mediaItemInfo.url)
                newPlayer.setMediaItem(mediaItem)

                // Set the player to the playerView
                binding.playerView.player = newPlayer

                // Add listener for playback state changes
                newPlayer.addListener(VideoPlayerListener(listener))
                
                // Prepare and start playback
                newPlayer.prepare()
                // With playWhenReady set, playback begins without a tap as soon as prepare has
                // buffered the 1000 ms set in createPlayer.
                newPlayer.playWhenReady = true
            } else if (binding.playerView.player !== MediaPagerActivity.players[position]) {
                // A recycled view may still show the player of the page it was bound to before.
                binding.playerView.player = null
            }
            
            binding.playerView.setOnClickListener {
                onVideoClick(listener, it) }
            // Store the player view in the activity's companion object
            MediaPagerActivity.playerViews[position] = binding.playerView
            
            // Set up fullscreen button
            binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
                .setImageDrawable(ContextCompat.getDrawable(binding.playerView.context, R.drawable.ic_fullscreen_skrink))
            // The !! calls throw if the player view's controller layout lacks these ids, so the
            // layout must include both.
            binding.playerView.findViewById<FrameLayout>(R.id.exo_fullscreen_button)!!
                .setOnClickListener{ onFullscreenClick(listener,it) }
        }

        private fun onVideoClick(listener: MediaPagerListener, view: View?) {
            listener.onItemClick()
        }

        private fun onFullscreenClick(listener: MediaPagerListener, view: View?) {
            listener.onFullscreenClick()
        }

        private inner class VideoPlayerListener(private val listener: MediaPagerListener) : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                listener.onPlaybackStateChanged(playbackState)
            }

            /**
             * isPlaying is false while buffering, even when playWhenReady is true, so the host
             * sees false during stalls.
             */
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                listener.onPlayWhenReadyChanged(isPlaying)
            }
        }
    }
    
    /**
     * Any type value other than 3, including unknown ones, gives an image page.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mediaItems[position].type) {
            3 -> VIEW_TYPE_VIDEO // media type 3 is shown as video
            else -> VIEW_TYPE_IMAGE // Default to image type for other types
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMAGE -> createImageViewHolder(parent)
            VIEW_TYPE_VIDEO -> createVideoViewHolder(parent)
            else -> createImageViewHolder(parent) // Default to image view holder
        }
    }
    
    private fun createImageViewHolder(parent: ViewGroup): ImageViewHolder {
        val view = parent.inflate(R.layout.item_media_pager_image)
        return ImageViewHolder(view)
    }
    
    private fun createVideoViewHolder(parent: ViewGroup): VideoViewHolder {
        val view = parent.inflate(R.layout.item_media_pager_video)
        return VideoViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list getItemCount is 0, so in practice this check only guards direct
        // calls.
        if(mediaItems.isNotEmpty()) {
            val MediaItem = mediaItems[position]
            // Only two holder kinds are ever created, so a non-image view type always casts to
            // VideoViewHolder.
            when (holder.itemViewType) {
                VIEW_TYPE_IMAGE -> (holder as ImageViewHolder).bind(MediaItem, listener)
                else -> (holder as VideoViewHolder).bind(MediaItem, position, currentPosition, listener)
            }
        }
    }
    
    override fun getItemCount() = mediaItems.size

    /**
     * Returns null for out-of-range positions: for example, with 3 items, -1 and 3 both give null
     * and 0..2 return entries.
     */
    fun getMediaItem(position: Int) : MediaInfo? {
       if(!(position >= 0 && position < mediaItems.size)) return null
       return mediaItems[position]
    }
}
