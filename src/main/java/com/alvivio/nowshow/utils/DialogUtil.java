/*
 * Shows single-choice list dialogs and passes the chosen index to a caller's listener. The
 * listener always runs before any dismissal. The font picker stays open for some entries,
 * depending on a stored preference.
 */
package com.alvivio.nowshow.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alvivio.nowshow.R;
import com.alvivio.nowshow.common.PreferenceManager;

public class DialogUtil {

    /**
     * 单选弹出框
     *
     * @param which    下标
     */
    public static void showSingleDialog(Context context, int which, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.show_type_type_title);
        // which preselects an entry of type_array. The listener is called without a null check, so
        // it must be non-null.
        builder.setSingleChoiceItems(R.array.type_array, which, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onClick(dialogInterface, i);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public static void showFontDialog(Context context, int which, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.show_font_type_title);
        builder.setSingleChoiceItems(R.array.font_array, which, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onClick(dialogInterface, i);
                // Entries 0 to 4 always close the dialog. For a higher index such as 6, the flag
                // under "key_font_default6" is read, defaulting to false, and the dialog closes
                // only when it is true. Otherwise it stays open after the listener has run.
                if (i > 4) {
                    boolean isDefaultFont = PreferenceManager.getInstance().getBoolean("key_font_default" + i, false);
                    if (isDefaultFont) {
                        dialogInterface.dismiss();
                    }
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }
}
