/*
 * Pairs a string identifier and ChatKind with a mutable Int-Boolean-Boolean Triple and optional
 * group and user cache records, both defaulting to null.
 */
package com.renlenix.data.modelData.finalEntities

import com.renlenix.database.GroupCacheData
import com.renlenix.database.UserCacheData
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2.Companion.ChatKind

data class ChatDataInfo(
	val sbcodeChatOrGroupOrDistributionList: String,
	var infoFromSbcode: Triple<Int, Boolean, Boolean>,
	var groupDataCache: GroupCacheData? = null,
	var userDataCache: UserCacheData? = null,
	val chatType: ChatKind,
)
