// Stands in for a JSON-template library's storage and its error handler.
package storage

class TemplateStorage(val errorHandler: ErrorHandler) {
    interface ErrorHandler {
        fun onError(e: Exception)
    }
}
