/*
 * Modal dialog with a title, a message, two buttons and two text inputs, of which only one is
 * visible; it is sized to 90% of the screen width. Call setFirstInputVisible before
 * showWithButtons, because the choice is applied only when showing. The view fields are found in
 * onCreate, which runs on the first show, so any setter used before that finds null fields. A
 * button with no listener supplied gets one that only dismisses.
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
 * 带输入框的弹出框，两个输入框中只显示一个
 */
@SuppressLint("CutPasteId")
public class PasswordDialog
  extends Dialog
{
  private Button positiveButton;
  private Button negativeButton;
  private TextView titleView;
  private TextView messageView;
  private EditText firstInput;
  private EditText secondInput;
  private Context context;
  /**
   * When true and the context is an Activity, dismissing also finishes that activity.
   */
  private boolean finishOnDismiss;
  /**
   * Defaults to true, so the first input is the one shown unless told otherwise.
   */
  private boolean firstInputVisible=true;
  
  public PasswordDialog(Context paramContext)
  {
    super(paramContext, R.style.RoundMessageDialog);
    this.context = paramContext;
  }
  
  public String getFirstText()
  {
    // Trimmed, so text made only of spaces reads as an empty string.
    return this.firstInput.getText().toString().trim();
  }
  
  public void setPositiveListener(View.OnClickListener paramOnClickListener)
  {
    // A null listener falls back to ButtonDismissListener. Nothing is installed before onCreate
    // has found the button.
    if ((this.positiveButton != null) && (paramOnClickListener != null)) {
      this.positiveButton.setOnClickListener(paramOnClickListener);
    } else if (this.positiveButton != null) {
      this.positiveButton.setOnClickListener(new ButtonDismissListener(this));
    }
  }
  
  public void setPositiveText(String paramString)
  {
    this.positiveButton.setText(paramString);
  }
  
  public void showWithButtons(String message, String title, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener)
  {
    // Does nothing without a context, or when the context is an Activity that is finishing, so no
    // window is opened for an activity that is going away.
    if (this.context != null && (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing()))
    {
      // Has to come before the setters: the first show runs onCreate, which fills in the view
      // fields they use.
      super.show();
      // The back key cannot dismiss the dialog; only the buttons can.
      setCancelable(false);
      setTitleText(title);
      setMessageText(message);
      setPositiveText(positiveText);
      setNegativeText(negativeText);
      setPositiveListener(positiveListener);
      setNegativeListener(negativeListener);
      // The hidden input is GONE, so it takes no space. Text typed into it earlier is still
      // returned by its getter.
      if(this.firstInputVisible) {
    	  this.firstInput.setVisibility(View.VISIBLE);
    	  this.secondInput.setVisibility(View.GONE);
      }else {
    	  this.firstInput.setVisibility(View.GONE);
    	  this.secondInput.setVisibility(View.VISIBLE);
      };
    }
  }
  
  public void setFirstInputVisible(boolean visible)
  {
	  // Takes effect the next time showWithButtons runs, not immediately.
	  this.firstInputVisible = visible;
  }
  
  public String getSecondText()
  {
    return this.secondInput.getText().toString().trim();
  }
  
  public void setNegativeListener(View.OnClickListener paramOnClickListener)
  {
    if ((this.negativeButton != null) && (paramOnClickListener != null)) {
      this.negativeButton.setOnClickListener(paramOnClickListener);
    } else if (this.negativeButton != null) {
      // With no listener given, the negative button just dismisses, which goes through the dismiss
      // override.
      this.negativeButton.setOnClickListener(new ButtonCancelListener(this));
    }
  }
  
  public void setNegativeText(String paramString)
  {
    this.negativeButton.setText(paramString);
  }
  
  public void setMessageText(String paramString)
  {
    this.messageView.setText(paramString);
  }
  
  public void setTitleText(String paramString)
  {
    // The title is parsed as HTML, so tags render and literal angle brackets need escaping.
    this.titleView.setText(Html.fromHtml(paramString));
  }
  
  public void dismiss()
  {
    super.dismiss();
    // The dialog window closes first, then the activity that owns it is finished.
    if ((this.finishOnDismiss) && ((this.context instanceof Activity))) {
      ((Activity)this.context).finish();
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.dialog_frame_double_input);
    // The context is cast to Activity here to read the display width, so it must be one.
    WindowManager localWindowManager = ((Activity)this.context).getWindowManager();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
    // Example: a screen 720 pixels wide gives a dialog 648 pixels wide.
    getWindow().getAttributes().width = ((int)(localDisplayMetrics.widthPixels * 0.9D));
    this.titleView = ((TextView)findViewById(R.id.dialog_frame_title));
    this.messageView = ((TextView)findViewById(R.id.dialog_frame_message));
    this.positiveButton = ((Button)findViewById(R.id.dialog_frame_positive));
    this.negativeButton = ((Button)findViewById(R.id.dialog_frame_negative));
    // Both inputs are looked up here; showWithButtons then decides which one is visible.
    this.firstInput = ((EditText)findViewById(R.id.frame_input));
    this.secondInput = ((EditText)findViewById(R.id.frame_input2));
  }
}
