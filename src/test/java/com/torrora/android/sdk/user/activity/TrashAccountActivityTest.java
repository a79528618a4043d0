/*
 * Drives the account deletion screen. The screen is opened through its own start method with a
 * boolean flag and first shows a confirmation. Confirming shows a success text when the flag is
 * true and a failure text when it is false, while the confirmation view is hidden. The close and
 * cancel buttons each finish the screen.
 */
package com.torrora.android.sdk.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torrora.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrashAccountActivityTest {

    /**
     * A plain activity records the intent built by start, and the screen is then created from
     * exactly that intent, so the flag travels as start packs it.
     */
    private TrashAccountActivity open(boolean flag) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TrashAccountActivity.start(caller, flag);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<TrashAccountActivity> controller = Robolectric.buildActivity(TrashAccountActivity.class, started).setup();
        // Runs the posted main-thread work so the views are settled before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void warningThenResultForTheFlagThenClose() {
        TrashAccountActivity activity = open(true);
        View warning = activity.findViewById(R.id.qg_trash_confirm);
        assertTrue(warning.isShown());

        warning.performClick();
        // The result view is updated by queued main-thread work, so the looper is idled before
        // reading it.
        shadowOf(Looper.getMainLooper()).idle();
        TextView result = activity.findViewById(R.id.qg_trash_result_text);
        assertEquals(activity.getString(R.string.qg_trash_result_success), result.getText().toString());
        assertTrue(result.isShown());
        assertTrue(!warning.isShown());

        activity.findViewById(R.id.qg_trash_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedResultTextAndCancel() {
        TrashAccountActivity activity = open(false);
        activity.findViewById(R.id.qg_trash_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.qg_trash_result_fail),
                ((TextView) activity.findViewById(R.id.qg_trash_result_text)).getText().toString());

        // A second screen is opened only to show that cancel finishes it without any confirm
        // click.
        TrashAccountActivity other = open(true);
        other.findViewById(R.id.qg_trash_cancel).performClick();
        assertTrue(other.isFinishing());
    }
}
