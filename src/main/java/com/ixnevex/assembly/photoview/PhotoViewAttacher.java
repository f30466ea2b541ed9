package com.ixnevex.assembly.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Makes an ImageView zoomable: pinch to scale (1x to 3x), drag to move a zoomed picture, double
 * tap to zoom in or back, single tap reported to an OnViewTapListener. The picture is fitted to
 * the view and then moved by the image matrix, so the view's ScaleType is set to MATRIX.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnViewTapListener {
        /** A single tap anywhere on the view, at (x, y) in the view. */
        void onViewTap(View view, float x, float y);
    }

    static final float MIN_SCALE = 1f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3f;

    /**
     * A weak reference, so the attacher never keeps the view alive; every use checks for null.
     */
    private final WeakReference<ImageView> mImageView;
    /**
     * The base matrix fits the picture, the supp matrix holds the user's zoom and pan, and the
     * draw matrix is base then supp.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnViewTapListener mViewTapListener;
    /**
     * The view size at the last fit. onGlobalLayout refits only when it changes.
     */
    private int mViewWidth, mViewHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = new WeakReference<>(imageView);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setImageViewScaleTypeMatrix(imageView);
        // In the layout editor no detectors are made, and onTouch then returns false.
        if (imageView.isInEditMode())
            return;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        // The factor is clamped so the zoom stays in 1..3, e.g. scale 2.5 with
                        // factor 1.5 becomes factor 1.2, ending at exactly 3.
                        if (scale * factor > MAX_SCALE)
                            factor = MAX_SCALE / scale;
                        else if (scale * factor < MIN_SCALE)
                            factor = MIN_SCALE / scale;
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkAndDisplayMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ImageView view = getImageView();
                if (mViewTapListener != null && view != null)
                    mViewTapListener.onViewTap(view, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 1.75 the zoom goes to 1.75, otherwise back to 1; e.g. from 2.4 the factor
                // is 1/2.4.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch runs, drags are left to the scale detector.
                if (mScaleDetector.isInProgress())
                    return false;
                // The distances are old position minus new, so they are negated to follow the
                // finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // At the fitted size the parent (a pager) may take the drag over.
                ImageView view = getImageView();
                ViewParent parent = view == null ? null : view.getParent();
                if (parent != null && getScale() <= MIN_SCALE)
                    parent.requestDisallowInterceptTouchEvent(false);
                return true;
            }
        });
        update();
    }

    public ImageView getImageView() {
        return mImageView.get();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /** The zoom over the fitted picture: 1 when not zoomed. */
    public float getScale() {
        // Only the supp matrix is read, so the fitting scale is left out; panning does not change
        // it.
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /** Fits the view's current picture again and drops any zoom; call after the picture changes. */
    public void update() {
        ImageView view = getImageView();
        if (view != null)
            updateBaseMatrix(view);
    }

    protected void setImageViewScaleTypeMatrix(ImageView imageView) {
        if (null != imageView)
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected void checkImageViewScaleType() {
        ImageView imageView = getImageView();
        if (null != imageView && imageView.getScaleType() != ImageView.ScaleType.MATRIX)
            throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
    }

    @Override
    public void onGlobalLayout() {
        ImageView view = getImageView();
        if (view != null && (view.getWidth() != mViewWidth || view.getHeight() != mViewHeight))
            updateBaseMatrix(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // With no picture, or in the layout editor, the touch is not consumed.
        if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null || mGestureDetector == null)
            return false;
        // On down the parent is asked not to intercept. onScroll hands it back only at scale 1.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null)
            v.getParent().requestDisallowInterceptTouchEvent(true);
        // The scale detector sees each event first, so isInProgress is current when onScroll runs.
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    private void updateBaseMatrix(ImageView view) {
        mViewWidth = view.getWidth();
        mViewHeight = view.getHeight();
        Drawable d = view.getDrawable();
        // If the drawable has no size or the view is not laid out, the picture is drawn unscaled
        // at the top left.
        mBaseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && mViewWidth > 0 && mViewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, mViewWidth, mViewHeight);
            // CENTER keeps the aspect and fits the whole picture; e.g. 1000x500 in a 500x500 view
            // scales by 0.5 and sits 125 px down.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Every refit drops the user's zoom and pan.
        mSuppMatrix.reset();
        setImageViewMatrix();
    }

    /** Keeps the zoomed picture on screen: centred where smaller than the view, edges held otherwise. */
    private void checkAndDisplayMatrix() {
        ImageView view = getImageView();
        Drawable d = view == null ? null : view.getDrawable();
        if (d != null) {
            // The picture's rectangle is mapped through both matrices to find where it lands on
            // screen.
            mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mDrawMatrix.mapRect(mDisplayRect);
            // The correction goes into the supp matrix, so later gestures start from the held
            // position.
            mSuppMatrix.postTranslate(shift(mDisplayRect.left, mDisplayRect.right, mViewWidth),
                    shift(mDisplayRect.top, mDisplayRect.bottom, mViewHeight));
        }
        setImageViewMatrix();
    }

    /**
     * Offset for one axis. If the picture fits, it is centred: start 10, end 310, size 500 gives
     * 90, moving start to 100. Otherwise only an edge gap is closed.
     */
    private static float shift(float start, float end, int size) {
        float length = end - start;
        if (length <= size)
            return (size - length) / 2 - start;
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }

    private void setImageViewMatrix() {
        ImageView view = getImageView();
        if (view == null)
            return;
        // This throws if the scale type was changed after attaching.
        checkImageViewScaleType();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        view.setImageMatrix(mDrawMatrix);
    }
}
