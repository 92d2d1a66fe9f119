package tattoo.my.photo.utils;

/**
 * One saved picture in the grid: its file path and whether it is selected.
 */
public class ImageData {
    private String path;
    private boolean checked;

    public ImageData(String path, boolean checked, int id, boolean visible) {
        this.path = path;
        this.checked = checked;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
