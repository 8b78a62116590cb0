/*
 * Popup menu handler for the main fragment that dispatches on the clicked item id. add_widget
 * shows an instruction dialog, debug pushes the Debug screen, and share opens a system chooser to
 * send a text link to the app's store page.
 */
package app.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.billing.MiscKt;
import ru.pritario.qr.R;
import ru.pritario.qr.presentation.Screens;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainFragment screen;

    public MenuClickListener(MainFragment mainFragment) {
        this.screen = mainFragment;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainFragment mainFragment = this.screen;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        int itemId = menuItem.getItemId();
        // Item ids that match none of the three branches do nothing, yet the method still returns
        // true, so every click is marked as handled.
        if (itemId != R.id.add_widget) {
            if (itemId != R.id.debug) {
                if (itemId == R.id.share) {
                    Context requireContext = mainFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    String string = mainFragment.getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(string.app_name)");
                    // The link is the store details address with the running package name
                    // appended, so it always points at the package of the build that is installed.
                    String text = Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", mainFragment.requireContext().getPackageName());
                    Intrinsics.checkNotNullParameter(requireContext, "context");
                    Intrinsics.checkNotNullParameter(string, "actionName");
                    Intrinsics.checkNotNullParameter(text, "text");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    intent.setType("text/plain");
                    // ACTION_SEND with type text/plain lets any app that accepts plain text appear
                    // in the chooser, and the chooser's title is the app name.
                    requireContext.startActivity(Intent.createChooser(intent, string));
                }
            } else {
                MiscKt.pushScreens(mainFragment.getRouter(), new Screens.Debug());
            }
        } else {
            // The dialog uses the platform Material dialog theme and sets only a title and a
            // message, with no buttons.
            new AlertDialog.Builder(mainFragment.requireContext(), android.R.style.Theme_Material_Dialog).setTitle(R.string.qr_widget_instruction_title).setMessage(R.string.qr_widget_instruction_message).show();
        }
        return true;
    }
}
