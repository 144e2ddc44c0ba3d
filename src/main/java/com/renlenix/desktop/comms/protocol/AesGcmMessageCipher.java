/*
 * Protects chat messages and login material with an AesGcmEngine and moves the results around as
 * Base64 text. Static helpers derive keys with PbkdfKeyDerivation, either from an email and
 * password hash or from a password alone. They then decrypt server tokens and keys, or build
 * random encrypted challenges and tokens. Instance methods implement MessageCodec: encode wraps a
 * message at crypto level 0, 1 or 2 behind an eight-byte header, decode reads a two-digit level
 * prefix and splits the rest by level, and mapCode picks the level for an event type. The static
 * helpers catch their failures, print the stack trace and return null, so callers have to check
 * for null.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.utils.HashUtils;

import crypto.AeadCipher;
import crypto.AesGcmEngine;
import crypto.PbkdfKeyDerivation;
import crypto.RandomBytes;

import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import java.security.InvalidKeyException;

/**
 * Instances hold only the engine built in the constructor, which encode and decode share; every
 * static helper builds its own engine per call.
 */
public class AesGcmMessageCipher implements MessageCodec {
    private static final int IV_SIZE = 12;// init vector size in bytes
    /**
     * Width of the ASCII level prefix that decode parses, so the decoded bytes "02" give level 2.
     */
    private static final int CRYPTO_LEVEL_SIZE = 2;// size of  crypto level in bytes
    private static final int TAG_SIZE = 16; // TAG size in bytes

    public static final String CIPHER_NAME = "AesGcm";

    private AeadCipher cipher = null;

    /**
     * Creates the cipher for given cipher type
     * Currently only GCM is supported
     */
    public AesGcmMessageCipher(String type) throws InvalidParameterException {
        // The match ignores case, so "aesgcm" is accepted; a null type fails here with
        // NullPointerException rather than InvalidParameterException.
        if (!type.equalsIgnoreCase(CIPHER_NAME)) {
            throw new InvalidParameterException("Not supported " + type + " cipher");
        }
        cipher = new AesGcmEngine();
    }


