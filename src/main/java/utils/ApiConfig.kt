package utils

/**
 * Where the catalogue is served from: the "catalogue.url" setting, else the default host.
 */
object ApiConfig {
    private const val DEFAULT_URL = "http://localhost:8080"

    @JvmStatic
    fun baseUrl(): String = System.getProperty("catalogue.url") ?: DEFAULT_URL
}
