/*
 * Runnable that saves the night-mode preference and applies it app-wide, then recreates the
 * fragment's activity so that the new theme takes effect.
 */
package app.main;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.NightMode;
import app.prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class NightModeRunnable implements Runnable {
    public final boolean nightMode;
    public final MainFragment screen;

    public NightModeRunnable(MainFragment mainFragment, boolean z) {
        this.screen = mainFragment;
        this.nightMode = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainFragment mainFragment = this.screen;
        boolean z = this.nightMode;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        PreferenceStore preferenceStore = mainFragment.getPrefs();
        // The stored flag is the inverse of the passed value: false saves night mode on and
        // selects NIGHT_ALWAYS, while true saves it off and selects NIGHT_NEVER. apply writes the
        // preference asynchronously.
        boolean enabled = !z;
        preferenceStore.getPreferences().edit().putBoolean("key_night_mode", enabled).apply();
        NightMode mode;
        if (enabled) {
            mode = NightMode.NIGHT_ALWAYS;
        } else {
            mode = NightMode.NIGHT_NEVER;
        }
        // The mode is mapped by ordinal: 0 follows the system, 1 forces day and 2 forces night;
        // any other ordinal leaves the default mode unchanged.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        // A detached fragment has a null activity, so nothing is recreated, although the
        // preference and the default mode are already set.
        Activity activity = mainFragment.getActivity();
        if (activity != null) {
            activity.recreate();
        }
    }
}
