/*
 * Implements SharedPreferences over the shared instance in preferences, so numbers, booleans and
 * string sets pass straight through while single strings are encrypted with AES-GCM under
 * storageKey on write and decrypted on read. Both companion fields must be set before any call:
 * every access goes through preferences!! and storageKey!!, which throw when null. generateKey and
 * decodeKey make and restore that key as Base64 text, to be kept under keyPreferenceName.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's settings over the default shared preferences ([preferences]); string values are kept
 * encrypted with the install's [storageKey].
 */
class PreferencesStore : SharedPreferences {

    private val store: SharedPreferences
        get() = preferences!!

    override fun getAll(): MutableMap<String, *> = store.all

    /**
     * A missing key, or one stored as null, gives defValue; defValue itself is returned as given,
     * not decrypted.
     */
    override fun getString(key: String?, defValue: String?): String? =
        store.getString(key, null)?.let { decrypt(it) } ?: defValue

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        store.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = store.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = store.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = store.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = store.getBoolean(key, defValue)

    override fun contains(key: String?): Boolean = store.contains(key)

    /**
     * Every editor wraps the real one, so putString through this store writes ciphertext that
     * getString can read back.
     */
    override fun edit(): SharedPreferences.Editor = Editor(store.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        store.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        store.unregisterOnSharedPreferenceChangeListener(listener)

    /** Writes through to the default preferences, encrypting strings. */
    private class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        // A null value is passed on as null, not encrypted.
        override fun putString(key: String?, value: String?) = apply { editor.putString(key, value?.let { encrypt(it) }) }
        override fun putStringSet(key: String?, values: MutableSet<String>?) = apply { editor.putStringSet(key, values) }
        override fun putInt(key: String?, value: Int) = apply { editor.putInt(key, value) }
        override fun putLong(key: String?, value: Long) = apply { editor.putLong(key, value) }
        override fun putFloat(key: String?, value: Float) = apply { editor.putFloat(key, value) }
        override fun putBoolean(key: String?, value: Boolean) = apply { editor.putBoolean(key, value) }
        override fun remove(key: String?) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }
        override fun commit(): Boolean = editor.commit()
        override fun apply() = editor.apply()
    }

    companion object {
        /** The default shared preferences of the application. */
        @JvmField
        var preferences: SharedPreferences? = null

        /** Key of this install, kept under [keyPreferenceName]. */
        @JvmField
        var storageKey: SecretKey? = null

        @JvmStatic
        fun keyPreferenceName(context: Context): String = context.packageName + ".STORAGE_KEY"

        @JvmStatic
        fun generateKey(): String {
            val generator = KeyGenerator.getInstance("AES")
            // 256 bits give 32 key bytes, whose Base64 text without line breaks is 44 characters.
            generator.init(256)
            return Base64.encodeToString(generator.generateKey().encoded, Base64.NO_WRAP)
        }

        @JvmStatic
        fun decodeKey(value: String): SecretKey = SecretKeySpec(Base64.decode(value, Base64.NO_WRAP), "AES")

        private fun encrypt(value: String): String {
            // A fresh random 12-byte nonce for each write is stored in front of the ciphertext so
            // decrypt can recover it; with the 128-bit tag, "abc" becomes 12 + 3 + 16 = 31 bytes,
            // or 44 Base64 characters.
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, storageKey!!, GCMParameterSpec(128, iv))
            return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
        }

        private fun decrypt(value: String): String {
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The first 12 bytes are the nonce and the rest is ciphertext plus tag; doFinal throws
            // if the tag does not match the key or the data.
            cipher.init(Cipher.DECRYPT_MODE, storageKey!!, GCMParameterSpec(128, bytes, 0, 12))
            return String(cipher.doFinal(bytes, 12, bytes.size - 12))
        }
    }
}
