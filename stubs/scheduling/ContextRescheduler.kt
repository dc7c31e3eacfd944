// Stands in for Google DataTransport's work initializer: reschedules every active context.
package scheduling

import persistence.EventStore

class ContextRescheduler(val eventStore: EventStore, val scheduler: Scheduler) {
    interface Scheduler {
        fun schedule(context: Any, attempt: Int)
    }
}
