/*
 * Draws the three channel gain curves over a background bitmap scaled to the surface width, and
 * lets the user drag the point of the selected level on the active channel. start launches a
 * render thread whose loop locks the canvas, draws the disabled channels first and the enabled one
 * last, and posts the frame. When active is false, the thread then waits on this object until wake
 * is called by a touch, setActive or stop. Point x positions come from evenly spaced graph bounds,
 * and y positions come from the parent's gains through gainToY. A drag goes back through yToGain
 * into the same table. surfaceCreated must store the holder and surfaceChanged must load the
 * bitmaps and sizes before the thread draws.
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

import java.util.Timer;

public class WhiteBalanceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    static final String TAG = WhiteBalanceView.class.getSimpleName();

    private Context context;
    private WhiteBalancePaneFragment parent;

    private SurfaceHolder holder;
    private Bitmap baseBitmap;
    private Bitmap cursorBitmap;
    private Thread thread;
    private Paint paint;

    private Timer blinkTimer;
    private boolean running;
    /**
     * While false, the render thread pauses after each frame; every wake lets it draw one more
     * frame.
     */
    private boolean active = false;

    /**
     * Vertical band of the graph: a gain of +50 maps to graphY120 and -50 maps to graphY80, so
     * graphY120 is the smaller y, higher on screen.
     */
    private float graphLeft;
    private float graphRight;
    private float graphY120;
    private float graphY80;

    private boolean dragging;
    private int surfaceWidth;

    private float activeLineWidth;
    private float inactiveLineWidth;
    private float blinkRadius;
    private float blinkLineWidth;

    boolean blinkOn;
    private ChannelValueList redList;
    private ChannelValueList greenList;
    private ChannelValueList blueList;
    private ChannelValueList activeList;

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

    public WhiteBalanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Converts a gain to a y position in that band, clamped to it. For example, with graphY120 100
     * and graphY80 300 each step is 2: a gain of 0 gives (100-50)*2+100 = 200, and 25 gives 150.
     */
    private float gainToY(int value) {
        float diff = graphY80 - graphY120;
        float one = diff / 100.0f;
        float result = (100 - (value + 50)) * one + graphY120;

        if (result < graphY120)
            result = graphY120;
        else if (graphY80 < result) {
            result = graphY80;
        }

        return result;
    }

    /**
     * Every size is multiplied by the factor from loadBaseBitmap so the graph matches the scaled
     * background. Each point is replaced by a new Circle, so layoutPoints and updateAllPoints have
     * to run afterwards, as surfaceChanged does.
     */
    private void loadDimensions(float factor) {
        Resources r = this.context.getResources();

        graphLeft = r.getDimension(R.dimen.layout_sc_white_balance_graph_left) * factor;
        graphRight = r.getDimension(R.dimen.layout_sc_white_balance_graph_right) * factor;
        graphY120 = r.getDimension(R.dimen.layout_sc_white_balance_graph_120) * factor;
        graphY80 = r.getDimension(R.dimen.layout_sc_white_balance_graph_80) * factor;

        activeLineWidth = r.getDimension(R.dimen.layout_sc_white_balance_graph_active_line_width) * factor;
        inactiveLineWidth = r.getDimension(R.dimen.layout_sc_white_balance_graph_inactive_line_width) * factor;
        blinkRadius = r.getDimension(R.dimen.layout_sc_common_graph_point_blink_radius) * factor;
        blinkLineWidth = r.getDimension(R.dimen.layout_sc_common_graph_point_blink_line_width) * factor;
        float pointRadius = r.getDimension(R.dimen.layout_sc_common_graph_point_radius) * factor;

        for (int i = 0; i < 10; i++) {
            redList.set(i, new Circle(pointRadius));
            greenList.set(i, new Circle(pointRadius));
            blueList.set(i, new Circle(pointRadius));
        }
    }

    /**
     * Draws a path through all points in the list's colour, with a thicker stroke when the list is
     * enabled. Only the enabled list also gets filled points, the blink ring and the drag cursor
     * at the selected level.
     */
    private void drawChannel(Canvas canvas, ChannelValueList list) {
        int length = list.size();

        Circle circle;
        // draw lines
        paint.setColor(list.getActiveValue());
        Path path = new Path();
        for (int i = 0; i < length; i++) {
            circle = (Circle) list.get(i);

            if (i == 0)
                path.moveTo(circle.x, circle.y);
            else
                path.lineTo(circle.x, circle.y);
        }

        paint.setStyle(Paint.Style.STROKE);
        if (list.isEnabled())
            paint.setStrokeWidth(activeLineWidth);
        else
            paint.setStrokeWidth(inactiveLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(path, paint);

        // draw points
        if (list.isEnabled()) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < length; i++) {
                circle = (Circle) list.get(i);
                canvas.drawCircle(circle.x, circle.y, circle.radius, paint);
            }

            int index;
            if (blinkOn) {
                index = parent.getLevelIndex();
                Circle centerPoint = (Circle) list.get(index);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(blinkLineWidth);
                canvas.drawCircle(centerPoint.x, centerPoint.y, blinkRadius, paint);
            }

            if (dragging) {
                index = parent.getLevelIndex();
                Circle ch = (Circle) list.get(index);

                // Half the bitmap size is subtracted so the cursor is centred on the point; the
                // halves use integer division.
                canvas.drawBitmap(cursorBitmap, ch.x - cursorBitmap.getWidth() / 2, ch.y - cursorBitmap.getHeight() / 2,
                        null);
            }
        }
    }

    /**
     * Reverse of gainToY. With graphY120 100 and graphY80 300, y 150 gives 100-25-50 = 25. The int
     * cast truncates toward zero, and the result is clamped to -50 to +50.
     */
    private int yToGain(float y) {
        float diff = graphY80 - graphY120;
        float one = diff / 100.0f;

        int value = 100 - (int) ((y - graphY120) / one) - 50;

        if (value < -50)
            value = -50;
        else if (50 < value) {
            value = 50;
        }

        return value;
    }

    private void init() {
        createLists();

        // Red is the starting active list. selectChannel later disables the current list and
        // enables the chosen one.
        activeList = redList;

        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void createLists() {
        redList = new ChannelValueList(ColorChannel.RED);
        greenList = new ChannelValueList(ColorChannel.GREEN);
        blueList = new ChannelValueList(ColorChannel.BLUE);

        for (int i = 0; i < 10; i++) {
            redList.add(new Circle());
            greenList.add(new Circle());
            blueList.add(new Circle());
        }

        redList.setValues(Color.argb(255, 255, 0, 0), Color.argb(100, 255, 0, 0));
        greenList.setValues(Color.argb(255, 0, 255, 0), Color.argb(100, 0, 255, 0));
        blueList.setValues(Color.argb(255, 0, 0, 255), Color.argb(100, 0, 0, 255));
    }

    private float loadBaseBitmap() {
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.sc_white_b_base);
        // The background is scaled to the surface width. For example, a 1080 px surface and a 720
        // px bitmap give 1.5, and the same factor is passed to the cursor and to the dimensions.
        float factor = (float) surfaceWidth / (float) source.getWidth();
        Matrix m = new Matrix();
        m.postScale(factor, factor);

        baseBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        // createBitmap may return the source itself when nothing changes, so the source is
        // recycled only when it is a different bitmap.
        if (source != baseBitmap)
            source.recycle();
        return factor;
    }

    /**
     * Wakes a render thread that is waiting in pause. pause waits only while running is true, so a
     * thread that is being stopped does not start a new wait.
     */
    final synchronized void wake() {
        this.notifyAll();
    }

    private synchronized void pause() throws InterruptedException {
        if (running)
            wait();
    }

    /**
     * Cancelling the old timer first keeps only one blink timer. The first tick comes after 500 ms
     * and then every 500 ms.
     */
    private void startBlink() {
        if (blinkTimer != null)
            blinkTimer.cancel();

        blinkTimer = new Timer();
        blinkTimer.schedule(new BlinkTask2(this), 500L, 500L);
    }

    private void stopBlink() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
    }

    private void layoutPoints() {
        // Ten points span nine gaps. For example, left 40 and right 940 give a step of 100 and x
        // values from 40 to 940.
        float step = (graphRight - graphLeft) / 9.0f;

        for (int i = 0; i < 10; i++) {
            redList.get(i).x = graphLeft + i * step;
            greenList.get(i).x = graphLeft + i * step;
            blueList.get(i).x = graphLeft + i * step;
        }
    }

    /**
     * Converts the dragged point's clamped y back into a gain and writes it into the parent's
     * table for the active channel at the current level.
     */
    private void storeSelectedGain() {
        Integer[] table = parent.getGains().values.get(activeList.getChannel());
        int levelIndex = parent.getLevelIndex();
        table[levelIndex] = yToGain(activeList.get(levelIndex).y);
    }

    private void setCursorBitmap(float factor) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_kersol_graph);
        Matrix m = new Matrix();
        m.postScale(factor, factor);
        cursorBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (bitmap != cursorBitmap)
            bitmap.recycle();
    }

    /**
     * Keeps the dragged point inside the graph band, whatever y the touch reports.
     */
    private void setSelectedPointY(float y) {
        Circle circle = activeList.get(parent.getLevelIndex());
        if (y < graphY120)
            circle.y = graphY120;
        else if (graphY80 < y)
            circle.y = graphY80;
        else
            circle.y = y;
    }

    /**
     * The null check stops a second thread from starting. running is set before thread.start so
     * the loop does not exit at once.
     */
    public void start() {
        if (thread == null) {
            thread = new Thread(this);
            running = true;
            thread.start();
            startBlink();
        }
    }

    public void setActive(boolean v) {
        active = v;
        wake();
    }

    /**
     * Clears running and wakes a waiting thread so its loop ends, then joins it. If the join is
     * interrupted, the stack trace is printed and the thread field and blink timer are still
     * cleared.
     */
    public void stop() {
        running = false;
        wake();
        if (thread != null) {
            try {
                thread.join();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
            stopBlink();
        }
    }

    /**
     * Only one list is enabled after this. If the channel matches no case, the earlier list is
     * simply enabled again.
     */
    public void selectChannel() {
        activeList.setEnabled(false);

        switch (parent.getChannel()) {
            case RED:
                activeList = redList;
                break;
            case GREEN:
                activeList = greenList;
                break;
            case BLUE:
                activeList = blueList;
                break;
            default:
                break;
        }
        activeList.setEnabled(true);
    }

    public void updateSelectedPoint() {
        Integer[] gainTable = parent.getGains().values.get(activeList.getChannel());
        int levelIndex = parent.getLevelIndex();
        activeList.get(levelIndex).y = gainToY(gainTable[levelIndex]);
    }

    /**
     * Recomputes the y of all ten points of every channel from the parent's gains, so each array
     * needs at least ten entries.
     */
    public void updateAllPoints() {
        GainTable bak = parent.getGains();
        Integer[] gains;

        gains = bak.values.get(ColorChannel.RED);
        for (int i = 0; i < 10; i++) {
            redList.get(i).y = gainToY(gains[i]);
        }
        gains = bak.values.get(ColorChannel.GREEN);
        for (int i = 0; i < 10; i++) {
            greenList.get(i).y = gainToY(gains[i]);
        }
        gains = bak.values.get(ColorChannel.BLUE);
        for (int i = 0; i < 10; i++) {
            blueList.get(i).y = gainToY(gains[i]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int size = activeList.size();
            Circle ch;
            for (int i = 0; i < size; i++) {
                ch = activeList.get(i);
                // Hit test: each axis's squared distance must be below 1500, which is a square
                // about 38.7 px to each side rather than a circle. The first point that matches,
                // in level order, wins.
                if ((ch.x - x) * (ch.x - x) < 1500.0f && (ch.y - y) * (ch.y - y) < 1500.0f) {
                    dragging = true;
                    // Touching a different level selects it, updates the label and sends the new
                    // level. Touching the selected level only starts the drag.
                    if (parent.getLevelIndex() != i) { // new level is selected
                        parent.setLevelIndex(i);
                        parent.refresh(true);
                        parent.sendLevel();
                    }
                    break;
                }
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move event updates the point and the table, refreshes the seek bar and value
            // text without the label, and sends one gain command.
            if (dragging) {
                setSelectedPointY(y);
                storeSelectedGain();
                parent.refresh(false);
                parent.sendGain(parent.getLevelIndex(), parent.getChannel());
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
        }

        // Wakes the paused render thread so every touch is followed by a redraw.
        wake();

        return true;
    }

    public void run() {
        while (running) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface is not usable. The loop then ends, but the
            // thread field stays set until stop.
            if (canvas == null)
                break;

            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(baseBitmap, 0, 0, null);

            // Disabled channels are drawn first so the enabled channel is painted on top.
            if (!redList.isEnabled())
                drawChannel(canvas, redList);
            if (!greenList.isEnabled())
                drawChannel(canvas, greenList);
            if (!blueList.isEnabled())
                drawChannel(canvas, blueList);

            if (redList.isEnabled())
                drawChannel(canvas, redList);
            if (greenList.isEnabled())
                drawChannel(canvas, greenList);
            if (blueList.isEnabled())
                drawChannel(canvas, blueList);

            holder.unlockCanvasAndPost(canvas);

            // When inactive, the thread draws one frame and then waits for wake.
            if (!active) {
                try {
                    pause();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setParent(WhiteBalancePaneFragment parent) {
        this.parent = parent;
    }

    /**
     * The order matters: the background bitmap gives the scale factor used by the cursor and the
     * dimensions, then points are placed and the thread starts. If this pane is not the current
     * one by the CalibrationState counter, the thread is stopped again at once.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;

        float factor = loadBaseBitmap();

        setCursorBitmap(factor);
        loadDimensions(factor);
        layoutPoints();
        updateAllPoints();

        start();

        if (CalibrationState.getInstance().counter != this.parent.selectedPosition) {
            stop();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The render thread draws through this holder, so the surface must be created before start
        // runs.
        this.holder = holder;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // stop joins the render thread before the bitmaps are recycled, so no frame draws a
        // recycled bitmap.
        stop();
        baseBitmap.recycle();
        cursorBitmap.recycle();
    }
}
