/*
 * Returns ApiConfig's base URL as is; AppComponent appends the trailing slash itself.
 */
package config

import utils.ApiConfig

fun getBaseUrl(): String = ApiConfig.baseUrl()
