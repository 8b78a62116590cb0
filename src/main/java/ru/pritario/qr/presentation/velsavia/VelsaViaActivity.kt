/*
 * Hosts the scanner flow in a single container. On creation it checks camera permission and starts
 * the navigator on either the scan screen or the permission screen. The navigator can change
 * fragments through a FragmentHost only between onResume and onPause. Navigator state goes into
 * the outgoing bundle so initScreen gets it back with savedInstanceState on recreation. Back
 * presses go first to a container fragment that implements BackHandler; if it does not consume
 * them, an empty action goes to the navigator.
 */
package ru.pritario.qr.presentation.velsavia

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.billing.addEmptyAction
import app.coroutine.scope.DispatcherProvider
import navigation.Navigator
import navigationhost.FragmentHost
import navigationhost.ScreenFragmentFactory
import navigationhost.initScreen
import navigationhost.saveState
import app.permissions.PermissionChecker
import app.permissions.PermissionStatus
import ru.pritario.qr.App
import ru.pritario.qr.R
import ru.pritario.qr.presentation.Screens
import ui.BackHandler

class VelsaViaActivity : AppCompatActivity(R.layout.activity_scan_it) {

    private val dispatchers: DispatcherProvider = App.instance.dispatchers
    private val navigator: Navigator = App.instance.router

    /**
     * Created on the first onResume, when it is first handed to the navigator; later resumes reuse
     * the same host.
     */
    private val fragmentHost by lazy {
        FragmentHost(
            supportFragmentManager,
            R.id.container,
            ScreenFragmentFactory(this)
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.bg_content)

        val deepIntent = intent
        when (
            PermissionChecker.PermissionStatusResolver.resolveStatus(
                PermissionChecker.DefaultPermissionChecker,
                this,
                Manifest.permission.CAMERA
            )
        ) {
            // Only GRANTED opens the scan screen, and without back navigation; every other status
            // opens the permissions screen.
            PermissionStatus.GRANTED -> initScreen(
                navigator,
                savedInstanceState,
                Screens.VelsaVia(withBackNavigation = false)
            )
            else -> initScreen(
                navigator,
                savedInstanceState,
                Screens.VelsaViaPermissions()
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navigator.saveState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the detach in onPause, so the navigator has a host only while the activity
        // is in the foreground.
        navigator.setAdapter(fragmentHost)
    }

    override fun onPause() {
        navigator.setAdapter(null)
        super.onPause()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // An empty branch means the fragment consumed the back press and nothing else runs.
        if (fragment is BackHandler && fragment.handleBack()) {
        } else {
            addEmptyAction(navigator)
        }
    }
}
