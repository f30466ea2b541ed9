package com.ixnevex.appfactory.activity.home;

/**
 * Home screen of frame 8: bottom tabs built from the server navigation, as HomeTableActivity.
 */
public class HomeActivityStyle8 extends HomeTableActivity {
}
