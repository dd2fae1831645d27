/*
 * Hosts a dialog-style login and register screen. It sizes its window to 90% of the display width,
 * shows LoginFragment first, and swaps the container between LoginFragment and RegisterFragment as
 * the tab switcher changes. ButterKnife.bind must run before the listener is set, because
 * mTabSwitchView is only assigned by binding.
 */
package com.ralvefen.camp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.fragment.LoginFragment;
import com.ralvefen.camp.ui.fragment.RegisterFragment;
import com.ralvefen.camp.view.TabSwitchView;

public class LoginRegisterActivity extends FragmentActivity {
    @BindView(R.id.mTabSwitchView)
    TabSwitchView mTabSwitchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);
        initWindow();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new LoginFragment())
                .commit();
        mTabSwitchView.setSwitcherListener(new TabSwitchView.SwitchListener() {
            @Override
            public void onSwitch(
                    RadioGroup group,
                    RadioButton radioButton,
                    int checkedId) {
                // Ids 0 and 1 are the switcher's positions, not resource ids, and any other value
                // is ignored. Each switch creates a new fragment, so text typed into the form
                // being replaced is not kept.
                switch (checkedId) {
                    case 0:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new LoginFragment())
                                .commit();
                        break;
                    case 1:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new RegisterFragment())
                                .commit();

                        break;
                }
            }
        });
    }

    private void initWindow() {
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Example: on a display 1080 pixels wide this gives 972, and the height follows the
        // content.
        lp.width = (int) (display.getWidth() * 0.90); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    @OnClick(R.id.close)
    public void close() {
        // The close button behaves the same as the back key.
        onBackPressed();
    }
}
