/*
 * Checks the band's key and sets up the session of the Band 8/9 link with HMAC-SHA256, then
 * encrypts and decrypts packets with AES in counter mode. handleWatchNonce must succeed first,
 * because it sets the session key and the IV prefix that encrypt and decrypt use.
 */
package band.watchface

import com.elrorel.miband.proto.xiaomi.XiaomiProto
import com.google.protobuf.ByteString
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Authentication with the band's stored key (hex): the band proves the key over its nonce, the
 * app answers with its own nonce and a proof over both, and both sides derive the session key
 * (AES/CTR) from the two nonces.
 */
class XiaomiAuthService(secret: String) {
    /**
     * The secret must be a non-empty, even-length hex string; for example, 1f2e gives the bytes
     * 0x1f and 0x2e. Anything else leaves key null, and then every nonce is refused.
     */
    private val key = secret.takeIf { it.isNotEmpty() && it.length % 2 == 0 && it.all { c -> Character.digit(c, 16) >= 0 } }
        ?.chunked(2)?.map { it.toInt(16).toByte() }?.toByteArray()
    private var sessionKey: SecretKeySpec? = null
    private var ivPrefix = ByteArray(12)

    /** The app's answer to the band's nonce, or null when the band does not prove the same key. */
    fun handleWatchNonce(watchNonce: XiaomiProto.WatchNonce): XiaomiProto.Command? {
        val key = key ?: return null
        val nonce = watchNonce.nonce.toByteArray()
        // MessageDigest.isEqual compares the two proofs in a time that does not depend on where
        // they differ.
        if (nonce.size != NONCE_SIZE || !MessageDigest.isEqual(hmac(key, nonce), watchNonce.hmac.toByteArray())) {
            return null
        }
        val phoneNonce = ByteArray(NONCE_SIZE).also { SecureRandom().nextBytes(it) }
        // The 32-byte HMAC over the phone nonce and then the band nonce is split: bytes 0 to 15
        // become the AES key, bytes 16 to 27 the IV prefix, and bytes 28 to 31 are not used.
        val session = hmac(key, phoneNonce + nonce)
        sessionKey = SecretKeySpec(session, 0, 16, "AES")
        ivPrefix = session.copyOfRange(16, 28)
        // The proof sent back hashes the nonces in the other order, band nonce first.
        return XiaomiProto.Command.newBuilder().setType(1).setSubtype(27).setAuth(
            XiaomiProto.Auth.newBuilder().setPhoneNonce(
                XiaomiProto.PhoneNonce.newBuilder()
                    .setNonce(ByteString.copyFrom(phoneNonce))
                    .setHmac(ByteString.copyFrom(hmac(key, nonce + phoneNonce)))
            )
        ).build()
    }

    fun encrypt(counter: Int, data: ByteArray) = crypt(Cipher.ENCRYPT_MODE, counter, data)

    fun decrypt(counter: Int, data: ByteArray) = crypt(Cipher.DECRYPT_MODE, counter, data)

    private fun crypt(mode: Int, counter: Int, data: ByteArray): ByteArray {
        // The IV is the 12-byte prefix plus the counter as four big-endian bytes; for example,
        // counter 5 ends the IV with 00 00 00 05.
        val iv = ivPrefix + ByteBuffer.allocate(4).putInt(counter).array()
        return Cipher.getInstance("AES/CTR/NoPadding").apply { init(mode, sessionKey, IvParameterSpec(iv)) }.doFinal(data)
    }

    private fun hmac(key: ByteArray, data: ByteArray) =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)

    companion object {
        const val NONCE_SIZE = 16
    }
}
