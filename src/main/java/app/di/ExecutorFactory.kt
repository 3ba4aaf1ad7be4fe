/*
 * Turns an integer type into an ExecutorDispatcher: b looks up the Executor that the container
 * holds under the qualifier chosen by that type, then wraps it. The companion keeps one shared
 * instance for each of the types 0 to 3.
 */
package app.di

import app.continuation.ExecutorDispatcher
import l0.Qualified
import l0.d_2
import w0.c_2
import java.util.concurrent.Executor

class ExecutorFactory(
    @JvmField val type: Int,
) : d_2 {
    override fun b(container: c_2): ExecutorDispatcher {
        // Types 0, 1 and 2 each pick their own qualifier. Every other value, such as 3 for
        // uiFactory or a negative number, falls to the last branch.
        return when (type) {
            0 -> ExecutorDispatcher(container.get(Qualified.qualified(k0.a_2::class.java, Executor::class.java)))
            1 -> ExecutorDispatcher(container.get(Qualified.qualified(k0.c_2::class.java, Executor::class.java)))
            2 -> ExecutorDispatcher(container.get(Qualified.qualified(k0.b_2::class.java, Executor::class.java)))
            else -> ExecutorDispatcher(container.get(Qualified.qualified(k0.d_2::class.java, Executor::class.java)))
        }
    }

    companion object {
        @JvmField
        val blockingFactory: ExecutorFactory = ExecutorFactory(0)
        @JvmField
        val lightweightFactory: ExecutorFactory = ExecutorFactory(1)
        @JvmField
        val backgroundFactory: ExecutorFactory = ExecutorFactory(2)
        @JvmField
        val uiFactory: ExecutorFactory = ExecutorFactory(3)
    }
}
