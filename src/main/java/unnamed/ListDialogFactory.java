/*
 * Builds a titled list dialog from any list of objects and reports the tapped row. newInstance
 * turns each object into text and stores texts, title and cancel flag in the fragment's arguments;
 * createDialog reads them back into items and makes this the click target, and onClick maps the
 * index to its text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.logodesigner.iconmaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that offers a list of choices under a title; the chosen row's index and text go to
 * listener.
 */
public class ListDialogFactory extends AlertDialogBuilder {

    public ArrayList<String> items = new ArrayList<>();

    public static ListDialogFactory newInstance(List items, String title, boolean cancelable) {
        ListDialogFactory dialog = new ListDialogFactory();
        Bundle bundle = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        // String.valueOf accepts any element type; a null element shows as the text null.
        for (Object item : items) {
            texts.add(String.valueOf(item));
        }
        bundle.putStringArrayList("ITEMS", texts);
        bundle.putString("TITLE", title);
        bundle.putBoolean("CANCELABLE", cancelable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog createDialog(Context context) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        items = bundle.getStringArrayList("ITEMS");
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
        builder.setTitle(bundle.getString("TITLE"));
        builder.setItems(items.toArray(new CharSequence[0]), this);
        builder.setCancelable(bundle.getBoolean("CANCELABLE"));
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index inside items sends its text, so which 1 of three rows sends the second text;
        // any other index, such as a negative button code, sends null.
        if (listener != null) {
            listener.onDialogClick(dialog, which, which >= 0 && which < items.size() ? items.get(which) : null);
        }
    }
}
