/*
 * Wraps a no-argument action in the callback shape the requester calls, with itself as the
 * argument, on success.
 */
package helper

import com.zipoapps.permissions.MultiplePermissionsRequester

// Runs the action that was waiting for the permissions once they are all granted.
class PermissionGrantedHandler(private val action: () -> Unit) : (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) {
        action()
    }
}
