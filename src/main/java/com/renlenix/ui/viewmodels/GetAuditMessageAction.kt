package com.renlenix.ui.viewmodels

import app.message.data.AuditMessage
import app.message.data.HeaderType
import app.message.data.UserAuditData
import kotlinx.coroutines.flow.FlowCollector

// Extracted from SBMailViewModel.kt — get audit message
suspend fun getAuditMessageAction(model: SBMailViewModel, messageId: String) {
    model.messageAuditUseCase.getMessageAudit(messageId)
        .collect(object : FlowCollector<AuditMessage?> {
            override suspend fun emit(auditMessages: AuditMessage?) {
                // A null result or one with an error leaves contactsList unchanged.
                if (auditMessages != null) {
                    if (auditMessages.error == null) {
                        // Order: read header, read entries newest first, reception header, then
                        // the remaining received entries newest first.
                        val list = ArrayList<UserAuditData>()
                        list.add(UserAuditData(null, HeaderType.HeaderRead))
                        auditMessages.sentAudits?.sortedWith(compareByDescending { it.timestampValue })
                        val readAudits = auditMessages.readAudits?.sortedWith(compareByDescending { it.timestampValue })
                        readAudits?.forEach {
                            list.add(UserAuditData(it, HeaderType.User))
                        }
                        // With no read audits, every received entry is kept. A received entry with
                        // a null contact id is dropped if any read entry also has a null id.
                        list.add(UserAuditData(null, HeaderType.HeaderReception))
                        // Received entries whose contact already appears among the read ones are skipped
                        val list2 = auditMessages.receivedAudits?.sortedWith(compareByDescending { it.timestampValue })
                            ?.filterNot { received -> readAudits?.any { it.contact?.id == received.contact?.id } == true }
                        list2?.forEach { list.add(UserAuditData(it, HeaderType.User)) }
                        model.contactsList.postValue(list)
                    }
                }
            }
        })
}
