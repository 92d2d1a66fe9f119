/*
 * Draws a bitmap through a matrix and lets touches move it, or scale and turn it around its
 * centre. In edit mode a frame and two handles are drawn at the mapped corners. The listener hears
 * of delete, bring-to-front and enter-edit events. A touch that starts on neither a handle nor the
 * picture returns false, so the views beneath get it. Subclasses replace the bitmap through
 * setBitmap and learn of taps through onTap.
 */
package tattoo.my.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import tattoo.my.photo.R;

/**
 * A picture laid over the photo. In edit mode it shows a frame with a delete handle (top left)
 * and a scale-and-rotate handle (bottom right). Touches outside the picture and handles are left
 * to the views below.
 */
public class StickerView extends View {
	public interface OperationListener {
		void onDeleteClick();
		void onEdit(StickerView stickerView);
		void onTop(StickerView stickerView);
	}

	/**
	 * Modes of the current gesture, chosen on ACTION_DOWN and kept until ACTION_UP.
	 */
	private static final int NONE = 0, MOVE = 1, TURN = 2;

	private Bitmap mBitmap;
	private final Bitmap mDelete, mRotate;
	/**
	 * Maps bitmap pixels to view coordinates; every move, scale and turn is added to it.
	 */
	private final Matrix mMatrix = new Matrix();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Finger travel in pixels beyond which a press counts as a drag rather than a tap.
	 */
	private final int mSlop;
	private OperationListener mListener;
	/**
	 * mTap holds while a press begun on the picture in edit mode has not moved past mSlop.
	 */
	private boolean mInEdit, mTap;
	private int mMode;
	/**
	 * mDownX and mDownY are the press start for the slop test; mLastX and mLastY are the previous
	 * event's point, used for move deltas.
	 */
	private float mDownX, mDownY, mLastX, mLastY;

	public StickerView(Context context) {
		super(context);
		mDelete = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
		mRotate = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStrokeWidth(3);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setImageResource(int resId) {
		setBitmap(BitmapFactory.decodeResource(getResources(), resId));
	}

	protected void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		mListener = listener;
	}

	public void setInEdit(boolean inEdit) {
		mInEdit = inEdit;
		invalidate();
	}

	public void setPaintAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidate();
	}

	/** Called when the picture is tapped while in edit mode. */
	protected void onTap() {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Centres the picture once the view has its size
		if (oldw == 0) {
			// Runs only on the first layout (old width 0), so later size changes keep the user's
			// placement. mBitmap must already be set here.
			mMatrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
		}
	}

	/** The picture's four corners (clockwise from top left) and its centre, in view coordinates. */
	private float[] corners() {
		float w = mBitmap.getWidth(), h = mBitmap.getHeight();
		// Indices 0-7 hold the corners clockwise from top left, and 8-9 the centre.
		float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
		mMatrix.mapPoints(p);
		return p;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, mMatrix, mPaint);
		if (mInEdit) {
			float[] p = corners();
			for (int i = 0; i < 8; i += 2) {
				// Takes the corners in pairs, wrapping with % 8 so the last edge joins the bottom
				// left back to the top left.
				canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], mFramePaint);
			}
			// The delete handle is centred on the top-left corner and the rotate handle on the
			// bottom-right, matching the hit tests in onTouchEvent.
			canvas.drawBitmap(mDelete, p[0] - mDelete.getWidth() / 2f, p[1] - mDelete.getHeight() / 2f, null);
			canvas.drawBitmap(mRotate, p[4] - mRotate.getWidth() / 2f, p[5] - mRotate.getHeight() / 2f, null);
		}
	}

	private static boolean near(Bitmap handle, float cx, float cy, float x, float y) {
		// The hit area is a circle whose radius is half the handle's width, centred on the corner.
		return Math.hypot(x - cx, y - cy) <= handle.getWidth() / 2f;
	}

	private boolean onPicture(float x, float y) {
		Matrix inverse = new Matrix();
		// Maps the touch back into bitmap pixels, so the test follows any rotation and scale.
		mMatrix.invert(inverse);
		float[] q = {x, y};
		inverse.mapPoints(q);
		return q[0] >= 0 && q[1] >= 0 && q[0] <= mBitmap.getWidth() && q[1] <= mBitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// Corners come from the matrix before this event changes it; the turn pivots on this
		// centre.
		float[] p = corners();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mMode = NONE;
				// Handles are tested only in edit mode and before the picture, so they win where
				// they overlap it.
				if (mInEdit && near(mDelete, p[0], p[1], x, y)) {
					mListener.onDeleteClick();
				} else if (mInEdit && near(mRotate, p[4], p[5], x, y)) {
					mMode = TURN;
				} else if (onPicture(x, y)) {
					mMode = MOVE;
					// A press outside edit mode only enters edit mode through onEdit and can never
					// count as a tap.
					mTap = mInEdit;
					mDownX = x;
					mDownY = y;
					mListener.onTop(this);
					if (!mInEdit) {
						mListener.onEdit(this);
					}
				} else {
					return false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mMode == MOVE) {
					// Delta from the previous event, not from the press, so the picture follows
					// the finger step by step.
					mMatrix.postTranslate(x - mLastX, y - mLastY);
					if (Math.hypot(x - mDownX, y - mDownY) > mSlop) {
						mTap = false;
					}
				} else if (mMode == TURN) {
					// Scales by the change of the finger's distance from the centre and turns by
					// the change of its angle
					float ox = mLastX - p[8], oy = mLastY - p[9], nx = x - p[8], ny = y - p[9];
					// With the centre at (100,100) and the finger going from (150,100) to
					// (100,200), the distance goes from 50 to 100, so s is 2, and the angle goes
					// from 0 to 90 degrees, so the turn is 90 degrees.
					float s = (float) (Math.hypot(nx, ny) / Math.hypot(ox, oy));
					mMatrix.postScale(s, s, p[8], p[9]);
					mMatrix.postRotate((float) Math.toDegrees(Math.atan2(ny, nx) - Math.atan2(oy, ox)), p[8], p[9]);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				if (mMode == MOVE && mTap) {
					onTap();
				}
				mMode = NONE;
				break;
		}
		// Stored after every event, including DOWN, so the first MOVE has a correct previous
		// point.
		mLastX = x;
		mLastY = y;
		return true;
	}
}
