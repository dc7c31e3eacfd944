/*
 * Wraps the raw bytes of a face file, with one subclass per band family.
 */
package app.model

/**
 * A watch-face file read for one band; the band class it is bound to casts it to its own kind.
 */
abstract class WatchfaceData(private val data: ByteArray) {
    /**
     * Returns the constructor's array itself, so a change to it shows everywhere it is held.
     */
    fun bytes() = data
}

class WatchfaceBand4(data: ByteArray) : WatchfaceData(data)

class WatchfaceBand5(data: ByteArray) : WatchfaceData(data) {
    companion object {
        /**
         * This is the same array object as HEADER, not a copy, so writing into either one changes
         * both.
         */
        @JvmField
        val MAGIC = MiBand6Watchface.HEADER
    }
}

class MiBand6Watchface(data: ByteArray) : WatchfaceData(data) {
    companion object {
        @JvmField
        val HEADER = "HMDIAL".toByteArray()
    }
}

class MiBand7Watchface(data: ByteArray) : WatchfaceData(data)

/** A Band 8 or 9 face; the band knows it by [id], the file's name without its extension. */
class XiaomiWatchface(data: ByteArray, val id: String) : WatchfaceData(data)
