/*
 * Small replacement of library RxPermissions (com.tbruyelle.rxpermissions2) for this app: the
 * headless fragment that makes the system permission request and hands the answer to the
 * subscribers waiting for it.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private final List<PublishSubject<Boolean>> waiting = new ArrayList<>();

    Observable<Boolean> request(String[] permissions) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        waiting.add(subject);
        requestPermissions(permissions, REQUEST_CODE);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || waiting.isEmpty()) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Answers go to the oldest waiting request; the library keys subjects by permission name
        // instead.
        PublishSubject<Boolean> subject = waiting.remove(0);
        subject.onNext(granted);
        subject.onComplete();
    }
}
