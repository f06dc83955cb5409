/*
 * Shows a tips panel with a done button, plays a movie on a SurfaceView created at playback time,
 * and shows timed subtitles parsed from a raw resource chosen by locale. startPlayback adds the
 * surface and loads the subtitles once, until release sets playingMovieId back to 0;
 * updateSubtitle compares the player position with the current entry and re-posts message 1 on
 * subtitleHandler; reset removes that message and hides the panel; release frees the player and
 * removes the surface. The player, the surface and the listeners are fields shared with helper
 * objects built with this view.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SwipeShareTipMovieView extends LinearLayout {

	/** ロギングクラス名 */
	private static final String TAG = SwipeShareTipMovieView.class.getSimpleName();
	/** 再生するビデオのリソースID */
	int playingMovieId;
	/** TIPSの画面エリア */
	private LinearLayout tipsLayout;
	/** ムービーの再生エリア */
	LinearLayout videoPlayArea;

	/** MediaPlayer オブジェクト */
	MediaPlayer mediaPlayer;
	/** SurfaceView オブジェクト */
	SurfaceView surfaceView;
	/** Activity のオブジェクト */
	Activity activity;
	/**
	 * 字幕情報
	 */
	private List subtitles = null;
	/**
	 * 表示中の字幕のインデックス
	 */
	private int subtitleIndex = 0;
	/**
	 * 縦向き判定
	 */
	boolean isPortrait;
	/**
	 * 動画の再生終了を受け取るリスナ
	 */
	MediaPlayer.OnCompletionListener completionListener = new MovieCompletionListener(this);

	/**
	 * 動画の情報通知を受け取るリスナ
	 */
	MediaPlayer.OnInfoListener infoListener = new MovieInfoListener(this);

	/**
	 * 動画の再生開始を受け取るリスナ
	 */
	MediaPlayer.OnPreparedListener preparedListener = new MoviePreparedListener(this);
	/**
	 * 最後に保存された再生ポジション
	 */
	int currentPosition;
	/**
	 * SurfaceHolderのコールバック
	 */
	private SurfaceHolder.Callback surfaceCallback = new MovieSurfaceCallback(this);

	/**
	 * コンストラクタ
	 *
	 * @param context Activity context
	 */
	public SwipeShareTipMovieView(Context context) {
		// The context must be an Activity, because init casts it.
		super(context);
		// The local isPortrait is passed to init, which stores it in the field.
		boolean isPortrait = isPortraitOrientation();
		init(context, isPortrait);
	}

	/**
	 * コンストラクタ
	 *
	 * @param context Activity context
	 * @param attrs AttributeSet
	 */
	public SwipeShareTipMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		boolean isPortrait = isPortraitOrientation();
		init(context, isPortrait);
	}

	/**
	 * コンストラクタ
	 *
	 * @param context Activity context
	 * @param attrs AttributeSet
	 * @param defStyle style
	 */
	public SwipeShareTipMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		boolean isPortrait = isPortraitOrientation();
		init(context, isPortrait);
	}

	private boolean isPortraitOrientation() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private boolean isJapaneseLocale() {
		// True only for the exact Japan locale (ja_JP); Japanese without that country counts as
		// not Japanese.
		return Locale.JAPAN.equals(Locale.getDefault());
	}

	/**
	 * {@link R.raw}内で利用するムービーファイルのリソースIDを取得する
	 *
	 * @return ムービーファイルのリソースID
	 */
	private int getMovieRawResId() {
		// startPlayback passes this id to setupSubtitle, so the subtitle text comes from this
		// locale-chosen raw resource.
		return this.isJapaneseLocale() ? R.raw.swipe_share_jp : R.raw.swipe_share_en;
	}

	/**
	 * 時間経過をチェックして字幕をViewに反映する
	 */
	final void updateSubtitle() {
		// Needs subtitles and mediaPlayer to be set, that is, after startPlayback and before reset
		// or release; it stops re-posting once every entry has been passed.
		if (subtitles.size() > subtitleIndex) {
			ShareTipInfo item = (ShareTipInfo) subtitles.get(subtitleIndex);
			// Polls once a second while the current entry is still pending or showing.
			long delay = 1000;
			if (item != null) {
				TextView subtitleView = (TextView) findViewById(R.id.tips_movie_subtitle1);
				// Example: for an entry from 2000 to 5000 ms, nothing changes at 1500, its text
				// shows at 3000, and at 6000 the text clears, the index moves on and the next
				// entry is checked at once with zero delay.
				if (mediaPlayer.getCurrentPosition() > item.getStartMillis()) {
					if (mediaPlayer.getCurrentPosition() < item.getEndMillis()) {
						subtitleView.setText(item.getText());
					} else {
						subtitleView.setText(null);
						subtitleIndex++;
						delay = 0;
					}
				}
			}
			subtitleHandler.sendEmptyMessageDelayed(1, delay);
		}
	}

	/**
	 * 字幕リソースから字幕情報を読み込む
	 *
	 * @param resId 字幕リソースのID
	 */
	private void setupSubtitle(int resId) {
		// Expects subtitles to be a fresh list, because the entries are appended to it.
		InputStream in = getResources().openRawResource(resId);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		TextView subtitleView = (TextView) findViewById(R.id.tips_movie_subtitle1);
		subtitleView.setText("");

		try {
			ShareTipInfo item = null;
			boolean isReadingText = false;
			// The resource is read as blocks: an index line, a "start --> end" timing line, text
			// lines and a blank separator line.
			while (true) {
				String buffer = reader.readLine();
				if (buffer == null) {
					break;
				}
				buffer = buffer.trim();
				if(item== null){
					if (buffer.length() == 0) {
						continue;
					}
					// item 作成
					item = new ShareTipInfo(this);
					subtitles.add(item);
					// index のセット
					item.setIndex(Integer.valueOf(buffer).intValue());
					continue;
				}else{
					if (buffer.length() == 0) {
						// 空行なら次の item へ
						item = null;
						isReadingText = false;
						continue;
					}
					else if (!isReadingText && buffer.indexOf("-->") != -1) {
						// "-->" を含む行なら startMillis と endMillis をセットしてテキストリード開始を宣言。
						// 次行から テキストを連結して item の Text にセットしてゆく
						int subTimingEnd = buffer.indexOf("-->");
						// Example: in "00:00:01,000 --> 00:00:03,500" the arrow is at 13, so the
						// start is characters 0 to 11 and the end begins at 17, dropping the space
						// on each side; both strings are handed to ShareTipInfo as text.
						item.setStartMillis(buffer.substring(0, subTimingEnd - 1));
						item.setEndMillis(buffer.substring(subTimingEnd + 4, buffer.length()));
						isReadingText = true;
						continue;
					}
					else {
						// Outside the Japan locale, each text line is a string resource name,
						// looked up in the activity's package and replaced by that string.
						if(!isJapaneseLocale()){
							int	resid = activity.getResources().getIdentifier(buffer, "string", activity.getPackageName());
							buffer = activity.getResources().getString(resid);
						}
						// Several text lines in one block are appended to the same item.
						item.appendLine(buffer);
					}
				}
			}
		} catch (IOException ex) {
		} finally {
			// Closing the reader also closes the raw resource stream under it.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 字幕ハンドラ
	 */
	private final Handler subtitleHandler = new Handler(new MovieMessageHandler(this));

	/**
	 * 再生状態のリソースを解放する
	 */
	public void release() {
		// Stops and releases the player, removes the surface and resets playingMovieId so the next
		// startPlayback runs again; a second call finds both null and only resets the id.
		if (mediaPlayer != null) {
			// MediaPlayer の解放
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (surfaceView != null) {
			videoPlayArea.removeView(surfaceView);
			surfaceView = null;
		}
		playingMovieId = 0;
	}

	/**
	 * video再生の開始を行う
	 *
	 * @param resId 再生するビデオのリソースID
	 */
	public void startPlayback(int resId) {
		// Repeat calls are ignored until release resets playingMovieId to 0; a resId of 0 leaves
		// the guard open.
		if (this.playingMovieId == 0) {
			playingMovieId = resId;
			// SurfaceView 領域の動的作成
			this.surfaceView = new SurfaceView(activity);
			// The callback is registered before the view is added, so it is in place when the
			// surface is created.
			surfaceView.getHolder().addCallback(surfaceCallback);
			videoPlayArea.addView(surfaceView);
			// 字幕の読み込み
			subtitles = new ArrayList();
			setupSubtitle(getMovieRawResId());
		}
	}

	/**
	 * 表示を行う
	 *
	 * @param context Activity context
	 */
	public void show(Context context) {
		// Re-reads the orientation and takes the passed context as the activity, so that context
		// must be an Activity.
		this.isPortrait = isPortraitOrientation();
		this.activity = (Activity) context;
		tipsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 初期化を行う
	 *
	 * @param context コンテキスト
	 * @param isPortrait 縦向き判定
	 */
	public void init(Context context, boolean isPortrait) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating into this view makes the layout's ids reachable through this view's
		// findViewById.
		inflater.inflate(R.layout.swipe_share_tips, this);
		this.isPortrait = isPortrait;
		this.activity = (Activity) context;
		Button doneBtn = (Button) findViewById(R.id.swipe_share_tips_done_btn);
		doneBtn.setOnClickListener(new MovieClickListener(this));
		this.tipsLayout = (LinearLayout) findViewById(R.id.swipe_share_tips_layout);
		this.videoPlayArea = (LinearLayout) findViewById(R.id.video_play_area);
	}

	/**
	 * Removes any pending message 1 so updateSubtitle stops, rewinds the subtitle index and the
	 * saved position, and hides the panel; the player and the surface remain until release.
	 */
	public void reset() {
		subtitleHandler.removeMessages(1);
		subtitleIndex = 0;
		tipsLayout.setVisibility(View.GONE);
		subtitles = null;
		currentPosition = 0;
	}

	public boolean isVisible() {
		return (tipsLayout.getVisibility() == View.VISIBLE) ? true : false;
	}

	/**
	 * ムービーの再生位置を返却する
	 *
	 * @return 再生位置 (ミリ秒)
	 */
	public int getCurrentPosition() {
		// Needs mediaPlayer, so it cannot be called after release.
		return mediaPlayer.getCurrentPosition();
	}

	/**
	 * ムービーの再生位置を保持する
	 *
	 * @param msec 再生位置 (ミリ秒)
	 */
	public void setCurrentPosition(int msec) {
		// Only stores the value; reset sets it back to 0.
		this.currentPosition = msec;
	}
}
