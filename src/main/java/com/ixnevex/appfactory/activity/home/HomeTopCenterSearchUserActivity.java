package com.ixnevex.appfactory.activity.home;

/**
 * Home screen of frame 7: the bottom tabs of the server navigation, as HomeTableWithSearchUserActivity,
 * with the search entry in the middle of the top bar.
 */
public class HomeTopCenterSearchUserActivity extends HomeTableWithSearchUserActivity {
}
