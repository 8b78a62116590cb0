/*
 * Wraps a Java Class; equality and hash depend only on that class, and the module name is not
 * kept.
 */
package app.collections

class ClassReferenceImpl(
    override val jClass: Class<*>,
    moduleName: String
) : JClassProvider {

    override fun equals(other: Any?): Boolean {
        return other is ClassReferenceImpl && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
