// Stands in for an SDK value holder.
package values

class ValueHolder(val value: Any?)
