package tattoo.my.photo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

public class BubbleTextView extends View {
    public interface OperationListener {
        void onDeleteClick();
        void onEdit(BubbleTextView bubbleTextView);
        void onClick(BubbleTextView bubbleTextView);
        void onTop(BubbleTextView bubbleTextView);
    }

    public BubbleTextView(Context context, int textColor, long id) { super(context); }
    public void setText(String text) { }
    public void setTypeface(Typeface typeface) { }
    public void setImageResource(int resId) { }
    public void setOperationListener(OperationListener listener) { }
    public void setInEdit(boolean inEdit) { }
}
