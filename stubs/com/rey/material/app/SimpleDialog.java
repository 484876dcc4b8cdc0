// Stand-in for Rey's Material SimpleDialog Builder: a message, or a single choice list.
package com.rey.material.app;

import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SimpleDialog {
    public static class Builder extends Dialog.Builder {
        private CharSequence message;
        private String[] items;
        private int checked;
        private ListView list;

        public Builder(int style) {
            super(style);
        }

        public Builder d(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder a(String[] items, int checked) {
            this.items = items;
            this.checked = checked;
            return this;
        }

        /** The chosen item's index. */
        public int a() {
            return list.getCheckedItemPosition();
        }

        @Override
        void content(Dialog dialog) {
            super.content(dialog);
            if (message != null) dialog.setMessage(message);
            if (items != null) {
                list = new ListView(dialog.getContext());
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_single_choice, items));
                list.setItemChecked(checked, true);
                dialog.setView(list);
            }
        }
    }
}
