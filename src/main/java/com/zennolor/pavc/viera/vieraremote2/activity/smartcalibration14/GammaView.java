/*
 * Draws the gamma editor on a SurfaceView from its own thread and turns finger drags into gain
 * offsets. It keeps two graphs, each as ten Circle points plus ten guide points. One graph takes
 * its heights from computeGainFactor, mapped between the 80% and 120% marks. The other takes them
 * from the power curve pow((level+1)/10, gamma), scaled by the gain. All values come from the
 * parent GammaPaneFragment, so setParent must run before the surface is laid out. surfaceChanged
 * scales everything to the view width and starts the thread, which repaints once per wakeUp unless
 * waiting is set.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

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
    static final String TAG = GammaView.class.getSimpleName();

    /**
     * Per-level reference values used in the gain math of computeGainFactor and computeCurveRatio.
     * They do not set screen positions; those come from layoutPoints.
     */
    private static final int[] pointXs = {
        96, 188, 281, 373, 465, 558, 650, 742, 835, 927,
    };
    
    /**
     * Per-level multipliers and exponents. The default tables apply when the curve name parses to
     * 0, and the alternate tables when it parses to 0.01.
     */
    private static final float[] defaultFactors = {
        1, 1, 1.06f, 1.1f, 1.14f, 1.16f, 1.15f, 1.11f, 1.06f, 1,
    };

    private static final float[] defaultExponents = {
        2.2f, 2.2f, 2.09f, 1.96f, 1.77f, 1.57f, 1.36f, 1.17f, 1.05f, 1.2f,
    };
    
    private static final float[] alternateFactors = {
        1.03f, 0.96f, 0.96f, 0.96f, 0.97f, 0.97f, 0.98f, 0.99f, 0.99f, 1,
    };

    private static final float[] alternateExponents = {
        2.17f, 2.25f, 2.28f, 2.30f, 2.31f, 2.32f, 2.32f, 2.33f, 2.33f, 1,
    };

    private float graphLeft, graphRight;
    private float curveGraphTop, curveGraphBottom;
    private float pointGraphTop;
    /**
     * Screen y of the 120% and 80% marks of the gain graph; gain factors are mapped linearly
     * between them.
     */
    private float point120Y;
    private float point100Y;
    private float point80Y;
    private float pointGraphBottom;
    
    /**
     * Four lists of exactly ten Circle objects each, created in createCircles and rebuilt with the
     * scaled radius in updateLayout.
     */
    private ArrayList curvePoints;
    private ArrayList curveGuides;
    private ArrayList gainPoints;
    private ArrayList gainGuides;
    
    private float activeLineWidth;
    private float inactiveLineWidth;
    
    private Bitmap backgroundBitmap;
    private Bitmap cursorBitmap;
    private int viewWidth;
    
    private float blinkRadius;
    private float blinkLineWidth;
    private Timer blinkTimer;
    /**
     * Package-visible; drawCurve reads it to add a ring around the selected point.
     */
    boolean blinking;
    
    private boolean dragging;
    private Context context;
	private boolean running;
	/**
	 * When true the draw thread repaints continuously; when false it waits after each frame until
	 * wakeUp.
	 */
	private boolean waiting = false;
	private SurfaceHolder surfaceHolder;
	private Thread drawThread;
	private GammaPaneFragment paneFragment;

    public GammaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        
        this.context = context;
        init();
    }
    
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

    private float getGammaExponent(int level)
    {
        // The curve name is parsed as a number. 0 selects the default table, 0.01 the alternate
        // table, and any other value is itself the exponent, so "2.4" gives 2.4.
        final double value = Double.parseDouble(paneFragment.getSettings().curveName);
        if (value == 0)
        {
        	return defaultExponents[level];
        }
        else if (value == 0.01)
        {
        	return alternateExponents[level];
        }
        else
        {
        	return (float) value;
        }
    }
    
    private float computeGainY(int level)
    {
        double value = getGainY(level);
        // The top level is held at 110% on screen.
        if (level == 9 && value > 1.1)
        {
            value = 1.1;
        }
        
        // Linear map from a factor to y: 0.8 lands on point80Y, 1.2 on point120Y, and each 1% is
        // one fortieth of that span.
        return (float) (point80Y - (value * 100 - 80) * ((point80Y - point120Y) / 40));
    }
    
    private float getGainY(int level)
    {
        return computeGainFactor(level, paneFragment.getSettings().curvePoints[level]);
    }
    
    private float computeGainPointY(int level, float gainLevel)
    {
        final double value = computeGainFactor(level, gainLevel);

        return (float) (point80Y - (value * 100 - 80) * ((point80Y - point120Y) / 40));
    }
    
    private float computeGainFactor(int level, float gainLevel)
    {
        float value = pointXs[level];
    	
    	// pointXs cancels out, so the factor is (51*gain/50 + 256)/256. Gain 50 gives 307/256,
    	// about 1.20; gain -50 gives 205/256, about 0.80; gain 0 gives exactly 1.
    	float val = value * ((51 * gainLevel / 50) + 256) / 256;
    	
        value = val / pointXs[level];
        
        // The factor is then scaled by the level's table entry when the curve name parses to 0 or
        // 0.01; any other curve keeps it unscaled.
        if (Double.parseDouble(paneFragment.getSettings().curveName) == 0)
        {
            value *= defaultFactors[level];
        }
        else if (Double.parseDouble(paneFragment.getSettings().curveName) == 0.01)
        {
            value *= alternateFactors[level];
        }
        
        return value;
    }
    
    private float computeCurveRatio(int level)
    {
        // Uses the same gain formula, but applies it to pointXs first and caps the result at 1023
        // before dividing back. For example, level 9 (927) with gain 50 gives about 1112, which is
        // capped to 1023, so the ratio is about 1.10 instead of 1.20.
        float value = (paneFragment.getSettings().curvePoints[level] * 51.0f / 50.0f + 256.0f) * pointXs[level] / 256.0f;
        
        if (value > 1023)
        {
            value = 1023;
        }
        
        value = value / pointXs[level];
        
        return value;
    }
    
    private float curveYForLevel(int level, boolean guide)
    {
        // Y = pow(x, gamma) * f(x)
        final double gamma = getGammaExponent(level);
        float ratio;
        
        if (guide)
        {
        	// Guides use the pure power curve at x = (level+1)/10; level 4 with exponent 2.2 gives
        	// 0.5^2.2, about 0.22.
        	ratio = (float) Math.pow(((level + 1) * 10) / 100., gamma);
        }
        else
        {
        	ratio = (float) (Math.pow(((level + 1) * 10) / 100., gamma) * computeCurveRatio(level));
        }
        
        // Ratios are capped at 1.1, which maps to curveGraphTop.
        if (ratio > 1.1)
        {
            ratio = 1.1f;
        }
        
    	// The graph height spans ratios 0 to 1.1, so ratio 1.0 sits 100/110 of the way up from
    	// curveGraphBottom.
    	final double value = ratio * ((curveGraphBottom - curveGraphTop) / 110.0);
    	
        return (float) (curveGraphBottom - value * 100);
    }
    
    private int levelFromY(double y, int level)
    {
        // Inverts the mapping in computeGainPointY to get a percentage from the touch y; a y equal
        // to point80Y gives 80.
        double newLevel = (point80Y - y) / ((point80Y - point120Y) / 40) + 80;
        
        // Percentages reachable at gain -50 and +50 for this level; the touch value is clamped
        // into this span.
        final float min = (float) (computeGainFactor(level, -50) * 100.0);
        final float max = (float) (computeGainFactor(level, 50) * 100.0);
        
        if (newLevel < min) {
            newLevel = min;
        } else if (newLevel > max) {
            newLevel = max;
        }
        
        if (level == 9 && newLevel > 110)
        {
            newLevel = 110;
        }
        // Because the factor is linear in gain, the clamped percentage maps linearly from min..max
        // back to -50..50, and the cast truncates it toward zero.
        return (int) ((newLevel - min) / (max - min) * 100 - 50);
    }
    
    private void setLevelFromTouch(double y)
    {
        final int level = paneFragment.getSelectedIndex();
        final int newLevel = levelFromY(y, level);
        // Only the stored offset changes here; the caller updates the point and sends the value.
        paneFragment.getSettings().curvePoints[level] = newLevel;
    }
	
    private void updateLayout(float scale) {
		Resources res = context.getResources();
		
		graphLeft			= res.getDimension(R.dimen.layout_sc_gamma_graph_left) * scale;
		graphRight			= res.getDimension(R.dimen.layout_sc_gamma_graph_right) * scale;
		curveGraphTop		= res.getDimension(R.dimen.layout_sc_gamma_curve_graph_top) * scale;
		curveGraphBottom	= res.getDimension(R.dimen.layout_sc_gamma_curve_graph_bottom) * scale;
		pointGraphTop		= res.getDimension(R.dimen.layout_sc_gamma_point_graph_top) * scale;
		point120Y			= res.getDimension(R.dimen.layout_sc_gamma_point_graph_120) * scale;
		point100Y			= res.getDimension(R.dimen.layout_sc_gamma_point_graph_100) * scale;
		point80Y			= res.getDimension(R.dimen.layout_sc_gamma_point_graph_80) * scale;
		pointGraphBottom	= res.getDimension(R.dimen.layout_sc_gamma_point_graph_bottom) * scale;
		activeLineWidth		= res.getDimension(R.dimen.layout_sc_gamma_graph_active_line_width) * scale;
		inactiveLineWidth	= res.getDimension(R.dimen.layout_sc_gamma_graph_inactive_line_width) * scale;
		
		blinkRadius			= res.getDimension(R.dimen.layout_sc_common_graph_point_blink_radius) * scale;
		blinkLineWidth		= res.getDimension(R.dimen.layout_sc_common_graph_point_blink_line_width) * scale;
		
		float newRadius = res.getDimension(R.dimen.layout_sc_common_graph_point_radius) * scale;
		
    	// set needs the ten entries created in createCircles to exist already.
    	for (int i = 0; i < 10; ++i)
    	{
    		curvePoints.set(i, new Circle(newRadius));
    		curveGuides.set(i, new Circle(newRadius));
    		gainPoints.set(i, new Circle(newRadius));
    		gainGuides.set(i, new Circle(newRadius));
    	}
    	
    	// The spinner's margins are scaled by the same factor as the graph.
    	paneFragment.layoutSpinner(scale);
	}
    
	private void updatePoint(int index) {
		if(index > 0 || index < 10){
			
			// The gain-based height goes into curvePoints and the power-curve height into
			// gainPoints. This matches updateGuides, where curveGuides hold gain heights and
			// gainGuides hold curve heights.
			float gainPointY = computeGainY(index);	    	
			setCurveY(index, gainPointY);
			
			float curveY = curveYForLevel(index, false);
			setGainY(index, curveY);
		}
	}
	
	private void setCurveY(int index, float y) {
		Circle point = (Circle) curvePoints.get(index);
		point.y = y;
	}
	
	private void drawCurve(Canvas canvas, ArrayList points, int color, float width) {
    	int size = points.size();
    
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);
        
        Path path = new Path();
    	
        // Joins the points in list order with straight segments.
        for (int i = 0; i < size; ++i){
    		Circle point = (Circle) points.get(i);
    		if(i == 0){
    			path.moveTo(point.x, point.y);
    		}else{
    			path.lineTo(point.x, point.y);
    		}
    	}
  	
    	linePaint.setStyle(Paint.Style.STROKE);
    	linePaint.setStrokeWidth(width);
    	linePaint.setStrokeCap(Paint.Cap.ROUND);
    	linePaint.setStrokeJoin(Paint.Join.ROUND);
    	canvas.drawPath(path, linePaint);

    	// Draw points
    	if (points == curvePoints) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.WHITE);

    		for (int i = 0; i < size; ++i){
    			Circle point = (Circle) points.get(i);
    			canvas.drawCircle(point.x, point.y, point.radius, linePaint);
    		}
    		
    		// Draw blinking point
    		if (blinking)
    		{
    			Circle point = (Circle) points.get(paneFragment.getSelectedIndex());
    			linePaint.setStyle(Paint.Style.STROKE);
    			linePaint.setStrokeWidth(blinkLineWidth);
    			linePaint.setColor(Color.WHITE);
    			canvas.drawCircle(point.x, point.y, blinkRadius, linePaint);
    		}
    		
    		if (dragging)
    		{
    			Circle point = (Circle) points.get(paneFragment.getSelectedIndex());
    			// The cursor bitmap is centred on the selected point.
    			canvas.drawBitmap(cursorBitmap, point.x - cursorBitmap.getWidth() / 2,
    					point.y - cursorBitmap.getHeight() / 2, null);
    		}
    	}
	}
	
	private void setGainY(int index, float y) {
		Circle point = (Circle) gainPoints.get(index);
		point.y = y;
	}
	
	private void createCircles() {
		curvePoints	= new ArrayList();
		curveGuides	= new ArrayList();
		gainPoints	= new ArrayList();
		gainGuides	= new ArrayList();
		for (int i = 0; i < 10; ++i)
		{
			curvePoints.add(new Circle());
			curveGuides.add(new Circle());
			gainPoints.add(new Circle());
			gainGuides.add(new Circle());
		}
	}
	
	private float loadBackgroundBitmap() {
		final Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.sc_gamma_base);
		// Scale that fits the background to the view width; a 1080-pixel view and a 540-pixel
		// image give 2. The same factor is reused for the cursor and all dimensions.
		final float scale = (float)viewWidth / (float)source.getWidth();
		Matrix matrix =	new Matrix();
		matrix.postScale(scale, scale);
		backgroundBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		// createBitmap may return the source itself, so only a distinct source is recycled.
		if (source != backgroundBitmap)
			source.recycle();
		
		return scale;
	}

	private void init() {
		// Create gain points
		createCircles();
		
		// Add a surface holder callback
    	getHolder().addCallback(this);
	}
	
	final synchronized void wakeUp(){
		notifyAll();
	}
	
	/**
	 * Called only by the draw thread, which sleeps here until wakeUp's notifyAll.
	 */
	private synchronized void pauseThread() throws InterruptedException{
		wait();
	}
	
	private void startBlinking() {
		if (blinkTimer != null)
		{
			blinkTimer.cancel();
		}
			
		blinkTimer = new Timer();
		// BlinkTask runs every 500 ms after a 500 ms delay. Any earlier timer is cancelled first,
		// so only one timer runs.
		blinkTimer.schedule(new BlinkTask(this), 500, 500);
	}
	
	private void stopBlinking() {
		if (blinkTimer != null)
		{
			blinkTimer.cancel();
			blinkTimer = null;
		}
	}

	private void updateAll() {
		layoutPoints();
		updateGuides();
		updateAllPoints();
	}
	
	private void layoutPoints() {
		// Ten points evenly spaced, the first at graphLeft and the last at graphRight, with x
		// shared by all four lists.
		float delta = (graphRight - graphLeft) / 9;
		
		for (int i = 0; i < 10; ++i)
		{
			float x = i * delta + graphLeft;
			((Circle) gainGuides.get(i)).x = x;
			((Circle) gainPoints.get(i)).x = x;
			((Circle) curveGuides.get(i)).x = x;
			((Circle) curvePoints.get(i)).x = x;
		}
	}

	private void setCursorBitmap(float scale) {
		Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.sc_kersol_graph);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		cursorBitmap =	Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		if (source != cursorBitmap)
			source.recycle();
	}

	
	/* ●描画スレッドを起動します */
	public void startDrawing() {
		// Only one draw thread runs at a time; a new one starts only after stopDrawing has cleared
		// drawThread.
		if(drawThread == null){
			drawThread = new Thread(this);
			running = true;
			drawThread.start();
			startBlinking();
		}
	}
	public void setWaiting(boolean value) 
	{
		this.waiting = value;
		
		wakeUp();
	}
	
	/* ●描画スレッドの終了処理をします */
	public void stopDrawing(){
		// Stop the drawing thread
		running = false;
		// Clearing running and then waking the thread lets a thread blocked in pauseThread leave
		// its loop, so join can return.
		wakeUp();
		if (drawThread != null)
		{
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Clearing the reference lets startDrawing start a fresh thread later.
			drawThread = null;
			stopBlinking();
		}
	}
	
	/* ●現在選択中のガンマ値の更新をします */
	public void refreshSelected(){
		int selectedIndex = paneFragment.getSelectedIndex();
		
    	updatePoint(selectedIndex);
	}
	/* ●ガンマカーブの点の位置を全更新　*/
	public void updateAllPoints() {
    	for(int i = 0; i < 10; i++){
    		updatePoint(i);
    	}
	}
	
	/* ●各選択肢ガンマ値の傾きガイドを更新します */
	public void updateGuides() {
		for (int i = 0; i < 10; ++i)
		{
			((Circle) gainGuides.get(i)).y = curveYForLevel(i, true);
			((Circle) curveGuides.get(i)).y = computeGainPointY(i, 0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
       	final float touchX = event.getX(), touchY = event.getY();
        
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	
        	for (int i = 0, size = curvePoints.size(); i < size; i++)
        	{
    			Circle point = (Circle) curvePoints.get(i);
    			// A point is hit when both dx² and dy² are below 1500, about 38.7 pixels on each
    			// axis; the first hit in index order wins.
    			if (((point.x - touchX) * (point.x - touchX)) < (30 * 50)) {
    				if (((point.y - touchY) * (point.y - touchY)) < (30 * 50)) {
    					// Grabbed a point
    					dragging = true;
    	            	int level = i;
    	            	
    	            	// Grabbing a different level selects it in the pane, refreshes the seek
    	            	// bar and labels, and tells the device the new level.
    	            	if (paneFragment.getSelectedIndex() != level) {
                			paneFragment.setSelectedIndex(level);
                			paneFragment.refreshViews();
                			paneFragment.sendSelectedLevel();
    	            	}
    	            	break;
    				}
    			}
        	}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (dragging) {
				// Each move rewrites the selected level's offset from the touch y and sends it at
				// once.
				setLevelFromTouch(touchY);
				int selectedIndex = paneFragment.getSelectedIndex();
				updatePoint(selectedIndex);
				paneFragment.refreshViews();
				paneFragment.sendGainLevel(paneFragment.getSelectedIndex());
	        }
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			dragging = false;
		} 
		// Every touch event wakes the draw thread for one repaint, and every event is consumed.
		wakeUp();
		
		return true;
        	}
	
	@Override
	public void run(){
    	Canvas canvas = null;
    	while(running){
	    	// lockCanvas returns null once the surface is gone, which ends the loop.
	    	canvas = surfaceHolder.lockCanvas();
	        
	        if(canvas == null){
	        	break;
	        }
	    	canvas.drawColor(Color.BLACK);
	    	canvas.drawBitmap(backgroundBitmap, 0, 0, null);
	    	// Guides are drawn before the active lines so the active lines appear on top.
	    	drawCurve(canvas, curveGuides, Color.rgb(161,161,161), inactiveLineWidth);
	    	drawCurve(canvas, curvePoints, Color.rgb(0,184,237), activeLineWidth);
	    	drawCurve(canvas, gainGuides, Color.rgb(161,161,161), inactiveLineWidth);
	    	drawCurve(canvas, gainPoints, Color.rgb(0,184,237), activeLineWidth);

	    	surfaceHolder.unlockCanvasAndPost(canvas);
	    	
	    	// Unless waiting is set, the thread blocks after each frame until wakeUp.
	    	if( !waiting ){
	    		try {
	    			pauseThread();
	    			} catch (InterruptedException e) {
	    				e.printStackTrace();
	    			}
	    	}
		}
	}

    
    public void setParent(GammaPaneFragment gammaPaneFragment)
    {
    	this.paneFragment = gammaPaneFragment;
    }
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
		viewWidth = width;
		
		// Bitmaps, dimensions and point positions are all rebuilt for the new width before the
		// thread starts.
		float scale = loadBackgroundBitmap();
		setCursorBitmap(scale);
		updateLayout(scale);
		updateAll();
		startDrawing();
		
		// 表示中のページでなければ描画スレッドを止める
		int selected = CalibrationState.getInstance().counter;

		// Pages other than the one shown by the shared counter stop drawing, and the blink timer,
		// right after starting them.
		if(selected != paneFragment.selectedPosition)
		{
			stopDrawing();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// run draws through this holder, so it must be stored before surfaceChanged starts the
		// thread.
		surfaceHolder = holder;
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread is stopped and joined before the bitmaps it draws are recycled.
		stopDrawing();
		backgroundBitmap.recycle();
		cursorBitmap.recycle();
	}
}
