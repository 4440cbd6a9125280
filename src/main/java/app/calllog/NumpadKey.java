/*
 * Wraps the text a key types; CalculatorPresenter compares this value, not the object.
 */
package app.calllog;

/**
 * One key of a numpad: the text it types.
 */
public class NumpadKey {
    public String value;

    public NumpadKey(String value) {
        this.value = value;
    }
}
