/*
 * Lists users as mention suggestions in a RecyclerView and narrows them by name through a Filter.
 * allUsers keeps the full copy; filteredUsers holds what the rows show and is replaced in
 * publishResults, followed by notifyDataSetChanged. If a panel and an anchor view id were set
 * beforehand, publishing also hides the panel on no matches or shows it, with an animation only
 * when it wasn't already visible, sizing it by result count and aligning its bottom to the anchor.
 * Picture URLs are signed with the session's user code, and a row tap hands the user to the
 * MentionListener.
 */
package com.renlenix.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.base.SignedUrls.UrlSignType
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.GenericAddMentionBinding
import com.renlenix.utils.loadUrl
import java.util.Locale
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils

@SuppressLint("NotifyDataSetChanged")
class MentionListAdapter(context: Context, listUser: List<UserProfile>, val listener: MentionListener) :
    RecyclerView.Adapter<MentionListAdapter.MentionViewHolder>(), Filterable {
    /**
     * Stays null until setAnchorViewId is called; while it or mentionPanel is null, filtering
     * updates only the list, not the panel.
     */
    private var anchorViewId: Int? = null

    private val allUsers: ArrayList<UserProfile>
    private val filteredUsers: ArrayList<UserProfile>
    private var mentionPanel: FrameLayout? = null

    init {
        this.allUsers = ArrayList(listUser)
        this.filteredUsers = ArrayList(listUser)
    }

    /**
     * Get current user code from AppContainer session.
     */
    private val currentUserCode: String
        get() {
            // A null container or session gives an empty string; when logged in the session's
            // sbCode is used, otherwise its hash, with null values also giving an empty string.
            val container = AppContainer.current()
            return if (container != null && container.session != null) {
                if (LegacyApiBridge.isLoggedIn()) {
                    container.session.sbCode ?: ""
                } else {
                    container.session.hash ?: ""
                }
            } else ""
        }

    private fun buildUserPictureUrl(user: UserProfile): String? {
        val currentUserCode: String = currentUserCode
        // The display name is first and last name joined and trimmed, so name "Ana" with a null
        // last name gives "Ana". Signing uses sbcode when logged in and hash otherwise.
        var pictureUrl = SignedUrls.buildUrl(
            currentUserCode,
            user.sbcode,
            user.profilePicId,
            ((user.name ?: "") + " " + (user.lastName ?: "")).trim(),
            user.sbcode,
            false,
            if (LegacyApiBridge.isLoggedIn()) UrlSignType.sbcode else UrlSignType.hash
        )
        // When the user code is empty, the auth parameters are stripped from the built URL.
        if (TextUtils.isEmpty(currentUserCode)) {
            pictureUrl = SignedUrls.stripAuthParams(pictureUrl)
        }
        return pictureUrl
    }

    private fun loadUserPicture(image: ImageView, user: UserProfile) {
        val url = buildUserPictureUrl(user)

        val size = ImageSizes.sizeFor(7)
        if (!DisplayFormatUtils.isNullOrEmpty(url)) {
            // Loads with the application context rather than the constructor's context; the null
            // check above makes the empty fallback unreachable.
            image.loadUrl(
                url ?: "",
                size,
                true,
                RenleNixApplication.getAppContext(),
                null,
            )
        }
    }

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        // Reads the holder's adapter position rather than the position argument.
        val user = filteredUsers[holder.adapterPosition]
        holder.name.text = user.name
        loadUserPicture(holder.picture, user)
        holder.container.setOnClickListener {
            listener.onUserSelected(user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder {
        val itemView = GenericAddMentionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MentionViewHolder(itemView)
    }

    override fun getFilter(): Filter {
        return mentionFilter
    }

    override fun getItemCount(): Int {
        return filteredUsers.size
    }

    fun setMentionPanel(panelMention: FrameLayout) {
        mentionPanel = panelMention
    }

    fun setAnchorViewId(anchorViewId: Int) {
        this.anchorViewId = anchorViewId
    }

    /**
     * Public and reassignable; getFilter returns whichever Filter is stored here at call time.
     */
    var mentionFilter: Filter = object : Filter() {
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // Android's Filter runs this off the main thread. A null constraint returns results
            // with null values, which makes publishResults clear the list.
            if (sequence == null) {
                return FilterResults()
            }
            val constraint = java.lang.String.valueOf(sequence)
            val filterPattern: String = StringUtils.stripAccents(
                constraint.lowercase(Locale.getDefault())
            );
            // Each user is tested as "@" plus the name, lowercased in the default locale and
            // accent-stripped, by substring. Example: "@jo" matches a name "José", since "@josé"
            // becomes "@jose".
            val list = allUsers.stream().parallel()
                .filter { i: UserProfile ->
                    val value = "@" + i.name
                    StringUtils.stripAccents(
                        value.lowercase(Locale.getDefault())
                    ).contains(filterPattern)
                }.toList()
            val results = FilterResults()
            results.values = list
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Values may be null (see the null-constraint case), which leaves filteredUsers empty.
            val values = results.values as List<UserProfile>?
            filteredUsers.clear()
            if (values != null) {
                if ((mentionPanel != null) && (anchorViewId != null)) {
                    if (values.isEmpty()) {
                        mentionPanel!!.visibility = View.GONE
                    } else {
                        if (mentionPanel!!.visibility != View.VISIBLE) {
                            mentionPanel!!.visibility = View.VISIBLE
                            val animation: Animation =
                                AnimationUtils.loadAnimation(context, R.anim.appear)
                            mentionPanel!!.startAnimation(animation)
                        }

                        var params: RelativeLayout.LayoutParams? = null
                        // Fewer than five matches wrap the content; five or more fix the panel
                        // height at 700 pixels. For example, three matches give WRAP_CONTENT.
                        if (values.size < 5) {
                            params = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        } else {
                            params =
                                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 700)
                        }
                        // These rules take effect only if the panel's parent is a RelativeLayout;
                        // the bottom aligns with the anchor view and the width spans the parent.
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, anchorViewId!!)
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        mentionPanel!!.layoutParams = params
                    }
                }
                // Matches are copied into filteredUsers whether or not a panel is configured.
                filteredUsers.addAll(values)
            }
            notifyDataSetChanged()
        }
    };


    interface MentionListener {
        fun onUserSelected(user: UserProfile)
    }

    inner class MentionViewHolder(binding: GenericAddMentionBinding): RecyclerView.ViewHolder(binding.root){
        val picture: AppCompatImageView = binding.profileImage
        val name: AppCompatTextView = binding.nameText
        val container: ConstraintLayout = binding.contentLayout
    }
}
