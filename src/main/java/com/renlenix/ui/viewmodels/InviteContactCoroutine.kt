/*
 * Sends a copy of the contacts and the token to the invite use case, and hands each result to
 * InviteResultCollector.
 */
package com.renlenix.ui.viewmodels

suspend fun inviteContactCoroutine(vm: ChatV2ViewModel, contacts: List<String>, tok: String) {
    val useCase = vm.inviteUserToGroupUseCase
    val localContacts = contacts.toList()
    // Suspends until the invite flow completes.
    useCase.inviteUserToGroup(localContacts, tok).collect(InviteResultCollector(vm))
}
