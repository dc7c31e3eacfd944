// Stands in for Firebase's library-version component and its version extractor.
package versions

import android.content.Context

class LibraryVersion {
    interface Extractor {
        fun extractVersion(context: Context): String
    }
}
