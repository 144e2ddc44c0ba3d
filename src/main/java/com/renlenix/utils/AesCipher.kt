package com.renlenix.utils

import crypto.AesGcmEngine
import java.nio.charset.StandardCharsets
import java.security.SecureRandom

/**
 * AES-GCM over whole byte arrays with a key given as text (16 characters give AES-128).
 * The output of encrypt is a random 12-byte IV followed by the ciphertext and tag; decrypt
 * reads the same layout and returns null when the data is too short to hold one.
 */
class AesCipher(key: String) {

    private val keyBytes = key.toByteArray(StandardCharsets.UTF_8)
    private val engine = AesGcmEngine()

    fun encrypt(plain: ByteArray): ByteArray {
        val iv = ByteArray(IV_SIZE)
        SecureRandom().nextBytes(iv)
        val body = engine.encrypt(plain, null, keyBytes, iv)
        return iv + body
    }

    fun decrypt(data: ByteArray): ByteArray? {
        if (data.size <= IV_SIZE) return null
        val iv = data.copyOfRange(0, IV_SIZE)
        return engine.decrypt(data.copyOfRange(IV_SIZE, data.size), null, keyBytes, iv)
    }

    companion object {
        private const val IV_SIZE = 12
    }
}
