// SKELETON: replaced by the area's real class.
package app.main.core.views;

import android.content.Context;
import android.widget.LinearLayout;

public class CalendarView extends LinearLayout {
    public CalendarView(Context context) { super(context); }
}
