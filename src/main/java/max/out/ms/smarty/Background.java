package max.out.ms.smarty;

/**
 * A background category row; the same fields as StickerData.
 */
public class Background extends StickerData {
    public Background(int sNo, int catId, String catName, String previewImage, String savedSDCardImage, String currencytype, double price, int islock) {
        super(sNo, catId, catName, previewImage, savedSDCardImage, currencytype, price, islock);
    }
}
