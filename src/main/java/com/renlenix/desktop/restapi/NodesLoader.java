/*
 * Builds a Datacenter from JSON text read either from a file path or from a resource path. Both
 * loaders go through parseNodes, so any parse failure prints the stack trace and yields null.
 */
package com.renlenix.desktop.restapi;

import app.messages.Datacenter;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.utils.FileUtils;

public class NodesLoader {


    public static Datacenter parseNodes(String json) {
        try {
            JsonBuffer input = new JsonBuffer(json);
            return new Datacenter(input);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Datacenter loadNodesFromFile(String path) {
        String json = FileUtils.readText(path);

        return parseNodes(json);
    }

    public static Datacenter loadNodesFromPath(String path) {
        String json = FileUtils.readResourceText(path);

        return parseNodes(json);
    }

}
