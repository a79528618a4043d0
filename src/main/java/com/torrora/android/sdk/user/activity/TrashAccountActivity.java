/*
 * Runs a two-step flow in one container: a warning fragment first and, after the user confirms, a
 * result fragment. The boolean extra "type" set by start is read in onCreate and passed to the
 * result fragment. switchFragment hides the current fragment and adds or shows the target instead
 * of replacing it, so both fragments stay attached. Cancelling the warning or closing the result
 * finishes the activity.
 */
package com.torrora.android.sdk.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.base.BaseActivity;
import com.torrora.android.sdk.ui.trash.TrashAccountResultFragment;
import com.torrora.android.sdk.ui.trash.TrashAccountWarningFragment;

public class TrashAccountActivity extends BaseActivity {

    public String TAG = "QGTrashAccountActivity";
    private Fragment currentFragment;
    private Fragment resultFragment;
    private Fragment warningFragment;
    /**
     * Copied from the intent in onCreate before any fragment is built, so the result fragment gets
     * the caller's flag.
     */
    private boolean typeFlag = false;

    public static void start(Activity activity, boolean flag) {
        Intent intent = new Intent(activity, TrashAccountActivity.class);
        intent.putExtra("type", flag);
        activity.startActivity(intent);
    }

    /**
     * When a different fragment is current, hides it and adds the target the first time or shows
     * it after that. When none is current, the target becomes current and is added or shown. When
     * the target is already current, nothing happens.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != targetFragment) {
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.qg_main_content, targetFragment).commit();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commit();
            }
            currentFragment = targetFragment;
        } else {
            if (currentFragment == null) {
                currentFragment = targetFragment;
                if (!targetFragment.isAdded()) {
                    transaction.add(R.id.qg_main_content, targetFragment).commit();
                } else {
                    transaction.show(targetFragment).commit();
                }
            }
        }
    }


    private Fragment getResultFragment() {
        if (resultFragment == null) {
            // Built only on first use, which comes after onCreate has read typeFlag, so it
            // receives the value passed to start.
            resultFragment = new TrashAccountResultFragment(typeFlag,new TrashAccountResultFragment.ResultListener() {
                @Override
                public void onClose() {
                    finish();
                }
            });
        }
        return resultFragment;
    }

    private Fragment getWarningFragment() {
        if (warningFragment == null) {
            warningFragment = new TrashAccountWarningFragment(new TrashAccountWarningFragment.WarningListener() {
                @Override
                public void onConfirm() {
                    // Confirming hides the warning and brings in the result fragment in the same
                    // container.
                    switchFragment(getResultFragment());
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
        return warningFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qg_activity_main);
        // Defaults to false when the extra is missing, for example when the activity is launched
        // without start.
        typeFlag = getIntent().getBooleanExtra("type",false);
        // The warning fragment is always the first one shown.
        switchFragment(getWarningFragment());
    }
}
