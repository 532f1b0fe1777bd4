// Stand-in for the Android support library's FragmentActivity. Only Glide 3.7's with(FragmentActivity)
// signature needs the type to compile; AppCompatActivity does not extend it, so Glide takes its
// framework-Activity path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
