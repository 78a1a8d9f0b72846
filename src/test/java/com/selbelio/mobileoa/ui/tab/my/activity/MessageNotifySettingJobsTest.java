/*
 * Clicks the message alert switch on the notification settings screen twice. The first click's
 * dialog is cancelled and the second confirmed, and both the checkbox and the stored setting from
 * PreferencesToolkits.isAPPMsgToneOpen are checked after each. No login or backend is used.
 */
package com.selbelio.mobileoa.ui.tab.my.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.hs.imlibrary.util.PreferencesToolkits;
import com.selbelio.mobileoa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J12: turning new-message alerts off asks first; cancel keeps them on, confirm stores off. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifySettingJobsTest {

    @Test
    public void switchOffAsksThenStores() {
        MessageNotifySettingActivity screen = Robolectric.buildActivity(MessageNotifySettingActivity.class).setup().get();
        CheckBox toggle = screen.findViewById(R.id.chat_info_msgNoPromt_switch);
        // On a fresh screen the switch starts checked.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.common_cancel_dialog).performClick();
        // Cancelling leaves both the checkbox and the stored flag on, so the click alone changes
        // nothing before the confirm.
        assertTrue(toggle.isChecked());
        assertTrue(PreferencesToolkits.isAPPMsgToneOpen(screen));

        toggle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_dialog).performClick();
        assertFalse(toggle.isChecked());
        // Confirming turns the checkbox off and stores the alert as off.
        assertFalse(PreferencesToolkits.isAPPMsgToneOpen(screen));
    }
}
