/*
 * Groups tattoo drawable resource ids by category in static arrays, read by the category screens.
 * For example, LoveTattos passes love to its grid adapter.
 */
package tattoo.my.photo.utils;

import tattoo.my.photo.R;

/**
 * The tattoo pictures of each category, as drawable ids.
 */
public class Tattos {
    /**
     * Each array's order is the order its pictures take in the grid.
     */
    public static int[] threeD = {R.drawable.tattoo_threed_1, R.drawable.tattoo_threed_2, R.drawable.tattoo_threed_3};
    public static int[] misc = {R.drawable.tattoo_misc_1, R.drawable.tattoo_misc_2, R.drawable.tattoo_misc_3};
    public static int[] love = {R.drawable.tattoo_love_1, R.drawable.tattoo_love_2};
    public static int[] snake = {R.drawable.tattoo_snake_1, R.drawable.tattoo_snake_2};
    public static int[] butterfly = {R.drawable.tattoo_butterfly_1, R.drawable.tattoo_butterfly_2, R.drawable.tattoo_butterfly_3};
    public static int[] zodiac = {R.drawable.tattoo_zodiac_1, R.drawable.tattoo_zodiac_2};
}
