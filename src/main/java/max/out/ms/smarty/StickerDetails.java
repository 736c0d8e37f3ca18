package max.out.ms.smarty;

/**
 * A sticker item row inside a category; the same fields as StickerData.
 */
public class StickerDetails extends StickerData {
    public StickerDetails(int sNo, int catId, String backgroundImage, String savedSDCardImage) {
        super(sNo, catId, backgroundImage, savedSDCardImage);
    }
}
