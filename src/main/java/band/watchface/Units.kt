/*
 * Because it is a Double, dividing bytes by it gives fractional unit counts.
 */
package band.watchface

object Units {
    /** The bytes of one packet at the default MTU (23 less the 3-byte ATT header). */
    const val BYTES_PER_UNIT = 20.0
}
