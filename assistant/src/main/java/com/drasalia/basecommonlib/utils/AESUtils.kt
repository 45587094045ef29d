/*
 * Wraps javax.crypto AES for strings. encryptData and decryptData share the private cipher
 * builder, convert text through UTF-8 and carry ciphertext as unwrapped Base64. Any exception,
 * such as bad Base64, a wrong key or broken padding, is printed and turned into null, so callers
 * check for null rather than catch.
 */
package com.drasalia.basecommonlib.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * Encrypts data with AES (ECB, PKCS5 padding) and returns it as Base64 without line breaks.
     * The key's UTF-8 bytes are cut or zero-padded to 16 bytes (AES-128). Null on failure.
     */
    @JvmStatic
    fun encryptData(data: String?, key: String?): String? {
        if (data == null || key == null) return null
        return try {
            Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Decrypts what [encryptData] made with the same key. Null on failure. */
    @JvmStatic
    fun decryptData(data: String?, key: String?): String? {
        if (data == null || key == null) return null
        return try {
            // trim strips whitespace, such as a trailing newline from a file, before the Base64
            // decode.
            String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data.trim(), Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The cipher of a key: its UTF-8 bytes cut or zero-padded to 16 (AES-128). */
    private fun cipher(mode: Int, key: String): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Because of copyOf(16), two keys that agree in their first 16 bytes act as the same key;
        // a 20-byte key loses its last 4 bytes.
        cipher.init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8).copyOf(16), "AES"))
        return cipher
    }
}
