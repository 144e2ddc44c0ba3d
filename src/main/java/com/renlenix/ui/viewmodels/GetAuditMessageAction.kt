/*
 * Fetches a message's audit and posts one flat list to contactsList for display. The list holds a
 * read header, the read entries newest first, a reception header, and then the received entries
 * newest first, leaving out contacts already listed as read. A null result, or one carrying
 * errorData, posts nothing.
 */
package com.renlenix.ui.viewmodels

import app.message.data.MessageInfo
import app.message.data.HeaderType
import app.message.data.UserAuditData
import kotlinx.coroutines.flow.FlowCollector

// Extracted from SBMailViewModel.kt — get audit message
suspend fun getAuditMessageAction(model: SBMailViewModel, messageId: String) {
    model.messageAuditUseCase.getMessageAudit(messageId)
        .collect(object : FlowCollector<MessageInfo?> {
            override suspend fun emit(auditMessages: MessageInfo?) {
                if (auditMessages != null) {
                    if (auditMessages.errorData == null) {
                        val list = ArrayList<UserAuditData>()
                        // Header rows carry no audit entry, only their HeaderType.
                        list.add(UserAuditData(null, HeaderType.HeaderRead))
                        auditMessages.send?.sortedWith(compareByDescending { it.timestamp })
                        // Kept so the reception filter below can compare sbcodes against it; if
                        // read is null, no received entry is filtered out.
                        val readAudits = auditMessages.read?.sortedWith(compareByDescending { it.timestamp })
                        readAudits?.forEach {
                            list.add(UserAuditData(it, HeaderType.User))
                        }
                        list.add(UserAuditData(null, HeaderType.HeaderReception))
                        // Received entries whose contact already appears among the read ones are skipped
                        val receivedAudits = auditMessages.reception?.sortedWith(compareByDescending { it.timestamp })
                            ?.filterNot { received -> readAudits?.any { it.userProfile?.sbcode == received.userProfile?.sbcode } == true }
                        receivedAudits?.forEach { list.add(UserAuditData(it, HeaderType.User)) }
                        // Posted once per emission, replacing the previously shown list.
                        model.contactsList.postValue(list)
                    }
                }
            }
        })
}
