/*
 * Holds a category's parent, mapped by Gson from id, name, parent_id and order. It is Parcelable
 * so Category can write it as a nested parcelable.
 */
package gr.callavex.ant1iwo.network.parser.news.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParentCategory implements Parcelable {

    @SerializedName("id")
    public long _id;

    @SerializedName("name")
    public String name;

    @SerializedName("parent_id")
    public long parent_id;

    @SerializedName("order")
    public long order;

    /**
     * The accessor names here (set_id, getParent_id) differ from Category's setId and getParentId.
     */
    public void set_id(long _id){
        this._id = _id;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setOrder(long order){
        this.order = order;
    }

    public void setParentId(long parent_id){
        this.parent_id = parent_id;
    }

    public long getId(){
        return _id;
    }

    public long getParent_id(){
        return parent_id;
    }

    public long getOrder(){
        return order;
    }

    public String getName(){
        return name;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds four values in this order: id, name, parent_id, order. The Parcel
     * constructor reads them back in the same order, so changing one side alone scrambles the
     * fields.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this._id);
        out.writeString(this.name);
        out.writeLong(this.parent_id);
        out.writeLong(this.order);
    }

    public ParentCategory() {
    }

    protected ParentCategory(Parcel in) {
        this._id = in.readLong();
        this.name = in.readString();
        this.parent_id = in.readLong();
        this.order = in.readLong();
    }

    /**
     * Looked up by the name CREATOR, including when Category's readParcelable rebuilds its parent.
     */
    public static final Parcelable.Creator<ParentCategory> CREATOR = new Parcelable.Creator<ParentCategory>() {
        public ParentCategory createFromParcel(Parcel source) {
            return new ParentCategory(source);
        }

        public ParentCategory[] newArray(int size) {
            return new ParentCategory[size];
        }
    };
}
