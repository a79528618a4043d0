/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call. The share dialog: its result Intent may carry the post's id as "post_id".
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialogBase<ShareLinkContent, Sharer.Result> {
    public static final String ACTION = "com.facebook.share.SHARE_LINK";

    public ShareDialog(Activity activity) {
        super(activity, 64207);
    }

    @Override
    protected Intent intent(ShareLinkContent content) {
        return new Intent(ACTION).putExtra("link", String.valueOf(content.getContentUrl()));
    }

    @Override
    protected Sharer.Result result(Intent data) {
        return new Sharer.Result(data == null ? null : data.getStringExtra("post_id"));
    }
}
