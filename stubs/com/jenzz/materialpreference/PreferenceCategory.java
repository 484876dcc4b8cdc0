// Stand-in for Jens Driller's Material Preference PreferenceCategory, on the framework's.
package com.jenzz.materialpreference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends android.preference.PreferenceCategory {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
