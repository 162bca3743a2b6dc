package zoom.image;

/**
 * Styleable attribute ids of HDImageView and the index of each attribute in that array.
 */
public final class AttrIds {
    /**
     * Each HDImageView_* index below must match a position in this array. Reordering the array
     * means updating those constants.
     */
    public static final int[] HDImageView = new int[] { 2130968961, 2130969322,
            2130969521, 2130969612, 2130969898, 2130969970 };

    public static final int HDImageView_duration = 0;
    public static final int HDImageView_mappingBackgroundColor = 1;
    public static final int HDImageView_quickScaleEnabled = 2;
    public static final int HDImageView_src = 3;
    public static final int HDImageView_translateEnabled = 4;
    public static final int HDImageView_zoomEnabled = 5;

}
