/*
 * When invoked, shows a loading message and asks the view model to invite the given contacts to
 * the activity's current chat. An empty contact list or a missing current chat shows the same
 * invite error instead, and no request is made.
 */
package com.renlenix.ui.activities

import com.renlenix.spotbroslib.R

/**
 * Invites the selected contacts to the group.
 */
internal class InviteUsersAction(
    private val contacts: List<String>,
    private val activity: ChatActivityV2
) : () -> Unit {

    override fun invoke() {
        inviteUsers()
    }

    private fun inviteUsers() {
        if (contacts.isNotEmpty()) {
            val contactInfo = activity.currentChat

            if (contactInfo != null) {
                // The loading message appears before the invite request is made.
                activity.showLoading(activity.getString(R.string.msg_inviting_cont), false)
                activity.viewModel.inviteContacts(
                    contacts, contactInfo.sbcodeChatOrGroupOrDistributionList
                )
            } else {
                activity.showError(R.string.error_inviting_user_to_group)
            }
        } else {
            activity.showError(R.string.error_inviting_user_to_group)
        }
    }
}
