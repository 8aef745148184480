/*
 * Builds a Material alert dialog with up to three buttons from values stored in a Bundle, and
 * passes button clicks on to a listener. Each static factory puts the title, message and button
 * labels under fixed keys, and fills any unused label with an empty string. createDialog reads
 * those keys back into the public fields and adds only the buttons whose label is non-empty. The
 * fragment itself handles clicks for every button it adds, and onClick passes the button id to the
 * inherited listener when one is set. Arguments must be set before createDialog runs, or it
 * returns null and shows nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.logodesigner.iconmaker.R;

public class AlertDialogFragment extends AlertDialogBuilder {

    public String title = "";
    public CharSequence message = "";
    public String okText = "";
    public String cancelText = "";
    public String neutralText = "";

    /**
     * Unused buttons are stored as "" so createDialog leaves them out.
     */
    public static AlertDialogFragment newInstanceOneButton(String title, CharSequence message, String ok) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putCharSequence("MSG", message);
        args.putString("OK", ok);
        args.putString("CANCEL", "");
        args.putString("NEUTRAL", "");
        frag.setArguments(args);
        return frag;
    }

    /**
     * Same as the one-button factory but also sets a negative button label; the neutral label
     * stays empty.
     */
    public static AlertDialogFragment newInstanceTwoButtons(String title, CharSequence message, String ok, String cancel) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putCharSequence("MSG", message);
        args.putString("OK", ok);
        args.putString("CANCEL", cancel);
        args.putString("NEUTRAL", "");
        frag.setArguments(args);
        return frag;
    }

    /**
     * All three labels are supplied; passing "" for any of them still leaves that button out.
     */
    public static AlertDialogFragment newInstanceThreeButtons(String title, CharSequence message, String ok, String cancel, String neutral) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putCharSequence("MSG", message);
        args.putString("OK", ok);
        args.putString("CANCEL", cancel);
        args.putString("NEUTRAL", neutral);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public Dialog createDialog(Context mContext) {
        // Null when no factory set the arguments; the method then returns null without building a
        // dialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
            message = bundle.getCharSequence("MSG");
            okText = bundle.getString("OK");
            cancelText = bundle.getString("CANCEL");
            neutralText = bundle.getString("NEUTRAL");
            MaterialAlertDialogBuilder builder = null;
            // On API 21 and newer the app's dialog theme overlay is applied; older versions use
            // the builder's default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new MaterialAlertDialogBuilder(mContext, R.style.ThemeOverlay_App_MaterialAlertDialog);
            } else {
                builder = new MaterialAlertDialogBuilder(mContext);
            }
            builder.setTitle(title);
            builder.setMessage(message);
            // The dialog can't be dismissed with back or an outside touch, so it closes only
            // through one of its buttons.
            builder.setCancelable(false);
            // Example: newInstanceOneButton("T", "M", "OK") stores "" for cancel and neutral, so
            // only the positive button is added.
            if (okText.length() != 0) {
                builder.setPositiveButton(okText, this);
            }
            if (cancelText.length() != 0) {
                builder.setNegativeButton(cancelText, this);
            }
            if (neutralText.length() != 0) {
                builder.setNeutralButton(neutralText, this);
            }
            builder.create();
            builder.setCancelable(false);
            return builder.show();
        }
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The button id is boxed and also sent as the extra argument, so the callback gets the
        // same value twice, e.g. BUTTON_POSITIVE (-1) for OK.
        Integer flag = i;
        DialogCallback callback = this.listener;
        if (callback != null) {
            callback.onDialogClick(dialog, i, flag);
        }
    }

}
