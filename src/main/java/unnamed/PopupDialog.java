/*
 * Builds an AlertDialog from a DialogBuilder, which collects a message, one positive button and a
 * content view. The builder hands each value that was set to the dialog in create. The constructor
 * is private, so the builder is the only way to make one.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * An alert dialog put together by its DialogBuilder.
 */
public class PopupDialog extends AlertDialog {

    private PopupDialog(Context context) {
        super(context);
    }

    public static class DialogBuilder {

        private final Context context;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private View view;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
        }

        public void setView(View view) {
            this.view = view;
        }

        /**
         * Each call makes a fresh dialog and skips every field still null, so a builder with
         * nothing set yields an empty dialog. The listener is passed only when button text was
         * set, and it may itself be null.
         */
        public PopupDialog create() {
            PopupDialog dialog = new PopupDialog(context);
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        }
    }
}
