// Stand-in for org.dync.giftlibrary.widget.GiftModel as the app's emoji bean (assets/emoji.json): id is
// the emoji's mipmap resource name, tag the text like "[/f001]" that stands for it in a message.
package org.dync.giftlibrary.widget;

public class GiftModel {
    private String id;
    private String tag;
    private String uri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
