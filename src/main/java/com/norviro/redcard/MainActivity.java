/*
 * Drives the home screen: it requests the user's home summary, fills counters, region codes and a
 * countdown from the reply, and wires clicks to other screens, a shake animation and a QR code
 * dialog. The overridden createActivity, initData and initView set up the screen, and the request
 * sent in initView comes back through onAccessComplete, matched by its homeinfo tag. UI changes go
 * through uiHandler as numbered messages. The static offlineMessageCount links stored push
 * messages to whether onResume shows or hides the chat indicator, and alerts follow the user's
 * stored voice and vibrate switches.
 */
package com.norviro.redcard;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.session.VibrationHelper;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.chat.ui.ChatActivity;
import com.norviro.redcard.chat.ui.PushActivity;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.eatplay.ui.ESearchActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.VIPCenterActivity;
import com.norviro.redcard.utils.NotificationHelper;
import com.norviro.redcard.utils.RotationAnimation;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.widget.RoundImageView;
import com.norviro.redcard.widget.LoadingDialog;
import com.norviro.redcard.zxing.encoding.QrCodeEncoder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

public class MainActivity extends BaseActivity
  implements View.OnClickListener, AccessCallback
{
  /**
   * Holds at most one player; it is replaced on each sound and released in onDestroy.
   */
  private MediaPlayer mediaPlayer;
  float touchStartX;
  float touchStartY;
  long pressStartTime;
  long pressEndTime;
  LinearLayout chatLayout;
  ViewWrapper viewHelper;
  LoadingDialog chatCircle;
  Timer countdownTimer;
  /**
   * These counters and the two ranking texts are overwritten from the homeinfo reply and keep
   * their defaults until a reply is accepted.
   */
  double rebateAccount = 0.0D;
  int couponCount = 0;
  int notPayCount = 0;
  int notSpendCount = 0;
  int notEvaluationCount = 0;
  int collectCount = 0;
  /**
   * UI changes in this class go through numbered messages to this handler: showChatCircle posts 2,
   * dismissChatCircle posts 3 and initData posts 5.
   */
  Handler uiHandler = new UiHandler(this);
  /**
   * Hours, minutes and seconds split out of the server's countdown by startCountdown.
   */
  int hoursLeft = 0;
  int minutesLeft = 0;
  int secondsLeft = 0;
  int remainingSeconds = 0;
  Handler timerHandler = new TimerHandler(this);
  /**
   * Time of the back press that showed the exit toast; a second press within 2000 ms of it exits.
   */
  private long lastBackPressTime = 0L;
  boolean animationRunning = true;
  private IWXAPI wxApi;
  /**
   * Static reference set in createActivity to the most recently created instance; this class never
   * clears it.
   */
  public static MainActivity instance;
  IncomingChatListener chatListener;
  String rankingText;
  String totalRankingText;
  boolean isPaused;

 

  /**
   * Stores a push message for the current user and raises the shared offline counter, which
   * onResume reads to choose between showing and hiding the chat indicator. Empty content is
   * ignored and leaves the counter unchanged. The JSON is read for time, content and image keys; a
   * missing key reaches insertPushMsg as null from getString.
   */
  final void deliverChatMessage(ChatDao messageDao, String messageType, String jsonContent) {
    if (!StringUtils2.isEmpty(jsonContent)) {
      String userId = SJLMApp.getAppData(SJLMApp.getInstance().getApplicationContext()).getUserId();
      JSONObject jsonObj = JSON.parseObject(jsonContent);
      messageDao.insertPushMsg(userId, messageType, 
        jsonObj.getString("time"), 
        jsonObj.getString("content"), 
        jsonObj.getString("image"));
      SJLMApp.offlineMessageCount += 1;
    }
  }

  /**
   * Shows a system notification for a push payload; a time value that is missing or not a whole
   * number, such as abc, throws in parseLong and falls back to the current clock.
   */
  final void showPushNotification(String jsonContent) {
    JSONObject jsonObj = JSON.parseObject(jsonContent);
    String timeStr = jsonObj.getString("time");
    String contentStr = jsonObj.getString("content");
    long timestamp = 0L;
    try {
      timestamp = Long.parseLong(timeStr);
    } catch (Exception e) {
      timestamp = System.currentTimeMillis();
    }
    NotificationHelper notifier = NotificationHelper.getInstance(SJLMApp.getInstance());
    if (notifier != null) {
      Intent pushIntent = new Intent(SJLMApp.getInstance(), PushActivity.class);
      pushIntent.putExtra("chattype", "5");
      notifier.showNotification(R.drawable.ic_launcher, contentStr, 
        timestamp, 
        R.layout.notification_sj, 
        R.id.text_content, 
        contentStr, 
        pushIntent);
    }
  }

  /**
   * Inflates the layout and publishes this instance through the static field.
   */
  public void createActivity(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_main);
    instance = this;
  }

  public void initData()
  {
    // Registers with WeChat, then queues message 5 before starting InitThread.
    registerWechatApi();
    this.uiHandler.sendEmptyMessage(5);
    new InitThread(this).start();
  }

  private void registerWechatApi()
  {
    this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }

  /**
   * Sends the home summary request first and then attaches listeners; the reply is handled in
   * onAccessComplete under the homeinfo tag. It ends by dismissing the chat indicator, so the
   * indicator stays hidden until showChatCircle or onResume posts message 2.
   */
  public void initView()
  {
    this.viewHelper = new ViewWrapper(this);
    HashMap<String, String> params = new HashMap<>();
    params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
    this.viewHelper.request().setTag("homeinfo").setParams(params).post(ApiUrls.getHomeInfoUrl, this);

    this.chatLayout = ((LinearLayout)findViewById(R.id.layout_rank));

    this.viewHelper.selectView(R.id.main).getView().setOnTouchListener(new LeftTouchListener(this));
    this.viewHelper.selectView(R.id.circle_layout).getView().setOnTouchListener(new RightTouchListener(this));

    this.viewHelper.selectView(R.id.btn_eat_paly).setOnClick(this);
    this.viewHelper.selectView(R.id.btn_vip_store).setOnClick(this);
    this.viewHelper.selectView(R.id.rank).setOnClick(this);
    this.viewHelper.selectView(R.id.btn_vip_center).setOnClick(this);
    this.viewHelper.selectView(R.id.btn_chat).setOnClick(this);
    this.viewHelper.selectView(R.id.btn_rank).setOnClick(this);
    this.viewHelper.selectView(R.id.layout_search).setOnClick(this);
    this.viewHelper.selectView(R.id.qrcode).setOnClick(this);

    dismissChatCircle();
  }

  /**
   * Handles only the homeinfo reply, and only when ApiResultHelper.handleResult accepts it. Counts
   * use fastjson getIntValue and getDoubleValue, which give 0 for missing keys, while string
   * fields may be null.
   */
  public void onAccessComplete(boolean success, String responseBody, VolleyError error, String tag)
  {
    if ((tag.equals("homeinfo")) && (ApiResultHelper.handleResult(this, success, responseBody, error))) {
      JSONObject jsonObj = JSONObject.parseObject(responseBody);
      JSONObject dataObj = jsonObj.getJSONObject("data");
      this.collectCount = dataObj.getIntValue("collectNum");
      this.couponCount = dataObj.getIntValue("coupon");
      this.notEvaluationCount = dataObj.getIntValue("notEvaluation");
      this.notPayCount = dataObj.getIntValue("notPay");
      this.notSpendCount = dataObj.getIntValue("notSpend");
      this.rankingText = dataObj.getString("ranking");
      this.rebateAccount = dataObj.getDoubleValue("rebateAccount");
      String timeStr = dataObj.getString("time");
      this.totalRankingText = dataObj.getString("totalRanking");

      // The time field is a count of seconds; the countdown starts before the views are updated.
      startCountdown(timeStr);

      this.viewHelper.selectView(R.id.tv_rank_text).setText(this.rankingText);
      String userHeadImg = dataObj.getString("image");
      SJLMApp.getAppData(this).setHead(userHeadImg);

      // Region codes go into app-wide static fields, and the city code is also saved in app data.
      SJLMApp.provinceCode = dataObj.getString("pCode");
      SJLMApp.cityCode = dataObj.getString("cCode");
      SJLMApp.areaCode = dataObj.getString("aCode");
      SJLMApp.getAppData(this).setCityCode(dataObj.getString("cCode"));
      Log.e("选定的CityCode", SJLMApp.cityCode);
    }
  }

  /**
   * Rotates the rank view about its own centre. Fill-after keeps the final rotation in place, and
   * ShakeAnimationListener receives the animation callbacks. animationRunning is raised before the
   * animation starts.
   */
  private void playShakeAnimation() {
    animationRunning = true;
    float centerX = this.viewHelper.selectView(R.id.rank).getView().getWidth() / 2.0F;
    float centerY = this.viewHelper.selectView(R.id.rank).getView().getHeight() / 2.0F;
    RotationAnimation rotationAnim = new RotationAnimation(centerX, centerY, false);
    rotationAnim.setListener(new ShakeAnimationListener(this));
    rotationAnim.setFillAfter(true);
    this.viewHelper.selectView(R.id.rank).getView().startAnimation(rotationAnim);
  }

  /**
   * Splits a seconds string into hours, minutes and seconds, then runs CountdownTask every 1000
   * ms, starting at once. For 3725: hours 1, minutes (3725-3600)/60 = 2, seconds 3725-3600-120 =
   * 5. Hours and minutes are assigned only when their quotient is above zero, so otherwise they
   * keep their earlier values, which are zero on first use.
   */
  public void startCountdown(String timeStr) {
    int totalSeconds = StringUtils2.toInt(timeStr, 0);
    if (totalSeconds / 3600 > 0) {
      this.hoursLeft = (totalSeconds / 3600);
    }
    if ((totalSeconds - this.hoursLeft * 3600) / 60 > 0) {
      this.minutesLeft = ((totalSeconds - this.hoursLeft * 3600) / 60);
    }
    this.secondsLeft = (totalSeconds - this.hoursLeft * 3600 - this.minutesLeft * 60);
    // Each call creates a fresh Timer; onDestroy cancels only the one held in the field.
    this.countdownTimer = new Timer();
    this.countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);
  }

  /**
   * A new MediaPlayer is created on each call after the previous one is released. If setup fails,
   * it is released and the field becomes null.
   */
  private void playSoundEffect() {
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
    }
    this.mediaPlayer = new MediaPlayer();
    this.mediaPlayer.setAudioStreamType(3);
    AssetFileDescriptor descriptor = getResources().openRawResourceFd(R.raw.music);
    try
    {
      this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), 
        descriptor.getStartOffset(), 
        descriptor.getLength());
      descriptor.close();
      Log.e("moto++++++", "这是怎么了");
      // prepare blocks until the player is ready, so start can follow directly.
      this.mediaPlayer.prepare();
      this.mediaPlayer.start();
    } catch (IOException ex) {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
  }

  /**
   * Two back presses within 2000 ms exit, and the first press only stores the time and shows a
   * toast. The second press detaches the chat listener from the XMPP connection, if there is one,
   * and ends the process outright, so onDestroy does not run on this path.
   */
  public void onBackPressed()
  {
    if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
      this.lastBackPressTime = System.currentTimeMillis();
      ToastUtils.show(this, "再按一次退出程序");
    } else {
      if (XmppManager.getConnection() != null) {
        XmppManager.getConnection().getChatManager().removeChatListener(this.chatListener);
      }
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  /**
   * Stops the countdown, frees the player and drops the XMPP connection before the base teardown.
   */
  public void onDestroy()
  {
    if (this.countdownTimer != null) {
      this.countdownTimer.cancel();
    }
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    XmppManager.disconnect();
    super.onDestroy();
  }

  /**
   * Posts message 2, then alerts according to the stored switches. Both set to 1 gives sound plus
   * a 1000 ms vibration, only voice gives sound, and only vibrate gives vibration. Both set to 0,
   * or any other values, give neither.
   */
  public void showChatCircle()
  {
    Logger.debug("showChatCir");
    this.uiHandler.sendEmptyMessage(2);
    int voice_but = SJLMApp.getAppData(this).getVoice_but();
    int vibrate_but = SJLMApp.getAppData(this).getVibrate_but();
    Log.e("声音按钮++++++", new StringBuilder(String.valueOf(voice_but)).toString());
    Log.e("震动按钮++++++", new StringBuilder(String.valueOf(vibrate_but)).toString());
    if ((voice_but == 1) && (vibrate_but == 1)) {
      playSoundEffect();
      VibrationHelper vibrationHelper = new VibrationHelper();
      VibrationHelper.vibrate(this, 1000L);
    } else if ((voice_but == 1) && (vibrate_but == 0)) {
      playSoundEffect();
    } else if ((voice_but == 0) && (vibrate_but == 1)) {
      VibrationHelper vibrationHelper = new VibrationHelper();
      VibrationHelper.vibrate(this, 1000L);
    }
  }

  /**
   * Posts message 3, the same code onResume posts when no push messages are pending.
   */
  public void dismissChatCircle()
  {
    Logger.debug("dismissChatCir");
    this.uiHandler.sendEmptyMessage(3);
  }

  public void onClick(View v)
  {
    // Routes each registered view id; ids that are not listed do nothing.
    switch (v.getId()) {
    case R.id.rank:
      playShakeAnimation();
      break;
    case R.id.btn_vip_center:
      Intent intent1 = new Intent(this, VIPCenterActivity.class);
      startActivity(intent1);
      break;
    case R.id.btn_vip_store:
      Navigator.openVipStore(this);
      break;
    case R.id.btn_eat_paly:
      Navigator.openEatPlay(this);
      break;
    case R.id.btn_chat:
      // Opening chat counts as reading: the offline counter is zeroed and the indicator dismissed,
      // so onResume posts 3 on return.
      Intent intent = new Intent(this, ChatActivity.class);
      intent.putExtra("what", "Chat");
      startActivity(intent);
      this.uiHandler.sendEmptyMessage(3);
      SJLMApp.offlineMessageCount = 0;
      dismissChatCircle();
      break;
    case R.id.btn_rank:
      // The ranking button opens the same ChatActivity, told apart from chat only by the what
      // extra.
      Intent i = new Intent(this, ChatActivity.class);
      i.putExtra("what", "Rank");
      startActivity(i);
      break;
    case R.id.layout_search:
      startActivity(new Intent(this, ESearchActivity.class));
      break;
    case R.id.qrcode:
      // The dialog is shown before the bitmap is built, and the QR image is filled in afterwards.
      Dialog dialog = new Dialog(this, R.style.qrcode_dialog);
      dialog.setContentView(R.layout.layout_qrcode_dialog);
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
      RoundImageView dialogImage = (RoundImageView)dialog.findViewById(R.id.qrcode);
      try {
        Resources resources = getResources();
        String userId = SJLMApp.getAppData(this).getUserId() + "";
        if (!StringUtils2.isEmpty(userId)) {
          // The QR code is sized from the screen width and the logo is centred on it: for a
          // 1080-pixel code and a 120-pixel logo, the logo is drawn at 480, 480.
          Bitmap qrCodeBitmap = QrCodeEncoder.createQrCode(QrCodeUtils.encode(userId, 0), 
            ScreenUtils.getScreenWidth(this));
          Bitmap logoBitmap = BitmapFactory.decodeResource(resources, 
            R.drawable.qrlogo);
          Bitmap overlayBitmap = Bitmap.createBitmap(qrCodeBitmap.getWidth(), 
            qrCodeBitmap.getHeight(), qrCodeBitmap.getConfig());
          Canvas canvas = new Canvas(overlayBitmap);
          canvas.drawBitmap(qrCodeBitmap, 0.0F, 0.0F, null);
          canvas.drawBitmap(logoBitmap, 
            qrCodeBitmap.getWidth() / 2 - logoBitmap.getWidth() / 2, 
            qrCodeBitmap.getHeight() / 2 - logoBitmap.getHeight() / 2, 
            null);
          // If the dialog was closed while the bitmap was being drawn, the composed bitmap is
          // dropped.
          if ((!dialog.isShowing()) || (dialog == null))
            return;
          dialogImage.setImageBitmap(overlayBitmap);
        } else {
          ToastUtils.show(this, "二维码生成失败，获取个人ID出错");
        }
      }
      catch (WriterException ex) {
        // An encoding failure is only printed, and the dialog stays open without an image.
        ex.printStackTrace();
      }
      break;
    default:
      break;
    }
  }

  /**
   * After 200 ms, posts the show code if pushes have arrived since chat was last opened, and the
   * dismiss code otherwise. deliverChatMessage raises the count and the chat click clears it.
   */
  protected void onResume()
  {
    if (SJLMApp.offlineMessageCount > 0) {
      this.uiHandler.sendEmptyMessageDelayed(2, 200L);
    } else {
      this.uiHandler.sendEmptyMessageDelayed(3, 200L);
    }
    super.onResume();
  }
}
