package app.main;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.pritario.qr.infrastracture.components.switchbutton.SwitchButton;
import kotlin.jvm.internal.Intrinsics;

public final class ImageResultCallback implements SwitchButton.Listener, ActivityResultCallback<Uri> {
    public final MainFragment screen;

    public ImageResultCallback(MainFragment mainFragment, int i) {
        this.screen = mainFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Uri uri) {
        MainFragment mainFragment = this.screen;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        if (uri != null) {
            // The import runs on the dispatchers' scope with the fragment's exception handler, so
            // failures inside it reach that handler.
            BuildersKt.launch(mainFragment.getDispatchers().getScope(), mainFragment.getErrorHandler(), CoroutineStart.DEFAULT, (scope, continuation) -> new GalleryImportCoroutine(mainFragment, uri).importFromGallery(continuation));
        }
    }

    // The night-mode switch: checked means light, and the runnable stores the opposite as night mode
    @Override
    public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
        view.post(new NightModeRunnable(this.screen, isChecked));
    }
}
