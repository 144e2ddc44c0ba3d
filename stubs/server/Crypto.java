/*
 * Stand-in for the messaging backend (no registry serves it): the key handling the client's
 * AesGcmMessageCipher expects of its server. AES-256-GCM with 12-byte IVs and 16-byte tags appended
 * to the ciphertext; the password key is PBKDF2-HMAC-SHA1(passwordHash, ascii(sha256hex(email)),
 * 10000 iterations, 32 bytes); base64 is the standard alphabet with padding.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    static final int IV_SIZE = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {}

    static byte[] random(int size) {
        byte[] b = new byte[size];
        RANDOM.nextBytes(b);
        return b;
    }

    static String randomHex(int bytes) {
        return hex(random(bytes));
    }

    static byte[] encrypt(byte[] key, byte[] iv, byte[] plain, byte[] aad) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        if (aad != null && aad.length > 0) c.updateAAD(aad);
        return c.doFinal(plain);
    }

    static byte[] decrypt(byte[] key, byte[] iv, byte[] cipherAndTag, byte[] aad) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        if (aad != null && aad.length > 0) c.updateAAD(aad);
        return c.doFinal(cipherAndTag);
    }

    /** The key the client derives from its e-mail and password hash (deriveKeyFromEmail). */
    static byte[] passwordKey(String email, String passwordHash) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(passwordHash.toCharArray(),
                sha256Hex(email).getBytes(StandardCharsets.US_ASCII), 10000, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }

    static String sha256Hex(String s) {
        return hex(digest("SHA-256", s.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5Hex(byte[] data) {
        return hex(digest("MD5", data));
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static byte[] fromHex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int k = 0; k < out.length; k++) out[k] = (byte) Integer.parseInt(s.substring(2 * k, 2 * k + 2), 16);
        return out;
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    static byte[] unb64(String s) {
        return Base64.getMimeDecoder().decode(s.trim());
    }
}