    /**************************************************************************
     *
     * Decrypts an encrypted token received from server.
     *
     *************************************************************************/
    public static String decryptToken(EncryptedToken encTk, Credentials2 data) {
        // A missing token object or a missing token string both yield null rather than an
        // exception.
        if (encTk == null) return null;

        String encTkStr = encTk.encryptedToken;
        if (encTkStr == null) return null;
        byte[] encTokenBytes = org.bouncycastle.util.encoders.Base64.decode(encTkStr);

        byte[] ivBytes = org.bouncycastle.util.encoders.Base64.decode(encTk.iV);

        byte[] derivedKey;
        // Key choice order is rawKey as hex, then base64Key, then a key derived from email and
        // passwordHash; when rawKey is set, base64Key is never looked at.
        if (data.rawKey != null) {
            derivedKey = HashUtils.fromHex(data.rawKey);
        } else if (data.base64Key != null) {
            derivedKey = org.bouncycastle.util.encoders.Base64.decode(data.base64Key);
        } else {
            derivedKey = deriveKeyFromEmail(data.email, data.passwordHash);
        }

        try {
            AesGcmEngine cep = new AesGcmEngine();

            // Associated data is an empty array; the decrypted bytes are handed back
            // Base64-encoded, not as text, and any Throwable ends in null.
            byte[] rawToken = cep.decrypt(encTokenBytes, "".getBytes(), derivedKey, ivBytes);
            String resultStr = new String(org.bouncycastle.util.encoders.Base64.encode(rawToken), "UTF-8");
            return resultStr;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return null;
    }


    public static byte[] decryptWithPasswordHash(String crypSeq, String passwordMD5) {
        byte[] decryptedData = null;
        byte[] encData = org.bouncycastle.util.encoders.Base64.decode(crypSeq);
        // Same derivation and the same fixed twelve-byte IV as createEncryptedToken, so a token
        // made there with the same password string decrypts here; on failure null is returned.
        byte[] computedAesKey = deriveKeyFromPassword(passwordMD5);
        AesGcmEngine engine = new AesGcmEngine();
        byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        try {
            decryptedData = engine.decrypt(encData, "".getBytes(), computedAesKey, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

    /**************************************************************************
     *
     * Decrypts an encrypted key with the key material of the credentials.
     *
     *************************************************************************/
    public static byte[] decryptKey(String encSk, String iV, Credentials2 data) {
        byte[] encKeyBytes = org.bouncycastle.util.encoders.Base64.decode(encSk);
        byte[] ivBytes = org.bouncycastle.util.encoders.Base64.decode(iV);

        // Unlike decryptToken, the key here is always keyMaterial decoded from Base64, with no
        // fallback.
        byte[] derivedKey = org.bouncycastle.util.encoders.Base64.decode(data.keyMaterial);
        try {
            AesGcmEngine cep = new AesGcmEngine();

            byte[] rawKey = cep.decrypt(encKeyBytes, "".getBytes(), derivedKey, ivBytes);
            return rawKey;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**************************************************************************
     *
     * Creates an Encrypted Challenge of random bytes with the key selected
     * by encryptionLevel
     *
     *************************************************************************/
    public static ChallengeResponse createChallenge(int randomBytesSize, Credentials2 data, int encryptionLevel) {
        byte[] derivedKey = null;
        // LEVEL_NONE uses base64Key or an email-derived key (rawKey is not consulted),
        // LEVEL_CIPHER uses keyMaterial, and any other level leaves the key null, so the result is
        // null.
        if (encryptionLevel == ChallengeResponse.LEVEL_NONE) {
            try {
                if (data.base64Key != null) {
                    derivedKey = org.bouncycastle.util.encoders.Base64.decode(data.base64Key);
                } else {
                    derivedKey = deriveKeyFromEmail(data.email, data.passwordHash);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else if (encryptionLevel == ChallengeResponse.LEVEL_CIPHER) {
            derivedKey = org.bouncycastle.util.encoders.Base64.decode(data.keyMaterial);
        }
        return createEncryptedChallenge(randomBytesSize, derivedKey);
    }

    /**************************************************************************
     *
     * Creates an Encrypted Challenge of random bytes with the given key
     *
     *************************************************************************/
    public static ChallengeResponse createEncryptedChallenge(int size, byte[] derivedKey) {
        // A null key, for example from a failed derivation or an unknown level, gives null instead
        // of a challenge.
        if (derivedKey == null) return null;

        SecureRandom random = new SecureRandom();

        byte[] randomBytes = new byte[size];
        random.nextBytes(randomBytes);

        byte[] nonce = null;

        // A fresh nonce per challenge, returned Base64-encoded next to the ciphertext so the other
        // side can decrypt; twelve bytes encode to 16 Base64 characters.
        nonce = RandomBytes.randomBytes(IV_SIZE);

        try {

            byte[] rawData = new AesGcmEngine().encrypt(randomBytes, "".getBytes(), derivedKey, nonce);
            String encChallenge = new String(org.bouncycastle.util.encoders.Base64.encode(rawData), "UTF-8");
            String iVStr = new String(org.bouncycastle.util.encoders.Base64.encode(nonce), "UTF-8");
            return new ChallengeResponse(encChallenge, iVStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**************************************************************************
     *
     * Creates a securely encrypted random Bytes
     *
     *************************************************************************/
    public static String createEncryptedToken(int randomBytesSize, String password) {
        // Only the Base64 ciphertext is returned; the random plaintext itself is discarded.
        SecureRandom random = new SecureRandom();

        byte[] randomBytes = new byte[randomBytesSize];
        random.nextBytes(randomBytes);

        AesGcmEngine cep = new AesGcmEngine();

        byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] derivedKey = deriveKeyFromPassword(password);
        // A failed key derivation ends the call with null before any encryption is attempted.
        if (derivedKey == null) return null;
        try {
            byte[] rawData = cep.encrypt(randomBytes, "".getBytes(), derivedKey, iv);
            String encTokenStr = new String(org.bouncycastle.util.encoders.Base64.encode(rawData), "UTF-8");
            return encTokenStr;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**************************************************************************
     *
     * Derives a key from the password hash
     *
     *************************************************************************/
    public static byte[] deriveKeyFromPassword(String password) {
        try {
            // The salt is computed from the password itself through HashUtils.hashString rather
            // than stored, with 10 iterations, length argument 32 and SHA1.
            byte[] key = PbkdfKeyDerivation.deriveKey(password, HashUtils.hashString(password).getBytes(), 10, 32, "SHA1");
            return key;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (InvalidKeySpecException | InvalidKeyException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**************************************************************************
     *
     * Derives a key from email and password
     *
     *************************************************************************/
    public static byte[] deriveKeyFromEmail(String email, String passwordHash) {
        // The salt is the hex string from sha256Hex of the email, taken as platform-default bytes,
        // while the password hash is the PBKDF input; 10000 iterations.
        String tmp = HashUtils.sha256Hex(email);
        try {
            byte[] derivedKey = PbkdfKeyDerivation.deriveKey(passwordHash, tmp.getBytes(), 10000, 32, "SHA1");
            return derivedKey;
        } catch (InvalidKeyException ex) {
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    /**
     * Encodes a string to target data with specified crypto level
     *  The result format: <payload length (4 bytes)><crypto level (4 bytes)><payload>
     *  Where the payload is, before being encoded:
     *         level 0: the message bytes
     *         level 1: <iv><message bytes><AUTH TAG>
     *         level 2: <iv><encrypted message>
     *
     * @throws InvalidParameterException for an unknown crypto level
     */
    public byte[] encode(String data, int cryptoLevel, byte[] aesKey) throws Exception, InvalidParameterException {

        byte[] cryptoData = null;
        byte[] dataBytes = null;
        byte[] iv = null;

        switch (cryptoLevel) {
            case 0:
                // Level 0 is only Base64 of the UTF-8 bytes, with no key used; for example "hi"
                // becomes the four bytes "aGk=".
                cryptoData = org.bouncycastle.util.encoders.Base64.encode(data.getBytes("UTF-8"));
                break;

            case 2:
                // Each level 2 message gets its own random IV, placed in front of whatever the
                // engine returns before everything is Base64-encoded.
                iv = RandomBytes.randomBytes(IV_SIZE);
                dataBytes = data.getBytes("UTF-8");
                byte[] encStr = cipher.encrypt(dataBytes, "".getBytes(), aesKey, iv);
                // If the engine returns n bytes, the buffer is n + 12 long, with the IV at offsets
                // 0 to 11 and the engine output from 12 on.
                cryptoData = new byte[encStr.length + IV_SIZE];
                System.arraycopy(iv, 0, cryptoData, 0, IV_SIZE);
                System.arraycopy(encStr, 0, cryptoData, IV_SIZE, encStr.length);
                cryptoData = org.bouncycastle.util.encoders.Base64.encode(cryptoData);
                break;

            case 1:
                // the message stays in clear, only the tag over it is computed
                iv = RandomBytes.randomBytes(IV_SIZE);
                // The message goes into the associated-data slot with an empty plaintext, so the
                // engine's output is used as the tag.
                byte[] tag = cipher.encrypt("".getBytes(), data.getBytes("UTF-8"), aesKey, iv);
                dataBytes = data.getBytes("UTF-8");
                // Layout is IV, clear message, tag; for example a 5-byte message with a 16-byte
                // tag gives 12 + 5 + 16 = 33 bytes before Base64.
                cryptoData = new byte[dataBytes.length + IV_SIZE + tag.length];
                System.arraycopy(iv, 0, cryptoData, 0, IV_SIZE);
                System.arraycopy(dataBytes, 0, cryptoData, IV_SIZE, dataBytes.length);
                System.arraycopy(tag, 0, cryptoData, dataBytes.length + IV_SIZE, tag.length);
                cryptoData = org.bouncycastle.util.encoders.Base64.encode(cryptoData);
                break;

            default:
                // An unknown level throws before any header is built.
                throw new InvalidParameterException("Invalid crypto level: " + cryptoLevel);
        }
        // encode crypto level.
        byte[] length = RandomBytes.intToBytes(cryptoData.length);
        byte[] crLevel = RandomBytes.intToBytes(cryptoLevel);
        byte[] enc = new byte[cryptoData.length + 8];
        System.arraycopy(length, 0, enc, 0, 4);
        System.arraycopy(crLevel, 0, enc, 4, 4);
        System.arraycopy(cryptoData, 0, enc, 8, cryptoData.length);
        return enc;
    }

    /**
     * Decodes the data to message string.
     * The decoded data starts with the crypto level as two digits.
     *
     * @param aesKey the aes key to be used for decryption
     * @return the message string
     */
    @Override
    public String decode(String data, byte[] aesKey) throws Exception {
        // The input must be Base64 text; a null input is rejected explicitly rather than failing
        // inside the decoder.
        if (data == null)
            throw new InvalidParameterException("null data");
        byte[] cryptoData = org.bouncycastle.util.encoders.Base64.decode(data.getBytes());

        byte[] cryptoLevel = new byte[CRYPTO_LEVEL_SIZE];
        System.arraycopy(cryptoData, 0, cryptoLevel, 0, CRYPTO_LEVEL_SIZE);
        // The first two decoded bytes are parsed as decimal digits; non-digits throw
        // NumberFormatException, and fewer than two bytes fail in the arraycopy above.
        int level = Integer.parseInt(new String(cryptoLevel));
        int crypLen;
        switch (level) {
            case 0:
                data = new String(cryptoData, "UTF-8");
                // Level 0 returns the decoded text minus its two-character prefix, for example
                // "00hello" gives "hello".
                return data.substring(2);
            case 2:
                // Level 2 is read as level, cipher data, then the IV in the last twelve bytes; for
                // example 40 decoded bytes give cipher data at 2 to 27 and the IV at 28 to 39.
                crypLen = cryptoData.length - CRYPTO_LEVEL_SIZE - IV_SIZE;

                cryptoLevel = new byte[CRYPTO_LEVEL_SIZE];
                byte[] cipherData = new byte[crypLen];
                byte[] iv = new byte[IV_SIZE];
                System.arraycopy(cryptoData, 0, cryptoLevel, 0, CRYPTO_LEVEL_SIZE);
                System.arraycopy(cryptoData, CRYPTO_LEVEL_SIZE, cipherData, 0, crypLen);
                System.arraycopy(cryptoData, cipherData.length + CRYPTO_LEVEL_SIZE, iv, 0, IV_SIZE);
                // The two level bytes are passed as associated data, so they take part in the
                // decryption together with the key and IV.
                byte[] dataBytes = cipher.decrypt(cipherData, cryptoLevel, aesKey, iv);

                return new String(dataBytes, "UTF-8");

            case 1:
                // Level 1 is read as level, clear message, 16-byte tag, then a 12-byte IV; for
                // example 35 decoded bytes give the message at 2 to 6, the tag at 7 to 22 and the
                // IV at 23 to 34.
                crypLen = cryptoData.length - CRYPTO_LEVEL_SIZE - IV_SIZE - TAG_SIZE;
                // crypto level and message are the authenticated data
                cryptoLevel = new byte[CRYPTO_LEVEL_SIZE + crypLen];
                cipherData = new byte[crypLen];
                byte[] tag = new byte[TAG_SIZE];
                iv = new byte[IV_SIZE];
                System.arraycopy(cryptoData, 0, cryptoLevel, 0, CRYPTO_LEVEL_SIZE + crypLen);
                System.arraycopy(cryptoData, CRYPTO_LEVEL_SIZE, cipherData, 0, crypLen);
                System.arraycopy(cryptoData, CRYPTO_LEVEL_SIZE + cipherData.length, tag, 0, TAG_SIZE);
                System.arraycopy(cryptoData, CRYPTO_LEVEL_SIZE + cipherData.length + tag.length, iv, 0, IV_SIZE);

                // The returned bytes are discarded; the clear message is returned as long as this
                // call does not throw.
                cipher.decrypt(tag, cryptoLevel, aesKey, iv);
                return new String(cipherData, "UTF-8");
            default:
                // Unlike encode, an unknown level here raises a plain Exception.
                throw new Exception("Invalid crypto level: " + level);
        }
    }

    @Override
    public int mapCode(int eventType) {
        // these event types are sent without encryption
        switch (eventType) {
            // These two event type codes map to level 0, plain Base64; every other code gets level
            // 2.
            case 318767104:
            case 536870918:
                return 0;
            default:
                return 2;
        }
    }


    /**
     * Plain holder of login material; this class reads only rawKey as hex, base64Key and
     * keyMaterial as Base64, and email with passwordHash for derivation.
     */
    public static class Credentials2 {
        public String passwordHash;

        public String rawKey;

        public String base64Key;

        public String keyMaterial;


        public String email;

        public String deviceId;


        public String accountId;


        public long expiresAt;
    }

    /**
     * Carries a Base64 challenge and its Base64 IV; the two level constants are the values
     * createChallenge acts on.
     */
    public static class ChallengeResponse {
        public static final int LEVEL_NONE = 0;

        public static final int LEVEL_CIPHER = 1;

        public String challenge;


        public String iV;

        public ChallengeResponse(String challenge, String iV) {
            this.challenge = challenge;
            this.iV = iV;
        }


        @Override
        public String toString() {
            return this.challenge + ", " + this.iV;
        }
    }

    /**
     * Both fields are Base64 strings that decryptToken decodes, the ciphertext and its IV.
     */
    public static class EncryptedToken {


        public String encryptedToken;

        public String iV;

        public EncryptedToken(String encryptedToken, String iv) {
            this.encryptedToken = encryptedToken;
            this.iV = iv;
        }

    }
}
