/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call. The game request dialog: its result Intent carries the request id as "request" and
 * the recipients' ids as the string list "to".
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public static final String ACTION = "com.facebook.gamerequest.SEND";

    public GameRequestDialog(Activity activity) {
        super(activity, 64213);
    }

    @Override
    protected Intent intent(GameRequestContent content) {
        return new Intent(ACTION).putExtra("message", content.getMessage());
    }

    @Override
    protected Result result(Intent data) {
        List<String> to = data == null ? null : data.getStringArrayListExtra("to");
        return new Result(data == null ? null : data.getStringExtra("request"), to == null ? new ArrayList<>() : to);
    }

    public static class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        public Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
