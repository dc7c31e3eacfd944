// Stands in for Crashlytics' report JSON reader.
package jsonio

import android.util.JsonReader

class JsonCodec {
    interface ObjectReader {
        fun readFileRecord(reader: JsonReader): Any
    }
}
