// Stand-in for Rey's Material Dialog and its Builder, on the framework AlertDialog: the builder
// gives the title, the content layout and the two buttons, whose clicks go to a(e) and b(e).
package com.rey.material.app;

import android.content.Context;

public class Dialog extends android.app.AlertDialog {
    Dialog(Context context, int style) {
        super(context, style);
    }

    public Dialog a(int width, int height) {
        // Created first: creating a floating window sets its size to wrap its content.
        create();
        getWindow().setLayout(width, height);
        return this;
    }

    public static class Builder {
        private final int style;
        private CharSequence title, positive, negative;
        private int layout;

        public Builder(int style) {
            this.style = style;
        }

        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder b(CharSequence positive) {
            this.positive = positive;
            return this;
        }

        public Builder c(CharSequence negative) {
            this.negative = negative;
            return this;
        }

        public Builder a(int layout) {
            this.layout = layout;
            return this;
        }

        /** Called with the built dialog, before it shows. */
        protected void a(Dialog dialog) {
        }

        public void a(e fragment) {
            fragment.dismiss();
        }

        public void b(e fragment) {
            fragment.dismiss();
        }

        /** Lets a subclass add its own content to the dialog. */
        void content(Dialog dialog) {
            if (layout != 0) dialog.setView(dialog.getLayoutInflater().inflate(layout, null));
        }

        Dialog build(Context context, final e fragment) {
            Dialog dialog = new Dialog(context, style);
            dialog.setTitle(title);
            content(dialog);
            dialog.setButton(BUTTON_POSITIVE, positive, (d, which) -> a(fragment));
            dialog.setButton(BUTTON_NEGATIVE, negative, (d, which) -> b(fragment));
            a(dialog);
            return dialog;
        }
    }
}
