/*
 * Draws a chromaticity diagram on a SurfaceView with one draggable circle per ColorComponent, and
 * lets the user select, drag and zoom those circles. The host pane is attached through setParent
 * and supplies the mode, pattern, current color and CalibrationState2 settings. surfaceChanged
 * loads the background and layout dimensions, positions the circles through refreshCircles and
 * starts the render thread. That thread draws a frame, then waits on this object's monitor until
 * wakeRenderer is called by touches or setRedrawOnDemand. A drag snaps the touch into the allowed
 * polygon, writes hue and saturation into the settings, then recomputes every circle from them;
 * zoom moves the corners, graph area and circles about a pivot corner that follows the selected
 * color.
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

public class ColorSpaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    static final String TAG = ColorSpaceView.class.getSimpleName();

    /**
     * When true the render loop skips waiting and redraws continuously; when false it draws one
     * frame per wakeRenderer call.
     */
    private boolean redrawOnDemand = false;

    private Context context;
    private Paint paint = new Paint();
    private Thread renderThread;
    private Bitmap backgroundBitmap;
    private RectF graphArea = new RectF();
    private float pointTextSize;
    /**
     * Zoom applied to the background in run; setZoom reads it but never writes it, so whoever
     * calls setZoom must keep it in step.
     */
    float zoom = 1.0f;
    private int zoomState = 0; // 0 = at minimum, 1 = between, 2 = at maximum
    private float pointRadius, blinkRadius, blinkLineWidth;
    /**
     * Point that zooming scales about; it references one of the corner objects, chosen by
     * updatePivot.
     */
    private PointF pivot;
    private PointF redCorner = new PointF();
    private PointF greenCorner = new PointF();
    private PointF blueCorner = new PointF();
    private PointF cyanCorner = new PointF();
    private PointF magentaCorner = new PointF();
    private PointF yellowCorner = new PointF();
    private SurfaceHolder surfaceHolder;
    /**
     * Indexed by ColorComponent ordinal: createCircles adds one circle per value in values()
     * order, and drawing, hit testing and refreshCircles all rely on that index.
     */
    private ArrayList circles; // List<ColorSpaceCircle>
    private int surfaceWidth;
    /**
     * Written by start and stop on the calling thread and read by the render loop, hence volatile.
     */
    private volatile boolean running;
    /**
     * When set, drawCircles adds a ring around the currently selected color's circle.
     */
    boolean showBlink;
    private Timer blinkTimer;
    private ScaleGestureDetector scaleDetector;
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleListener(this);

    /**
     * True from an ACTION_DOWN that hits a circle until ACTION_UP; only then do move events change
     * the settings.
     */
    private boolean dragging;
    /**
     * Must be set through setParent before the surface changes or any touch arrives, since most
     * methods read mode, pattern and settings from it.
     */
    private ColorSpacePaneFragment paneFragment;

    public ColorSpaceView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }
    public ColorSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }
    public ColorSpaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    /** Maps a size value to a circle radius, growing linearly from half the point radius at -50. */
    private float valueToOffset(int v) {
        // Example: with pointRadius 20, v=-50 gives 10, v=0 gives 20 and v=50 gives 30;
        // refreshCircles passes the size setting rescaled to a range of 50.
        return pointRadius / 2 + (v + 50) * (pointRadius / 100);
    }

    /** Takes coordinates from chromaticity into screen */
    private PointF normalizedToScreen(float nx, float ny) {
        PointF result = new PointF();

        // nx 0 maps to graphArea.left and nx 1 to graphArea.right.
        result.x = graphArea.width() * nx + graphArea.left;
        // y is flipped because screen y grows downward: ny 0 maps to graphArea.bottom and ny 1 to
        // graphArea.top.
        result.y = graphArea.height() + graphArea.top - graphArea.height() * ny;
        return result;
    }

    /**
     * Returns a chromaticity point, not a screen point: the touch itself if it lies inside the
     * polygon for the current mode, pattern and color, otherwise the point isIncludedInPolygon
     * writes into snapVector.
     */
    private PointF snapToGamut(PointF touchPoint) {
        PointF snapPoint = new PointF();
        PointF snapVector = new PointF();
        boolean inGamut;
        PointF touchVector;

        touchVector = screenToNormalized(touchPoint);

        int colorTemperature = paneFragment.getMode();
        int pattern = paneFragment.getState().pattern;
        ColorComponent color = paneFragment.getCurrentColor();
        // A pattern index past the end of this color temperature's group falls back to the polygon
        // set of pattern 0.
        if (pattern < ColorTriangleHelper.pointSetGroups[colorTemperature].length) {
            inGamut = ColorTriangleHelper.isIncludedInPolygon(touchVector, ColorTriangleHelper.pointSetGroups[colorTemperature][pattern][color.ordinal()], ColorTriangleHelper.pointCounts[color.ordinal()], snapVector);
        } else {
            inGamut = ColorTriangleHelper.isIncludedInPolygon(touchVector, ColorTriangleHelper.pointSetGroups[colorTemperature][0][color.ordinal()], ColorTriangleHelper.pointCounts[color.ordinal()], snapVector);
        }

        if (inGamut) {
            snapPoint.x = touchVector.x;
            snapPoint.y = touchVector.y; //point collides polygon
        } else {
            snapPoint.x = snapVector.x;
            snapPoint.y = snapVector.y; //return the closest point on gamut point set
        }

        return snapPoint;
    }

    /**
     * Moves v toward or away from the pivot by factor, and the pivot maps onto itself. Example:
     * pivot (100,100), v (150,80) and factor 2 give (200,60).
     */
    private PointF scaleAboutPivot(PointF v, float factor) {
        float dx = v.x - pivot.x;
        float dy= v.y - pivot.y;

        dx *= factor;
        dx += pivot.x;

        dy *= factor;
        dy += pivot.y;

        return new PointF(dx, dy);
    }

    /**
     * scaleFactor is the ratio loadBackground returned, so dimensions laid out for the bitmap's
     * width are stretched to the surface width. Sizes, the graph area and all six corners are
     * replaced, so any zoom applied earlier is discarded.
     */
    private void loadDimensions(float scaleFactor) {
        Resources r = context.getResources();
        blinkRadius = r.getDimension(R.dimen.layout_sc_common_graph_point_blink_radius) * scaleFactor;
        blinkLineWidth = r.getDimension(R.dimen.layout_sc_common_graph_point_blink_line_width) * scaleFactor;
        pointRadius = r.getDimension(R.dimen.layout_sc_common_graph_point_radius) * scaleFactor;
        pointTextSize = r.getDimension(R.dimen.layout_sc_color_space_graph_point_text_size) * scaleFactor;

        graphArea.set(
                r.getDimension(R.dimen.layout_sc_color_space_graph_area_left) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_area_top) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_area_right) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_area_bottom) * scaleFactor);

        redCorner.set(
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_red_x) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_red_y) * scaleFactor);
        greenCorner.set(
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_green_x) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_green_y) * scaleFactor);
        blueCorner.set(
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_blue_x) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_blue_y) * scaleFactor);
        cyanCorner.set(
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_cyan_x) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_cyan_y) * scaleFactor);
        magentaCorner.set(
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_magenta_x) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_magenta_y) * scaleFactor);
        yellowCorner.set(
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_yellow_x) * scaleFactor,
                r.getDimension(R.dimen.layout_sc_color_space_graph_corner_yellow_y) * scaleFactor);
    }

    private void init(Context context) {
        createCircles();

        getHolder().addCallback(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        // The pivot starts as the red corner; the text size of 20 set below is replaced per label
        // in drawCircles.
        pivot = redCorner;
        paint.setAntiAlias(true);
        paint.setTextSize(20);

    }

    /**
     * Draws in three passes: a translucent white triangle through the red, green and blue circles,
     * then every circle filled in its own color with its name below, then the blink ring if
     * enabled.
     */
    private void drawCircles(Canvas c) {
        int n = circles.size();
        Path p = new Path();
        int i;
        for (i = 0; i < n; i++) {
            Circle oval = (Circle) circles.get(i);
            // The path starts at red and runs to green and blue; other colors add no vertex, so
            // the filled shape is the RGB triangle.
            if (i == ColorComponent.RED.ordinal()) {
                p.moveTo(oval.x, oval.y);
            } else if (i == ColorComponent.GREEN.ordinal()) {
                p.lineTo(oval.x, oval.y);
            } else if (i == ColorComponent.BLUE.ordinal()) {
                p.lineTo(oval.x, oval.y);
            }

        }
        p.close();
        // Alpha 180 of 255 lets the background show through the triangle.
        paint.setColor(Color.argb(180, 255, 255, 255));
        paint.setStyle(Paint.Style.FILL);
        c.drawPath(p, paint);

        for (i = 0; i < n; i++) {
            // Fill each circle in its own color and label it below.

    if (((ColorSpaceCircle)circles.get(i)).color.equals(ColorComponent.RED))
    paint.setColor(Color.RED);
    else if (((ColorSpaceCircle)circles.get(i)).color.equals(ColorComponent.GREEN))
    paint.setColor(Color.GREEN);
    else if (((ColorSpaceCircle)circles.get(i)).color.equals(ColorComponent.BLUE))
    paint.setColor(Color.BLUE);
    else if (((ColorSpaceCircle)circles.get(i)).color.equals(ColorComponent.CYAN))
    paint.setColor(Color.CYAN);
    else if (((ColorSpaceCircle)circles.get(i)).color.equals(ColorComponent.MAGENTA))
    paint.setColor(Color.MAGENTA);
    else if (((ColorSpaceCircle)circles.get(i)).color.equals(ColorComponent.YELLOW))
    paint.setColor(Color.YELLOW);

            paint.setStyle(Paint.Style.FILL);

            ColorSpaceCircle oval = (ColorSpaceCircle) circles.get(i);
            c.drawCircle(oval.x, oval.y, oval.radius, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(pointTextSize);

            // The label sits three point radii below the circle centre, e.g. 60 px for a 20 px
            // radius.
            c.drawText(oval.color.toString(), oval.x, oval.y + pointRadius * 3, paint);
        }
        if (showBlink) {
            // The circle is found by the current color's ordinal, which matches its list index.
            ColorSpaceCircle circle = (ColorSpaceCircle)circles.get(paneFragment.getCurrentColor().ordinal());
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(blinkLineWidth);
            c.drawCircle(circle.x, circle.y, blinkRadius, paint);
        }
    }

    /**
     * factor is the requested total zoom, clamped to 1.0..2.5 and returned; newScale is the step
     * applied to the geometry. On first reaching a limit, newScale is replaced by the step landing
     * on it, e.g. zoom 2.0 and factor 3.0 give 2.5/2.0 = 1.25; staying at a limit applies nothing.
     * Exactly 1.0 or 2.5 counts as the middle state but applies no step.
     */
    final float setZoom(float factor, float newScale) {
        boolean dirty = false;

        if (factor < 1.0f) {
            if (zoomState != 0) {
                dirty = true;
                newScale = 1.0f/zoom;
            }
            zoomState = 0;
            factor = 1.0f;
        } else if (factor > 2.5f) {
            if (zoomState != 2) {
                dirty = true;
                newScale = 2.5f/zoom;
            }
            zoomState = 2;
            factor = 2.5f;
        } else {
            zoomState = 1;
        }
        // Any factor strictly inside the range applies newScale, even when zoomState did not
        // change.
        if (1.0f < factor && factor < 2.5f) {
            dirty = true;
        }
        if (dirty) {
            // Each corner is replaced by a new object; pivot still references the previous one,
            // whose coordinates equal the new pivot corner because the pivot maps onto itself.
            redCorner = scaleAboutPivot(redCorner, newScale);
            greenCorner = scaleAboutPivot(greenCorner, newScale);
            blueCorner = scaleAboutPivot(blueCorner, newScale);
            cyanCorner = scaleAboutPivot(cyanCorner, newScale);
            magentaCorner = scaleAboutPivot(magentaCorner, newScale);
            yellowCorner = scaleAboutPivot(yellowCorner, newScale);
            // The graph area is scaled through its two corners so normalizedToScreen and
            // screenToNormalized follow the zoom.
            PointF upperLeft = new PointF(graphArea.left, graphArea.top);
            PointF lowerRight = new PointF(graphArea.right, graphArea.bottom);

            upperLeft = scaleAboutPivot(upperLeft, newScale);
            lowerRight = scaleAboutPivot(lowerRight, newScale);

            graphArea.set(upperLeft.x, upperLeft.y, lowerRight.x, lowerRight.y);

            // Circles are moved too, since run draws them after restoring the canvas, outside its
            // zoom.
            int n = circles.size();

            for (int i = 0; i < n; i++) {
                Circle oval = (Circle) circles.get(i);
                PointF p = new PointF(oval.x, oval.y);
                oval.set(scaleAboutPivot(p, newScale));
            }
        }
        return factor;
    }

    /** Take coordinates from screen into chromaticity */
    private PointF screenToNormalized(PointF touchPoint) {
        PointF result = new PointF();

        // Inverse of normalizedToScreen: left maps to 0, right to 1, bottom to 0 and top to 1;
        // touches outside the area give values outside 0..1.
        result.x = (touchPoint.x - graphArea.left) / graphArea.width();
        result.y = (graphArea.height() + graphArea.top - touchPoint.y) / graphArea.height();
        return result;
    }

    /**
     * Combines a chromaticity point with the selected circle's stored level and converts it
     * through ColorCalibrator into hue and saturation for the current color.
     */
    private void updateFromTouch(PointF chromaticity) {
        CalibrationState2 settings = paneFragment.getState();
        int temperatureMode = paneFragment.getMode();
        int shapeMode = paneFragment.getSubMode();
        int pattern = paneFragment.getState().pattern;
        ColorComponent selectedColor = paneFragment.getCurrentColor();
        ColorSpaceCircle selectedCircle = (ColorSpaceCircle)circles.get(selectedColor.ordinal());

        ColorValue corrected
                = ColorCalibrator.applyCorrection(new Chromaticity(
                        chromaticity.x, chromaticity.y, selectedCircle.level),
                        selectedColor, pattern, temperatureMode, shapeMode);

        PanelBounds sensor = settings.channelSettings.get(paneFragment.getCurrentColor());

        // Values are truncated toward zero when stored; refreshCircles later reads them back to
        // reposition all circles.
        sensor.left = (int)corrected.hue;
        sensor.top = (int)corrected.saturation;

    }

    /**
     * Any running timer is cancelled first so only one fires; BlinkTimerTask runs after 500 ms and
     * then every 500 ms.
     */
    private void startBlinking() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        blinkTimer = new Timer();
        blinkTimer.schedule(new BlinkTimerTask(this), 500, 500);
    }

    private void stopBlinking() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            // Nulled so a later start creates a fresh timer and stop does nothing twice.
            blinkTimer = null;
        }
    }

    private void createCircles() {
        circles = new ArrayList();
        ColorComponent[] values = ColorComponent.values();
        for (ColorComponent value : values) {
            ColorSpaceCircle oval = new ColorSpaceCircle(value);
            circles.add(oval);
        }
    }

    /**
     * Releases the render loop parked in waitForRender; called after touches, mode changes and
     * stop.
     */
    final synchronized void wakeRenderer() {
        notifyAll();
    }

    /**
     * Skips waiting once running is false, so a loop being stopped returns to its loop test
     * instead of blocking.
     */
    private synchronized void waitForRender() throws InterruptedException {
        if (running) {
            wait();
        }
    }

    /**
     * The pivot is switched only while unzoomed: the zoom is undone about the old pivot, the new
     * corner is picked, then the same zoom is reapplied about it.
     */
    private void updatePivot() {
        if (1.0f < zoom) {
            // 0.9 is below the lower limit, so setZoom applies 1/zoom when zoomState is not 0,
            // returning the geometry to its unzoomed place.
            setZoom(0.9f, 0.0f);
        }

        switch (paneFragment.getCurrentColor()) {
            case RED : pivot = redCorner;
                break;
            case GREEN : pivot = greenCorner;
                break;
            case BLUE : pivot = blueCorner;
                break;
            case CYAN : pivot = cyanCorner;
                break;
            case MAGENTA : pivot = magentaCorner;
                break;
            case YELLOW : pivot = yellowCorner;
                break;
            default :
                pivot = redCorner;
        }

        if (1.0f < zoom) {
            // 1.1 lies inside the range, so setZoom applies newScale, here the full current zoom.
            setZoom(1.1f, zoom);
        }
    }

    /**
     * Picks a background image from two codes, scales it to the surface width and returns that
     * scale for loadDimensions. Code 1 selects the LCD image; codes 2 to 4 select by colorSpace,
     * where 1, 2 and 3 give their own images and other values the native one; any other code keeps
     * the native PDP image.
     */
    public float loadBackground(int colorStandard, int colorSpace) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_native);
        if (colorStandard != 2 && colorStandard != 3 && colorStandard != 4) {
            if (colorStandard == 1) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_lcd_native);
            }
        } else {
            switch (colorSpace) {
                case 0:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_native);
                    break;
                case 1:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_rec709);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_smpte_c);
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_ebu);
                    break;
                case 4:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_native);
                    break;
                case 5:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_color_base_pdp_native);
                    break;
                default:
                    break;
            }
        }

        float scale;
        // Before the surface width is known the image is used unscaled; otherwise, e.g. width 1080
        // and a 720 px image give scale 1.5.
        if (surfaceWidth == 0) {
            scale = 1.0f;
            backgroundBitmap = bitmap;
        } else {
            scale = (float)surfaceWidth/(float)bitmap.getWidth();
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            backgroundBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        // createBitmap may hand back the source itself, and recycling it then would free the image
        // being displayed.
        if (backgroundBitmap != bitmap) {
            bitmap.recycle();
        }
        return scale;
    }

    public void start() {
        // Only one render thread exists at a time; calling again while it exists does nothing.
        if (renderThread == null) {
            renderThread = new Thread(this);
            // Set before starting so the render loop does not exit right away.
            running = true;
            renderThread.start();
            startBlinking();
        }
    }

    public void setRedrawOnDemand(boolean b) {
        redrawOnDemand = b;
        // Wakes the loop so a switch to continuous drawing takes effect without waiting for
        // another event.
        wakeRenderer();
    }

    public void stop() {
        running = false;
        // running is cleared and the loop woken before join, so a thread parked in wait can see
        // the flag and exit.
        wakeRenderer();
        if (renderThread != null) {
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            renderThread = null;
            stopBlinking();
        }
    }

    // Updates the circle positions and sizes from the current channel settings.
    public void refreshCircles() {
        // Settings are rescaled to a range of 50; range mode 2 uses a range of 30.
        int max = paneFragment.getSubMode() == 2 ? 30 : 50;

        // Get the color channel coordinates.
        CalibrationState2 settings = paneFragment.getState();
        EnumMap<ColorComponent, ColorValue> primaries = new EnumMap<ColorComponent, ColorValue>(ColorComponent.class);
        for (ColorComponent component : ColorComponent.values()) {
            PanelBounds sensor = settings.channelSettings.get(component);
            // Integer division truncates: with max 30, a setting of 15 gives 25 and 7 gives 11.
            int left = 50 * sensor.left / max;
            int top = 50 * sensor.top / max;
            int size = 50 * sensor.size / max;
            primaries.put(component, new ColorValue(left, top, size));
        }

        // Compute the display chromaticities.
        int colorTemperature = paneFragment.getMode();
        int pattern = paneFragment.getState().pattern;
        EnumMap<ColorComponent, Chromaticity> calibratedPrimaries =
                ColorCalibrator.computeCalibratedPrimaries(primaries, pattern, colorTemperature);

        // Convert the display chromaticities to screen coordinates.
        // Update the display.
        for (ColorComponent component : ColorComponent.values()) {
            Chromaticity chroma = calibratedPrimaries.get(component);
            // Positions use the current graphArea, so circles land in zoomed coordinates while a
            // zoom is active.
            PointF screenPoint = normalizedToScreen((float)chroma.x, (float)chroma.y);
            ColorSpaceCircle oval = (ColorSpaceCircle)circles.get(component.ordinal());
            oval.set(screenPoint.x, screenPoint.y);

            // Store the display level.
            oval.level = chroma.luminance;
            // The radius uses the same rescaled size, e.g. max 50 and size 0 give
            // valueToOffset(0), one point radius.
            oval.radius = valueToOffset(50 * (settings.channelSettings.get(component)).size / max);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the scale detector first, so pinches are seen even during a drag.
        scaleDetector.onTouchEvent(event);
        PointF touchPoint = new PointF(event.getX(), event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int n = circles.size();
            for (int i = 0; i < n; i++) {
                ColorSpaceCircle circle = (ColorSpaceCircle) circles.get(i);
                // The hit area is a square: each axis must be within about 38.7 px of the centre
                // (squared distance below 1500), and the first circle in list order that matches
                // wins.
                if ((circle.x - touchPoint.x) * (circle.x - touchPoint.x) < 1500 && (circle.y - touchPoint.y) * (circle.y - touchPoint.y) < 1500) {
                    dragging = true;
                    // Maps the list index back to its color, relying on index equal to ordinal.
                    for (ColorComponent color : ColorComponent.values()) {
                        if (i == color.ordinal()) {
                            paneFragment.setCurrentColor(color);
                            break;
                        }
                    }
                    // The pivot moves to the newly selected color before the pane refreshes.
                    updatePivot();
                    paneFragment.refreshPane(true);
                    break;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // snapToGamut already returns chromaticity, which updateFromTouch expects.
                PointF snapPoint = snapToGamut(touchPoint);

                updateFromTouch(snapPoint);

                // Circles are recomputed from the updated settings rather than placed at the
                // touch, so they show the calibrated result.
                refreshCircles();

                paneFragment.refreshPane(false);
                paneFragment.pushHue(paneFragment.getCurrentColor());
                paneFragment.pushSaturation(paneFragment.getCurrentColor());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
        }

        // Every touch event wakes the renderer, giving one frame per event.
        wakeRenderer();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void run() {
        Canvas c;
        while (running) {
            c = surfaceHolder.lockCanvas(); // can return null
            if (c == null) {
                // A null canvas ends the loop and with it the render thread.
                break;
            }
            c.save();
            // Only the background is zoomed by the canvas; the restore before drawCircles keeps
            // circles at their already scaled coordinates.
            c.scale(zoom, zoom, pivot.x, pivot.y);
            c.drawColor(Color.BLACK);
            paint.setColor(Color.WHITE);

            c.drawBitmap(backgroundBitmap, 0, 0, paint);
            c.restore();

            drawCircles(c);

            surfaceHolder.unlockCanvasAndPost(c);

            // With redrawOnDemand false the loop parks until wakeRenderer; otherwise it draws
            // again at once.
            if (!redrawOnDemand) {
                try {
                    waitForRender();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void setParent(ColorSpacePaneFragment p) {
        paneFragment = p;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        // Width is stored before loadBackground so the scale uses it; zoom resets because
        // loadDimensions rebuilds unzoomed geometry.
        surfaceWidth = width;
        zoom = 1.0f;
        // Mode and pattern serve as the two background codes.
        loadDimensions(loadBackground(paneFragment.getMode(), paneFragment.getState().pattern));

        // refreshCircles needs the graphArea set by loadDimensions just above, so this order
        // matters.
        refreshCircles();
        start();
        // Stop rendering again when this pane is not the current one.
        if (CalibrationState.getInstance().counter != paneFragment.selectedPosition){
            stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        surfaceHolder = surfaceholder; //we need holder at this point to start
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // The render thread is joined before the bitmap is recycled, so no frame draws a recycled
        // bitmap.
        stop();
        backgroundBitmap.recycle();
    }
}
