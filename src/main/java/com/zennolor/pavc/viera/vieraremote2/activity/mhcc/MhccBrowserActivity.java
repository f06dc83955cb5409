/*
 * Hosts a full-screen WebView portal that exchanges JSON messages with native code, and swaps it
 * for a media-player fragment on request. onCreate starts the DLNA service and the local HTTP
 * server, builds the WebView and creates three handlers. dispatchMessage routes each JSON message
 * by its "_className" to one of those handlers, and onResponse passes the handler's reply to a
 * named JavaScript callback. ServiceListener callbacks drive the rest: the first RUNNING state
 * loads the portal URL from the intent, a STOP after an exit request returns to the splash screen,
 * and network or NRC errors drop the P2P link or post a reconnect dialog. While the player is
 * shown, replies are queued in pendingScripts and later flushed by closePlayer.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ControlMode;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.P2PCallbackData;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.HttpdManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivityInternal;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player.MhccMediaPlayerFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player.MhccMediaPlayerRecFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player.MhccMediaPlayerTunerFragment;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.view.ProgressWebViewClient;
import com.zennolor.pavc.viera.vieraremote2.view.TvrWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to the handlers created in onCreate as listener, result callback and
 * JS callback, so their results come back through onResult, onResponse and onPlayRequested.
 */
