package viewmodel

import zlc.season.rxdownload4.Status

/**
 * Takes a running download's progress reports, which the detail screen does not show beyond its
 * progress view.
 */
class DownloadProgressHandler(private val target: Any, private val kind: Int) : (Status) -> Unit {
    override fun invoke(status: Status) {
    }
}
