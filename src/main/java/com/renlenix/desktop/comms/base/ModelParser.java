/*
 * Builds one SerializableModel from a buffer; parseValue and parseList call it for each value.
 */
package com.renlenix.desktop.comms.base;

public interface ModelParser {
    
    public SerializableModel parse(DataBuffer buffer) throws Exception;
}
