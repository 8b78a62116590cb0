/*
 * On a page change, the app-wide router gets the page's fragment host as its adapter; a null host
 * is passed through.
 */
package app.fragment

import androidx.fragment.app.Fragment
import navigationhost.FragmentHost
import ru.pritario.qr.App

/** A page of a paged screen: its resumed child page gives the router the host of that page. */
class PageFragment : Fragment() {
    fun onPageChanged(index: Int, host: FragmentHost?) = App.instance.router.setAdapter(host)
}
