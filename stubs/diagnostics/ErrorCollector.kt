// Stands in for an SDK error collector that keeps each error and passes it on.
package diagnostics

import parsing.ErrorLogger

class ErrorCollector(val delegate: ErrorLogger) {
    val errors = mutableListOf<Exception>()
}
