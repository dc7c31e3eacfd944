// Stands in for Google DataTransport's synchronization guard and its critical section.
package sync

class SyncGuard {
    interface Block {
        fun execute(): Any?
    }
}
