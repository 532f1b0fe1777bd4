/*
 * Wraps a styled AlertDialog that shows the tb_progress layout as a loading indicator, with or
 * without a line of text. The constructor only builds the dialog. A show variant installs the
 * layout, displays it and sets whether an outside touch closes it. dismiss or cancel closes it.
 * The text variant inflates the layout once and keeps its loading TextView, so later calls only
 * change the text.
 */
package layout;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

public class LoadingDialog {

    private AlertDialog ad;
    private Context context;
    /**
     * Stays null until the text variant of show first runs, which is how that method knows the
     * layout is already inflated.
     */
    public TextView textLoading;

    public LoadingDialog(Context context) {
        ad = new AlertDialog.Builder(context,R.style.AlertDialogStyle).create();
        this.context = context;
    }

    public void show(boolean canDismiss) {
        if (ad != null) {
            ad.setCanceledOnTouchOutside(canDismiss);
            // The content is set after show(), once the dialog has built its window, so the
            // progress layout replaces the default one.
            ad.show();
            ad.setContentView(R.layout.tb_progress);
        }
    }

    public void show(boolean canDismiss , String text) {
        if(textLoading == null){
            // The constructor has made ad; create() installs the dialog's own layout now, so the
            // one set next is the one that shows.
            ad.create();
            View convertView = LayoutInflater.from(context).inflate(R.layout.tb_progress, null);
            ad.setContentView(convertView);
            textLoading = (TextView) convertView.findViewById(R.id.loading);
        }
        ad.setCanceledOnTouchOutside(canDismiss);
        ad.show();
        textLoading.setVisibility(View.VISIBLE);
        textLoading.setText(text);
    }

    public void dismiss() {
        if (ad != null) {
            ad.dismiss();
        }
    }

    public void cancel() {
        if (ad != null) {
            ad.cancel();
        }
    }

}
