/*
 * Ad banner view that pairs an image with a web view; timer tasks that share this view's
 * package-private fields refresh both from a remote service. After inflation, startTimers runs
 * ServerListTask hourly on one Timer. That task's first successful run schedules AdsLoadTask every
 * 20 seconds on the same timer, and AdsLoadTask posts payloads to BannerHandler, which updates
 * both children on the UI thread. A touch released on the web view reports the first ad to the
 * hosting Activity if it implements BannerClickListener. Detaching from the window tears this down
 * through stopTimers.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldeto.resources.R;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.network.ServerAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * O2O广告展示控件
 * 
 * 使用时必须在调用Activity中实现BannerClickListener回调，接收对广告的点击事件处理。
 */

public class AdsO2OBanner extends LinearLayout {
    
    static final String TAG = AdsO2OBanner.class.getSimpleName();
    
    /** 服务器数据来源地址 */
    static final String AD_LIST_URL = "https://ad.o2omobi.com/api/api.list";
    /** Ad加载消息 */
    static final int MSG_AD_READY = 427229448;

    /** 负责处理图片加载Task的Handler */
    Handler handler = new BannerHandler(this);
    /** O2O服务器端点 */
    List<AdEndpoint> servers;
    /** O2O广告列表 */
    List<AdsO2OData> adverts;
    /** 服务数据加载器 */
    ServerAgent loader;
    /** 负责服务器列表刷新的定时器 */
    Timer timer;
    /** 服务器列表更新Task */
    private TimerTask serverTask;
    /** 广告加载更新Task */
    TimerTask adsTask;
    /** Banner点击回调 */
    BannerClickListener clickListener;
    /** Banner生命周期相关事件 */
    private View.OnAttachStateChangeListener attachListener;
    /** Banner广告控件 */
    ImageView bannerImage;
    /** Banner广告内log */
    WebView logWebView;

    /** Banner显示数据包 */
    class BannerPayload {
        /** 标题图片 */
        public Bitmap image;
        /** Log内容 */
        public String url;
    }

    /**
     * Banner数据点击事件回调
     */
    public static interface BannerClickListener {
        
        /**
         * 广告列表中的广告点击回调
         * 
         * @param adO2OData
         *            被点击的广告对象
         */
        public void onAdClick(AdsO2OData adO2OData);
    }
    
    /**
     * 设置回调
     * 
     * @param context
     *            Activity上下文
     */
    private void bindClickListener(Context context) {
        // The callback is bound only when the hosting context itself implements
        // BannerClickListener and the view is not in the layout editor. Otherwise clickListener
        // stays null.
        if (!isInEditMode() && context instanceof BannerClickListener) {
            clickListener = (BannerClickListener) context;
        }
    }
    
    /**
     * 撤销回调
     */
    private void clearClickListener() {
        if (null != clickListener) {
            clickListener = null;
        }
    }
    
    /**
     * 启动必要的定时器
     */
    private void startTimers() {
        // All the state the tasks share is created before anything is scheduled, so the first
        // server run finds non-null lists and a live timer.
        loader = HttpServerAgent.getInstance();
        servers = new ArrayList<AdEndpoint>();
        adverts = new ArrayList<AdsO2OData>();
        timer = new Timer();
        serverTask = new ServerListTask(this);
        adsTask = new AdsLoadTask(this);
        attachListener = new AttachStateListener(this);
        this.addOnAttachStateChangeListener(attachListener);
        // The first run starts immediately, since the start time is the current Date, and repeats
        // every 60*60*1000 = 3,600,000 ms. Only the server task is scheduled here; ServerListTask
        // schedules the ad task.
        timer.schedule(serverTask, new Date(), 60 * 60 * 1000L);
    }
    
    /**
     * 停止服务
     */
    final void stopTimers() {
        // Called on detach. It cancels both tasks and the timer, purges the timer, clears and
        // nulls the lists, and drops the click callback. Every field here is dereferenced, so this
        // expects startTimers to have run, which does not happen in edit mode.
        adsTask.cancel();
        adsTask = null;
        serverTask.cancel();
        serverTask = null;
        timer.cancel();
        timer.purge();
        timer = null;
        adverts.clear();
        adverts = null;
        servers.clear();
        servers = null;
        clearClickListener();
        this.removeOnAttachStateChangeListener(attachListener);
    }

    public AdsO2OBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindClickListener(context);
    }
    
    public AdsO2OBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AdsO2OBanner(Context context) {
        super(context);
        bindClickListener(context);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP is consumed on the banner itself without reaching the superclass. Every other
        // action gets the default LinearLayout handling.
        boolean isHandled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                isHandled = true;
                break;
            
            default:
                isHandled = super.onTouchEvent(event);
                break;
        }
        return isHandled;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // The children are looked up here because they exist only after inflation. The layout
            // must contain bannerIV and logWV.
            bannerImage = (ImageView) findViewById(R.id.bannerIV);
            logWebView = (WebView) findViewById(R.id.logWV);
            
            // The web view shows the payload URL. Overview mode and a wide viewport fit the page
            // to the view's width, zoom controls are hidden, and JavaScript is enabled.
            WebSettings webSetting = logWebView.getSettings();
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setDisplayZoomControls(false);
            logWebView.setFocusable(true);
            logWebView.setFocusableInTouchMode(true);
            logWebView.setOnTouchListener(new BannerTouchListener(this));
            logWebView.setWebViewClient(webViewClient);
            
            startTimers();
        }
    }
    
    private final WebViewClient webViewClient = new BannerWebViewClient(this);
    
}
