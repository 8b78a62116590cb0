/*
 * Gives access to a PermissionProvider, which implementers may create lazily.
 */
package app.permissions

interface PermissionProviderHolder {
    fun getPermissionProvider(): PermissionProvider
}
