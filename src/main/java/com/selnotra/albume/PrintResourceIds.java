package com.selnotra.albume;

public final class PrintResourceIds
{
    public static final int print_tem_thum01 = R.drawable.print_tem_thum01;
    public static final int print_tem_thum02 = R.drawable.print_tem_thum02;
    public static final int print_tem_thum03 = R.drawable.print_tem_thum03;
    public static final int print_tem_thum04 = R.drawable.print_tem_thum04;
    public static final int print_tem_thum05 = R.drawable.print_tem_thum05;
    public static final int print_tem_thum06 = R.drawable.print_tem_thum06;
    public static final int print_bg_8x8 = R.drawable.print_bg_8x8;
    public static final int print_bg_b5 = R.drawable.print_bg_b5;
    public static final int print_bg_card = R.drawable.print_bg_card;
}
