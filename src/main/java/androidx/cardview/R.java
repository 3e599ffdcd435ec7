package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        /**
         * Background color for CardView.
         */
        public static final int cardBackgroundColor = 2130968840;

        /**
         * Corner radius for CardView.
         */
        public static final int cardCornerRadius = 2130968841;

        /**
         * Elevation for CardView.
         */
        public static final int cardElevation = 2130968842;

        /**
         * Maximum Elevation for CardView.
         */
        public static final int cardMaxElevation = 2130968844;

        /**
         * Whether CardView should add extra padding to content area to prevent corner overlap.
         */
        public static final int cardPreventCornerOverlap = 2130968845;

        /**
         * Whether CardView should use compat padding.
         */
        public static final int cardUseCompatPadding = 2130968846;

        /**
         * Default CardViewStyle.
         */
        public static final int cardViewStyle = 2130968847;

        /**
         * Inner padding between the edges of the Card and children of the
         * CardView.
         */
        public static final int contentPadding = 2130969012;

        /**
         * Inner padding between the bottom edge of the Card and children of the
         * CardView.
         */
        public static final int contentPaddingBottom = 2130969013;

        /**
         * Inner padding between the left edge of the Card and children of the
         * CardView.
         */
        public static final int contentPaddingLeft = 2130969015;

        /**
         * Inner padding between the right edge of the Card and children of the
         * CardView.
         */
        public static final int contentPaddingRight = 2130969016;

        /**
         * Inner padding between the top edge of the Card and children of the
         * CardView.
         */
        public static final int contentPaddingTop = 2130969018;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099727;
        public static final int cardview_light_background = 2131099728;
        public static final int cardview_shadow_end_color = 2131099729;
        public static final int cardview_shadow_start_color = 2131099730;

        private color() {}
    }

    public static final class dimen {
        /**
         * Inset between the card edges and shadow.
         */
        public static final int cardview_compat_inset_shadow = 2131165276;

        /**
         * Default elevation value for the cards.
         */
        public static final int cardview_default_elevation = 2131165277;

        /**
         * Default radius of the card corners.
         */
        public static final int cardview_default_radius = 2131165278;

        private dimen() {}
    }

    public static final class style {
        /**
         * Base style for CardView.
         */
        public static final int Base_CardView = 2131820561;

        /**
         * Default style for CardView.
         */
        public static final int CardView = 2131820775;

        /**
         * Dark style for CardView.
         */
        public static final int CardView_Dark = 2131820776;

        /**
         * Light style for CardView.
         */
        public static final int CardView_Light = 2131820777;

        private style() {}
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a CardView.
         * @see #CardView_android_minHeight
         * @see #CardView_android_minWidth
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = { 16843071, 16843072, 2130968840, 2130968841, 2130968842, 2130968844, 2130968845, 2130968846, 2130969012, 2130969013, 2130969015, 2130969016, 2130969018 };
        /**
         * <p>This symbol is the offset where the android:minHeight
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the android:minWidth
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the {@link attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the {@link attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the {@link attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the {@link attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
