package crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** PBKDF2 with HMAC over the named digest ("SHA1", "SHA256", ...). keyLength is in bytes. */
public final class PbkdfKeyDerivation {
    private PbkdfKeyDerivation() {
    }

    public static byte[] deriveKey(String password, byte[] salt, int iterations, int keyLength, String hashName)
            throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        if (password == null) {
            throw new InvalidKeyException("null password");
        }
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmac" + hashName);
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength * 8);
        try {
            return factory.generateSecret(spec).getEncoded();
        } finally {
            spec.clearPassword();
        }
    }
}
