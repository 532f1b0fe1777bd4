/*
 * Builds itself in code as a vertical, centered LinearLayout holding an ImageView over a TextView.
 * When inflated from XML, these are filled from the standard src and text attributes. Overriding
 * setSelected keeps the label color in step with the selected state.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom-bar button: an icon over a word (android:src, android:text); selected turns the word orange.
 */
public class ButtomBtn extends LinearLayout {
    private ImageView icon;
    private TextView word;

    public ButtomBtn(Context context) {
        this(context, null);
    }

    public ButtomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        word = new TextView(context);
        // The size is twelve scaled pixels, the unit that setTextSize uses by default.
        word.setTextSize(12);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Ids must be in ascending order: src (0x01010119) before text (0x0101014f).
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            icon.setImageDrawable(a.getDrawable(0));
            word.setText(a.getText(1));
            a.recycle();
        }
        // Sets the initial grey. This call must come after word is created, because setSelected
        // writes its color.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        word.setTextColor(selected ? Color.parseColor("#FF8800") : Color.parseColor("#666666"));
    }
}
