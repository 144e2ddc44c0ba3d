/*
 * Fills one user row of the audit list from a UserAuditData with the profile picture, full name
 * and formatted timestamp. Missing profile fields fall back to empty strings, and a missing
 * timestamp falls back to "0". ImageSizes builds the picture URL from the sbcode and picture id
 * with the hash signing type.
 */
package com.renlenix.ui.adapters.auditMessage

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.message.data.UserAuditData

import com.renlenix.base.SignedUrls
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.MessageDetailsUserBinding
import com.renlenix.utils.ViewUtils.dateFormat
import com.renlenix.utils.loadUrl

import java.util.Date

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: MessageDetailsUserBinding = MessageDetailsUserBinding.bind(itemView)

    fun bindUser(user: UserAuditData) {
        val messageUse = user.messageUseData
        val profile = messageUse?.userProfile
        val sbcode = profile?.sbcode?:""
        val profilePicId = profile?.profilePicId?:""
        // The first and last names are joined by a space, so a profile with neither gives a name
        // of just " ".
        val name = "${profile?.name ?: ""} ${profile?.lastName ?: ""}"
        // With no timestamp, "0" becomes Date(0), so the row shows the epoch date.
        val time = messageUse?.timestamp?:"0"

        val realUrl = ImageSizes.getInstance(binding.picture.context).getImageUrl(sbcode, profilePicId, name, sbcode, false, SignedUrls.UrlSignType.hash)

        // The picture is only loaded for a non-null, non-empty URL; otherwise the view shows the
        // default profile image.
        if (!DisplayFormatUtils.isNullOrEmpty(realUrl) && realUrl!!.isNotEmpty()) {
            binding.picture.loadUrl(
                realUrl,
                R.drawable.profile_unisex_round,
                true,
                binding.picture.context,
                null
            )
        } else {
            binding.picture.setImageResource(R.drawable.profile_unisex_round)
        }

        binding.name.text = name

        // A timestamp that is not a whole number makes toLong throw NumberFormatException. The
        // error is printed, and the time view keeps whatever text it already had.
        try {
            val formattedDate = dateFormat.format(Date(time.toLong()))
            binding.time.text = formattedDate
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
}
