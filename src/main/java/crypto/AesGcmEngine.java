package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in GCM mode with a 128-bit tag appended to the ciphertext. The key size (16, 24 or 32
 * bytes) selects AES-128/192/256.
 */
public class AesGcmEngine implements AeadCipher {
    public static final int TAG_BITS = 128;

    @Override
    public byte[] encrypt(byte[] plain, byte[] aad, byte[] key, byte[] iv) throws Exception {
        return run(Cipher.ENCRYPT_MODE, plain, aad, key, iv);
    }

    @Override
    public byte[] decrypt(byte[] cipherAndTag, byte[] aad, byte[] key, byte[] iv) throws Exception {
        return run(Cipher.DECRYPT_MODE, cipherAndTag, aad, key, iv);
    }

    private static byte[] run(int mode, byte[] data, byte[] aad, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        if (aad != null && aad.length > 0) {
            cipher.updateAAD(aad);
        }
        return cipher.doFinal(data);
    }
}
