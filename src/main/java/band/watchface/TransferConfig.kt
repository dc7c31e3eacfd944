/*
 * Holds the packet size as an Int, matching the Double in Units.
 */
package band.watchface

object TransferConfig {
    /** The bytes of one packet at the default MTU, as with [Units.BYTES_PER_UNIT]. */
    const val PACKET_SIZE = 20
}
