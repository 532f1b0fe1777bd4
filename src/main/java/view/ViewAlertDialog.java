/*
 * Shows a dialog with the public_dialog layout as soon as it is constructed and exposes its title,
 * message, two buttons and edit field for callers to fill in. Each constructor creates and shows
 * the AlertDialog before it sets the window content, then init finds the views in that window.
 * setMessage hides the message view for empty input. dismiss closes the dialog and drops every
 * reference.
 */
package view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

public class ViewAlertDialog {
	public AlertDialog ad;
	private Context context;
	public TextView titleView, messageView;
	public Button button_left;
	public Button button_right;
	public EditText editText;

	/**
	 * Only this form uses the styled builder and clears the fields on any dismissal, including
	 * back press or outside touch.
	 */
	public ViewAlertDialog(Context context){
		this.context =context;
		ad =new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
		// show() must come before setContentView: the layout set next replaces the one the dialog
		// installs when it is shown.
		ad.show();
		Window window =ad.getWindow();
		window.setContentView(R.layout.public_dialog);
		init(window);
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				ad=null;
				titleView=null;
				messageView=null;
				button_left=null;
				button_right=null;
				editText=null;
			}
		});
	}
	public ViewAlertDialog(Context context,boolean backTouchClose)
	{
		this.context =context;
		ad =new AlertDialog.Builder(context).create();
		ad.setCanceledOnTouchOutside(backTouchClose);
		ad.show();
		Window window =ad.getWindow();
		window.setContentView(R.layout.public_dialog);
		init(window);
	}
	/**
	 * Adds control over the back key; the key listener consumes only the search key.
	 */
	public ViewAlertDialog(Context context,boolean backTouchClose,boolean backPressClose)
	{
		this.context =context;
		ad =new AlertDialog.Builder(context).create();
		ad.setCanceledOnTouchOutside(backTouchClose);
		ad.setCancelable(backPressClose);
		ad.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consuming the search key stops it from acting while the dialog is open.
				return keyCode == KeyEvent.KEYCODE_SEARCH;
			}
		});
		ad.show();
		Window window =ad.getWindow();
		window.setContentView(R.layout.public_dialog);
		init(window);
	}

	private void init(Window window)
	{
		this.titleView=(TextView)window.findViewById(R.id.title);
		this.messageView=(TextView)window.findViewById(R.id.message);
		this.button_left=(Button)window.findViewById(R.id.button_left);
		this.button_right=(Button)window.findViewById(R.id.button_right);
		this.editText=(EditText)window.findViewById(R.id.edit);
	}
	/**
	 * Clears FLAG_ALT_FOCUSABLE_IM, which an AlertDialog sets when its content has no text editor,
	 * so the soft keyboard can open for the edit field.
	 */
	public void setVisibility(){
		editText.setVisibility(View.VISIBLE);
		ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
	public void setTitle(int stringId)
	{
		this.titleView.setText(stringId);
	}
	public void setTitle(String title)
	{
		this.titleView.setText(title);
	}
	/**
	 * A string id of 0 hides the message instead of setting text.
	 */
	public void setMessage(int stringId)
	{
		if (stringId == 0)
		{
			this.messageView.setVisibility(View.GONE);
			return;
		}
		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(stringId);
	}
	/**
	 * Null or empty text leaves the button untouched.
	 */
	public void setButtonText(Button button,String text){
		if(text!=null&&!text.isEmpty()){
			button.setVisibility(View.VISIBLE);
			button.setText(text);}
	}
	public void setMessage(String message)
	{
		if ((message == null) || message.isEmpty())
		{
			this.messageView.setVisibility(View.GONE);
			return;
		}
		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(message);
	}
	public void setPositiveButton(String title,View.OnClickListener listener)
	{
	}
	public void setNegativeButton(String title,View.OnClickListener listener)
	{
	}
	public void dismiss()
	{
		if(ad!=null){
			ad.dismiss();
		}
		// Clears every view reference and the context, so the object must not be used after
		// dismiss.
		ad=null;
		titleView=null;
		messageView=null;
		button_left=null;
		button_right=null;
		context = null;
		editText=null;
	}

}
