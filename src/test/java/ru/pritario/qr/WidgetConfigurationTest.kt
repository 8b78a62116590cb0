/*
 * Drives QrWidgetConfigurationActivity for a widget made through the shadow AppWidgetManager. The
 * test picks a code card, then chooses colours, gradients and a user image on the code and
 * background tabs, and finally presses OK. It then checks the WidgetConfig held in
 * app.widgetStore, the activity result and that the widget was redrawn. Most steps click a list
 * item and then idle, because the lists, the userImagesService and the stored images update
 * asynchronously.
 */
package ru.pritario.qr

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.WidgetConfig
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import masks.ColorItem
import masks.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.pritario.qr.presentation.widget.QrWidgetProvider
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView
import ru.pritario.qr.presentation.widgetconstructor.QrWidgetConfigurationActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetConfigurationTest {
    private val app get() = App.instance

    /**
     * Clicks the child view with the given id, then idles.
     */
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * The row must already be laid out: a missing view holder fails through the !!.
     */
    private fun ConfigurationTabView.item(position: Int) = findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(position)!!.itemView
    private fun ConfigurationTabView.count() = findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount
    private fun SeekBar.drag(from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        // Down, move and up share one timestamp; x is a fraction of the bar's width and y is its
        // vertical middle.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, x) ->
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, width * x, height / 2f, 0))
        }
    }

    /** Pick a code, colour/gradient on both tabs, add and delete a user image, transparency, checkout, OK stores and draws. */
    @Test fun configureWidget() {
        // Two codes are saved; the card at position 1 is the one configured.
        runBlocking { app.qrRepository.saveQr("hello"); app.qrRepository.saveQr("https://example.com/a") }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(QrWidgetProvider::class.java, R.layout.widget_qr)
        // The widget's first bitmap, kept to show at the end that OK redrew it.
        val before = (widgets.getViewFor(id).findViewById<ImageView>(R.id.qr_image).drawable as BitmapDrawable).bitmap
        // Granted up front so adding an image opens the picker at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(app, QrWidgetConfigurationActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val a = Robolectric.buildActivity(QrWidgetConfigurationActivity::class.java, intent).setup().get()
        val card = waitFor { a.findViewById<RecyclerView>(R.id.qr_recycler).findViewHolderForAdapterPosition(1)?.itemView }
        // The card's description, checked later against the stored code's body.
        val code = card.findViewById<TextView>(R.id.description).text.toString()
        card.click(R.id.image)

        val qr = a.findViewById<ConfigurationTabView>(R.id.page_one)
        // The pager shows one page at a time, so it is as tall as its tallest page.
        assertEquals(maxOf(qr.height, a.findViewById<View>(R.id.page_second).height), a.findViewById<View>(R.id.view_pager).height)
        qr.item(2).performClick(); idle()
        assertEquals(ColorItem("#f44336"), qr.currentState.mask)
        // In the gradient list item 1 becomes the ImageItem with mask_gradient_2, as the final
        // assertion expects.
        qr.click(R.id.gradient)
        qr.item(1).performClick(); idle()

        val bg = a.findViewById<ConfigurationTabView>(R.id.page_second)
        // Tab 1 shows the background page.
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view.performClick(); idle()
        bg.item(3).performClick(); idle()
        assertEquals(ColorItem("#e91e63"), bg.currentState.mask)
        bg.click(R.id.picture)
        // Item 0 of the picture list starts the image picker.
        bg.item(0).performClick(); idle()
        // A 20 by 20 PNG in the cache stands for the picked file.
        val picked = File(app.cacheDir, "picked.png").apply { outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Waits until the service holds the stored image and the list shows 12 items; the stored
        // copy must have the picked file's size.
        val stored = waitFor { app.userImagesService.images.value.firstOrNull()?.takeIf { bg.count() == 12 } }
        assertTrue(File(stored.uri.path!!).length() == picked.length())
        bg.click(R.id.picture)
        assertEquals(6, bg.count())
        // Deleting item 1 removes the user image: the service list empties, the list drops to 5
        // and the stored file is gone.
        bg.item(1).click(R.id.delete)
        waitFor { (app.userImagesService.images.value.isEmpty() && bg.count() == 5).takeIf { it } }
        assertFalse(File(stored.uri.path!!).exists())
        bg.click(R.id.gradient)
        // Gradient item 2 becomes mask_gradient_3, the one that takes the alpha.
        bg.item(2).performClick(); idle()
        // Dragging from 90% to 30% of the width must leave the progress strictly between the ends,
        // 1 to 99.
        val alpha = bg.findViewById<SeekBar>(R.id.alpha).apply { drag(0.9f, 0.3f) }.progress
        assertTrue("alpha $alpha", alpha in 1..99)

        a.findViewById<View>(R.id.checkout_button).performClick()
        // The checkout button fires the same checkout link that MainActivity resolves.
        assertEquals(Uri.parse("ru.pritario.qr://checkout"), shadowOf(a).nextStartedActivity.data)
        a.findViewById<View>(R.id.ok_button).performClick(); idle()
        val config = app.widgetStore.loadWidgets().single()
        // The stored entry's own priraRix is used in the comparison; its body is checked on its
        // own line.
        assertEquals(WidgetConfig(id, config.priraRix, ImageItem(R.drawable.mask_gradient_2), ImageItem(R.drawable.mask_gradient_3, alpha)), config)
        assertEquals(code, config.priraRix.body)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(id, shadowOf(a).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertTrue(a.isFinishing)
        // After OK the widget shows a different bitmap than before.
        assertFalse(before.sameAs((widgets.getViewFor(id).findViewById<ImageView>(R.id.qr_image).drawable as BitmapDrawable).bitmap))
    }

    /** Started without a widget id the screen closes at once, cancelled. */
    @Test fun startWithoutWidgetIdFinishes() {
        // The intent carries no EXTRA_APPWIDGET_ID.
        val a = Robolectric.buildActivity(QrWidgetConfigurationActivity::class.java, Intent(app, QrWidgetConfigurationActivity::class.java)).setup().get()
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).resultCode)
    }
}
