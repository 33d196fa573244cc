/*
 * Parcelable data holder for a cartoon reading page. It holds the cartoon's fields, its page
 * content as a list of strings, and two nested ChapterBean entries, up_chapter and next_chapter.
 * It travels between components in a Parcel. A Parcel carries no field names, so writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. ChapterBean keeps the same
 * rule for its own five fields, and the outer bean writes each chapter as a nested Parcelable.
 */
package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CartoonReadBean implements Parcelable {
    private String cartoon_id;
    private String title;
    private String img;
    private String view_num;
    private String desc;
    private int model_type;
    private String general_chapter;
    private String name;
    private String title_chapter;
    private String price;
    private int play;
    /**
     * Either chapter may be null; writeParcelable records a null marker, so a null chapter comes
     * back as null.
     */
    private CartoonReadBean.ChapterBean up_chapter;
    private CartoonReadBean.ChapterBean next_chapter;

    /**
     * Content lines of the page, in display order as received; it may be null.
     */
    private ArrayList<String> contData;
    private String cc_id;

    public CartoonReadBean() {
    }

    public String getCartoon_id() {
        return cartoon_id;
    }

    public String getCc_id() {
        return cc_id;
    }

    public ArrayList<String> getContData() {
        return contData;
    }

    public String getDesc() {
        return desc;
    }

    public String getGeneral_chapter() {
        return general_chapter;
    }

    public String getImg() {
        return img;
    }

    public int getModel_type() {
        return model_type;
    }

    public String getName() {
        return name;
    }

    public CartoonReadBean.ChapterBean getNext_chapter() {
        return next_chapter;
    }

    public int getPlay() {
        return play;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_chapter() {
        return title_chapter;
    }

    public CartoonReadBean.ChapterBean getUp_chapter() {
        return up_chapter;
    }

    public String getView_num() {
        return view_num;
    }

    public void setCartoon_id(String cartoon_id) {
        this.cartoon_id = cartoon_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public void setContData(ArrayList<String> contData) {
        this.contData = contData;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGeneral_chapter(String general_chapter) {
        this.general_chapter = general_chapter;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNext_chapter(CartoonReadBean.ChapterBean next_chapter) {
        this.next_chapter = next_chapter;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_chapter(String title_chapter) {
        this.title_chapter = title_chapter;
    }

    public void setUp_chapter(CartoonReadBean.ChapterBean up_chapter) {
        this.up_chapter = up_chapter;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: nine strings and two ints interleaved, then the two
        // chapters, the list and cc_id. A new field must be added at the same position in both
        // this method and CartoonReadBean(Parcel).
        dest.writeString(this.cartoon_id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.view_num);
        dest.writeString(this.desc);
        dest.writeInt(this.model_type);
        dest.writeString(this.general_chapter);
        dest.writeString(this.name);
        dest.writeString(this.title_chapter);
        dest.writeString(this.price);
        dest.writeInt(this.play);
        // writeParcelable stores the class name ahead of the fields, so readParcelable can find
        // ChapterBean.CREATOR.
        dest.writeParcelable(this.up_chapter, flags);
        dest.writeParcelable(this.next_chapter, flags);
        // writeStringList keeps null distinct from empty: a null contData reads back as null, and
        // an empty one as an empty list.
        dest.writeStringList(this.contData);
        dest.writeString(this.cc_id);
    }

    /**
     * Reads strictly in write order. A readInt placed where a string was written would misalign
     * every later field, not just that one.
     */
    protected CartoonReadBean(Parcel in) {
        this.cartoon_id = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.view_num = in.readString();
        this.desc = in.readString();
        this.model_type = in.readInt();
        this.general_chapter = in.readString();
        this.name = in.readString();
        this.title_chapter = in.readString();
        this.price = in.readString();
        this.play = in.readInt();
        // The class loader lets Parcel resolve the ChapterBean class name recorded by
        // writeParcelable.
        this.up_chapter = in.readParcelable(CartoonReadBean.ChapterBean.class.getClassLoader());
        this.next_chapter = in.readParcelable(CartoonReadBean.ChapterBean.class.getClassLoader());
        // Builds a fresh ArrayList from the parcel, or null when null was written.
        this.contData = in.createStringArrayList();
        this.cc_id = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the bean; newArray lets typed arrays
     * of beans be created.
     */
    public static final Parcelable.Creator<CartoonReadBean> CREATOR = new Parcelable.Creator<CartoonReadBean>() {
        @Override
        public CartoonReadBean createFromParcel(Parcel source) {
            return new CartoonReadBean(source);
        }

        @Override
        public CartoonReadBean[] newArray(int size) {
            return new CartoonReadBean[size];
        }
    };

    /**
     * Reference to one chapter with cc_id, price, cartoon_id, play and chapter_title, parcelled in
     * exactly that order.
     */
    public static class ChapterBean implements Parcelable {
        private String cc_id;
        private String price;
        private String cartoon_id;
        private int play;
        private String chapter_title;

        public ChapterBean() {
        }

        public String getCartoon_id() {
            return cartoon_id;
        }

        public String getCc_id() {
            return cc_id;
        }

        public String getChapter_title() {
            return chapter_title;
        }

        public int getPlay() {
            return play;
        }

        public String getPrice() {
            return price;
        }

        public void setCartoon_id(String cartoon_id) {
            this.cartoon_id = cartoon_id;
        }

        public void setCc_id(String cc_id) {
            this.cc_id = cc_id;
        }

        public void setChapter_title(String chapter_title) {
            this.chapter_title = chapter_title;
        }

        public void setPlay(int play) {
            this.play = play;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match ChapterBean(Parcel) field for field, with play as the only
            // int.
            dest.writeString(this.cc_id);
            dest.writeString(this.price);
            dest.writeString(this.cartoon_id);
            dest.writeInt(this.play);
            dest.writeString(this.chapter_title);
        }

        /**
         * Called only through CREATOR, which passes the Parcel positioned at this chapter's first
         * field.
         */
        protected ChapterBean(Parcel in) {
            this.cc_id = in.readString();
            this.price = in.readString();
            this.cartoon_id = in.readString();
            this.play = in.readInt();
            this.chapter_title = in.readString();
        }

        public static final Parcelable.Creator<CartoonReadBean.ChapterBean> CREATOR = new Parcelable.Creator<CartoonReadBean.ChapterBean>() {
            @Override
            public CartoonReadBean.ChapterBean createFromParcel(Parcel source) {
                return new CartoonReadBean.ChapterBean(source);
            }

            @Override
            public CartoonReadBean.ChapterBean[] newArray(int size) {
                return new CartoonReadBean.ChapterBean[size];
            }
        };
    }
}
