// Stands in for Firebase Messaging's service-connection bind request.
package messaging

import com.google.android.gms.tasks.TaskCompletionSource

class ServiceBinding {
    class Request {
        val completion = TaskCompletionSource<Void?>()
    }
}
