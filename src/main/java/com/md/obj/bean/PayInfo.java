package com.md.obj.bean;

import java.util.List;

/**
 * One price option of the VIP or gold list, with the pay channels it offers. selected is set on
 * the client only, to mark the chosen option.
 */
public class PayInfo {
    private String vip_desc;
    private String desc;
    private String price;
    private String old_price;
    private int rc;
    private List<PayType> payType;
    private boolean selected;

    public String getVip_desc() {
        return vip_desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getOld_price() {
        return old_price;
    }

    public int getRc() {
        return rc;
    }

    public List<PayType> getPayType() {
        return payType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public void setPayType(List<PayType> payType) {
        this.payType = payType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A pay channel: id "1" Alipay, "2" WeChat, "3" other; url is the absolute pay address and gid
     * the id posted to it; url_type picks how the answer is handled; browser 1 opens the pay page
     * outside the app; android_url is the Referer for the in-app page. selected is client-only.
     */
    public static class PayType {
        private String id;
        private String title;
        private String pic;
        private int rc;
        private String url;
        private String gid;
        private String url_type;
        private int browser;
        private String android_url;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public int getRc() {
            return rc;
        }

        public String getUrl() {
            return url;
        }

        public String getGid() {
            return gid;
        }

        public String getUrl_type() {
            return url_type;
        }

        public int getBrowser() {
            return browser;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRc(int rc) {
            this.rc = rc;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        public void setBrowser(int browser) {
            this.browser = browser;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
