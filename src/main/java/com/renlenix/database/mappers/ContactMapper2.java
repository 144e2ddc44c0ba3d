/*
 * Converts a search-table row into a SearchTableDefinition and a SearchTableDefinition back into
 * ContentValues keyed by column name. fromCursor reads by column position and toContentValues
 * writes by name, so the two agree only while the queried column order matches the positions used
 * below.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.SearchTableDefinition;

public class ContactMapper2 {
    /**
     * Reads the current row of a cursor the caller has already positioned, taking columns by
     * index: 0 Name, 1 SBCode, 2 AboutMe, 3 Type, 4 PicMd5.
     */
    public SearchTableDefinition fromCursor(final Cursor searchTableDefinitionCursor)
    {
        SearchTableDefinition searchTableDefinition = new SearchTableDefinition();
        searchTableDefinition.setSBCode(searchTableDefinitionCursor.getString(1));
        searchTableDefinition.setPicMd5(searchTableDefinitionCursor.getString(4));
        searchTableDefinition.setType(searchTableDefinitionCursor.getString(3));
        searchTableDefinition.setName(searchTableDefinitionCursor.getString(0));
        searchTableDefinition.setAboutMe(searchTableDefinitionCursor.getString(2));

    return  searchTableDefinition;
    }

    public ContentValues toContentValues(final SearchTableDefinition searchTableDefinitionEntity) {
        final ContentValues searchTableDefinitionEntityValues = new ContentValues();

        searchTableDefinitionEntityValues.put("SBCode",searchTableDefinitionEntity.getSBCode());
        searchTableDefinitionEntityValues.put("PicMd5",searchTableDefinitionEntity.getPicMd5());
        searchTableDefinitionEntityValues.put("Type",searchTableDefinitionEntity.getType());
        searchTableDefinitionEntityValues.put("Name",searchTableDefinitionEntity.getName());
        searchTableDefinitionEntityValues.put("AboutMe",searchTableDefinitionEntity.getAboutMe());
        return searchTableDefinitionEntityValues;
    }
}
