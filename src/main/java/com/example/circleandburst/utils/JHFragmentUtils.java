package com.example.circleandburst.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class JHFragmentUtils {
    /** Adds the fragment into the container view. */
    public static void add(FragmentManager manager, Fragment fragment, int containerId) {
        // Allows the add after onSaveInstanceState; such an add is not kept across a state
        // restore.
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }
}
