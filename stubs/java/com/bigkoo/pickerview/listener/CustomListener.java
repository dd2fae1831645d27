// Stand-in for Android-PickerView 3.2.x (com.contrarywind:Android-PickerView).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called once with the inflated custom layout, to wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
