/*
 * Draws the red, green and blue gain curves over a scaled background image on a SurfaceView from
 * its own render thread, and lets the user drag a point of the active curve to change that gain.
 * Each series holds ten points: x comes from the graph's left and right bounds, y from the parent
 * fragment's gains, with +50 at graph120Y and -50 at graph80Y. The render thread draws one frame
 * and then waits until wakeRenderer notifies it. surfaceChanged must run before drawing, since it
 * loads the bitmaps, dimensions and point positions, and setParent must be called before any touch
 * or sync.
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

import java.util.Timer;

public class WhiteBalanceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    static final String TAG = WhiteBalanceView.class.getSimpleName();

    /**
     * Assigned only in surfaceCreated and used by run, so the render thread relies on the surface
     * having been created.
     */
    private SurfaceHolder holder;
    private Thread thread;
    private boolean running;
    private Paint paint;
    private boolean dragging;

    private WhiteBalanceList redSeries;
    private WhiteBalanceList greenSeries;
    private WhiteBalanceList blueSeries;
    /**
     * The editable series; it is the one marked custom, drawn with the thicker line and its
     * points.
     */
    private WhiteBalanceList activeSeries;

    private float activeLineWidth;
    private float inactiveLineWidth;
    private Bitmap baseBitmap;
    private Bitmap cursorBitmap;
    private Timer blinkTimer;
    /**
     * When true, a ring is drawn around the selected point.
     */
    boolean blinkOn;
    private int surfaceWidth;
    private float blinkRadius;
    private float blinkLineWidth;
    private float graphLeft;
    private float graphRight;
    /**
     * graph120Y is the smaller y and holds gain +50, graph80Y the larger y and holds -50; every
     * point's y stays between them.
     */
    private float graph120Y;
    private float graph80Y;
    private WhiteBalancePaneFragment parent;
    /**
     * When true, run keeps redrawing without waiting for a wake-up.
     */
    private boolean suspended = false;
    private Context context;


    public WhiteBalanceView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WhiteBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WhiteBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * Gain 0 gives adj 50 and inv 50, so y sits halfway between graph120Y and graph80Y; gain +50
     * gives inv 0, which is exactly graph120Y. The result is kept inside that range.
     */
    private float gainToY(int gain) {
        float adj = gain + 50;
        float inv = 100 - adj;
        float scl = (graph80Y - graph120Y) / 100.0f;
        float adjusted = inv * scl + graph120Y;
        if (adjusted < graph120Y)
            adjusted = graph120Y;
        else if (graph80Y < adjusted)
            adjusted = graph80Y;
        return adjusted;
    }

    /**
     * Every size is a resource dimension times the background's scale so it lines up with the
     * scaled image. The points are replaced with new circles of the scaled radius, which is why
     * surfaceChanged calls layoutPoints and syncAllY after this.
     */
    private void loadDimensions(float scale) {
        Resources res = context.getResources();
        graphLeft = res.getDimension(R.dimen.layout_sc_white_balance_graph_left) * scale;
        graphRight = res.getDimension(R.dimen.layout_sc_white_balance_graph_right) * scale;
        graph120Y = res.getDimension(R.dimen.layout_sc_white_balance_graph_120) * scale;
        graph80Y = res.getDimension(R.dimen.layout_sc_white_balance_graph_80) * scale;
        activeLineWidth = res.getDimension(R.dimen.layout_sc_white_balance_graph_active_line_width) * scale;
        inactiveLineWidth = res.getDimension(R.dimen.layout_sc_white_balance_graph_inactive_line_width) * scale;
        blinkRadius = res.getDimension(R.dimen.layout_sc_common_graph_point_blink_radius) * scale;
        blinkLineWidth = res.getDimension(R.dimen.layout_sc_common_graph_point_blink_line_width) * scale;
        float radius = res.getDimension(R.dimen.layout_sc_common_graph_point_radius) * scale;
        for (int i = 0; i < 10; i++) {
            redSeries.set(i, new Circle(radius));
            greenSeries.set(i, new Circle(radius));
            blueSeries.set(i, new Circle(radius));
        }
    }

    /**
     * Joins the points in order with a round-capped path in the series color. The custom series
     * also gets white dots, the blink ring when blinkOn is set, and the cursor image while
     * dragging.
     */
    private void drawSeries(Canvas canvas, WhiteBalanceList series) {
        int size = series.size();
        paint.setColor(series.getValue());
        Path path = new Path();
        for (int i = 0; i < size; i++) {
            Circle circle = series.get(i);
            if (i == 0)
                path.moveTo(circle.x, circle.y);
            else
                path.lineTo(circle.x, circle.y);
        }
        paint.setStyle(Paint.Style.STROKE);
        if (series.isCustom())
            paint.setStrokeWidth(activeLineWidth);
        else
            paint.setStrokeWidth(inactiveLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(path, paint);
        if (series.isCustom()) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < size; i++) {
                Circle circle = series.get(i);
                canvas.drawCircle(circle.x, circle.y, circle.radius, paint);
            }
            if (blinkOn) {
                Circle circle = series.get(parent.getSelectedIndex());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(blinkLineWidth);
                canvas.drawCircle(circle.x, circle.y, blinkRadius, paint);
            }
            if (dragging) {
                Circle circle = series.get(parent.getSelectedIndex());
                // The cursor image is centered on the selected point.
                canvas.drawBitmap(cursorBitmap, circle.x - cursorBitmap.getWidth() / 2, circle.y - cursorBitmap.getHeight() / 2, null);
            }
        }
    }

    /**
     * Inverse of gainToY: y halfway gives quot 50, hence gain 0. The cast truncates, so quot 49.6
     * becomes 49 and gives gain 1; the result is kept within -50..+50.
     */
    private int yToGain(float y) {
        float diff = y - graph120Y;
        float scl = (graph80Y - graph120Y) / 100.0f;
        float quot = diff / scl;
        int gain = 100 - (int) quot;
        gain -= 50;
        if (gain < -50)
            gain = -50;
        else if (50 < gain)
            gain = 50;
        return gain;
    }

    /**
     * Red starts as the active series, and registering the holder callback routes surface
     * creation, changes and destruction to this view.
     */
    private void init() {
        createSeries();
        activeSeries = redSeries;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Ten points per series, and each series gets a fully opaque and an alpha-100 form of its
     * color.
     */
    private void createSeries() {
        redSeries = new WhiteBalanceList(ColorChannel.RED);
        greenSeries = new WhiteBalanceList(ColorChannel.GREEN);
        blueSeries = new WhiteBalanceList(ColorChannel.BLUE);
        for (int i = 0; i < 10; i++) {
            redSeries.add(new Circle());
            greenSeries.add(new Circle());
            blueSeries.add(new Circle());
        }
        redSeries.setRange(Color.argb(255, 255, 0, 0), Color.argb(100, 255, 0, 0));
        greenSeries.setRange(Color.argb(255, 0, 255, 0), Color.argb(100, 0, 255, 0));
        blueSeries.setRange(Color.argb(255, 0, 0, 255), Color.argb(100, 0, 0, 255));
    }

    /**
     * The scale is surfaceWidth over the image width; a 1080-pixel surface with a 540-pixel image
     * gives 2.0. The decoded source is recycled unless createBitmap handed it back unchanged.
     */
    private float createBaseBitmap() {
        Bitmap baseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sc_white_b_base);
        float scale = (float) surfaceWidth / baseBitmap.getWidth();
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        this.baseBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), m, true);
        if (baseBitmap != this.baseBitmap)
            baseBitmap.recycle();
        return scale;
    }

    /**
     * Wakes a render thread blocked in waitForRender; both methods synchronize on this view.
     */
    final synchronized void wakeRenderer() {
        notifyAll();
    }

    /**
     * Called by run after each frame; the wait ends when wakeRenderer calls notifyAll.
     */
    private synchronized void waitForRender() throws InterruptedException {
        wait();
    }

    /**
     * Replaces any running timer; the blink task first runs after 500 ms and then every 500 ms.
     */
    private void startBlink() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        blinkTimer = new Timer();
        blinkTimer.schedule(new BlinkTimerTask(this), 500, 500);
    }

    private void stopBlink() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }

    }

    /**
     * Nine equal gaps spread the ten points from graphLeft to graphRight; left 0 and right 900
     * give x = 0, 100, …, 900.
     */
    private void layoutPoints() {
        float spacing = (graphRight - graphLeft) / 9.0f;
        for (int i = 0; i < 10; i++) {
            redSeries.get(i).x = graphLeft + i * spacing;
            greenSeries.get(i).x = graphLeft + i * spacing;
            blueSeries.get(i).x = graphLeft + i * spacing;
        }
    }

    /**
     * Turns the dragged point's y back into a gain and writes it into the parent's array for the
     * active channel at the selected index.
     */
    private void storeSelectedGain() {
        Integer[] gains = parent.getGains().values.get(activeSeries.getChannel());
        int index = parent.getSelectedIndex();
        gains[index] = yToGain(activeSeries.get(index).y);
    }

    /**
     * Scaled by the same factor as the background so the cursor matches it; the source is recycled
     * unless it was reused.
     */
    private void setCursorBitmap(float scale) {
        Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_kersol_graph);
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        this.cursorBitmap = Bitmap.createBitmap(cursorBitmap, 0, 0, cursorBitmap.getWidth(), cursorBitmap.getHeight(), m, true);
        if (cursorBitmap != this.cursorBitmap)
            cursorBitmap.recycle();
    }

    /**
     * A drag past either edge pins the point at graph120Y or graph80Y, meaning gain +50 or -50.
     */
    private void setSelectedPointY(float y) {
        Circle circle = activeSeries.get(parent.getSelectedIndex());
        if (y < graph120Y)
            circle.y = graph120Y;
        else if (graph80Y < y)
            circle.y = graph80Y;
        else
            circle.y = y;
    }

    /**
     * Nothing happens while a thread exists, so repeated calls never start a second loop; the
     * blink timer starts together with the thread.
     */
    public void startRendering() {
        if (thread == null) {
            thread = new Thread(this);
            running = true;
            thread.start();
            startBlink();
        }
    }

    /**
     * The wake-up lets a change to continuous drawing take effect without waiting for the next
     * event.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        wakeRenderer();
    }

    /**
     * running is cleared and the thread woken before the join, so a thread waiting in
     * waitForRender sees the flag and leaves its loop; join blocks the caller until then.
     */
    public void stopRendering() {
        running = false;
        wakeRenderer();
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
            stopBlink();
        }
    }

    /**
     * Unmarks the old active series, picks the one for the parent's channel and marks it; an
     * unmatched channel keeps the previous series, which is simply marked again.
     */
    public void selectSeries() {
        activeSeries.setCustom(false);
        switch (parent.getChannel()) {
            case RED:
                activeSeries = redSeries;
                break;
            case GREEN:
                activeSeries = greenSeries;
                break;
            case BLUE:
                activeSeries = blueSeries;
                break;
            default:
                break;
        }
        activeSeries.setCustom(true);
    }

    /**
     * Moves only the selected point of the active series to match its gain, as used after a seek
     * bar or button change.
     */
    public void syncSelectedY() {
        Integer[] gains = parent.getGains().values.get(activeSeries.getChannel());
        int index = parent.getSelectedIndex();
        activeSeries.get(index).y = gainToY(gains[index]);
    }

    /**
     * Recomputes the y of all thirty points from the parent's gains.
     */
    public void syncAllY() {
        WhiteBalanceData gains = parent.getGains();
        Integer[] rGains = gains.values.get(ColorChannel.RED);
        for (int i = 0; i < 10; i++) {
            redSeries.get(i).y = gainToY(rGains[i]);
        }
        Integer[] gGains = gains.values.get(ColorChannel.GREEN);
        for (int i = 0; i < 10; i++) {
            greenSeries.get(i).y = gainToY(gGains[i]);
        }
        Integer[] bGains = gains.values.get(ColorChannel.BLUE);
        for (int i = 0; i < 10; i++) {
            blueSeries.get(i).y = gainToY(bGains[i]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int count = activeSeries.size();
            for (int i = 0; i < count; i++) {
                Circle circle = activeSeries.get(i);
                // Each axis is tested on its own with a squared offset under 1500, so the hit area
                // is a square reaching about 38 pixels from the point in each direction.
                if ((circle.x - x) * (circle.x - x) < 1500) {
                    if ((circle.y - y) * (circle.y - y) < 1500) {
                        dragging = true;
                        if (parent.getSelectedIndex() != i) {
                            parent.setSelectedIndex(i);
                            // Choosing a different point refreshes the caption and sends the new
                            // level before any gain is moved.
                            parent.refresh(true);
                            parent.sendVwbSetting();
                        }
                        break;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // Each move event clamps the point, stores its gain, updates the text and sends
                // the gain, so a drag sends one command per event.
                setSelectedPointY(y);
                storeSelectedGain();
                parent.refresh(false);
                parent.sendGain(parent.getSelectedIndex(), parent.getChannel());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
        }
        wakeRenderer();
        return true;
    }

    /**
     * A null canvas ends the loop. Inactive series are drawn first so the active one lies on top
     * of them.
     */
    @Override
    public void run() {
        while (running) {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null)
                break;
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(baseBitmap, 0, 0, null);
            // inactive series first
            if (!redSeries.isCustom())
                drawSeries(canvas, redSeries);
            if (!greenSeries.isCustom())
                drawSeries(canvas, greenSeries);
            if (!blueSeries.isCustom())
                drawSeries(canvas, blueSeries);
            // then the active series on top
            if (redSeries.isCustom())
                drawSeries(canvas, redSeries);
            if (greenSeries.isCustom())
                drawSeries(canvas, greenSeries);
            if (blueSeries.isCustom())
                drawSeries(canvas, blueSeries);
            holder.unlockCanvasAndPost(canvas);
            // Unless suspended, the thread blocks after each frame until woken.
            if (!suspended) {
                try {
                    waitForRender();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setParent(WhiteBalancePaneFragment parent) {
        this.parent = parent;
    }

    /**
     * The order matters: the background's scale is needed for the cursor and the dimensions, point
     * x needs the dimensions, and y needs the points. Rendering is started and, when page 1 is not
     * the current page, stopped again at once.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        float scale = createBaseBitmap();
        setCursorBitmap(scale);
        loadDimensions(scale);
        layoutPoints();
        syncAllY();
        startRendering();
        if (SmartCalibrationState.getInstance().currentPage != 1) {
            stopRendering();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Rendering is stopped and the thread joined before the bitmaps are recycled, so the
        // thread never draws a recycled bitmap.
        stopRendering();
        baseBitmap.recycle();
        cursorBitmap.recycle();
    }

}
