package tattoo.my.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A bubble picture with a line of text on it, moved, scaled, turned and deleted as a sticker is.
 * A tap on it in edit mode calls onClick.
 */
public class BubbleTextView extends StickerView {
	public interface OperationListener {
		void onDeleteClick();
		void onEdit(BubbleTextView bubbleTextView);
		void onClick(BubbleTextView bubbleTextView);
		void onTop(BubbleTextView bubbleTextView);
	}

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OperationListener mListener;
	private Bitmap mBubble;
	private String mText = "";

	public BubbleTextView(Context context, int textColor, long id) {
		super(context);
		mTextPaint.setColor(textColor);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		mText = text;
		compose();
	}

	public void setTypeface(Typeface typeface) {
		mTextPaint.setTypeface(typeface);
		compose();
	}

	@Override
	public void setImageResource(int resId) {
		mBubble = BitmapFactory.decodeResource(getResources(), resId);
		compose();
	}

	/** Draws the text, centred and fitted to the bubble's width, on a copy of the bubble. */
	private void compose() {
		if (mBubble == null) {
			return;
		}
		Bitmap b = mBubble.copy(Bitmap.Config.ARGB_8888, true);
		float w = b.getWidth(), h = b.getHeight(), size = h / 4;
		mTextPaint.setTextSize(size);
		float textWidth = mTextPaint.measureText(mText);
		if (textWidth > w * 0.8f) {
			mTextPaint.setTextSize(size * w * 0.8f / textWidth);
		}
		new Canvas(b).drawText(mText, w / 2, h / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
		setBitmap(b);
	}

	public void setOperationListener(final OperationListener listener) {
		mListener = listener;
		super.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				listener.onDeleteClick();
			}

			@Override
			public void onEdit(StickerView stickerView) {
				listener.onEdit(BubbleTextView.this);
			}

			@Override
			public void onTop(StickerView stickerView) {
				listener.onTop(BubbleTextView.this);
			}
		});
	}

	@Override
	protected void onTap() {
		mListener.onClick(this);
	}
}
