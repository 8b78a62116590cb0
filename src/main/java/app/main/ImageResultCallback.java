package app.main;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import kotlinx.coroutines.BuildersKt;

import ru.pritario.qr.infrastracture.components.switchbutton.SwitchButton;
import runtime.Intrinsics;

public final class ImageResultCallback implements SwitchButton.Listener, ActivityResultCallback<Uri> {
    public final MainFragment screen;

    public ImageResultCallback(MainFragment mainFragment, int i) {
        this.screen = mainFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Uri uri) {
        MainFragment mainFragment = this.screen;
        Uri uri2 = uri;
        MainFragment.Companion companion = MainFragment.COMPANION;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        if (uri2 != null) {
            // The import runs on the scanner's scope with the fragment's exception handler, so
            // failures inside it reach that handler.
            BuildersKt.launch$default(mainFragment.getScanner().getScope(), mainFragment.exceptionHandler, null, new GalleryImportCoroutine(mainFragment, uri2, null), 2, null);
        }
    }
}
