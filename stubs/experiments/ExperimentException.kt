// Stands in for Firebase A/B Testing's exception.
package experiments

class ExperimentException(message: String) : Exception(message)
