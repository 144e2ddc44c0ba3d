/*
 * Adapts an Apache HttpResponse to Guava's ByteSource so the response body can be read through
 * ByteSource methods.
 */
package com.renlenix.ui.viewmodels

import java.io.InputStream

import org.apache.http.HttpResponse

/**
 * Lazy ByteSource implementation from an HttpResponse.
 */
class HttpResponseByteSource(private val response: HttpResponse) : com.google.common.io.ByteSource() {

    /**
     * Returns the entity's content stream on each call.
     */
    override fun openStream(): InputStream {
        return response.getEntity().content
    }
}
