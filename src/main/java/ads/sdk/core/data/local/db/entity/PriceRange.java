/*
 * Plain holder for a price band with a grade and boxed minimum and maximum prices. Nothing here
 * checks that minPrice does not exceed maxPrice.
 */
package ads.sdk.core.data.local.db.entity;

public class PriceRange {
    public Integer grade;
    public Double  minPrice;
    public Double  maxPrice;

    public PriceRange() {
    }

    public Integer getGrade() {
        return grade;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    public Double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
    }
}
