// Stands in for a minified callback class of the app: the consumer of a running download's
// progress reports, which the detail screen does not show beyond its progress view.
package b5

import zlc.season.rxdownload4.Status

class S_2(private val target: Any, private val kind: Int) : (Status) -> Unit {
    override fun invoke(status: Status) {
    }
}
