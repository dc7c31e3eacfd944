// Stands in for Firebase's component factory and component container.
package components

interface ComponentProvider {
    fun fetchConfig(container: ComponentSource): Any
}

interface ComponentSource {
    fun <T> get(type: Class<T>): T
}
