// SKELETON: replaced by the area's real class.
package app.contacts.ui;

import app.calllog.NumpadKey;
import computer.fuji.al0.activities.CalculatorActivity;

public class CalculatorPresenter {
    public CalculatorActivity activity;
    public NumpadKey clearKey = new NumpadKey("C");
    public NumpadKey deleteKey = new NumpadKey("<");

    public CalculatorPresenter(CalculatorActivity activity) { this.activity = activity; }
    public void onKeyPressed(NumpadKey key) { }
}
