// Stand-in for Rey's Material DialogFragment (obfuscated as e): shows the dialog that its builder makes.
package com.rey.material.app;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.z;

public class e extends DialogFragment {
    private Dialog.Builder builder;

    public static e a(Dialog.Builder builder) {
        e fragment = new e();
        fragment.builder = builder;
        return fragment;
    }

    public void a(z manager, String tag) {
        show(manager.a, tag);
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        return builder.build(getActivity(), this);
    }
}
