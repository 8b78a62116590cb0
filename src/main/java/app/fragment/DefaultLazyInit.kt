package app.fragment

import kotlin.jvm.internal.Lambda

// No-op callback handed to ChildPagerAdapter.
object DefaultLazyInit : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Lambda arity 0 matches Function0's invoke, which takes no parameters.
     */
    override fun invoke(): Unit {

    }
}
