/*
 * Marks the preference host active as soon as it is constructed.
 */
package app.contacts.ui;

import app.screens.PreferenceHost;

public class ToggleController {
    public PreferenceHost host;
    public String name = "";

    public ToggleController(PreferenceHost host) {
        this.host = host;
        host.setActive(true);
    }
}
