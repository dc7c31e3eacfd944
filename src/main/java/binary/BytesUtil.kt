/*
 * Byte helpers for binary formats: a prefix test, little-endian Int encoding and a CRC32 checksum.
 */
package binary

import java.util.zip.CRC32

/**
 * toBytes(0x12345678) gives 0x78, 0x56, 0x34, 0x12. checksum keeps only CRC32's low 32 bits, so a
 * checksum above Int.MAX_VALUE comes out negative.
 */
object BytesUtil {
    /** True when [data] begins with [magic]. */
    @JvmStatic
    fun hasMagic(data: ByteArray, magic: ByteArray) =
        data.size >= magic.size && magic.indices.all { data[it] == magic[it] }

    /** The four bytes of [value], low byte first. */
    @JvmStatic
    fun toBytes(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    /** The CRC32 of [data]. */
    @JvmStatic
    fun checksum(data: ByteArray) = CRC32().apply { update(data) }.value.toInt()
}