public class MhccBrowserActivity
        extends Activity
        implements View.OnClickListener, ServiceListener, MhccResultCallback, JsCallback, PlayContentListener {
    private static final String TAG = MhccBrowserActivity.class.getSimpleName();
    /**
     * Set to null in onDestroy; onResponse checks for that, but the other methods assume the view
     * still exists.
     */
    private TvrWebView webView;
    private ServiceController dlnaManager = ServiceController.getInstance();
    private HttpdManager httpdManager = HttpdManager.getInstance();
    /**
     * The three handlers live from onCreate to onDestroy; dispatchMessage ignores messages only
     * when all of them are null.
     */
    private AppLifecycleHandler mhccHandler;
    private P2pConnectionHandler p2pHandler;
    private StartPlayerHandler remoteContentsHandler;
    /**
     * Set by handleBack while the service is still running, so that notifyStateChange(STOP)
     * finishes the activity and onPause and onResume skip their P2P disconnect and error steps.
     */
    private boolean exitRequested = false;
    /**
     * Cleared by the first RUNNING state once the portal URL is loaded; after that, onResume
     * reports a P2P error on every resume unless an exit was requested.
     */
    private boolean firstLoad = true;
    /**
     * Blocks a second player from being shown and makes onResponse queue replies instead of
     * sending them to the hidden web view.
     */
    private boolean playerShown = false;
    /**
     * Package-private and never assigned in this class; the retry button loads whatever value it
     * holds.
     */
    String retryUrl;
    /**
     * Filled by onResult and handed to the player fragment; it stays null if no result has arrived
     * yet.
     */
    private String ipAddress;
    /**
     * The fragment that closePlayer removes; it is replaced each time a new player is shown.
     */
    private MhccMediaPlayerFragment playerFragment;

    // スクリプト呼び出し結果を一時保存しておく変数
    ArrayList pendingScripts = new ArrayList();

    ActionCallback listener = new BrowserFinishListener(this);

    /**
     * Must run after setContentView because it looks up layout views. The MHCC suffix is added to
     * the WebView's existing user-agent string instead of replacing it.
     */
    private void initWebView() {
        webView = (TvrWebView) findViewById(R.id.web_mhcc_portal);
        webView.setBackgroundColor(Color.BLACK);

        FrameLayout layout = (FrameLayout) findViewById(R.id.mhcc_layout_fullscreen);
        webView.setFullScreenLayout(layout);

        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        userAgent += MhccUtils.getUserAgentSuffix(this);
        settings.setUserAgentString(userAgent);

        // The client is given this activity and the progress bar, so page loading drives the bar
        // shown above the portal.
        ProgressWebViewClient client = new MhccWebViewClient(this);
        ProgressBar bar = (ProgressBar) findViewById(R.id.mhcc_portal_progress);
        client.setProgressBar(bar);
        webView.setWebViewClient(client);
    }

    /**
     * {@link MhccMediaPlayerFragment}を表示する．<br>
     * 再生要求のソースタイプに応じたインスタンスを生成し，表示する．<br>
     * すでにPlayerFragmentが表示されている場合は何もしない．
     *
     * @param params 再生要求の情報
     */
    private void showPlayerFragment(PlayContent params) {
        if (params == null)
            return;

        Log2.trace(TAG, "params=" + params.toString());
        MhccMediaPlayerFragment fragment = null;

        // This check comes after the trace, so a request that arrives while a player is already
        // shown is still logged but otherwise dropped.
        if (playerShown)
            return;

        // Only "rec" and "tuner" create a fragment; any other value, including null, returns
        // before any state changes.
        String sourceType = params.getContentSourceType();
        if ("rec".equals(sourceType)) {
            fragment = new MhccMediaPlayerRecFragment();
        } else if ("tuner".equals(sourceType)) {
            fragment = new MhccMediaPlayerTunerFragment();
        } else {
            return;
        }

        // The flag is set before the transaction is committed, so a second request made during the
        // commit is already refused.
        playerShown = true;

        // The fragment gets the play request as a Serializable plus the address last set by
        // onResult.
        Bundle args = new Bundle();
        args.putSerializable("content params", params);
        args.putString("ip address", ipAddress);
        fragment.setArguments(args);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.mhcc_player_fragment_content, fragment);
        transaction.commit();
        // The web view stays hidden until closePlayer makes it visible again.
        webView.setVisibility(View.GONE);
        playerFragment = fragment;
    }

    /**
     * Js空間から送られてきた文字列を各種ハンドラにディスパッチする．
     *
     * @param message Js空間から送られてきた文字列
     */
    void dispatchMessage(String message) {
        if (mhccHandler == null && p2pHandler == null && remoteContentsHandler == null) {
            // インターフェースのハンドラがないときは何もしない
            return;
        }

        // Each value is copied with getString, so non-string values arrive as text: {"a":1} puts
        // "1" under "a". If the message is not valid JSON, the error is only printed, "_className"
        // is missing, and no handler is called.
        HashMap result = new HashMap();

        // JSONをHashMapに変換する
        try {
            JSONObject object = new JSONObject(message);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                result.put(key, object.getString(key));
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // システムIFの呼び出しを各ハンドラに振り分ける
        HashMap<String, String> handlerResult = null;
        // A class name that matches none of the three branches leaves handlerResult null, so
        // nothing is sent back to JavaScript.
        String className = (String) result.get("_className");
        if ("mhccIf".equals(className)) {
            handlerResult = mhccHandler.dispatch(result);
        } else if ("setupP2p".equals(className)) {
            handlerResult = p2pHandler.dispatch(result);
        } else if ("playRemoteContents".equals(className)) {
            handlerResult = remoteContentsHandler.dispatch(result);
        }

        // 返ってきたパラメータをjs空間に返す
        if (handlerResult != null)
            onResponse(handlerResult);

        // The exit check runs after the reply has been sent, so the page receives its answer
        // before back handling starts.
        if ("mhccIf".equals(className)) {
            // アプリの終了要求が来ていたら，終了する
            boolean exitRequested = mhccHandler.isAppExit(result);
            // This local variable shadows the field; the field itself is set only inside
            // handleBack.
            if (exitRequested) {
                handleBack();
            }
        }
    }

    /**
     * システムキーのバックキーがタップされた際の処理を登録する．
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * バックキーが押されたときの処理を行う．<br>
     * DLNAサービスが停止していない場合は，終了要求を立ててP2P通信を破棄し，
     * DLNAサービスを停止する．
     * それ以外の場合は，スプラッシュ画面に戻り，ブラウザを終了する．
     */
    private void handleBack() {
        // When the service is not stopped, shutdown is only started here. It finishes later in
        // notifyStateChange(STOP), which sees exitRequested and then opens the splash screen.
        if (dlnaManager.getState() != ServiceState.STOP) {
            exitRequested = true;
            p2pHandler.destroy();
            dlnaManager.unbindDlnaService(true);
            dlnaManager.stopDlnaService();
        } else {
            Intent intent = new Intent(this, SplashActivityInternal.class);
            intent.putExtra("EXTRA_SHOW_SPLASH", false);
            // CLEAR_TOP brings an existing splash activity to the front and removes the activities
            // above it, and the extra tells it to skip the splash display.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            exitRequested = false;
            finish();
        }
    }

    /**
     * Reads the whole asset and Base64-encodes it, so that quotes or newlines in the script cannot
     * break the JavaScript string literal; atob decodes it in the page, and the result is added as
     * a script element in the head. If the asset cannot be read, nothing is injected.
     */
    @TargetApi(19)
    final void injectScript(String name) {
        String encoded = null;
        try {
            InputStream stream = getAssets().open(name);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        final String js = "(function() {" +
                "var parent = document.getElementsByTagName('head').item(0);" +
                "var script = document.createElement('script');" +
                "script.type = 'text/javascript';" +
                "script.innerHTML = window.atob('" + encoded + "');" +
                "parent.appendChild(script);" +
                "})()";

        // Before API 19 the script runs through a javascript: URL. From API 19 on,
        // evaluateJavascript is used with a null callback, so the script's result is discarded.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("javascript:" + js);
        } else {
            webView.evaluateJavascript("javascript:" + js, null);
        }
    }

    /**
     * Replaces the web view with the error panel, whose retry and close buttons are handled in
     * onClick.
     */
    final void showConnectError() {
        View view = findViewById(R.id.mhcc_connect_err);
        view.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    private void hideConnectError() {
        View view = findViewById(R.id.mhcc_connect_err);
        webView.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }

    /**
     * Holds the previous network so that notifyNetworkChange can tell a switch between networks
     * from a first connection.
     */
    private NetworkType networkType = NetworkType.DISCONNECT;

    /**
     * 現在アクティブなネットワークの種別を取得し，メンバ変数に設定する．
     */
    private void updateNetworkType() {
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, the previous value is kept, which is DISCONNECT when onCreate
        // calls this.
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    networkType = NetworkType.MOBILE;
                    break;
                // Any network type other than Wi-Fi or mobile counts as DISCONNECT.
                default:
                    networkType = NetworkType.DISCONNECT;
            }
        }
    }

    /**
     * メインスレッドで{@link ErrorDialogTask}を実行する．
     */
    private void scheduleReconnect() {
        // Posting to the main looper makes the dialog task run on the UI thread, even when the
        // service callback comes from another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ErrorDialogTask(this));
    }

    /**
     * Search画面を表示する．<br>
     * SearchDeviceListActivityを呼び出し後，このMhccBrowserActivityは終了する．
     */
    final void goToSearch() {
        // The stored PIN for the saved TV is removed before disconnecting. Until new PIN data is
        // stored, sendNrcAuth returns false for that TV when its NRC version is 4.0 or higher.
        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        VieraInformationData vieraInformationData = new VieraInformationData();

        // 不要なPIN情報の削除
        VieraRemoteApplication.loadInformation(vieraInformationData);
        String tvUuid = vieraInformationData.getUuid();
        app.removePinData(tvUuid);

        // 接続を切って，SearchDeviceList画面に遷移
        disconnectDevice();
        Intent intent = new Intent(this, SearchDeviceListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.simple_mode_in_alpha,
                R.anim.simple_mode_out_right);
        finish();
    }

    /**
     * NRCの暗号化認証コマンドをテレビに送信する．
     */
    private boolean sendNrcAuth() {
        // Check tv version
        // Send PIN authentication if NRC version is 4.0 or higher
        VieraInformationData vieraInformationData = new VieraInformationData();
        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        VieraRemoteApplication.loadInformation(vieraInformationData);
        float nrcSupportVersion = (float)4.0;

        // Returns true without sending for versions below 4.0, for example 3.5. It returns false
        // when either PIN value is missing, and otherwise returns what sendCommand returns; every
        // caller here ignores the result. The outcome of the authentication arrives later through
        // notifyEvent.
        if (vieraInformationData.getNrcVersion() < nrcSupportVersion) {
            // nothing to do
        } else {
            // Obtain tvUuid
            String tvUuid = vieraInformationData.getUuid();

            // Search pinAppId and pinKeyWord
            String pinAppId = app.getPinAppId(tvUuid);
            String pinKeyWord = app.getPinKeyWord(tvUuid);

            if (app.areBothNonEmpty(pinAppId, pinKeyWord)) {
                // Call NrcCommand desired after setting appId and keyWord
                NrcCommand authentication = new NrcCommand();
                // notifyEvent looks for this same command type, so the two values must stay equal.
                authentication.setCommandType(20);
                authentication.setApplicationId(pinAppId);
                authentication.setKeyWord(pinKeyWord);
                return dlnaManager.sendCommand(authentication);
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Always returns true, whatever the disconnect does.
     */
    private boolean disconnectDevice() {
        ConnectionManager cman = ConnectionManager.getInstance();
        cman.disconnect();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Retry hides the error panel and reloads retryUrl; close first starts back handling and
        // then hides the panel.
        switch (v.getId()) {
            case R.id.button_retry:
                hideConnectError();
                webView.loadUrl(retryUrl);
                break;
            case R.id.button_close:
                handleBack();
                hideConnectError();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * MHCCブラウザの初期化を行う．<br>
     * タイトルバーを非表示にし，全画面表示にする．<br>
     * タブレットとスマートフォンで画面の回転設定を変える．
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set; here this also
        // happens before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        if (app.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.mhcc_browser_layout);
        // The control mode is set before the service is started.
        dlnaManager.setMode(ControlMode.REMOTE);
        dlnaManager.startDlnaService(getApplicationContext());
        httpdManager.startServer();

        // エラー画面のボタンイベントをリスナーに登録する．
        Button button = (Button) findViewById(R.id.button_retry);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.button_close);
        button.setOnClickListener(this);

        // The handlers are created after the web view and before the first onResume, which calls
        // p2pHandler straight away.
        initWebView();

        mhccHandler = new AppLifecycleHandler(this);
        p2pHandler = new P2pConnectionHandler(this, this, this);
        remoteContentsHandler = new StartPlayerHandler(this, this);
        updateNetworkType();
    }

    /**
     * 各ハンドラとWebViewを破棄し，HTTPサーバーを停止する．
     */
    @Override
    protected void onDestroy() {
        // Nulling the handlers makes dispatchMessage ignore late messages, and nulling webView
        // makes onResponse ignore late replies.
        mhccHandler = null;
        p2pHandler = null;
        remoteContentsHandler = null;
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        httpdManager.stopServer();
        super.onDestroy();
    }

    /**
     * p2p通信の切断と，WebView#onPauseメソッドを呼び出す．
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // When an exit was requested, handleBack has already destroyed the P2P handler, so no
        // disconnect is requested again.
        if (!exitRequested)
            p2pHandler.requestDisconnect();
        p2pHandler.pause();

        // Closing the player here flushes any queued replies into the web view before the view
        // pauses.
        if (playerShown)
            closePlayer();
        webView.onPause();
        disconnectDevice();
        // Removing the listener stops service callbacks while the activity is in the background;
        // onResume adds it back.
        dlnaManager.removeListener(this);
    }

    /**
     * WebView#onResumeを実行する．
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        dlnaManager.addListener(this);
        sendNrcAuth();
        webView.onResume();
        p2pHandler.resume();
        // On every resume after the first page load, a P2P error with null data is reported, to
        // match the disconnect that onPause requested.
        if (!exitRequested && !firstLoad) {
            p2pHandler.onP2pError((P2PCallbackData) null);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onResult(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /** {@inheritDoc} */
    @Override
    public void onResponse(HashMap result) {
        // The "_outputFunc" entry names the JavaScript function, and all other entries become one
        // JSON argument. For example, {"_outputFunc":"cb","ret":"0"} loads
        // javascript:cb({"ret":"0"}), and a map holding only "_outputFunc" loads javascript:cb().
        // Without a String under that key, nothing is sent.
        if (result == null || webView == null)
            return;

        // Replies that arrive while the player hides the web view are kept in order and replayed
        // by closePlayer.
        if (playerShown) {
            pendingScripts.add(result);
            return;
        }

        Iterator iterator = result.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        String outputFunc = null;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // JavaScript側のコールバック関数名は保存
            if ("_outputFunc".equals(key)) {
                Object value = result.get(key);
                if (value instanceof String)
                    outputFunc = (String) value;

            } else { // 戻り値を保持するJSONObjectに返ってきた戻り値を追加
                try {
                    jsonObject.put(key, result.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (outputFunc == null) {
            return;
        }

        // JavaScript側のコールバック関数名を呼び出す
        String json = jsonObject.toString();
        String param = "";
        // An empty object produces a call with no argument rather than cb({}).
        if (jsonObject.length() > 0)
            param = json;
        String script = "javascript:" + outputFunc + "(" + param + ");";

        webView.loadUrl(script);
        Log2.trace(TAG, script);
    }

    /** {@inheritDoc} */
    @Override
    public boolean notifyError(int module, int errorType) {
        // Module 4 errors are passed to the player only while it is shown; a module 22 error with
        // type 606 posts the reconnect dialog. Every path returns false.
        if(module == 4) {
            if (playerShown) {
                playerFragment.notifyError();
            }
        } else {
            switch (module) {
                case 22:
                    switch (errorType) {
                        case 606:
                            scheduleReconnect();
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean notifyMessage(int category, MessageType type, DeviceType deviceType, int dlnaErrorCode,
            String message) {
        return false;
    }

    /**
     * NRCの暗号化認証の結果がエラー606の場合に，{@link #scheduleReconnect()}を呼び出す．
     */
    @Override
    public boolean notifyEvent(DlnaCommand cmd, Object arg) {
        // Only type-20 NRC commands are checked, and only encryption result 606 posts the
        // reconnect dialog.
        if (cmd instanceof NrcCommand) {
            NrcCommand nrccmd = (NrcCommand) cmd;
            if (nrccmd.getCommandType() == 20) {
                switch (nrccmd.getEncResult()) {
                    case 606:
                        scheduleReconnect();
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType type) {
        // A change from one connected network to another, for example WIFI to MOBILE, counts as a
        // disruption. DISCONNECT to WIFI only records the new type. The field is updated last, so
        // each comparison uses the previous state.
        switch (type) {
            case WIFI:
            case MOBILE:
                // Network is switched to either Wifi or mobile
                if(networkType != NetworkType.DISCONNECT) {
                    if (playerShown)
                        playerFragment.notifyError();
                    p2pHandler.requestDisconnect();
                }
                break;

            case NONE:
            case DISCONNECT:
                if (playerShown)
                    playerFragment.notifyError();
                p2pHandler.requestDisconnect();
                break;
        }

        networkType = type;
        return false;
    }

    /**
     * サービス起動時にNRCの暗号化認証を送信し，初回のみポータルのURLを読み込む．<br>
     * サービス停止時に終了要求があれば，スプラッシュ画面に戻り終了する．
     */
    @Override
    public boolean notifyStateChange(ServiceState state) {
        // Authentication is sent on every RUNNING state, but the portal URL from the intent extra
        // is loaded only once.
        switch (state) {
            case RUNNING:
                sendNrcAuth();

                if(firstLoad) {
                    Intent intent = getIntent();
                    String url = intent.getStringExtra("portal url");
                    webView.loadUrl(url);
                    Log2.trace(TAG, "load url=" + url);
                    firstLoad = false;
                }
                break;

            // A STOP without an exit request does nothing, which leaves the activity open.
            case STOP:
                if (exitRequested) {
                    Intent intent = new Intent(this, SplashActivityInternal.class);
                    intent.putExtra("EXTRA_SHOW_SPLASH", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean notifySubscribe(SubscribeData data) {
        return false;
    }

    /**
     * 接続された場合に，NRCの暗号化認証を送信する．
     */
    @Override
    public boolean notifyConnection(boolean connect) {
        if(connect)
            sendNrcAuth();
        return false;
    }

    @Override
    public void onPlayRequested(PlayContent params) {
        // The container is made visible before the fragment is chosen.
        FrameLayout layout = (FrameLayout) findViewById(
                R.id.mhcc_player_fragment_content);
        layout.setVisibility(View.VISIBLE);
        showPlayerFragment(params);
    }

    /**
     * playerShown is cleared first, so the replayed replies below go to the web view instead of
     * being queued again.
     */
    public void closePlayer() {
        playerShown = false;
        webView.setVisibility(View.VISIBLE);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(playerFragment);
        transaction.commit();
        FrameLayout layout = (FrameLayout) findViewById(
                R.id.mhcc_player_fragment_content);
        layout.setVisibility(View.GONE);

        // 一時保存していたスクリプトの呼び出し
        for (int i = 0; i < pendingScripts.size(); i++) {
            HashMap result = (HashMap) pendingScripts.get(i);
            onResponse(result);
        }
        // The queue is cleared only after every stored reply has been sent.
        pendingScripts.clear();
    }
}
