/*
 * Encrypts the values the app keeps in its own preferences (the premium flag) and reads them
 * back: AES with a key made at random for this install and kept in private preferences. Text
 * encrypted under any other key does not decrypt: decrypt then gives null.
 */
package common.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    private static final String KEY_PREFS = "crypto_helper";
    private static final String KEY_NAME = "key";
    private static final int IV_LENGTH = 12;
    private static CryptoHelper instance;
    private SecretKeySpec key;

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().loadKey(context);
    }

    private synchronized SecretKeySpec loadKey(Context context) {
        if (key == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_NAME, null);
            byte[] bytes;
            if (stored == null) {
                bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                prefs.edit().putString(KEY_NAME, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
            } else {
                bytes = Base64.decode(stored, Base64.NO_WRAP);
            }
            key = new SecretKeySpec(bytes, "AES");
        }
        return key;
    }

    /** Base64 of a random IV followed by the AES-GCM ciphertext. */
    public String encrypt(Context context, String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, loadKey(context), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text encrypt produced this value from, or null when it was not made under this install's key. */
    public String decrypt(Context context, String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, loadKey(context), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
