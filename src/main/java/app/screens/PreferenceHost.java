/*
 * One callback lets setting code update any control showing that setting.
 */
package app.screens;

/**
 * A control that shows a setting as on or off.
 */
public interface PreferenceHost {
    void setActive(boolean active);
}
