package app.fragment

import androidx.fragment.app.FragmentManager
import com.github.terrakok.modo.android.AppScreen as i_2
import navigationhost.FragmentHost as d_2
import androidx.fragment.app.Fragment as f_2

/**
 * Container id 2387 must match the FrameLayout id set in IndexedFragment.
 */
class ChildPagerAdapter(
    fragmentManager: FragmentManager, callback: DefaultLazyInit
) : d_2(
    fragmentManager, 2387, callback
) {
    /**
     * Every item gets a new PageFragment, and the item itself is not inspected.
     */
    override fun a(item: i_2): f_2 {
        return PageFragment()
    }

}
