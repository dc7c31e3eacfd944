// Stands in for Google DataTransport's event store.
package persistence

interface EventStore {
    fun loadActiveContexts(): Iterable<Any>

    fun cleanUp(): Any?
}
