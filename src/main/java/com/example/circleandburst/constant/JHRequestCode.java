/*
 * Gathers integer request codes zero through ten for matching results to requests, plus list
 * paging defaults: page index 1 and six items per page.
 */
package com.example.circleandburst.constant;

public class JHRequestCode {

    /**
     * requestCode
     */
    public static final int requestZero=0;
    public static final int requestOne=1;
    public static final int requestTwo=2;
    public static final int requestThree=3;
    public static final int requestFour=4;
    public static final int requestFive=5;
    public static final int requestSix=6;
    public static final int requestSeven=7;
    public static final int requestEight=8;
    public static final int requestNine=9;
    public static final int requestTen=10;
    /**
     * list request page number param
     */
    public static final int PAGE_INDEX =1;
    public static final int PAGE_SIZE =6;
}
