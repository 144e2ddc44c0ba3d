package crypto;

/**
 * Authenticated encryption with associated data. encrypt returns the ciphertext followed by the
 * authentication tag; decrypt takes the same layout and fails when the tag does not match.
 */
public interface AeadCipher {
    byte[] encrypt(byte[] plain, byte[] aad, byte[] key, byte[] iv) throws Exception;

    byte[] decrypt(byte[] cipherAndTag, byte[] aad, byte[] key, byte[] iv) throws Exception;
}
