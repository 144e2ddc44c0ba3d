/*
 * Picks the selected messages that pass the view model's feature-flag check. It removes each one
 * from the loaded map, then sends all their ids for deletion in one batch. The result flow is
 * collected with CensorMessageCollector.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.desktop.comms.generated.structs.ChatMessage
import app.brand.AppBrand
import app.chat.message.ConversationMessage

suspend fun deleteCensorMessageWorker(
    context: ChatDataInfo?,
    selection: List<ChatMessage>,
    vm: ChatV2ViewModel,
    local: Boolean,
    loaded: HashMap<String, ConversationMessage>
) {
    if (context==null) return
    val msgs = ArrayList<String>()
                for (msg in selection) {
                    try {
                        var sentbyMe = false
                        // A message counts as sent by me when its sender code equals the code of
                        // the current cache session.
                        if (msg.getFromSbCode()==vm.createCacheSession().getSbCode()) {
                            sentbyMe = true
                        }
                        
                        // The first flag is true only for the Renlenix brand, and only for my own
                        // messages that are either not forwarded or not local.
                        if (vm.checkFeatureFlags(
                                AppBrand.isRenlenix() && sentbyMe && (!msg.getMessageFwd() || !local),
                                sentbyMe,
                                local,
                                context.infoFromSbcode.second
                            )) {
                            
                            msgs.add(msg.getMessageId())
                            loaded.remove(msg.getMessageId());
                        }
                        
                    } catch (e: Exception) {
                        // A failure on one message is printed, and the loop goes on to the next
                        // one.
                        e.printStackTrace()
                    }
                }

                
                // If no message qualified, deleteMessage is never called and nothing is collected.
                if (msgs.isEmpty()) {
                    return
                }

                val res = vm.deleteMessageUseCase.deleteMessage(msgs)
                res.collect(CensorMessageCollector(vm))
    
}
