package tattoo.my.photo.utils;

public class ImageData {
    private String path;
    private boolean checked;

    public ImageData(String path, boolean checked, int i, boolean b) {
        this.path = path;
        this.checked = checked;
    }

    public String getPath() { return path; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
