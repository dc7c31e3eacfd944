/*
 * Runs one of three actions picked by the kind given at construction, casting the stored target to
 * the type that action needs. Kind 0 installs a watch face, kind 1 builds an EngineLoader, and any
 * other kind sets a boolean flag to true.
 */
package app.callbacks2

import engine.Engine
import engine.EngineSource
import kotlin.jvm.internal.Ref
import loader.EngineLoader
import miband8.watch.faces.views.FaceDetail

class ActionInvoker(target: Any, kind: Int) : Function0<Any> {

    private val _kind: Int = kind
    private val _target: Any = target

    override fun invoke(): Any {
        val target = _target

        return when (_kind) {
            0 -> {
                com.zipoapps.premiumhelper.d_2.b()
                val f = target as FaceDetail
                f.installWatchFace()
                Unit
            }
            1 -> {
                val f = target as Engine
                // Only this branch returns a useful value, the new loader; the other branches
                // return Unit.
                EngineLoader(EngineSource(f), f.options)
            }
            else -> {
                val f = target as Ref.BooleanRef
                f.element = true
                Unit
            }
        }
    }
}
