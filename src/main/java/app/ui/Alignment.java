/*
 * The ordinals follow the declared order, CENTER being 0 and NOTHING 3.
 */
package app.ui;

public enum Alignment {
    CENTER, LEFT, RIGHT, NOTHING
}
