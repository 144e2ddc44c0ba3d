/*
 * Deletes one comment by sending its id as a single-item list and publishes the result through
 * DeletedCommentCollector.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.database.entitiesDB.CommentsData

suspend fun SBMailViewModel.deletedCommentWorker(comment: CommentsData)
{
    val deleteList = listOf<String>(comment.commentID)
    deleteMessageUseCase.deleteMessage(deleteList).collect(DeletedCommentCollector(this))
}
