/*
 * Holds one news category that Gson fills from JSON, including a nested ParentCategory. It is
 * Parcelable so it can be passed between Android components. Writing and reading the parcel must
 * follow the same field order.
 */
package gr.callavex.ant1iwo.network.parser.news.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable{

    @SerializedName("parent")
    public ParentCategory parent;

    @SerializedName("id")
    public long _id;

    @SerializedName("name")
    public String name;

    @SerializedName("parent_id")
    public long parent_id;

    @SerializedName("order")
    public long order;

    public void setId(long _id) {
        this._id = _id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setParentId(long parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public long getOrder() {
        return order;
    }

    public long getParentId() {
        return parent_id;
    }

    public long getId() {
        return _id;
    }

    public void setParent(ParentCategory parent) {
        this.parent = parent;
    }

    public ParentCategory getParent() {
        return parent;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the parcel format: parent, id, name, parent_id, order. The Parcel
     * constructor must read these same five values in the same order, or every later value lands
     * in the wrong field.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(parent, flags);
        out.writeLong(this._id);
        out.writeString(this.name);
        out.writeLong(this.parent_id);
        out.writeLong(this.order);
    }

    /**
     * Empty constructor used by Gson and by code that builds a Category by hand.
     */
    public Category() {
    }

    protected Category(Parcel in) {
        // The ParentCategory class loader lets the parcel rebuild the nested object. A null parent
        // written by writeParcelable reads back as null.
        this.parent = in.readParcelable(ParentCategory.class.getClassLoader());
        this._id = in.readLong();
        this.name = in.readString();
        this.parent_id = in.readLong();
        this.order = in.readLong();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling a Category, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
