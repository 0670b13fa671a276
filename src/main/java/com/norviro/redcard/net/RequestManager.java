/*
 * Sends JSON requests and loads images through one process-wide Volley queue. The static state
 * (queue, image loader, bitmap memory cache, blocked-url list) is shared by every instance and
 * built lazily by initQueue, which create and loadImage call before use. An instance is set up
 * through chained setters such as tag, params and dialog; get, post or their cache variants then
 * call startRequest, which builds an AccessRequest answered by a ResponseCallback bound to this
 * instance. loadImage either shows a cached bitmap and refreshes it with an ImageRequest, or shows
 * a placeholder and asks the ImageLoader.
 */
package com.norviro.redcard.net;

import com.norviro.redcard.R;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.norviro.redcard.AppConfig;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestManager {
    /**
     * Created once by initQueue: a disk-cached queue when external storage is mounted, otherwise
     * Volley's default queue built from a context.
     */
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;
    /**
     * Package-visible so the image listeners read and store bitmaps in this same memory cache.
     */
    static BitmapCache imageCache;
    private static ImageRequest imageRequest;
    private static final String cacheDir = AppConfig.CACHE_DIR;
    /**
     * 保存那些将要被屏蔽的url，屏蔽的url将不被请求
     */
    private static ArrayList<String> blockedUrls = new ArrayList<String>();
    /**
     * Passed back to callbacks and used as the request tag, which falls back to NetAccess when
     * empty.
     */
    String tag;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String cachePath;
    private String referer;
    AccessCallback callback;
    private int timeoutMs = 9000;
    AccessRequest request;
    /**
     * 显示的加载框
     */
    Dialog loadingDialog;

    Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the shared queue before returning the instance, so that get and post find
     * requestQueue set.
     */
    public static RequestManager create(Context context) {
        initQueue(context);
        RequestManager rm = new RequestManager(context);
        return rm;
    }

    /**
     * 获取缓存数据，目前总是返回null
     */
    public static <T> T getCached(String url, Class<T> type) {
        return null;
    }

    /**
     * 使用默认的加载中图片、错误图片和尺寸加载图片
     */
    public static void loadImage(ImageView iv, String url) {
        loadImage(iv, url, R.drawable.bg_loading_image, R.drawable.bg_error_image, 750);
    }

    /**
     * The url is set as the view's tag before any async work starts, and the listeners compare
     * against it to skip results meant for an earlier url. A null url shows the error image and
     * requests nothing; a null view is ignored.
     */
    public static void loadImage(ImageView iv, final String url, int showPlaceholder, int showImageOnError,
                                 int targetSize) {
        if (iv == null) {
            return;
        }
        if (url == null) {
            iv.setImageResource(showImageOnError);
            return;
        }
        final int maxSize = targetSize;
        initQueue(null);
        // Without external storage that made no queue; the view's context makes one, and the
        // ImageLoader with it.
        initQueue(iv.getContext());
        iv.setTag(url);

        //如果有直接拿来显示，否则设一个占位图
        String cacheKey = buildCacheKey(url, targetSize, targetSize);
        // The key combines size and url, e.g. url a.png with targetSize 750 gives #W750#H750a.png.
        Bitmap cache = imageCache.getBitmap(cacheKey);
        if (cache == null) {
            iv.setImageResource(showPlaceholder);
        } else {
            //显示缓存图，并重新请求图片
            iv.setImageBitmap(cache);
            // Memory size of the shown bitmap, e.g. 750x500 ARGB_8888 is 3000 x 500 = 1500000
            // bytes; BitmapResponseListener re-caches only a result of a different size.
            int byteSize = cache.getRowBytes() * cache.getHeight();

            // Decodes as ARGB_8888 within maxSize by maxSize; both listeners check the view's tag
            // before changing the view.
            imageRequest = new ImageRequest(url, new BitmapResponseListener(iv, url, byteSize, maxSize),
                    maxSize, maxSize, Bitmap.Config.ARGB_8888, new BitmapErrorListener(cacheKey, url, maxSize, iv,
                    showImageOnError));
            requestQueue.add(imageRequest);
            return;
        }

        // On a miss, ImageLoader decodes at maxSize and ImageLoadListener stores the result under
        // the same cacheKey.
        imageLoader.get(url, new ImageLoadListener(showImageOnError, cacheKey,
                url, maxSize, iv, showPlaceholder), maxSize, maxSize);
    }

    /**
     * Order matters. The blocked check runs before expandTypeParams, so the first call goes out.
     * For getMyOrderOfCHWL urls it then blocks the type siblings, and itself too when its type
     * character is 0 to 5, until clearBlockedUrls runs. A blocked url returns without showing the
     * dialog or calling back.
     */
    private void startRequest(String url, int method, boolean shouldCache, AccessCallback callback) {
        Log.e("startrequest请求JSON", url);
        if (blockedUrls.contains(url)) {
            Logger.debug("net", "该请求已被屏蔽");
            return;
        }

        // 屏蔽该url各type取值的同类请求
        expandTypeParams(url);

        // 显示加载框
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        this.callback = callback;
        ResponseCallback responseData = new ResponseCallback(this);
        // result holds the url the response is tied to; e.g. a POST to u with params {a=1} ends up
        // with u?a=1, while the params go to the request itself.
        responseData.result = url;
        request = new AccessRequest(method, url, responseData,
                responseData);
        request.setHeaders(headers);
        if (method != Method.GET) {
            request.setParams(params);
            // 非GET请求记录带参数的完整url
            responseData.result = url + buildQuery(params);
        }

        // 设置缓存文件
        if (cachePath == null) {
            cachePath = ResponseCache.cacheFor(context, extractHost(url));
        }
        request.setCachePath(cachePath);
        request.setTimeoutMs(timeoutMs);
        request.setShouldCache(shouldCache);

        // 设置请求标记
        request.setTag(TextUtils.isEmpty(tag) ? "NetAccess" : tag);
        request.setReferer(referer);

        // 添加队列，开始执行
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Adds each given url and keeps duplicates; a null array is ignored.
     */
    public static void addBlockedUrls(String... url) {
        if (url != null) {
            for (int i = 0; i < url.length; i++) {
                blockedUrls.add(url[i]);
            }
        }
    }

    /**
     * Returns 1 for Wi-Fi, 3 for mobile whose extra info equals cmnet ignoring case, 2 for other
     * mobile, and -1 with no active network or any other type.
     */
    public static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                Logger.debug("networkInfo.getExtraInfo()",
                        "networkInfo.getExtraInfo() is " + networkInfo.getExtraInfo());
                String extraInfo = networkInfo.getExtraInfo();
                if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }

    /**
     * 建立缓存的key
     *
     * @param url       图片的url地址
     * @param maxWidth  设定的宽度
     * @param maxHeight 设定的高度
     * @return 设定值与url组成的String
     */
    static String buildCacheKey(String url, int maxWidth, int maxHeight) {
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth).append("#H")
                .append(maxHeight).append(url).toString();
    }

    public static void clearBlockedUrls() {
        blockedUrls.clear();
    }

    /**
     * 若url为getMyOrderOfCHWL接口且带type参数，把type取0到5的各个url加入屏蔽列表
     *
     * @param url
     */
    public static void expandTypeParams(String url) {
        // Only the first character after the first type= is taken, and replace swaps every
        // occurrence. E.g. a url with type=2 adds six urls with type=0 through type=5, one of them
        // being the url itself.
        if (url.contains("getMyOrderOfCHWL")) {
            Pattern pattern = Pattern.compile("(?<=type=).");
            Matcher m = pattern.matcher(url);
            if (m.find()) {
                String num = m.group();
                for (int i = 0; i < 6; i++) {
                    String s = url.replace("type=" + num, "type=" + i);
                    RequestManager.addBlockedUrls(s);
                }
            }
        }
    }

    /**
     * Null params give "" after the trailing '?' is cut; otherwise {a=1} gives "?a=1". Values are
     * URL-encoded, so "a&b" or "火锅" reach the server as they are.
     */
    private static String buildQuery(Map<String, String> params) {
        // Entries with null values are removed from the caller's map itself; keys are appended
        // unencoded, in the map's iteration order.
        StringBuffer sb = new StringBuffer();
        sb.append("?");
        if (params != null) {
            Set<String> keys = params.keySet();
            String[] arrays = keys.toArray(new String[keys.size()]);
            for (String key : arrays) {
                if (params.get(key) == null) {
                    params.remove(key);
                } else {
                    sb.append(key + "=" + Uri.encode(params.get(key)) + "&");
                }
            }
        }
        String jointUrl = sb.toString();
        // Drops the trailing & after the last pair, or the lone ? when nothing was appended.
        return jointUrl.substring(0, jointUrl.length() - 1);

    }

    /**
     * Each part is built only while it is null, so a later call with a context can fill in a part
     * that an earlier call without one could not.
     */
    private static void initQueue(Context context) {
        // 创建请求队列，外部存储可用时使用磁盘缓存
        if (requestQueue == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(cacheDir);

                // 大小限制为20M
                DiskBasedCache cache = new DiskBasedCache(file, 20 * 1024 * 1024);
                // HurlStack is used from API level 9, otherwise an HttpClient stack. The queue is
                // started here, while Volley.newRequestQueue starts its own.
                HttpStack sk = Build.VERSION.SDK_INT >= 9 ? new HurlStack() : new HttpClientStack(
                        AndroidHttpClient.newInstance("volley/0"));
                BasicNetwork net = new BasicNetwork(sk);
                requestQueue = new RequestQueue(cache, net);
                requestQueue.start();
            } else if (context != null) {
                requestQueue = Volley.newRequestQueue(context);
            }
        }

        // 图片内存缓存
        if (imageCache == null) {
            int memClass = 0;
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // E.g. a 64 MB memory class gives 64 x 1048576 / 8 = 8388608; without a context, a
                // 64 MB max heap gives 65536 / 8 = 8192.
                memClass = (am.getMemoryClass() * 1024 * 1024) / 8;
            } else {
                memClass = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            }
            imageCache = new BitmapCache(memClass);
        }
        // Waits for a queue, so loadImage's second initQueue call with the view's context can
        // still create it.
        if (imageLoader == null && requestQueue != null) {
            imageLoader = new ImageLoader(requestQueue, imageCache);
        }
    }

    static String extractHost(String url) {
        Pattern pattern = Pattern.compile("^http://[^/]+");
        Matcher m = pattern.matcher(url);
        if (m.find()) {
            return m.group();
        }
        return "";

    }

    public AccessRequest getRequest() {
        return request;
    }

    public RequestManager setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * An existing dialog is shown again and the new text and cancelable are ignored; otherwise a
     * null text gets the default loading text.
     */
    public RequestManager showDialog(String text, boolean cancelable) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
            return this;
        }
        if (text == null) {
            loadingDialog = LoadingDialog.showLoading(context, "正在加载...", true, cancelable, null);
        } else {
            loadingDialog = LoadingDialog.showLoading(context, text, true, cancelable, null);
        }
        return this;
    }

    public RequestManager setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * cancelOnBack is not read; the dialog is always cancelable and uses fixed text.
     */
    public RequestManager showLoading(boolean cancelOnBack) {
        return showDialog("加载中", true);
    }

    /**
     * GET请求，参数拼接在url后
     */
    public synchronized void get(String url, AccessCallback ac) {
        url += buildQuery(params);
        this.startRequest(url, Method.GET, false, ac);
    }

    /**
     * Each value becomes its string form, so a null value becomes the text null and is sent rather
     * than dropped by buildQuery.
     */
    public RequestManager setObjectParams(Map<String, Object> params) {
        Map<String, String> temp = new HashMap<String, String>();
        if (params != null) {
            for (String s : params.keySet()) {
                temp.put(s, "" + params.get(s));
            }
        }
        this.params = temp;
        return this;
    }

    public synchronized void getWithCache(String url, AccessCallback ac) {
        final String CACHE_URL = url + buildQuery(params);
        CompleteCallbackHandler completeCallbackHandler = new CompleteCallbackHandler(this, ac);
        startRequest(CACHE_URL, Method.GET, true, ac);
    }

    /**
     * The url stays bare; startRequest hands params to the request through setParams.
     */
    public synchronized void post(String url, AccessCallback ac) {
        startRequest(url, Method.POST, false, ac);
    }

    public synchronized void postWithCache(String url, AccessCallback ac) {
        CompleteCallbackHandler completeCallbackHandler = new CompleteCallbackHandler(this, ac);
        startRequest(url, Method.POST, true, ac);
    }
}
