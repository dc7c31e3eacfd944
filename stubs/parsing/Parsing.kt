// Stands in for a JSON-template library's parsing environment, its error logger and its event.
package parsing

interface ErrorLogger {
    fun onConnected(e: Exception)
}

interface ParseEnvironment {
    fun logger(): ErrorLogger
}

class ParseEvent
