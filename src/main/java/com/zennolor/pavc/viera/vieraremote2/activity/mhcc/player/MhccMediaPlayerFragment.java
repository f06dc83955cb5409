/*
 * Base fragment that plays server-hosted content on a SurfaceView it adds to a frame layout.
 * onCreate reads the PlayContent and IP address from the arguments, onAttach captures the host
 * activity and AudioManager, and onActivityCreated wires the done button, the surface-area touch
 * listener and the volume bar. onResume adds a SurfaceView only when the ServiceController is
 * RUNNING; its surfaceCreated callback then calls onSurfaceReady and startPlayback, which prepares
 * the player from getContentUrl, a hook that returns null here. onPause releases the player and
 * surface and restores orientation. The stopped flag gates error feedback and dialog dismissal.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.ConnectionState;
import com.zennolor.pavc.viera.vieraremote2.activity.InformationDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.PlayContent;
import com.zennolor.pavc.viera.vieraremote2.common.PlayState;

import java.io.File;

/**
 * Base class to implement a fragment that plays content that is hosted by the MHCC server.
 */
public class MhccMediaPlayerFragment extends Fragment
        implements SurfaceHolder.Callback, View.OnClickListener
{
    final static String TAG = MhccMediaPlayerFragment.class.getSimpleName();

    /**
     * Object containing information about content that is to be played.
     */
    protected PlayContent contentParams;

    /**
     * The media player.
     */
    protected MhccMediaPlayer player;

    /**
     * IP address passed in the fragment arguments.
     */
    protected String ipAddress;

    /**
     * Component that displays content to the user
     */
    protected SurfaceView surfaceView;

    /**
     * The current parent activity.
     */
    MhccBrowserActivity activity;

    /**
     * Control to be shown while waiting for content.
     */
    InformationDialogFragment loadingDialog;

    /**
     * Frame layout within which the surfaceView lives.
     */
    private FrameLayout surfaceArea;

    /**
     * Handler for attaching Runnables to the UI thread.
     */
    private Handler handler;

    /**
     * True from construction until onResume finishes, and set again on a configuration change;
     * while true, notifyError posts nothing and releasePlayer leaves the loading dialog alone.
     */
    private boolean stopped;

    /**
     * Manages stream volume setting.
     */
    AudioManager audioManager;

    /**
     * Default constructor.
     */
    public MhccMediaPlayerFragment()
    {
        super();
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // posted runnables run on that thread.
        handler = new Handler();
        stopped = true;
    }

    /**
     * Convert a millisecond time value into a human-readable string.
     */
    protected static String formatMillis(int time)
    {
        // Integer division drops sub-second parts: 3723000 gives hours 1, minutes 2, seconds 3,
        // printed as "1:02:03", while 65000 gives "01:05".
        String retval;
        int seconds = (time / 1000) % 60;
        int minutes = (time / 1000 / 60) % 60;
        // Hours are not wrapped, and %01d is only a minimum width, so 100 hours prints as
        // "100:00:00".
        int hours = time / 1000 / 3600;

        if (hours > 0)
            retval = String.format("%01d:%02d:%02d", hours, minutes, seconds);
        else
            retval = String.format("%02d:%02d", minutes, seconds);
        return retval;
    }

    /**
     * Convert an integer value in seconds to milliseconds.
     * @param seconds   The number of seconds
     * @return          The number of milliseconds
     */
    protected static int secondsToMillis(int seconds)
    {
        // Exact for seconds up to 2147483; larger values wrap around in int arithmetic.
        return seconds * 1000;
    }

    /**
     * Configure volume bar.
     */
    private void initVolumeBar(SeekBar volSeekBar) {
        // The layout may have no volume bar, in which case nothing is configured.
        if (volSeekBar != null) {
            volSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
            int currenVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Log2.trace(TAG, String.format("current vol = %d ,max vol = %d", currenVolume, maxVolume));
            // The max is set before the progress, so the current volume is applied within the
            // stream's own 0 to max range and seek positions match volume steps one to one.
            volSeekBar.setMax(maxVolume);
            volSeekBar.setProgress(currenVolume);
        }
    }

    /**
     * Convert a second time value into a human-readable string.
     * @return The formatted time.
     */
    protected static String formatSeconds(int time)
    {
        String retval;

        // For 3661 this gives hours 1, minutes 1, seconds 1, printed as "1:01:01"; for 59 it
        // prints "00:59".
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;

        if (hours > 0)
            retval = String.format("%01d:%02d:%02d", hours, minutes, seconds);
        else
            retval = String.format("%02d:%02d", minutes, seconds);
        return retval;
    }

    /**
     * Display or hide the control panel.
     */
    final void toggleControlPanel()
    {
        // Only toggle the control panel in landscape mode.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View controlPanel = getView().findViewById(R.id.player_control_panel);
            // A panel that is INVISIBLE matches neither case and is left as it is.
            switch (controlPanel.getVisibility()) {
            case View.VISIBLE:
                controlPanel.setVisibility(View.GONE);
                break;
            case View.GONE:
                controlPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Instantiate and display a progress dialog.
     */
    void showLoadingDialog()
    {
        // At most one dialog is shown while loadingDialog holds an instance.
        if (loadingDialog == null) {
            // Show the loading dialog.
            loadingDialog = InformationDialogFragment.newInstance(
                    ConnectionState.REMOTE_CONTENTS_LOADING);
            // Listen for the loading dialog being dismissed.
            loadingDialog.setDismissListener(new DialogDismissListener(this));
            loadingDialog.show(this.getFragmentManager(), null);
        }
    }

    /**
     * Dismiss the progress dialog.
     */
    void dismissLoadingDialog()
    {
        // The dialog is dismissed only while the fragment currently has a dialog.
        if (loadingDialog != null && loadingDialog.getDialog() != null)
            loadingDialog.dismiss();
    }

    /**
     * Return the data source for the given content; the base class has none.
     */
    protected String getContentUrl(PlayContent info)
    {
        // startPlayback passes this value to setDataSource, so a subclass supplies the real source
        // by overriding it.
        return null;
    }

    /**
     * Add a surface view to the layout. When the surface is created,
     * onSurfaceReady() is called and playback starts.
     */
    protected void setupPlayerDisplay()
    {
        Log2.trace(TAG, "setPlayerDisplay");
        // A new view is made on each resume, and the callback is registered before the view is
        // added, so surfaceCreated reaches this fragment.
        surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        surfaceArea.addView(surfaceView);
    }

    /**
     * Empty hook that surfaceCreated calls just before startPlayback.
     */
    protected void onSurfaceReady()
    {
        return;
    }

    /**
     * Clean up the player and remove the surface view.
     */
    protected void releasePlayer()
    {
        // The player is stopped before it is released.
        if (player != null) {
            player.stop();
            player.release();
        }
        if (surfaceView != null) {
            surfaceArea.removeView(surfaceView);
            // Nulling the field keeps a second call from removing the view again and lets the next
            // resume add a fresh one.
            surfaceView = null;
        }
        // After a configuration change stopped is true, so the loading dialog survives the view
        // being rebuilt.
        if (!stopped) {
            // Destroy any dialogs used to provide player feedback to the user.
            dismissLoadingDialog();
        }
    }

    /**
     * Begin playing back.
     */
    protected void startPlayback()
    {
        Log2.trace(TAG, "playBack");
        // A paused player is simply restarted; any other state gets the full setup: show the
        // dialog, set the httpd_ts directory under the app files dir as document root, then set
        // the source.
        if (player.getStatus() != PlayState.MEDIA_PLAY_PAUSED) {
            showLoadingDialog();
            String url = getContentUrl(contentParams);
            String httpdts = activity.getFilesDir().toString() + "/httpd_ts";
            File target = new File(httpdts);
            // The mkdir result is ignored, so an existing directory is fine.
            target.mkdir();
            player.setDocumentRoot(httpdts);
            if (player.setDataSource(url)) {
                // Preparation is asynchronous; the call returns before the player is ready.
                player.prepareAsync();
            }
            else {
                // The failure is posted so it runs after this call returns rather than inside it.
                handler.post(new ConnectionFailedRunnable(this));
            }
        }
        else {
            player.start();
        }
    }

    /**
     * Pause playback.
     */
    protected void pausePlayback()
    {
        Log2.trace(TAG, "pause");
        player.pause();
    }

    /**
     * Callback to display error feedback to the user.
     */
    public void notifyError()
    {
        Log2.trace(TAG,  "notifyError");
        // Errors that arrive while stopped are dropped.
        if (!stopped) {
                handler.post(new ConnectionFailedStopRunnable(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log2.error(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // getView is non-null only if a subclass's onCreateView supplies a view, because this
        // class returns the Fragment default.
        View root = getView();
        ((ImageButton)root.findViewById(R.id.btn_dmp_done)).setOnClickListener(this);
        surfaceArea = (FrameLayout) root.findViewById(R.id.player_surfaceview_area);
        surfaceArea.setOnTouchListener(new FragmentTouchListener(this));
        initVolumeBar((SeekBar) root.findViewById(R.id.seekbar_volume));
    }


    @Override
    public void onAttach(Activity activity) {
        Log2.error(TAG, "onAttach");
        super.onAttach(activity);
        // The host must be an MhccBrowserActivity; any other activity throws a ClassCastException
        // here.
        this.activity = (MhccBrowserActivity)activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }


    @Override
    public void onClick(View view) {
        // This class registers itself as click listener only on the done button, so the playback
        // and pause cases apply only where a subclass registers it too.
        switch (view.getId()) {
        case R.id.btn_dmp_done:
            activity.closePlayer();
            break;
        case R.id.button_playback:
            startPlayback();
            break;
        case R.id.button_pause:
            pausePlayback();
            break;
        default:
            break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log2.error(TAG, "onConfigurationChanged");
        // Setting stopped before the detach and attach keeps releasePlayer from dismissing the
        // loading dialog while the view is rebuilt.
        stopped = true;
        super.onConfigurationChanged(newConfig);

        // Recreate the view to obtain the layout for the new configuration.
        if (isResumed()) {
            // Detaching and reattaching rebuilds the view with the new configuration's layout;
            // this runs only while the fragment is resumed.
            getFragmentManager().beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log2.error(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The retained instance keeps fields such as player and contentParams when the activity is
        // recreated.
        setRetainInstance(true);

        Bundle args = this.getArguments();
        if (args != null) {
            // A failed cast is swallowed and contentParams stays null.
            try {
                contentParams = (PlayContent) args.getSerializable("content params");
            }
            catch (Exception ex) {
            }
            ipAddress = args.getString("ip address");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log2.error(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        Log2.error(TAG, "onDestroy");
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        Log2.error(TAG, "onDestroyView");
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        Log2.error(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Log2.error(TAG, "onPause");
        super.onPause();
        // The player and surface are released before the screen and orientation flags are reset.
        releasePlayer();

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Tablets go back to free orientation, while other devices are locked to portrait.
        if (((VieraRemoteApplication) getActivity().getApplication()).isTablet()) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        else {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onResume() {
        Log2.error(TAG, "onResume");
        super.onResume();
        // Any orientation is allowed while the player is in the foreground, and the screen stays
        // on until onPause.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_USER);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ServiceController svcCtrl = ServiceController.getInstance();
        // If the service is not running, no surface is added, so no playback starts on this
        // resume.
        if (svcCtrl.getState() == ServiceState.RUNNING) {
            Log2.error(TAG, "onResume running");
            setupPlayerDisplay();
        }
        stopped = false;
    }


    @Override
    public void onStart() {
        Log2.error(TAG, "onStart");
        super.onStart();
    }


    @Override
    public void onStop() {
        Log2.error(TAG, "onStop");
        super.onStop();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Log2.trace(TAG, "surfaceChanged");
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log2.trace(TAG, "surfaceCreated");
        // Playback starts only once the surface exists, after the subclass hook has run.
        onSurfaceReady();
        startPlayback();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log2.trace(TAG, "surfaceDestroyed");
        // The player must be non-null here, since its display is detached without a check.
        player.setDisplay(null);
    }

}
