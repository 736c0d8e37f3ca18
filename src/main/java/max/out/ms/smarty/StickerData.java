/*
 * Holds one row of sticker data for two kinds of record: a category, with its name, preview image,
 * price and lock flag, and a single sticker, with its image URL in backgroundImage. Each
 * constructor fills only the fields of one kind and leaves the rest null or zero, and
 * StickerActivity reads the public fields directly. The two kinds are linked by catId: a sticker
 * belongs to the category whose catId equals its own.
 */
package max.out.ms.smarty;

public class StickerData {
    public int sNo;
    public int catId;
    public String catName;
    public String previewImage;
    /**
     * Path of the locally saved copy. Null means none was saved, which StickerActivity checks
     * before opening an image offline.
     */
    public String savedSDCardImage;
    public String CurrencyType;
    public double Price;
    public int IsLock;

    /**
     * Image URL of a single sticker; category records leave it null.
     */
    public String backgroundImage;

    /**
     * Leaves savedSDCardImage null, so the record counts as not saved.
     */
    public StickerData(int sNo, int catId, String backgroundImage) {
        this.sNo = sNo;
        this.catId = catId;
        this.backgroundImage=backgroundImage;
    }

    public StickerData(int sNo, int catId,String backgroundImage, String savedSDCardImage) {
        this.sNo = sNo;
        this.catId = catId;
        this.backgroundImage=backgroundImage;
        this.savedSDCardImage = savedSDCardImage;
    }

    public StickerData(int sNo, int catId, String catName, String previewImage,String currencytype, double price, int islock) {
        this.sNo = sNo;
        this.catId = catId;
        this.catName = catName;
        this.previewImage = previewImage;
        this.CurrencyType = currencytype;
        this.Price = price;
        this.IsLock = islock;
    }

    public StickerData(int sNo, int catId, String catName, String previewImage, String savedSDCardImage,String currencytype, double price, int islock) {
        this.sNo = sNo;
        this.catId = catId;
        this.catName = catName;
        this.previewImage = previewImage;
        this.savedSDCardImage = savedSDCardImage;
        this.CurrencyType = currencytype;
        this.Price = price;
        this.IsLock = islock;
    }


    /**
     * All fields start null or zero until the setters fill them in.
     */
    public  StickerData(){

    }

    public String getSavedSDCardImage() {
        return savedSDCardImage;
    }

    public void setSavedSDCardImage(String savedSDCardImage) {
        this.savedSDCardImage = savedSDCardImage;
    }

    public String getCurrencyType() {
        return CurrencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.CurrencyType = currencyType;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public int getIsLock() {
        return IsLock;
    }

    public void setIsLock(int isLock) {
        this.IsLock = isLock;
    }


    public int getsNo() {
        return sNo;
    }

    public void setsNo(int sNo) {
        this.sNo = sNo;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
