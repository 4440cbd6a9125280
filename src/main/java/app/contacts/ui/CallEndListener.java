/*
 * Call listener for the contact screen: when the service reports the call removed, it hides the
 * call bar and stops the duration timer, so the duration text stops updating.
 */
package app.contacts.ui;

import android.telecom.Call;

import computer.fuji.al0.services.InCallService;

public class CallEndListener implements InCallService.CallListener {
    public final PhoneContactController controller;

    public CallEndListener(PhoneContactController controller) {
        this.controller = controller;
    }

    @Override
    public void onCallRemoved(Call call) {
        this.controller.activity.setCallBarVisible(false);
        this.controller.cancelDurationTimer();
    }
}
