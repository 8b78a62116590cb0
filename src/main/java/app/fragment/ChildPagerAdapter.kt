/*
 * Passes FragmentHost the number 2387, which is also the id IndexedFragment gives its root view;
 * each screen item yields a new PageFragment.
 */
package app.fragment

import androidx.fragment.app.FragmentManager
import com.github.terrakok.modo.android.AppScreen
import navigationhost.FragmentHost
import androidx.fragment.app.Fragment

class ChildPagerAdapter(
    fragmentManager: FragmentManager, callback: DefaultLazyInit
) : FragmentHost(
    fragmentManager, 2387, callback
) {
    override fun createFragment(item: AppScreen): Fragment {
        return PageFragment()
    }

}
