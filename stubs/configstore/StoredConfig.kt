// Stands in for Firebase Remote Config's stored config container (its A/B experiments).
package configstore

import org.json.JSONArray

class StoredConfig(val experiments: JSONArray)
