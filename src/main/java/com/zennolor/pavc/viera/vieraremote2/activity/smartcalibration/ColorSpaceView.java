/*
 * Draws a color diagram on a SurfaceView and lets the user drag one colored point per
 * ColorAdjustment to edit that channel in the pane's model. surfaceChanged loads and resizes the
 * background bitmap, scales the dimension resources to match, places the circles through
 * ColorCalibrator and starts a render thread plus a timer task that repeats every 500 ms. The
 * render thread draws the background, a filled triangle joining the red, green and blue points,
 * and every circle. When drawing is not continuous it then sleeps until wakeUp, which each touch
 * event and each setContinuous call triggers. Zooming moves the stored geometry about origin while
 * run scales the background about the same point, so the two stay aligned.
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
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Timer;

public class ColorSpaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    static final String logTag = ColorSpaceView.class.getSimpleName();
    private Context context;
    /**
     * When true, run redraws at once after each frame; when false it blocks in waitForRedraw until
     * wakeUp.
     */
    private boolean continuousDraw = false;
    private SurfaceHolder holder;
    private Paint paint = new Paint();
    private Bitmap background;
    private RectF graphArea = new RectF();
    /**
     * surfaceChanged stores the surface width here, and loadBackground resizes the bitmap so its
     * width equals this value; 0 means no surface size is known yet.
     */
    private int surfaceHeight;
    /**
     * Canvas scale that run applies to the background about origin; surfaceChanged resets it to 1,
     * and applyZoom clamps requested scales to 1.0 to 2.5.
     */
    float scale = 1.0f;
    private float blinkRadius;
    private float blinkLineWidth;
    private float pointRadius;
    private float textSize;

    private int zoomState = 0; // 0 - lower, 1 - middle, 2 - higher

    /**
     * Loop flag for run; start sets it before the thread starts and stop clears it.
     */
    private boolean running;
    private Thread thread;

    private Timer timer;

    private PointF redCorner = new PointF();
    private PointF greenCorner = new PointF();
    private PointF blueCorner = new PointF();
    private PointF cyanCorner = new PointF();
    private PointF magentaCorner = new PointF();
    private PointF yellowCorner = new PointF();

    /**
     * Fixed point for both the canvas scale in run and scalePoint, so the background and the
     * geometry zoom about the same spot; initView sets it to the red corner.
     */
    private PointF origin; /* one of the corners above */

    /**
     * Indexed by ColorAdjustment ordinal, because createCircles adds the circles in values()
     * order; drawGraph, refreshCircles and the touch handling all rely on this indexing.
     */
    private ArrayList circles; /* one circle per color */
    private ColorSpacePaneFragment pane;

    /**
     * Set by an ACTION_DOWN that hits a circle and cleared on ACTION_UP; ACTION_MOVE edits the
     * model only while it is set.
     */
    private boolean dragging;

    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ColorSpaceScaleListener(this);
    private ScaleGestureDetector scaleDetector;
    /**
     * When set, drawGraph draws a white ring around the selected color's circle.
     */
    boolean highlightSelected;

    /**
     * Maps a correction value linearly to a radius: -50 gives pointRadius / 2, 0 gives pointRadius
     * and 50 gives 1.5 times pointRadius.
     */
    private float toRadius(int value) {
        /* convert the correction value to a radius in graph units */
        return (pointRadius / 2) +
                (value + 50) * (pointRadius / 100);
    }

    /**
     * Converts normalized chart coordinates to screen pixels inside graphArea; ny grows upward, so
     * ny = 0 lands on the bottom edge and ny = 1 on the top edge, the inverse of toNormalized.
     */
    private PointF toPoint(float nx, float ny) {
        PointF p = new PointF();

        /* y from top to bottom */

        p.x = graphArea.width() * nx + graphArea.left;
        p.y = graphArea.top + graphArea.height() -
                graphArea.height() * ny;

        return p;
    }

    /**
     * Returns normalized coordinates, not screen pixels. The point goes through toNormalized and
     * is tested by isIncludeTriangle against the tables indexed by variant, model level and
     * selected color; it is kept when the test passes, otherwise the value the check wrote into
     * cross is used.
     */
    private PointF clampToGamut(PointF point) {
        PointF cp = new PointF();

        PointF cross = new PointF();

        PointF inputPoint = toNormalized(point);

        int type = pane.getVariant();
        int standard = pane.getModel().level;
        int item = pane.getColorSpace().ordinal();

        if (CalibrationGeometry.isIncludeTriangle(inputPoint,
                                                  CalibrationGeometry.pointSetGrid[type][standard][item],
                                                  CalibrationGeometry.pointCountGrid[type][standard][item],
                                                  cross) ) {
            cp.x = inputPoint.x;
            cp.y = inputPoint.y;
        } else {
            cp.x = cross.x;
            cp.y = cross.y;

        }

        return cp;
    }

    /**
     * Scales a point about origin and returns a new PointF, leaving the input unchanged; for
     * example origin (100, 100), point (150, 120) and factor 2 give (200, 140).
     */
    private PointF scalePoint(PointF oldPoint, float scale) {
        float x, y;

        x = oldPoint.x - origin.x;
        y = oldPoint.y - origin.y;

        x = x * scale + origin.x;
        y = y * scale + origin.y;

        return new PointF(x, y);
    }

    /**
     * Multiplies each dimension resource by the bitmap resize factor, so point sizes, text size,
     * graphArea and the six corner positions match the background as drawn at scale 1.
     */
    private void applyScale(float responseScale) {
        Resources res = context.getResources();

        blinkRadius = responseScale * res.getDimension(R.dimen.layout_sc_common_graph_point_blink_radius);
        blinkLineWidth = responseScale * res.getDimension(R.dimen.layout_sc_common_graph_point_blink_line_width);
        pointRadius = responseScale * res.getDimension(R.dimen.layout_sc_common_graph_point_radius);
        textSize = responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_point_text_size);

        graphArea.set(responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_area_left),
                      responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_area_top),
                      responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_area_right),
                      responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_area_bottom));

        redCorner.set(responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_red_x),
                      responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_red_y));
        greenCorner.set(responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_green_x),
                        responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_green_y));
        blueCorner.set(responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_blue_x),
                       responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_blue_y));
        cyanCorner.set(responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_cyan_x),
                       responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_cyan_y));
        magentaCorner.set(responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_magenta_x),
                          responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_magenta_y));
        yellowCorner.set(responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_yellow_x),
                         responseScale * res.getDimension(R.dimen.layout_sc_color_space_graph_corner_yellow_y));
    }

    /**
     * Circles are created first because refreshCircles and drawGraph index into the list; the text
     * size set here is replaced by textSize on every drawGraph.
     */
    private void initView(Context c) {
        createCircles();
        getHolder().addCallback(this);
        scaleDetector = new ScaleGestureDetector(c,
                                                 scaleListener);

        origin = redCorner;

        paint.setAntiAlias(true);
        paint.setTextSize(20);
    }

    public ColorSpaceView(Context c) {
        super(c);
        context = c;
        initView(c);
    }

    public ColorSpaceView(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        initView(c);
    }

    public ColorSpaceView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        context = c;
        initView(c);
    }

    /**
     * Draws in plain surface coordinates, after run has undone its canvas scale, because zoom is
     * already applied to the stored positions.
     */
    private void drawGraph(Canvas canvas) {
        int count = circles.size();
        Path path = new Path();
        // The triangle path joins the red, green and blue circles in list order, starting with
        // moveTo at red's index; the other colors are skipped.
        for (int i = 0; i < count; i++) {
            Circle pc = (Circle)(circles.get(i));
            if (i == ColorAdjustment.RED.ordinal()) {
                path.moveTo(pc.x, pc.y);
            } else if (i == ColorAdjustment.GREEN.ordinal() ||
            		   i == ColorAdjustment.BLUE.ordinal()) {
                path.lineTo(pc.x, pc.y);
            }
        }

        path.close();
        // An alpha of 180 out of 255 keeps the triangle translucent so the background shows
        // through.
        paint.setColor(Color.argb(180, 255, 255,255));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        for (int i = 0; i < count; i++) {
            if (((ColorSpaceCircle)circles.get(i)).colorSpace.equals(ColorAdjustment.RED)){
                paint.setColor(Color.RED);
            } else if (((ColorSpaceCircle)circles.get(i)).colorSpace.equals(ColorAdjustment.GREEN)) {
                paint.setColor(Color.GREEN);
            } else if (((ColorSpaceCircle)circles.get(i)).colorSpace.equals(ColorAdjustment.BLUE)) {
                paint.setColor(Color.BLUE);
            } else if (((ColorSpaceCircle)circles.get(i)).colorSpace.equals(ColorAdjustment.CYAN)) {
                paint.setColor(Color.CYAN);
            } else if (((ColorSpaceCircle)circles.get(i)).colorSpace.equals(ColorAdjustment.MAGENTA)) {
                paint.setColor(Color.MAGENTA);
            } else if (((ColorSpaceCircle)circles.get(i)).colorSpace.equals(ColorAdjustment.YELLOW)) {
                paint.setColor(Color.YELLOW);
            }

            paint.setStyle(Paint.Style.FILL);
            ColorSpaceCircle circle = (ColorSpaceCircle) circles.get(i);

            canvas.drawCircle(circle.x, circle.y, circle.radius, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            // The label's baseline sits three point radii below the circle's center.
            canvas.drawText(circle.colorSpace.toString(),
                            circle.x,
                            circle.y + pointRadius * 3,
                            paint);
        }

        // The ring uses blinkRadius rather than the circle's own radius, so its size does not
        // depend on the selected channel's value.
        if (highlightSelected == true) {
            ColorSpaceCircle targetVisibleCircle = ((ColorSpaceCircle)circles.get(pane.getColorSpace().ordinal()));

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);

            paint.setStrokeWidth(blinkLineWidth);
            canvas.drawCircle(targetVisibleCircle.x,
                              targetVisibleCircle.y,
                              blinkRadius, paint);
        }
    }

    /* apply zoom to every point */
    final float applyZoom(float newScale, float zoomMagnify) {
        // Clamps newScale to 1.0 to 2.5 and moves the corners, graphArea and circles about origin
        // by zoomMagnify; it returns the clamped scale but does not set the scale field itself.
        boolean zoomOnce = false;

        // Below 1.0 the scale is pinned; if not already at the lower bound, the factor becomes 1 /
        // scale, which undoes the current zoom exactly.
        if (newScale < 1.0f) {
            if (zoomState != 0) {
                zoomMagnify = 1.0f / scale;
                zoomOnce = true;
            }
            newScale = 1.0f;

            zoomState = 0;
        } else if (newScale > 2.5f) {
            // On first passing 2.5 the factor becomes 2.5 / scale, so the geometry lands on that
            // bound; for example scale 2.0 and a request of 2.7 give factor 1.25 and a return of
            // 2.5.
            if (zoomState != 2) {
                zoomMagnify = 2.5f / scale;
                zoomOnce = true;
            }
            newScale = 2.5f;

            zoomState = 2;
        } else {
            zoomState = 1;
        }

        // Geometry moves while the scale is strictly between the bounds, or once when a bound is
        // first reached; later requests past the same bound change nothing because zoomState
        // already matches.
        if ((1.0f < newScale && newScale < 2.5f) || zoomOnce) {
            redCorner = scalePoint(redCorner, zoomMagnify);
            greenCorner = scalePoint(greenCorner, zoomMagnify);
            blueCorner = scalePoint(blueCorner, zoomMagnify);
            cyanCorner = scalePoint(cyanCorner, zoomMagnify);
            magentaCorner = scalePoint(magentaCorner, zoomMagnify);
            yellowCorner = scalePoint(yellowCorner, zoomMagnify);

            // graphArea is scaled through its two corners so that toPoint and toNormalized follow
            // the zoom.
            PointF p = new PointF(graphArea.left, graphArea.top);
            PointF q = new PointF(graphArea.right, graphArea.bottom);

            PointF p1 = scalePoint(p, zoomMagnify);
            PointF q1 = scalePoint(q, zoomMagnify);

            graphArea.set(p1.x, p1.y, q1.x, q1.y);

            int count = circles.size();
            for (int i = 0; i < count; i++) {
                Circle point = (Circle)(circles.get(i));
                point.set(scalePoint(point, zoomMagnify));
            }
        }

        return newScale;
    }

    /**
     * Inverse of toPoint: screen pixels become normalized coordinates with y measured up from
     * graphArea's bottom edge, and points outside graphArea give values below 0 or above 1.
     */
    private PointF toNormalized(PointF point) {
        PointF normalizedPoint = new PointF();
        normalizedPoint.x = (point.x - graphArea.left) / graphArea.width();
        normalizedPoint.y = ((graphArea.top + graphArea.height()) - point.y) / graphArea.height();

        return normalizedPoint;
    }

    /**
     * Expects the normalized point from clampToGamut. The selected circle's alpha, the luminance
     * stored by refreshCircles, completes the Xyy. The computed hue and saturation offsets are
     * truncated to int and overwrite the channel's first and second components, leaving the third
     * unchanged.
     */
    private void updateValue(PointF point)
    {
        ColorSpaceState currentModel = pane.getModel();

        int type = pane.getVariant();
        int standard = pane.getModel().level;
        ColorAdjustment item = pane.getColorSpace();

        ColorSpaceCircle visibleCircle = ((ColorSpaceCircle)circles.get(item.ordinal()));
        Xyy xyy = new Xyy(point.x, point.y, visibleCircle.alpha);

        ColorSpace computedColor = ColorCalibrator.computeColorOffset(xyy, item, standard, type);

        ColorSpaceValue adjustment = currentModel.channels.get(pane.getColorSpace());
        adjustment.firstComponent = (int)computedColor.hue;
        adjustment.secondComponent = (int)computedColor.saturation;
    }

    /**
     * Cancels any earlier timer so only one runs; the task first fires after 500 ms and then every
     * 500 ms.
     */
    private void startTimer() {
        if (timer != null)
            timer.cancel();

        timer = new Timer();
        timer.schedule(new BlinkTimerTask2(this), 500, 500);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void createCircles() {
        circles = new ArrayList();
        for (ColorAdjustment label : ColorAdjustment.values()) {
            circles.add(new ColorSpaceCircle(label));
        }
    }

    /**
     * Synchronized because notifyAll needs the view's monitor; it releases a render thread blocked
     * in waitForRedraw.
     */
    final synchronized void wakeUp() {
        notifyAll();
    }

    /**
     * Blocks the render thread on the same monitor that wakeUp notifies; an InterruptedException
     * passes up to run.
     */
    private synchronized void waitForRedraw() throws InterruptedException
    {
        wait();
    }

    /**
     * When zoomed, first undoes the zoom about the old origin (0.9 forces the lower bound, factor
     * 1 / scale). It then moves origin to the selected color's corner and zooms by scale again
     * about it, since 1.1 lies inside the range. This keeps the points in step with the background
     * that run scales about origin.
     */
    private void updateOriginForSelection()
    {
        if (1.0f < scale) {
            applyZoom(0.9f, 0.0f);
        }
        switch (pane.getColorSpace()) {
        case RED:
            origin = redCorner;
            break;
        case GREEN:
            origin = greenCorner;
            break;
        case BLUE:
            origin = blueCorner;
            break;
        case CYAN:
            origin = cyanCorner;
            break;
        case MAGENTA:
            origin = magentaCorner;
            break;
        case YELLOW:
            origin = yellowCorner;
            break;
        default:
            origin = redCorner;
            break;
        }
        if (1.0f < scale) {
            applyZoom(1.1f, scale);
        }
    }

    /**
     * Decodes the pdp native image first, then replaces it by type and model: type 0 picks one of
     * four images by model, and types 1 and 2 use the lcd native image. The returned factor is fed
     * to applyScale.
     */
    public float loadBackground(int type, int model)
    {
        float resizeMag;

        Bitmap backgroundCopy = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_native);

        if (type == 0) {
            switch (model) {
                case 0:
                    backgroundCopy = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_native);
                    break;
                case 1:
                    backgroundCopy = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_rec709);
                    break;
                case 2:
                    backgroundCopy = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_smpte_c);
                    break;
                case 3:
                    backgroundCopy = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_ebu);
                    break;
                default:
                    break;
            }
        } else if (type == 1) {
            backgroundCopy = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_lcd_native);
        } else if (type == 2) {
            backgroundCopy = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_lcd_native);
        }

        if (surfaceHeight == 0) {
            background = backgroundCopy;
            resizeMag = 1.0f;
        } else {
            // The factor makes the bitmap width equal the surface width; for example 1080 / 720
            // gives 1.5.
            resizeMag = ((float) surfaceHeight / (float)backgroundCopy.getWidth());
            Matrix matrix = new Matrix();

            matrix.postScale(resizeMag, resizeMag);

            background = Bitmap.createBitmap(backgroundCopy, 0, 0, backgroundCopy.getWidth(), backgroundCopy.getHeight(), matrix, true);

        }

        // Bitmap.createBitmap can return its source unchanged, so the decoded bitmap is recycled
        // only when a separate copy became the background.
        if (background != backgroundCopy) {
            backgroundCopy.recycle();
        }

        return resizeMag; /* return magnifier */
    }

    /**
     * Does nothing while a thread exists; running is set before start so the loop does not exit at
     * once.
     */
    public void start() {
        if (thread == null) {
            thread = new Thread(this);
            running = true;
            thread.start();
            startTimer();
        }
    }

    public void setContinuous(boolean drawContinuous) {
        continuousDraw = drawContinuous;
        // Wakes the thread so a switch to continuous drawing takes effect without waiting for
        // another event.
        wakeUp();
    }

    /**
     * Clears running and wakes the thread before join; without the wake, a thread blocked in
     * waitForRedraw would never return. The timer is stopped only when a thread was running.
     */
    public void stop() {
        running = false;
        wakeUp();
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            thread = null;
            stopTimer();
        }
    }

    /**
     * Recomputes every circle from the model. Each channel's three components go to
     * ColorCalibrator.calibrateColors, and the resulting x and y are mapped to the screen by
     * toPoint. Luminance is kept as alpha for later drags, and the third component sets the
     * radius.
     */
    public void refreshCircles() {
        ColorSpaceState model = pane.getModel();

        EnumMap<ColorAdjustment, ColorSpace> spec = new EnumMap<>(ColorAdjustment.class);

        for (ColorAdjustment label : ColorAdjustment.values()) {
            ColorSpaceValue target = model.channels.get(label);

            spec.put(label, new ColorSpace(target.firstComponent, target.secondComponent, target.thirdComponent));
        }

        int type = pane.getVariant();
        EnumMap<ColorAdjustment, Xyy> result = ColorCalibrator.calibrateColors(spec, pane.getModel().level, type);
        for (ColorAdjustment label : ColorAdjustment.values()) {
            Xyy color = result.get(label);
            PointF cp = toPoint((float)color.x, (float)color.y);

            ColorSpaceCircle circle = (ColorSpaceCircle)circles.get(label.ordinal());
            circle.x = cp.x;
            circle.y = cp.y;
            circle.alpha = color.luminance;
            circle.radius = toRadius(model.channels.get(label).thirdComponent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so pinch gestures are tracked even when
        // the same event also reaches the branches below.
        scaleDetector.onTouchEvent(event);
        PointF point = new PointF(event.getX(), event.getY());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            /* select point */
            int count = circles.size();
            for (int i = 0; i < count; i++) {
                ColorSpaceCircle target = (ColorSpaceCircle)circles.get(i);
                // The hit test is a square, not a circle: each axis distance squared must be under
                // 1500, about 38.7 px either way, and the first circle in list order that matches
                // wins.
                if ((target.x - point.x) * (target.x - point.x) < 1500 &&
                    (target.y - point.y) * (target.y - point.y) < 1500) {
                    dragging = true;
                    // Maps index i back to its ColorAdjustment by ordinal.
                    for (ColorAdjustment comp : ColorAdjustment.values()) {
                        if (i == comp.ordinal()) {
                            pane.setColorSpace(comp);
                        }
                    }
                    // origin moves to the new selection before the pane refreshes.
                    updateOriginForSelection();
                    pane.refresh(true);
                    break;
                }
            }


        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                /* update point */
                updateValue(clampToGamut(point));
                refreshCircles();
                pane.refresh(false);
                pane.updateHue(pane.getColorSpace());
                pane.updateSaturation(pane.getColorSpace());
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
        }

        // Every event, handled or not, triggers one redraw; returning true keeps the rest of the
        // gesture coming to this view.
        wakeUp();
        return true;
    }


    @Override
    public void run() {
        while (running) {
            Canvas c = null;

            // lockCanvas returns null when the surface is not usable, which ends the loop and the
            // thread.
            c = holder.lockCanvas();
            if (c != null) {
                c.save();

                // Only the background is scaled on the canvas; restore comes before drawGraph
                // because the circles already carry the zoom in their coordinates.
                c.scale(scale, scale, origin.x, origin.y);

                c.drawColor(Color.BLACK);
                paint.setColor(Color.WHITE);

                c.drawBitmap(background,
                             0.0f,
                             0.0f, paint);
                c.restore();

                drawGraph(c);
                this.holder.unlockCanvasAndPost(c);

            } else {
                break;
            }

            // In non-continuous mode the thread draws one frame, then sleeps until the next
            // wakeUp.
            if (continuousDraw == false) {
                try {
                    waitForRedraw();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setParent(ColorSpacePaneFragment parent)
    {
        pane = parent;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // The width is stored in surfaceHeight as the target bitmap width, and scale resets to 1
        // because applyScale rebuilds unzoomed geometry.
        surfaceHeight = width;
        scale = 1.0f;

        applyScale(loadBackground(pane.getVariant(), pane.getModel().level));

        refreshCircles();

        start();

        // Rendering stays running only when the shared state's currentPage is 0; otherwise the
        // thread just started is stopped again.
        SmartCalibrationState state = SmartCalibrationState.getInstance();
        if(state.currentPage != 0) {
            stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // run draws through this holder, so it must be set before surfaceChanged starts the
        // thread.
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The render thread is stopped before the bitmap it draws is recycled.
        stop();

        background.recycle();
    }

}
