// Stands in for Crashlytics' native component and the proxy that receives it once available.
package crashlytics

import java.util.concurrent.atomic.AtomicReference

interface NativeComponent

class NativeComponentProxy {
    val availableComponent = AtomicReference<NativeComponent>()
}
