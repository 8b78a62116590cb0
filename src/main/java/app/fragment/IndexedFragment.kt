/*
 * A fragment that reads its position from its arguments, shows an empty FrameLayout and reports to
 * a PageFragment parent. On resume it passes its index and a lazily built ChildPagerAdapter; on
 * pause it passes its index with null.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class IndexedFragment : Fragment() {
    /**
     * Throws if the fragment has no arguments; a missing key gives 0.
     */
    private val indexLazy = lazy { requireArguments().getInt("arg_index") }
    private val pagerAdapterLazy = lazy { ChildPagerAdapter(childFragmentManager, DefaultLazyInit) }
    val index: Int by indexLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply {
            // container id that ChildPagerAdapter places its fragments into
            this.id = 2387
        }
    }


    override fun onPause() {
        super.onPause()
        (parentFragment as? PageFragment)?.onPageChanged(index, null)
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? PageFragment)?.onPageChanged(index, pagerAdapterLazy.value)
    }


}
