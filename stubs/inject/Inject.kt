// Stands in for Firebase components' Deferred and Provider.
package inject

class Deferred {
    interface DeferredHandler<T> {
        fun handle(provider: Provider<T>)
    }
}

interface Provider<T> {
    fun get(): T
}
