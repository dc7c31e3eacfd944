// Stands in for PremiumHelper's remote config; it holds no values here.
package app.remoteconfig

class RemoteConfig {
    suspend fun allValuesToString(): String = ""
}
