/*
 * Draws the gamma graph on a SurfaceView from a background thread: grey reference lines at zero
 * gain, and blue lines from the fragment's current gains. Geometry comes from dimension resources
 * scaled to the view width in surfaceChanged, which then sets every x and y and starts the render
 * thread. The thread draws one frame and then waits on this object's monitor unless animating;
 * touches, setAnimating, stop and other wakeUp callers release it. Dragging a point turns its y
 * back into a gain, stores it in the fragment's shared data and sends it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.Timer;

public class GammaView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	@SuppressWarnings("unused")
	static final String TAG = GammaView.class.getSimpleName();
	
	/**
	 * Per-level constants, one entry for each of the ten IRE points; normalizedGain cancels
	 * referenceCodes out, and getGainScale uses it only to apply its 1023 cap.
	 */
	private static final int [] referenceCodes = {96, 188, 281, 373, 465, 558, 650, 742, 835, 927};
	private static final float [] correctionFactors = {
		1.0f, 1.0f, 1.06f, 1.1f, 1.14f, 1.16f, 1.15f, 1.11f, 1.06f, 1.0f
	};
	
	/**
	 * Used only when the curve name parses to 0.0, giving each level its own gamma.
	 */
	private static final float [] defaultGammas = {
		2.2f, 2.2f, 2.09f, 1.96f, 1.77f, 1.57f, 1.36f, 1.17f, 1.05f, 1.2f
	};

	
	private float blinkRadius;
	private float blinkLineWidth;
	private float graphLeft;
	private float graphRight;

	private float curveTop;
	private float curveBottom;
	private float pointTop;
	private float point120;
	private float point100;
	private float point80;
	private float pointBottom;
	
	/**
	 * Each list holds ten Circle objects, one per IRE level, in polyline draw order;
	 * updateDimensions replaces entries in place and never resizes the lists.
	 */
	private ArrayList pointsActive;
	private ArrayList pointsInactive;
	private ArrayList curveActive;
	private ArrayList curveInactive;
	
	private float activeLineWidth;
	private float inactiveLineWidth;

	/**
	 * Set by a touch-down on a point and cleared on touch-up; move events change the gain only
	 * while it is set.
	 */
	private boolean dragging;

	private Bitmap baseBitmap;
	private Bitmap cursorBitmap;
	private GammaPaneFragment fragment;
	
	private Context context;
	
	private SurfaceHolder surfaceHolder;
	
	private Thread animationThread;
	private boolean running;
	private boolean animating = false;


	private Timer blinkTimer;
	boolean showCursor;
	
	public GammaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public GammaView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public GammaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * Plots level index at input (index+1)/10 raised to the gamma, and the blue curve also
	 * multiplies by the level's gain scale. Output is capped at 1.1, and the curve area spans
	 * 0..110 percent, so 1.0 sits 100/110 of the way up. Example: 50 IRE at gamma 2.2 gives about
	 * 0.218, which is about 19.8 percent of the height above curveBottom.
	 */
	private float curveY(int index, boolean reference) {
		double gamma = getGamma(index);
		float c = reference?
					(float)Math.pow(10.0*(index+1)/100.0, gamma):
					(float)(Math.pow(10.0*(index+1)/100.0, gamma)*getGainScale(index));
		if (c > 1.1f) {
			c = 1.1f;
		} 
		double offset = c * ((curveBottom-curveTop)/110.0)*100.0;
		
		return (float)(curveBottom-offset);
	}
	
	private int yToGainIndex(double y, int index) {
		// Inverse of pointYFromGain: point80 is 80 percent and point120 is 120 percent, so a y
		// halfway between them gives 100.
		double value = point80-y;
		value/=(point80-point120)/40.0f;
		value+=80.0;
		// The bounds are the percentages reached at gains -50 and +50, about 80.08 and 119.92 when
		// no correction factor applies.
		float minControlledPointPosition = (float)(100.0*normalizedGain(index, -50));
		float maxControlledPointPosition = (float)(100.0*normalizedGain(index, 50));
		
		if (value < minControlledPointPosition) {
			value = minControlledPointPosition;
		}else if (value > maxControlledPointPosition) {
			value = maxControlledPointPosition;
		}
		
		// The top level is capped at 110 percent, like the clip in pointYFromGain. A value of 110
		// maps to (110-80.08)/39.84*100-50, about 25.1, which truncates to gain 25.
		if (index == 9 && value > 110.0) {
			value = 110;
		}
		double div = (value-minControlledPointPosition)/(maxControlledPointPosition-minControlledPointPosition);
		div*= 100.0;
		// Maps the clamped percentage linearly onto -50..+50; the int cast truncates toward zero.
		return (int)(div-50.0);
	}

	private void updateGainFromY(double y) {
		int selectedIndex = fragment.getSelectedIndex();
		
		int newValue = yToGainIndex(y, selectedIndex);
		// Writes into the fragment's shared array directly; onTouchEvent then redraws the point
		// and sends the value.
		fragment.getGammaData().values[selectedIndex] = newValue;
	}
	

	/**
	 * Every length is the resource value times the base bitmap scale, so the graph tracks the
	 * background image. All circles are replaced by new ones with the new radius, so updateAll
	 * must set their positions afterwards, as surfaceChanged does.
	 */
	private void updateDimensions(float scale){
		Resources res = context.getResources();
		
		graphLeft = res.getDimension(R.dimen.layout_sc_gamma_graph_left)*scale;
		graphRight = res.getDimension(R.dimen.layout_sc_gamma_graph_right)*scale;
		
		curveTop = res.getDimension(R.dimen.layout_sc_gamma_curve_graph_top)*scale;
		curveBottom = res.getDimension(R.dimen.layout_sc_gamma_curve_graph_bottom)*scale;
		
		pointTop = res.getDimension(R.dimen.layout_sc_gamma_point_graph_top)*scale;
		point120 = res.getDimension(R.dimen.layout_sc_gamma_point_graph_120)*scale;
		point100 = res.getDimension(R.dimen.layout_sc_gamma_point_graph_100)*scale;
		point80  = res.getDimension(R.dimen.layout_sc_gamma_point_graph_80)*scale;
		pointBottom = res.getDimension(R.dimen.layout_sc_gamma_point_graph_bottom)*scale;
		
		activeLineWidth = res.getDimension(R.dimen.layout_sc_gamma_graph_active_line_width)*scale;
		inactiveLineWidth = res.getDimension(R.dimen.layout_sc_gamma_graph_inactive_line_width)*scale;
		
		blinkRadius = res.getDimension(R.dimen.layout_sc_common_graph_point_blink_radius)*scale;
		blinkLineWidth = res.getDimension(R.dimen.layout_sc_common_graph_point_blink_line_width)*scale;
		
		float circleRadius = res.getDimension(R.dimen.layout_sc_common_graph_point_radius)*scale;
		
		
		for (int i=0; i<10; i++) {
			pointsActive.set(i, new Circle(circleRadius));
			pointsInactive.set(i, new Circle(circleRadius));
			curveActive.set(i, new Circle(circleRadius));
			curveInactive.set(i, new Circle(circleRadius));
		}
		
		fragment.layoutSpinner(scale);
	}

	private void updatePointY(int index) {
		// Sets the blue point from the stored gain, and the blue curve sample from the same gain.
		if (index>0 || index<10) {
			float newY = pointYFromGain(index);
			setPointY(index, newY);
			newY = curveY(index, false);
			setCurveY(index, newY);
		}
	}

	private void setPointY(int index, float y) {
		Circle circle = (Circle) pointsActive.get(index);
		circle.y = y;
	}
	
	
	
	/**
	 * Joins the circles in list order into one stroked path with round caps and joins. For the
	 * active point list it also fills a white dot per point, adds the blink ring around the
	 * selected point while showCursor is set, and centres the cursor bitmap on that point while
	 * dragging.
	 */
	private void drawLine(Canvas canvas, ArrayList p, int color, float strokeWidth) {
		int n = p.size();
		Paint pCurve = new Paint();
		pCurve.setAntiAlias(true);
		pCurve.setColor(color);

		Path path = new Path();
		Circle circle;
		for (int i=0; i<n; i++) {
			circle   = (Circle) p.get(i);
			if (i == 0) {
				path.moveTo(circle.x, circle.y);
			} else {
				path.lineTo(circle.x, circle.y);
			}
		}
		pCurve.setStyle(Paint.Style.STROKE);
		pCurve.setStrokeWidth(strokeWidth);
		pCurve.setStrokeCap(Paint.Cap.ROUND);
		pCurve.setStrokeJoin(Paint.Join.ROUND);
		
		
		canvas.drawPath(path, pCurve);
		
		if (p == pointsActive) {
			pCurve.setStyle(Paint.Style.FILL);
			pCurve.setColor(Color.WHITE);

			for (int i=0; i<n; i++) {
				circle   = (Circle) p.get(i);
				canvas.drawCircle(circle.x, circle.y, circle.radius, pCurve);
			}
			
			if (showCursor) {
				circle   = (Circle) p.get(fragment.getSelectedIndex());
				pCurve.setStyle(Paint.Style.STROKE);
				pCurve.setStrokeWidth(blinkLineWidth);
				pCurve.setColor(Color.WHITE);
				canvas.drawCircle(circle.x, circle.y, blinkRadius, pCurve);
			}
			if (dragging) {
				circle   = (Circle) p.get(fragment.getSelectedIndex());
				canvas.drawBitmap(
								cursorBitmap,
								circle.x - cursorBitmap.getWidth()/2,
								circle.y - cursorBitmap.getHeight()/2, null);
			}
		}
	}
	
	private float getNormalizedGain(int index) {
		int [] values = fragment.getGammaData().values;
		return normalizedGain(index, values[index]);
	}
	
	private void setCurveY(int index, float c) {
		Circle circle = (Circle)curveActive.get(index);
		circle.y = c;
	}

	/**
	 * Uses y = point80 - (100n - 80)*(point80-point120)/40, so a normalized gain of 0.8 lands on
	 * point80, 1.2 on point120, and 1.0 halfway between.
	 */
	private float pointYFromGain(int index) {
		double point = getNormalizedGain(index);
		/* Only clip if it is the topmost point */
		if (index == 9 && point > 1.1) {
			point = 1.1;
		}
		float c = (float) (point80 - (((100.0*point)-80.0)*((point80-point120)/40.0f)));
		
		return c;
	}

	private float normalizedGain(int index, float gain) {
		// The reference code multiplies in and divides out, leaving (51*gain/50 + 256)/256: gain
		// -50 gives 205/256, about 0.801; gain 0 gives 1.0; gain +50 gives 307/256, about 1.199.
		float c = referenceCodes[index]*(51.f*gain/50.f + 256.f)/256.f/referenceCodes[index];

		double gamma = Double.parseDouble(fragment.getGammaData().curveName);
		// Reads the raw curve name, so a name parsing to 0.0, which getGamma swaps for defaults,
		// also gets the correction factors.
		if (gamma < 1) {
			c*= correctionFactors[index];
		}
		return c;
	}

	private float getGamma(int index) {
		double gamma = Double.parseDouble(fragment.getGammaData().curveName);
		// A curve name parsing to 0.0 selects the per-level gammas instead of one exponent.
		if (gamma == 0.0) {
			gamma = defaultGammas[index];
		}
		return (float)gamma;
	}
	
	/**
	 * Takes an explicit gain and never clips; updateCurves calls it with 0 for the grey reference
	 * points.
	 */
	private float pointYFromGain(int index, float gain) {
		double point = normalizedGain(index, gain);
		float c = (float) (point80 - (((100.0*point)-80.0)*((point80-point120)/40.0f)));
		
		return c;
	}

	private float getGainScale(int index) {
		int [] values = fragment.getGammaData().values;
		// Scales the level's reference code by the gain, caps it at 1023, then divides the code
		// out again, so the cap matters only near the top. Level 9 at gain +50 gives 307*927/256,
		// about 1111.7, capped to 1023, a scale of about 1.104 instead of 1.199.
		float c = (values[index]*51.f/50.f + 256.f)*referenceCodes[index]/256.f;

		if (c > 1023f) {
			c = 1023f;
		}
		c /= referenceCodes[index];

		return c;
	}
	
	private void init() {
		createCircles();
		getHolder().addCallback(this);
	}
	
	private void createCircles() {
		pointsActive  =	new ArrayList();
		pointsInactive=	new ArrayList();
		curveActive   =	new ArrayList();
		curveInactive =	new ArrayList();
		
		for (int i=0; i<10; i++) {
			pointsActive.add(new Circle());
			pointsInactive.add(new Circle());
			curveActive.add(new Circle());
			curveInactive.add(new Circle());
		}
	}

	private float loadBaseBitmap() {
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.sc_gamma_base);
		
		// viewWidth must already be set, as surfaceChanged does first; the returned ratio of view
		// width to image width scales every other measurement.
		float scale = (float)viewWidth/(float)b.getWidth();
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		
		baseBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		// createBitmap may return the source itself, so the source is recycled only when a new
		// bitmap was made.
		if (b != baseBitmap)
			b.recycle();
		
		return scale;
	}
	
	/**
	 * Shares this object's monitor with pause, so any call releases a render thread waiting there.
	 */
	final synchronized void wakeUp() {
		notifyAll();
	}
	private synchronized void pause() throws InterruptedException {
		wait();
	}
	
	private void startBlink() {
		if (blinkTimer != null) {
			blinkTimer.cancel();
		}
		blinkTimer = new Timer();
		// Fires every 500 ms after a 500 ms delay; any earlier timer is cancelled first so that
		// only one runs.
		blinkTimer.schedule(new GammaBlinkTask(this), 500, 500);
	}
	
	private void stopBlink() {
		if (blinkTimer != null) {
			blinkTimer.cancel();
			blinkTimer = null;
		}
	}

	private void updateAll() {
		updateX();
		
		updateCurves();
		updateAllPoints();
	}

	private void updateX() {
		// Spreads ten points evenly over nine gaps, so a 900-pixel span puts them 100 pixels
		// apart; all four lists share these x values.
		float deltaX = (graphRight-graphLeft)/9f;
		
		for (int i=0; i<10; i++) {
			float newX = graphLeft + i*deltaX;
			Circle temp;
			temp = (Circle)curveInactive.get(i);
			temp.x = newX;
			temp = (Circle)curveActive.get(i);
			temp.x = newX;
			temp = (Circle)pointsInactive.get(i);
			temp.x = newX;
			temp = (Circle)pointsActive.get(i);
			temp.x = newX;
		}
	}
	
	private void setCursorBitmap(float scale) {
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.sc_kersol_graph);
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		
		cursorBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		if (b != cursorBitmap)
			b.recycle();
	}
	
	/**
	 * Guarded by animationThread so that repeated calls, from surfaceChanged and from the
	 * fragment, never create a second thread.
	 */
	public void start() {
		if (animationThread == null) {
			animationThread = new Thread(this);
			running = true;
			animationThread.start();
			startBlink();
		}
	}
	
	public void setAnimating(boolean flag) {
		animating = flag;
		wakeUp();
	}
	
	
	public void stop() {
		// running is cleared before the wake so a thread waiting in pause leaves its loop, and
		// join waits for its last frame before the caller goes on.
		running = false;
		wakeUp();
		if (animationThread != null) {
			try {
				animationThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			animationThread = null;
			stopBlink();
		}
	}


	public void refreshSelected() {
		updatePointY(fragment.getSelectedIndex());
	}


	public void updateAllPoints() {
		for (int i=0; i<10; i++) {
			updatePointY(i);
		}
	}


	public void updateCurves() {
		for (int i=0; i<10; i++) {
			// Grey baseline: the curve without gain scaling and the points at gain 0; both read
			// the current curve name, so they are recomputed after a curve change.
			float newY = curveY(i, true);
			((Circle)curveInactive.get(i)).y = newY;
			newY = pointYFromGain(i, 0f);
			((Circle)pointsInactive.get(i)).y = newY;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int n = pointsActive.size();
			
			for (int i=0; i<n; i++) {
				Circle circle = (Circle) pointsActive.get(i);
				float c  =  circle.x-x;
				// The hit test uses a square box: the touch must lie within about 38.7 pixels of a
				// point on each axis, since 38.7 squared is about 1500. The first point in index
				// order wins.
				if ((c*c) < 1500f) {
					c  = circle.y-y;
					if ((c*c) < 1500f) {
						dragging = true;
						// Selecting a new point updates the controls and sends its IRE level;
						// touching the already selected point sends nothing.
						if (fragment.getSelectedIndex() != i) {
							fragment.setSelectedIndex(i);
							fragment.updateViews();
							fragment.sendGammaCurve();
						}
						break;
					}
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (dragging) {
				updateGainFromY(y);
				updatePointY(fragment.getSelectedIndex());
				fragment.updateViews();
				fragment.sendGainCommand(fragment.getSelectedIndex());
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			dragging = false;
		}
		// Every touch event wakes the render thread for one frame and is consumed.
		wakeUp();
		return true;
	}

	@Override
	public void run() {
		Canvas c;
		while (running) {
			// A null canvas means the surface cannot be drawn, so the thread ends instead of
			// looping.
			c = surfaceHolder.lockCanvas();
			if (c == null) {
				break;
			}
			c.drawColor(Color.BLACK);
			
			c.drawBitmap(baseBitmap, 0f, 0f, null);

			// Grey lines go first so that the blue ones are drawn over them.
			drawLine(c, pointsInactive, Color.rgb(0xa1,0xa1,0xa1), inactiveLineWidth);
			drawLine(c, pointsActive, Color.rgb(0x00, 0xb8, 0xed), activeLineWidth);
			drawLine(c, curveInactive, Color.rgb(0xa1,0xa1,0xa1), inactiveLineWidth);
			drawLine(c, curveActive, Color.rgb(0x00, 0xb8, 0xed), activeLineWidth);
			
			surfaceHolder.unlockCanvasAndPost(c);
			if (!animating) {
				try {
					pause();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Set from the surface width in surfaceChanged before loadBaseBitmap reads it.
	 */
	private int viewWidth;

	public void setParent(GammaPaneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		viewWidth = width;
		float scale = loadBaseBitmap();
		setCursorBitmap(scale);
		updateDimensions(scale);
		
		updateAll();
		start();
		// The thread is kept only while the shared state's current page is 2; on any other page it
		// is stopped right after it starts.
		if (SmartCalibrationState.getInstance().currentPage != 2) {
			stop();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopping first joins the thread, so no frame draws with the bitmaps after they are
		// recycled.
		stop();
		baseBitmap.recycle();
		cursorBitmap.recycle();
	}
}
