/*
 * Lazily supplies a headless PermissionFragment as provider, reusing one already under the tag or
 * adding a new one.
 */
package app.permissions

import androidx.fragment.app.FragmentManager

class FragmentPermissionSource(tm: FragmentManager) : PermissionProviderHolder {
    val permissionSource: Lazy<PermissionFragment> = lazy {
        val permissionFragment: PermissionFragment = tm.findFragmentByTag("FragmentPermissionImplementation") as? PermissionFragment ?: PermissionFragment().also {
            // commitNow attaches the fragment synchronously, before any checkPermission call needs
            // its activity.
            tm.beginTransaction()
                .add(it, "FragmentPermissionImplementation")
                .commitNow()
        }
        permissionFragment
    }

    override fun getPermissionProvider(): PermissionProvider = permissionSource.value
}
