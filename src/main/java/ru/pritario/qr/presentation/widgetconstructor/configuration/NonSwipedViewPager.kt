/*
 * A ViewPager whose touch paging stays off until pagingEnabled is set and whose height fits its
 * first two pages. Both setCurrentItem overloads jump without animation. When getTabLayout returns
 * a layout, they also set white unselected tab text, and a selected-text and indicator colour that
 * depends on whether page 0 is chosen.
 */
package ru.pritario.qr.presentation.widgetconstructor.configuration

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.pritario.qr.R

class NonSwipedViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {
    var pagingEnabled = false
    /**
     * Supplies the tab layout to recolour. The default returns null, so page changes skip
     * recolouring until this is replaced.
     */
    var getTabLayout: () -> TabLayout? = NoTabLayout

    private val tab1PrimaryColor by lazy {
        ContextCompat.getColor(context!!, R.color.tab_1_primary_color)
    }
    private val tab2PrimaryColor by lazy {
        ContextCompat.getColor(context!!, R.color.tab_2_primary_color)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With paging disabled, touches are neither intercepted nor handled, so swipes do nothing.
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var fullHeight = 0

        // Only the first two children count toward the height.
        val children = (0..1).map {
            getChildAt(it)
        }

        children.forEach {
            it.measure(widthMeasureSpec, heightMeasureSpec)
        }

        // One page shows at a time, so the result is the tallest child's height. Under EXACTLY it
        // is the spec size.
        children.forEach {
            fullHeight = maxOf(fullHeight, when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
                // Under AT_MOST with a spec size of 500, a 600-tall child gives 500 and a 300-tall
                // child gives 300.
                MeasureSpec.AT_MOST -> it.measuredHeight.takeIf { height -> height <= MeasureSpec.getSize(heightMeasureSpec) }
                    ?: MeasureSpec.getSize(heightMeasureSpec)
                MeasureSpec.UNSPECIFIED -> it.measuredHeight
                else -> it.measuredHeight
            })
        }

        // The width stays as the ViewPager measured it, and only the height is replaced.
        setMeasuredDimension(measuredWidth, fullHeight)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        getTabLayout()?.apply {
            setTabTextColors(
                Color.WHITE,
                if (item == 0) tab1PrimaryColor else tab2PrimaryColor
            )

            setSelectedTabIndicatorColor(
                if (item == 0) tab1PrimaryColor else tab2PrimaryColor
            )
        }
        super.setCurrentItem(item, false)
    }

    private object NoTabLayout : (() -> TabLayout?) {
        override fun invoke(): TabLayout? = null
    }
}
