/*
 * Holds app-wide state in static fields: configuration strings, the signed-in user's details, the
 * last good location and three xUtils image option sets. MapLocation writes the location through
 * setLocation, which ignores null, and code reads it back through getLocation. The user getters
 * read each value from the private preferences file named by SPALL on first use and cache it in
 * the static field. A value changed in preferences after that first read is not seen until the
 * field is set back to null.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.ixritix.ownerapp.R;

import org.xutils.image.ImageOptions;

public class Constant {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String APPID = "YOUR_APP_ID";
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
	public final static String TYPE_LOCATION = "type_location";
	public static final String START = "state";
	private static AMapLocation Location = null;
	public static String WebServiceURL = "http://service.example/myshequ.asmx";
	public static String thisKey = "YOUR_KEY_HERE";
	public static String update_url;
	public static String SPALL = "all";
	public static String zhifu = "0";
	public static int PAGE_SIZE = 20;
	public static int xinxi = 0;
	/**
	 * Count of successful fixes, incremented by MapLocation.onLocationChanged.
	 */
	public static int locationNumber = 0;
	public static String userid, username, daka,userpassword,city;
	public static String name;
	public static String url = "http://portal.example";
	public static String WUYETEL;
	public static String xiaoqu;
	public static String fangwuid;
	public static String fangwuname;
	public static int errCode = -10;
	public static String XIAOQU;
	public static String YEZHU_NAME;
	public static String WUYE_ID;
	public static String getwuyeid;
	public static String FANGWUID;
	public static String FANGWUNAME;
	public static int xianshi = 0;

	public static boolean date_time;

	/**
	 * Circular, center-cropped images, with the mmexport image shown while loading and on failure.
	 */
	public static ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.mmexport)
			.setFailureDrawableId(R.mipmap.mmexport).setUseMemCache(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setCircular(true).setIgnoreGif(false).build();

	/**
	 * Plain images: memory cache on, not circular, no crop set.
	 */
	public static ImageOptions ggoptions = new ImageOptions.Builder().setUseMemCache(true).setCircular(false)
			.setIgnoreGif(false).build();

	public static ImageOptions optionhd = new ImageOptions.Builder().setUseMemCache(true)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setIgnoreGif(false).build();

	public static AMapLocation getLocation() {
		return Location;
	}

	public static void setLocation(AMapLocation Location) {
		if (Location != null)
			Constant.Location = Location;
	}

	/**
	 * 获取SharedPreferences
	 */
	public static SharedPreferences.Editor SharedPreferences(Context mContext) {
		// The returned editor only saves after apply() or commit() is called.
		return mContext.getSharedPreferences(SPALL, Context.MODE_PRIVATE).edit();
	}

	/**
	 * 获取SharedPreferences里面的值
	 */
	public static String SharedPreferences(Context mContext, String key) {
		// Returns null for a key never saved, which leaves the callers' cached field null so they
		// read again on the next call.
		return mContext.getSharedPreferences(SPALL, Context.MODE_PRIVATE).getString(key, null);
	}

	public static String getUserId(Context context) {
		if (userid == null) {
			userid = SharedPreferences(context, KeyClass.USER_ID);
		}
		return userid;
	}

	public static String getUserName(Context context) {
		if (username == null) {
			username = SharedPreferences(context, KeyClass.USER_NAME);
		}
		return username;
	}
	public static String getUserPwd(Context context) {
		if (userpassword == null) {
			userpassword = SharedPreferences(context, KeyClass.PASS_WORD);
		}
		return userpassword;
	}

	public static String getcity(Context context) {
		if (city == null) {
			city = SharedPreferences(context, KeyClass.CITY);
		}
		return city;
	}
}
