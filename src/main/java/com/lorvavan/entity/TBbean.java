/*
 * Holds one category's id and name, and can travel in an Intent as a Parcelable. That is how a
 * list of them reaches the category screen from the discover page.
 */
package com.lorvavan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:淘宝商品分类（Datk/getCate）
 */
public class TBbean implements Parcelable {
    private String id;
    private String cate_name;

    public String getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: id first, then cate_name.
        dest.writeString(id);
        dest.writeString(cate_name);
    }

    public static final Creator<TBbean> CREATOR = new Creator<TBbean>() {
        @Override
        public TBbean createFromParcel(Parcel source) {
            TBbean bean = new TBbean();
            bean.id = source.readString();
            bean.cate_name = source.readString();
            return bean;
        }

        @Override
        public TBbean[] newArray(int size) {
            return new TBbean[size];
        }
    };
}
