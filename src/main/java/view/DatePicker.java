package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Date picker view; unused for now.
 */
public class DatePicker extends LinearLayout {
    /**
     * Layout inflation calls this two-argument constructor, so the view can be declared in XML.
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
