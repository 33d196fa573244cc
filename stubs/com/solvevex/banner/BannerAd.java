// Stand-in for com.solvevex.banner.BannerAd: the ad bean the backend sends for banners (JSON keys pic, url).
package com.solvevex.banner;

public class BannerAd implements BannerItem {
    private String pic;
    private String url;

    @Override
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
