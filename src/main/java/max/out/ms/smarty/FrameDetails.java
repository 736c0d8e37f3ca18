package max.out.ms.smarty;

/**
 * A frame item row inside a category; the same fields as StickerData.
 */
public class FrameDetails extends StickerData {
    public FrameDetails(int sNo, int catId, String backgroundImage, String savedSDCardImage) {
        super(sNo, catId, backgroundImage, savedSDCardImage);
    }
}
