package com.fb.fbtools.libs;

import java.util.List;

/**
 * FBTools' results: the refreshed activity list and the outcome of each share, like, invite and
 * award.
 */
public interface IFBReslut {

    void reslutActivityList(List<ActivityBean> actList);

    void reslutFacebookShareSuccess();

    void reslutFacebookShareFail();

    void reslutFacebookLikeSuccess();

    void relutFacebookLikeFail();

    void reslutFacebookLikeFail();

    void reslutFacebookInviteFail();

    void reslutAwardSuccess();

    void reslutAwardFail();
}
