/*
 * Keeps the calculator's display text and turns each key press into a new display, which it pushes
 * to the activity. onKeyPressed uses lastOperator to find the number after the last operator,
 * edits the text according to the kind of key, and on "=" hands the whole text to evaluate. The
 * result of evaluate, or the error text, becomes the display. showsResult is set only by "=" and
 * changes how the next digit or point is handled.
 */
package app.contacts.ui;

import java.math.BigDecimal;
import java.math.MathContext;

import app.calllog.NumpadKey;
import computer.fuji.al0.R;
import computer.fuji.al0.activities.CalculatorActivity;

/**
 * A pocket calculator. The display shows the expression as typed (numbers and the operators
 * + − × ÷); "=" evaluates it left to right, without precedence (12+3×2 gives 30). A division by
 * zero shows the error text, and the next key starts again from "0".
 */
public class CalculatorPresenter {
    /**
     * The minus here is the operator sign, not "-", so lastOperator and evaluate treat the "-" of
     * a negative result as part of the number.
     */
    public static final String OPERATORS = "+−×÷";

    public CalculatorActivity activity;
    public NumpadKey clearKey = new NumpadKey("C");
    public NumpadKey deleteKey = new NumpadKey("<");
    public String display = "0";
    /** Whether the display holds a result, so that a typed digit or point starts a new number. */
    public boolean showsResult = false;

    public CalculatorPresenter(CalculatorActivity activity) {
        this.activity = activity;
        this.activity.showDisplay(this.display);
    }

    public void onKeyPressed(NumpadKey key) {
        String value = key.value;
        String error = this.activity.getString(R.string.calculator_error);
        // After an error the key acts on a fresh "0": pressing 5 then replaces the zero and shows
        // "5".
        if (this.display.equals(error)) {
            this.display = "0";
            this.showsResult = false;
        }
        // the number being typed: what follows the last operator
        String number = this.display.substring(lastOperator(this.display) + 1);

        if (value.equals(this.clearKey.value)) {
            this.display = "0";
        } else if (value.equals(this.deleteKey.value)) {
            // Delete drops the last character, even from a result. Deleting from "-5" leaves "-",
            // which becomes "0".
            this.display = this.display.substring(0, this.display.length() - 1);
            if (this.display.isEmpty() || this.display.equals("-")) {
                this.display = "0";
            }
        } else if (value.equals("=")) {
            String result = evaluate(this.display);
            // For example, "12+3×2" becomes "30", and "4÷0" becomes the error text.
            this.display = (result == null) ? error : result;
        } else if (OPERATORS.contains(value)) {
            // a second operator in a row replaces the first
            if (number.isEmpty()) {
                // For example, "3+" followed by × drops the "+" and shows "3×". A display of "0"
                // has the number "0", so an operator just appends: "0+".
                this.display = this.display.substring(0, this.display.length() - 1);
            }
            this.display = this.display + value;
        } else if (value.equals(".")) {
            if (this.showsResult) {
                // After a result, a point starts a new number, "0.", instead of extending the
                // result.
                this.display = "0.";
            } else if (number.isEmpty()) {
                // A point right after an operator gets a leading zero: "3+" becomes "3+0.".
                this.display = this.display + "0.";
            } else if (!number.contains(".")) {
                this.display = this.display + ".";
            }
        } else if (this.showsResult) {
            this.display = value;
        } else if (number.equals("0")) {
            // A lone zero is replaced rather than extended: "3+0" and then 7 gives "3+7", and "0"
            // and then 7 gives "7".
            this.display = this.display.substring(0, this.display.length() - 1) + value;
        } else {
            this.display = this.display + value;
        }

        // Every key other than "=" clears the flag, clear and delete included.
        this.showsResult = value.equals("=");
        this.activity.showDisplay(this.display);
    }

    /**
     * Returns -1 when there is no operator, so the caller's substring from index + 1 takes the
     * whole text.
     */
    public static int lastOperator(String text) {
        int index = -1;
        for (int i = 0; i < text.length(); i++) {
            if (OPERATORS.indexOf(text.charAt(i)) >= 0) {
                index = i;
            }
        }
        return index;
    }

    /**
     * The value of the expression taken left to right, a trailing operator ignored, without
     * trailing zeros; null on a division by zero. A negative result starts with "-", which is not
     * the "−" operator.
     */
    public static String evaluate(String expression) {
        BigDecimal result = BigDecimal.ZERO;
        char operator = '+';
        int start = 0;
        // The loop runs one step past the end, so the last number is applied when i equals the
        // length.
        for (int i = 0; i <= expression.length(); i++) {
            if (i < expression.length() && OPERATORS.indexOf(expression.charAt(i)) < 0) {
                continue;
            }
            // An empty segment is skipped; this is how a trailing operator is ignored, since "3+"
            // ends with start equal to the length.
            if (i > start) {
                BigDecimal value = new BigDecimal(expression.substring(start, i));
                if (operator == '+') {
                    result = result.add(value);
                } else if (operator == '−') {
                    result = result.subtract(value);
                } else if (operator == '×') {
                    result = result.multiply(value);
                } else if (value.signum() == 0) {
                    return null;
                } else {
                    // DECIMAL64 bounds the quotient at 16 digits, so 1÷3 gives 0.3333333333333333;
                    // without a MathContext a non-terminating quotient throws.
                    result = result.divide(value, MathContext.DECIMAL64);
                }
            }
            if (i < expression.length()) {
                operator = expression.charAt(i);
            }
            start = i + 1;
        }
        // stripTrailingZeros turns 2.50 into 2.5, and toPlainString then writes 100 as "100"
        // rather than "1E+2".
        return result.stripTrailingZeros().toPlainString();
    }
}
