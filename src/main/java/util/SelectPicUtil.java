/*
 * Starts the camera or the gallery picker with a request code, then turns the matching result into
 * a Bitmap no larger than the given bounds. Camera results use the small bitmap in the "data"
 * extra. Gallery results are decoded from the content URI in two passes to save memory. A cancel,
 * missing data, an unknown request code or an exception gives null.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the album, and returns it scaled within w x h.
 * The last two arguments of onActivityResult (crop aspect) are not used: no crop is made.
 */
public class SelectPicUtil {
    public static final int GET_BY_CAMERA = 0x101;
    public static final int GET_BY_ALBUM = 0x102;

    public static void getByCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), GET_BY_CAMERA);
    }

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }

    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                          int w, int h, int aspectX, int aspectY) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        try {
            if (requestCode == GET_BY_CAMERA) {
                return scale((Bitmap) data.getExtras().get("data"), w, h);
            } else if (requestCode == GET_BY_ALBUM) {
                Uri uri = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills outWidth and outHeight without allocating any pixels.
                options.inJustDecodeBounds = true;
                InputStream in = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                int sample = 1;
                // Doubles the sample while the halved size still covers both bounds. A 4000x3000
                // picture with bounds 800x600 goes through 1, 2 and 4, then stops, so it decodes
                // at 1000x750.
                while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
                    sample *= 2;
                }
                // The stream used to read the size is already spent, so fresh options are set and
                // a new stream is opened for the real decode.
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                in = activity.getContentResolver().openInputStream(uri);
                Bitmap bm = BitmapFactory.decodeStream(in, null, options);
                in.close();
                return scale(bm, w, h);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static Bitmap scale(Bitmap bm, int w, int h) {
        if (bm == null || (bm.getWidth() <= w && bm.getHeight() <= h)) {
            return bm;
        }
        // Takes the smaller ratio to keep the aspect: 1000x750 into 800x600 gives 0.8, which
        // yields 800x600. Math.max keeps each side at least one pixel.
        float ratio = Math.min((float) w / bm.getWidth(), (float) h / bm.getHeight());
        return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * ratio)),
                Math.max(1, Math.round(bm.getHeight() * ratio)), true);
    }
}
