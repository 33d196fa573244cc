/*
 * Turns the api/videobuy answer into a playable link. onSuccess reads the "data" object as a
 * TxtLinkBean and hands its link to the player.
 */
package com.md.obj.ui;

import com.md.obj.bean.TxtLinkBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;

import java.lang.ref.WeakReference;

/**
 * Answer of api/videobuy from the player's buy button: the bought link goes to the player, as
 * after a purchase in the buy dialog. The player is held weakly, so a closed player is skipped.
 */
class PlayerLinkCallback extends ResponseCallback {

    private final WeakReference<PlayerActivity> activityRef;

    PlayerLinkCallback(PlayerActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess(String data, String msg) {
        PlayerActivity activity = activityRef.get();
        TxtLinkBean link = JsonUtils.toObject(data, "data", TxtLinkBean.class);
        // When the activity has been collected or no link object could be read, the answer is
        // dropped without a message.
        if (activity != null && link != null) {
            activity.playBoughtLink(link.getLink());
        }
    }
}
