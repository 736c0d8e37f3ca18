package max.out.ms.smarty;

/**
 * A background item row inside a category; the same fields as StickerData.
 */
public class BackgroundDetails extends StickerData {
    public BackgroundDetails(int sNo, int catId, String backgroundImage, String savedSDCardImage) {
        super(sNo, catId, backgroundImage, savedSDCardImage);
    }
}
