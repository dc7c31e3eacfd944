/*
 * Each call hands off to a new DefaultMtuSplitter. A 50-byte write at maxLength 20 yields packets
 * of 20, 20 and 10 bytes, then null.
 */
package chunking

import no.nordicsemi.android.ble.data.DataSplitter
import no.nordicsemi.android.ble.data.DefaultMtuSplitter

/** Splits a long write into packets of the connection's size. */
class ChunkWriter(@JvmField val kind: Int) : DataSplitter {
    override fun chunk(message: ByteArray, index: Int, maxLength: Int) = DefaultMtuSplitter().chunk(message, index, maxLength)
}
