package com.dorrilor.yummy.android.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, zooms it with two fingers (1x to 4x, around
 * the fingers' focus) and pans it with one finger while zoomed; the image never leaves the view
 * edges when it is larger than the view.
 */
public class PinchImageView extends ImageView {

	private static final float MAX_SCALE = 4.0f;

	/** Fit-centre of the drawable in the view. */
	private Matrix mBaseMatrix;
	/** The user's zoom and pan on top of the base matrix. */
	private Matrix mSuppMatrix;
	private final Matrix mDrawMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	private final RectF mDisplayRect = new RectF();

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public PinchImageView(Context context) {
		super(context);
		init(context);
	}

	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PinchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mBaseMatrix = new Matrix();
		mSuppMatrix = new Matrix();
		// Only ScaleType.MATRIX makes ImageView draw with setImageMatrix, which every zoom and pan
		// here relies on.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Example: at scale 3.5 a factor of 1.5 would give 5.25. The factor becomes 4 /
				// 3.5 ≈ 1.14, so the scale stops at 4.
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// The factor is trimmed so the total scale stays within 1x..MAX_SCALE.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1.0f) {
					factor = 1.0f / scale;
				}
				// Scaling around the focus keeps the point between the fingers in place.
				// applyMatrix then pulls the image back to the edges.
				mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Pans only while zoomed and not during a pinch, so a two-finger gesture does not
				// also drag. The distances are negated because GestureDetector reports previous
				// minus current.
				if (isZoomed() && !mScaleDetector.isInProgress()) {
					mSuppMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}
		});
		// The view has no size yet, so this only resets the base matrix. onSizeChanged computes
		// the real fit.
		updateBaseMatrix();
	}

	/**
	 * Back to the fitted, unzoomed image.
	 */
	public void reset() {
		if (mSuppMatrix != null) {
			mSuppMatrix.reset();
			applyMatrix();
		}
	}

	/**
	 * True while the image is shown larger than fitted; the margin absorbs float error left by a
	 * pinch back to 1x.
	 */
	public boolean isZoomed() {
		return getScale() > 1.01f;
	}

	private float getScale() {
		if (mSuppMatrix == null) {
			return 1.0f;
		}
		mSuppMatrix.getValues(mMatrixValues);
		// Only X is read, because every zoom here scales X and Y by the same factor.
		return mMatrixValues[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// All touches are consumed so the detectors keep getting move and up events. The view
		// never gets a click through this path.
		return true;
	}

	/**
	 * A new image starts unzoomed; ImageView's constructor may call this before init.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (mSuppMatrix != null) {
			mSuppMatrix.reset();
			updateBaseMatrix();
		}
	}

	/**
	 * ImageView loads a resource without going through setImageDrawable.
	 */
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (mSuppMatrix != null) {
			mSuppMatrix.reset();
			updateBaseMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		// Null while ImageView's constructor runs, before init.
		if (mBaseMatrix == null) {
			return;
		}
		mBaseMatrix.reset();
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Until both the drawable and the view have a size, the base matrix stays identity.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& viewWidth > 0 && viewHeight > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/**
	 * Keeps a zoomed image against the view edges: an image wider (or taller) than the view may
	 * not show a gap at either side, a smaller one is centred.
	 */
	private void applyMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		// The base fit is applied first, then the user's zoom and pan in view coordinates.
		mDrawMatrix.postConcat(mSuppMatrix);
		Drawable drawable = getDrawable();
		if (drawable != null) {
			mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			mDrawMatrix.mapRect(mDisplayRect);
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = getEdgeCorrection(mDisplayRect.left, mDisplayRect.right, viewWidth);
			float dy = getEdgeCorrection(mDisplayRect.top, mDisplayRect.bottom, viewHeight);
			// The correction is written into mSuppMatrix, so the next gesture starts from the
			// corrected position.
			if (dx != 0 || dy != 0) {
				mSuppMatrix.postTranslate(dx, dy);
				mDrawMatrix.set(mBaseMatrix);
				mDrawMatrix.postConcat(mSuppMatrix);
			}
		}
		setImageMatrix(mDrawMatrix);
	}

	private float getEdgeCorrection(float start, float end, int viewSize) {
		float size = end - start;
		if (size <= viewSize) {
			// Example: an image 200 wide at left 10 in a 300 view moves by (300 - 200) / 2 - 10 =
			// 40, so it sits centred at left 50.
			return (viewSize - size) / 2 - start;
		} else if (start > 0) {
			// Example: an image 600 wide with left 20 moves by -20.
			return -start;
		} else if (end < viewSize) {
			// Example: an image spanning -350 to 250 in a 300 view moves by 50, so its right edge
			// meets the view's.
			return viewSize - end;
		}
		return 0;
	}
}
