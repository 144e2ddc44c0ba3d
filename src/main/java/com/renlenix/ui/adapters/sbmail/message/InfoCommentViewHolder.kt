/*
 * Binds the info row under a message: comment and reaction counts with singular or plural labels,
 * notification, like and dislike icons, up to five watcher avatars, and click handlers that
 * forward to SbmailMessageAdapter.MessageActionListener. bind is the single entry point and runs
 * the helpers in a fixed order, and each helper writes only through the binding created once per
 * holder. The avatar helpers share five image views and their boxes. hideAllProfiles resets them
 * first, and the helper chosen by the watcher count then sets every box again. Click handlers are
 * attached on every bind, and three of them capture the bound comment.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageInfoCommentV2Binding
import com.renlenix.utils.loadUrl
import comments.Comment

class InfoCommentViewHolder(
    itemView: View,
    private val listener: SbmailMessageAdapter.MessageActionListener
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemSbmailMessageInfoCommentV2Binding.bind(itemView)

    companion object {
        const val REACTION_LIKE = "LIKE"
        const val REACTION_DISLIKE = "DISLIKE"
        const val KEY_WATCHERS = "watchers"
        const val KEY_INFO_COMMENT = "infoComment"
        const val KEY_LIKE_OR_DISLIKE = "likeOrDislike"
        const val KEY_NUM_REACTIONS = "numReactions"
    }

    /**
     * Loads watchers[0] through watchers[4] into the five image views with the round unisex
     * placeholder and shows every box. The list must hold at least five entries, and
     * bindProfileImages calls this only for sizes of five or more.
     */
    private fun bindFiveProfiles(comment: Comment) {
        // Bind all five profile images
        with(binding) {
            ivProfileOne.loadUrl(
                comment.watchers[0],
                R.drawable.profile_unisex_round,
                true,
                ivProfileOne.context,
                null
            )
            boxProfileOne.visibility = View.VISIBLE

            ivProfileTwo.loadUrl(
                comment.watchers[1],
                R.drawable.profile_unisex_round,
                true,
                ivProfileTwo.context,
                null
            )
            boxProfileTwo.visibility = View.VISIBLE

            ivProfileThree.loadUrl(
                comment.watchers[2],
                R.drawable.profile_unisex_round,
                true,
                ivProfileThree.context,
                null
            )
            boxProfileThree.visibility = View.VISIBLE

            ivProfileFour.loadUrl(
                comment.watchers[3],
                R.drawable.profile_unisex_round,
                true,
                ivProfileFour.context,
                null
            )
            boxProfileFour.visibility = View.VISIBLE

            ivProfileFive.loadUrl(
                comment.watchers[4],
                R.drawable.profile_unisex_round,
                true,
                ivProfileFive.context,
                null
            )
            boxProfileFive.visibility = View.VISIBLE
        }
    }

    /**
     * Reads indexes 0 to 3; the fifth box is set GONE so it takes no layout space.
     */
    private fun bindFourProfiles(comment: Comment) {
        // Bind four profile images
        with(binding) {
            ivProfileOne.loadUrl(
                comment.watchers[0],
                R.drawable.profile_unisex_round,
                true,
                ivProfileOne.context,
                null
            )
            boxProfileOne.visibility = View.VISIBLE

            ivProfileTwo.loadUrl(
                comment.watchers[1],
                R.drawable.profile_unisex_round,
                true,
                ivProfileTwo.context,
                null
            )
            boxProfileTwo.visibility = View.VISIBLE

            ivProfileThree.loadUrl(
                comment.watchers[2],
                R.drawable.profile_unisex_round,
                true,
                ivProfileThree.context,
                null
            )
            boxProfileThree.visibility = View.VISIBLE

            ivProfileFour.loadUrl(
                comment.watchers[3],
                R.drawable.profile_unisex_round,
                true,
                ivProfileFour.context,
                null
            )
            boxProfileFour.visibility = View.VISIBLE

            boxProfileFive.visibility = View.GONE
        }
    }

    /**
     * Shows only the first avatar and collapses the other four boxes with GONE.
     */
    private fun bindOneProfile(comment: Comment) {
        // Bind a single profile image
        with(binding) {
            ivProfileOne.loadUrl(
                comment.watchers[0],
                R.drawable.profile_unisex_round,
                true,
                ivProfileOne.context,
                null
            )
            boxProfileOne.visibility = View.VISIBLE
            boxProfileFive.visibility = View.GONE
            boxProfileFour.visibility = View.GONE
            boxProfileThree.visibility = View.GONE
            boxProfileTwo.visibility = View.GONE
        }
    }

    /**
     * Reads indexes 0 to 2 and collapses boxes four and five, so with three watchers boxes one to
     * three show and the rest take no space.
     */
    private fun bindThreeProfiles(comment: Comment) {
        // Bind three profile images
        with(binding) {
            ivProfileOne.loadUrl(
                comment.watchers[0],
                R.drawable.profile_unisex_round,
                true,
                ivProfileOne.context,
                null
            )
            boxProfileOne.visibility = View.VISIBLE

            ivProfileTwo.loadUrl(
                comment.watchers[1],
                R.drawable.profile_unisex_round,
                true,
                ivProfileTwo.context,
                null
            )
            boxProfileTwo.visibility = View.VISIBLE

            ivProfileThree.loadUrl(
                comment.watchers[2],
                R.drawable.profile_unisex_round,
                true,
                ivProfileThree.context,
                null
            )
            boxProfileThree.visibility = View.VISIBLE

            boxProfileFive.visibility = View.GONE
            boxProfileFour.visibility = View.GONE
        }
    }

    /**
     * Reads indexes 0 and 1 and collapses boxes three to five.
     */
    private fun bindTwoProfiles(comment: Comment) {
        // Bind two profile images
        with(binding) {
            ivProfileOne.loadUrl(
                comment.watchers[0],
                R.drawable.profile_unisex_round,
                true,
                ivProfileOne.context,
                null
            )
            boxProfileOne.visibility = View.VISIBLE

            ivProfileTwo.loadUrl(
                comment.watchers[1],
                R.drawable.profile_unisex_round,
                true,
                ivProfileTwo.context,
                null
            )
            boxProfileTwo.visibility = View.VISIBLE

            boxProfileFive.visibility = View.GONE
            boxProfileFour.visibility = View.GONE
            boxProfileThree.visibility = View.GONE
        }
    }

    /**
     * Uses INVISIBLE rather than the GONE used by the count helpers, so the hidden boxes keep
     * their layout space; with no watchers this is the final state after bind.
     */
    private fun hideAllProfiles() {
        // Hide all profile boxes
        with(binding) {
            boxProfileFive.visibility = View.INVISIBLE
            boxProfileFour.visibility = View.INVISIBLE
            boxProfileThree.visibility = View.INVISIBLE
            boxProfileTwo.visibility = View.INVISIBLE
            boxProfileOne.visibility = View.INVISIBLE
        }
    }

    /**
     * setOnClickListener replaces whatever a previous bind attached, so a recycled holder keeps no
     * stale handlers. The three button lambdas capture the comment given here and report it until
     * the next bind.
     */
    private fun bindClickListeners(comment: Comment) {
        // The two reaction text views go to onRetryClicked, and the comment texts and comment
        // button go to onListRefreshed; none of these handlers reads the clicked view or the
        // comment.
        binding.txtReaction.setOnClickListener(this::onViewCommentsClick)
        binding.txtNumReaction.setOnClickListener(this::onViewRepliesClick)
        binding.txtComment.setOnClickListener(this::onAddReactionClick)
        binding.txtNumComment.setOnClickListener(this::onAddCommentClick)
        binding.btnComment.setOnClickListener(this::onShareClick)
        // Notifications go through onInfoActionClick, like goes through onInfoDetailsClick and
        // dislike goes through onInfoMoreClick, each with the bound comment.
        binding.btnNotifications.setOnClickListener { view ->
            onInfoActionClick(comment, view)
        }
        binding.btnLike.setOnClickListener { view ->
            onInfoDetailsClick(comment, view)
        }
        binding.btnDislike.setOnClickListener { view ->
            onInfoMoreClick(comment, view)
        }
    }

    private fun onInfoActionClick(comment: Comment, v: View) {
        // Haptic feedback runs before the listener call in each of these three handlers.
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // Passes notificationsEnabled as it was at bind time, not negated, to
        // onCommentLikeChanged.
        listener.onCommentLikeChanged(comment, comment.notificationsEnabled)
    }

    private fun onInfoMoreClick(comment: Comment, v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // The dislike button reaches this handler, so a dislike tap ends in onCommentDelete.
        listener.onCommentDelete(comment)
    }

    private fun onInfoDetailsClick(comment: Comment, v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // The like button reaches this handler, and it calls onCommentClick.
        listener.onCommentClick(comment)
    }

    private fun bindCommentCount(comment: Comment) {
        binding.txtNumComment.text = comment.numComments.toString()
        // Only counts above one take the plural label, so 0 shows "0" with txt_comment and 2 shows
        // "2" with txt_commentsV2.
        if (comment.numComments > 1) {
            binding.txtComment.text = binding.txtComment.context.getString(R.string.txt_commentsV2)
        } else {
            binding.txtComment.text = binding.txtComment.context.getString(R.string.txt_comment)
        }
    }

    /**
     * Each flag picks its own on or off drawable, and every icon is set on every bind, so a
     * recycled row carries no icon from a previous comment. If isLiked and isDisliked are both
     * true, both icons show as on.
     */
    private fun bindActionIcons(comment: Comment) {
        // Icon notifications
        if (comment.notificationsEnabled) {
            binding.iconNotifications.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.iconNotifications.context,
                    R.drawable.ic_icon_btn_notifications_on
                )
            )
        } else {
            binding.iconNotifications.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.iconNotifications.context,
                    R.drawable.ic_icon_btn_notification_off
                )
            )
        }

        // Icon like
        if (comment.isLiked) {
            binding.iconLike.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.iconLike.context,
                    R.drawable.ic_icon_btn_like_on
                )
            )
        } else {
            binding.iconLike.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.iconLike.context,
                    R.drawable.ic_icon_btn_like_off
                )
            )
        }

        // Icon dislike
        if (comment.isDisliked) {
            binding.iconDislike.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.iconDislike.context,
                    R.drawable.ic_icon_btn_dislike_on
                )
            )
        } else {
            binding.iconDislike.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.iconDislike.context,
                    R.drawable.ic_icon_btn_dislike_off
                )
            )
        }
    }

    private fun bindProfileImages(comment: Comment) {
        // The watcher count picks the helper. The 0 case hides all boxes again, and any count
        // above five falls to else, which shows only the first five; for example, eight watchers
        // show indexes 0 to 4.
        when (comment.watchers.size) {
            0 -> {
                hideAllProfiles()
            }
            1 -> {
                bindOneProfile(comment)
            }
            2 -> {
                bindTwoProfiles(comment)
            }
            3 -> {
                bindThreeProfiles(comment)
            }
            4 -> {
                bindFourProfiles(comment)
            }
            5 -> {
                bindFiveProfiles(comment)
            }
            else -> {
                // For more than 5 profiles, still show the first 5
                bindFiveProfiles(comment)
            }
        }
    }

    private fun bindReactionCount(comment: Comment) {
        binding.txtNumReaction.text = comment.numReactions.toString()
        // Exactly one reaction takes the singular label and zero takes the plural, unlike
        // bindCommentCount, where zero is singular: 1 shows txt_reaction, while 0 and 3 show
        // txt_reactions.
        binding.txtReaction.text = if (comment.numReactions == 1) {
            binding.txtReaction.context.getString(R.string.txt_reaction)
        } else {
            binding.txtReaction.context.getString(R.string.txt_reactions)
        }
    }

    /**
     * Runs hideAllProfiles before the counts and icons so the avatar boxes start INVISIBLE.
     * bindProfileImages then sets each box for the watcher count, and the click listeners are
     * attached last with this comment.
     */
    fun bind(infoComment: Comment) {
        hideAllProfiles()
        bindCommentCount(infoComment)
        bindReactionCount(infoComment)
        bindActionIcons(infoComment)
        bindProfileImages(infoComment)
        bindClickListeners(infoComment)
    }

    /**
     * Tapping the reaction label only asks the listener to retry; no comment data is sent.
     */
    private fun onViewCommentsClick(v: View) {
        listener.onRetryClicked()
    }

    /**
     * Makes the same retry call for the reaction count.
     */
    private fun onViewRepliesClick(v: View) {
        listener.onRetryClicked()
    }

    /**
     * The comment label, comment count and comment button all end in onListRefreshed without
     * passing the comment.
     */
    private fun onAddReactionClick(v: View) {
        listener.onListRefreshed()
    }

    private fun onAddCommentClick(v: View) {
        listener.onListRefreshed()
    }

    private fun onShareClick(v: View) {
        listener.onListRefreshed()
    }
}
