// Stands in for Google DataTransport's synchronization guard and its critical section.
package synchronization

class SynchronizationGuard {
    interface CriticalSection<T> {
        fun execute(): T
    }
}
