package tattoo.my.photo.utils;

public class Tattos {
    public static int[] love = {}, snake = {}, misc = {}, zodiac = {}, butterfly = {}, threeD = {};
}
