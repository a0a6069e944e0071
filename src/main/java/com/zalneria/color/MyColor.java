/*
 * Holds ARGB colour ints, where the high byte is the alpha and the lower three bytes are red,
 * green and blue.
 */
package com.zalneria.color;

public class MyColor {

/**
 * Zero has alpha 0, so it is fully transparent despite its name.
 */
public static final int C100 = 0;
/**
 * Alpha 0x7F is 127 of 255, about half opacity over black.
 */
public static final int C50 = 0x7F000000; //50%透明：黑色
public static final int C25 = 0xAA000000;
public static final int C70 = 0xB2000000; //70%透明：黑色
public static final int C80 = 0xCC000000; //80%透明：黑色

public static final int white = 0xffffffff;//白色
public static final int ivory = 0xfff3f1ef;//象牙色
public static final int mediumGray = 0xff929292;//中灰
public static final int azure = 0xff00a7f5;//天青色
public static final int peach = 0xfffed271;//桃色
public static final int darkGray = 0xff4a4a4a;//深灰
public static final int translucentGray= 0x669b9b9b;//半透明灰
public static final int lightOrange = 0xffffaa46;//浅橙
/**
 * Holds the same value as peach.
 */
public static final int beige = 0xfffed271;
public static final int lightGray = 0xffeaeaea;//浅灰

}
