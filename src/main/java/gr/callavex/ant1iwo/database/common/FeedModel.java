/*
 * Holds a category id, its parent category id and a lead flag as one mutable value, filled by the
 * constructor and changeable field by field through the setters.
 */
package gr.callavex.ant1iwo.database.common;

public class FeedModel {

    private int categoryId;
    private int parentCategoryId;
    private boolean isLead;

    public FeedModel(int categoryId, int parentCategoryId, boolean isLead) {
        this.categoryId = categoryId;
        this.parentCategoryId = parentCategoryId;
        this.isLead = isLead;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * The flag's accessors are named setLead and isLead, so bean-style tools see a boolean
     * property called lead.
     */
    public void setLead(boolean lead) {
        isLead = lead;
    }

    public boolean isLead() {
        return isLead;
    }
}
