// Stands in for an SDK utility: a list from an array and the release of a database handle.
package util

import database.DatabaseManager

object Utils {
    fun fromArray(array: Array<Any?>): Any? = array.asList()

    fun release(handle: DatabaseManager.Handle) {
    }
}
