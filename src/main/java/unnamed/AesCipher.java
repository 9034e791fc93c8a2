/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the bytes of the
 * key and IV strings directly. getInstance lazily creates one shared instance, which holds no
 * state, so each call builds and initialises its own Cipher. The encrypting methods turn
 * ciphertext into text with BytesEncoder or CodecUtils, and decrypt reads its input through
 * BytesDecoder.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * CBC模式加解密，AES加密字符串
 */
public class AesCipher {
    private AesCipher() {

    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AesCipher instance;

    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * 解密
     */
    public String decrypt(String src, String clearEncoding, String key, String ivstring) throws Exception {
        try {
            byte[] raw;
            SecretKeySpec skeySpec;
            byte[] encrypted1;
            byte[] original1;
            // The key's ASCII bytes are the raw AES key, so they must be 16, 24 or 32 bytes long.
            // The IV's default-charset bytes must be exactly 16, or init throws and null is
            // returned.
            raw = key.getBytes("ASCII");
            skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivstring.getBytes()));
            encrypted1 = new BytesDecoder().toBytes(src);
            original1 = cipher.doFinal(encrypted1);
            return new String(original1, clearEncoding);

        } catch (Exception e) {
            // Every failure, including a null argument or a padding error from a wrong key, is
            // reported as null, so callers must check the result.
            return null;
        }
    }

    /**
     * 加密
     */
    public String encrypt(String clear, String clearEncoding, String key, String ivstring) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV bytes use the platform default charset here, while the plaintext uses
        // clearEncoding.
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivstring.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(clear.getBytes(clearEncoding));
        String encrypedValue = new BytesEncoder().encode(encrypted);
        return encrypedValue;
    }

    /**
     * 加密，并用CodecUtils编码为字符串
     */
    public String encryptToEncodedString(String content, String encoding, String encryptRule, String encryptVector) throws Exception{
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = encryptRule.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(encryptVector.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(encoding));
        // Same steps as encrypt, except that the ciphertext becomes text through CodecUtils
        // instead of BytesEncoder.
        return CodecUtils.encode(encrypted);
    }
}
