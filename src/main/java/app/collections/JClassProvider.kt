/*
 * Adds a jClass property, a Java Class, on top of d_2.
 */
package app.collections

import p3.d_2

interface JClassProvider : d_2 {
    val jClass: Class<*>
}
