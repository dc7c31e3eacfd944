// Stands in for a JSON-template library's value and list rules and its event router.
package validation

import parsing.ParseEvent

interface ValueRule {
    fun isValidValue(value: Any): Boolean
}

interface ListRule {
    fun isValid(list: List<*>): Boolean
}

class EventRouter {
    interface Handler {
        fun onEvent(event: ParseEvent)
    }
}
