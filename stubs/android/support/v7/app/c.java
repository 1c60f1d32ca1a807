package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog under its shrunk name: its builder hands on to the
 * framework's AlertDialog.Builder.
 */
public final class c {

    private c() {
    }

    /**
     * The builder: b(message) sets the message, a(listener) the OK button, b(listener) the Cancel
     * button, and a() makes the dialog.
     */
    public static final class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a a(DialogInterface.OnClickListener listener) {
            setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public a b(DialogInterface.OnClickListener listener) {
            setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public AlertDialog a() {
            return create();
        }
    }
}
