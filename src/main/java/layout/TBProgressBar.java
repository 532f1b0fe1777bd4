/*
 * Provides a loading view that animates itself. Both constructors call initView, which adds the
 * loading image at its natural size and starts the anim_loading animation on it. The linear
 * interpolator set in code replaces any interpolator the animation resource defines, so the motion
 * runs at a constant rate.
 */
package layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixritix.ownerapp.R;

public class TBProgressBar extends RelativeLayout{
    public TBProgressBar(Context context){
        super(context);
        initView(context);
    }
    /**
     * The layout inflater calls this two-argument form when the view is declared in XML.
     */
    public TBProgressBar(Context context,AttributeSet attrs){
        super(context,attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        ImageView round = new ImageView(context);
        round.setImageResource(R.mipmap.loading);
        addView(round,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        LinearInterpolator li = new LinearInterpolator();
        Animation animation  = AnimationUtils.loadAnimation(context,R.anim.anim_loading);
        animation.setInterpolator(li);
        round.startAnimation(animation);
    }
}
