/*
 * Shared numeric constants: channel bounds, channel ids, flip flags and circle angles.
 */
package tattoo.my.photo.utils;

public class ImageProcessingConstants {
    public static final int COLOR_MAX = 0xFF;
    public static final int COLOR_MIN = 0x00;
    public static final int RED = 1;
    public static final int GREEN = 2;
    public static final int BLUE = 3;
    public static final int FLIP_VERTICAL = 0x1;
    public static final int FLIP_HORIZONTAL = 0x2;
    public static final double PI = 3.14159;
    /**
     * RANGE is 256, the count of values one channel can take.
     */
    public static final double RANGE = (COLOR_MAX + 1);
    public static final double HALF_CIRCLE_DEGREE = 180.0;
    public static final double FULL_CIRCLE_DEGREE = 360.0;
}
