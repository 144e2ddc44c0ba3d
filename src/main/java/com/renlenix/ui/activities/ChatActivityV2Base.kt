package com.renlenix.ui.activities

/**
 * Stands where Hilt's generated base of [ChatActivityV2] would stand: this build runs no Hilt
 * processor, so the base the `@AndroidEntryPoint` class extends is written here. Like Hilt's, it
 * sits between the screen and the superclass the screen declares, [BaseChatActivity], and injects
 * the activity through its own method of the activity component.
 */
abstract class ChatActivityV2Base : BaseChatActivity() {
    override fun inject() {
        injectOnce()?.injectChatActivityV2(this as ChatActivityV2)
    }
}
