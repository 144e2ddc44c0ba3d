/*
 * Maps rows of the pending-comments table to SBMailPendingCommentsTableDefinition objects and back
 * to ContentValues. Reading uses fixed column positions 0 to 5 and writing uses column names, so
 * both sides assume the same six-column layout.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.SBMailPendingCommentsTableDefinition;

public class PendingCommentMapper {
    /**
     * Reads the current row of an already positioned cursor. Id, comment state and date are read
     * as ints, and message id, text and unique id as strings, in the order the constructor takes
     * them.
     */
    public SBMailPendingCommentsTableDefinition fromCursor(final Cursor sbMailPendingCommentsTableDefinitionCursor)
    {
        int tbSBMailPendingCommentsId = sbMailPendingCommentsTableDefinitionCursor.getInt(0);
        String tbSBMailPendingCommentsMessageId = sbMailPendingCommentsTableDefinitionCursor.getString(1);
        String tbSBMailPendingCommentsCommentText = sbMailPendingCommentsTableDefinitionCursor.getString(2);
        int tbSBMailPendingCommentsCommentState = sbMailPendingCommentsTableDefinitionCursor.getInt(3);
        String tbSBMailPendingCommentsCommentUniqueId = sbMailPendingCommentsTableDefinitionCursor.getString(4);
        int tbSBMailPendingCommentsCommentDate = sbMailPendingCommentsTableDefinitionCursor.getInt(5);

        return new SBMailPendingCommentsTableDefinition(tbSBMailPendingCommentsId, tbSBMailPendingCommentsMessageId, tbSBMailPendingCommentsCommentText, tbSBMailPendingCommentsCommentState, tbSBMailPendingCommentsCommentUniqueId, tbSBMailPendingCommentsCommentDate);
    }

    /**
     * Builds one entry per column, six in all, keyed by the table's column names. No value is
     * skipped, so a null string is stored as null.
     */
    public ContentValues toContentValues(final SBMailPendingCommentsTableDefinition tbSBMailPendingCommentsEntity) {
        final ContentValues tbSBMailPendingCommentsEntityValues = new ContentValues();

        // The entity's id goes in under "_id", so whatever id the entity holds is written with the
        // other fields.
        tbSBMailPendingCommentsEntityValues.put("_id", tbSBMailPendingCommentsEntity.getId());
        tbSBMailPendingCommentsEntityValues.put("tbSBMailPendingCommentsMessageId", tbSBMailPendingCommentsEntity.getMessageId());
        tbSBMailPendingCommentsEntityValues.put("tbSBMailPendingCommentsCommentText", tbSBMailPendingCommentsEntity.getCommentText());
        tbSBMailPendingCommentsEntityValues.put("tbSBMailPendingCommentsCommentState", tbSBMailPendingCommentsEntity.getCommentState());
        tbSBMailPendingCommentsEntityValues.put("tbSBMailPendingCommentsCommentUniqueId", tbSBMailPendingCommentsEntity.getCommentUniqueId());
        tbSBMailPendingCommentsEntityValues.put("tbSBMailPendingCommentsCommentDate", tbSBMailPendingCommentsEntity.getCommentDate());



        return tbSBMailPendingCommentsEntityValues;
    }
}
