/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call.
 */
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
