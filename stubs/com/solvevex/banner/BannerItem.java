// Stand-in for com.solvevex.banner.BannerItem: a banner page's data, the picture a banner page shows
// and the link it opens.
package com.solvevex.banner;

public interface BannerItem {
    String getPic();

    String getUrl();
}
