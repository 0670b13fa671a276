/*
 * Modal dialog with a title, a message, one text input and two buttons, sized to 90% of the screen
 * width. The view fields are filled only in onCreate, which Dialog runs on the first show. That is
 * why showWithButtons calls show before setting texts and listeners; any setter called before the
 * first show finds null fields. A button with no listener supplied gets one that simply dismisses
 * the dialog.
 */
package com.norviro.redcard.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * 带一个输入框的弹出框
 */
@SuppressLint("CutPasteId")
public class InputDialog
  extends Dialog
{
  private Button positiveButton;
  private Button negativeButton;
  private TextView titleView;
  private TextView messageView;
  private EditText input;
  private Context context;
  /**
   * Checked on dismiss; when true and the context is an Activity, that activity is finished too.
   */
  private boolean finishOnDismiss;
  
  public InputDialog(Context paramContext)
  {
    super(paramContext, R.style.RoundMessageDialog);
    this.context = paramContext;
  }
  
  public String getInputText()
  {
    // Trimmed, so input made only of spaces comes back as an empty string.
    return this.input.getText().toString().trim();
  }
  
  public void setPositiveListener(View.OnClickListener paramOnClickListener)
  {
    // A null listener installs SingleInputDismissListener. Before onCreate has found the button,
    // nothing is installed at all.
    if ((this.positiveButton != null) && (paramOnClickListener != null)) {
      this.positiveButton.setOnClickListener(paramOnClickListener);
    } else if (this.positiveButton != null) {
      this.positiveButton.setOnClickListener(new SingleInputDismissListener(this));
    }
  }
  
  public void setInputText(String paramString)
  {
    this.input.setText(paramString);
    // Puts the cursor after the last character, so paramString must not be null.
    this.input.setSelection(paramString.length());
  }
  
  public void showWithButtons(String message, String title, String inputText, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener)
  {
    // Shows only when there is a context, and, if that context is an Activity, only when it is not
    // finishing. This avoids opening a window for an activity that is going away.
    if (this.context != null && (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing()))
    {
      // Must run first: the first show triggers onCreate, which finds the views every setter below
      // writes to.
      super.show();
      // The back key cannot close the dialog, only the buttons can.
      setCancelable(false);
      setTitleText(title);
      setMessageText(message);
      setInputText(inputText);
      setPositiveText(positiveText);
      setNegativeText(negativeText);
      setPositiveListener(positiveListener);
      setNegativeListener(negativeListener);
    }
  }
  
  public void setNegativeListener(View.OnClickListener paramOnClickListener)
  {
    if ((this.negativeButton != null) && (paramOnClickListener != null)) {
      this.negativeButton.setOnClickListener(paramOnClickListener);
    } else if (this.negativeButton != null) {
      // With no listener given, the negative button just dismisses, which runs the dismiss
      // override below.
      this.negativeButton.setOnClickListener(new SingleInputCancelListener(this));
    }
  }
  
  public void setPositiveText(String paramString)
  {
    this.positiveButton.setText(paramString);
  }
  
  public void setNegativeText(String paramString)
  {
    this.negativeButton.setText(paramString);
  }
  
  public void setMessageText(String paramString)
  {
    this.messageView.setText(paramString);
  }
  
  public void dismiss()
  {
    super.dismiss();
    // The order matters: the dialog window closes before the activity it belongs to is finished.
    if ((this.finishOnDismiss) && ((this.context instanceof Activity))) {
      ((Activity)this.context).finish();
    }
  }
  
  public void setTitleText(String paramString)
  {
    // The title is parsed as HTML, so tags in it are rendered, and literal angle brackets must be
    // escaped.
    this.titleView.setText(Html.fromHtml(paramString));
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.dialog_frame_input);
    // The context must be an Activity here, because its window manager supplies the screen width.
    WindowManager windowManager = ((Activity)this.context).getWindowManager();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    // Example: on a screen 1080 pixels wide, the dialog is 972 pixels wide.
    getWindow().getAttributes().width = ((int)(displayMetrics.widthPixels * 0.9D));
    this.titleView = ((TextView)findViewById(R.id.dialog_frame_title));
    this.messageView = ((TextView)findViewById(R.id.dialog_frame_message));
    this.positiveButton = ((Button)findViewById(R.id.dialog_frame_positive));
    this.negativeButton = ((Button)findViewById(R.id.dialog_frame_negative));
    this.input = ((EditText)findViewById(R.id.text));
  }
}
