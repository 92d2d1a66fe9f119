package tattoo.my.photo.view;

import android.content.Context;
import android.view.View;

public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();
        void onEdit(StickerView stickerView);
        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) { super(context); }
    public void setImageResource(int resId) { }
    public void setOperationListener(OperationListener listener) { }
    public void setInEdit(boolean inEdit) { }
    public void setPaintAlpha(int alpha) { }
}
