/*
 * Exposes a list whose element type callers must check themselves.
 */
package callbacks

interface ItemSource {
    fun items(): List<*>
}
