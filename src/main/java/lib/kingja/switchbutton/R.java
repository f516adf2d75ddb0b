package lib.kingja.switchbutton;

public final class R {


    public static final class string {
        public static final int app_name = 0x7f12002f;

        private string() {
        }
    }


    public static final class attr {
        public static final int disableColor = 0x7f04014f;
        public static final int selectedColor = 0x7f04032e;
        public static final int selectedTab = 0x7f040330;
        public static final int strokeRadius = 0x7f04037e;
        public static final int strokeWidth = 0x7f04037f;
        public static final int switchTabs = 0x7f04038e;
        public static final int textSize = 0x7f0403cb;
        public static final int typeface = 0x7f040412;

        private attr() {
        }
    }


    public static final class styleable {
        public static final int[] SwitchMultiButton = {0x7f04014f, 0x7f04032e, 0x7f040330, 0x7f04037e, 0x7f04037f, 0x7f04038e, 0x7f0403cb, 0x7f040412};

        public static final int SwitchMultiButton_disableColor = 0;
        public static final int SwitchMultiButton_selectedColor = 1;
        public static final int SwitchMultiButton_selectedTab = 2;
        public static final int SwitchMultiButton_strokeRadius = 3;
        public static final int SwitchMultiButton_strokeWidth = 4;
        public static final int SwitchMultiButton_switchTabs = 5;
        public static final int SwitchMultiButton_textSize = 6;
        public static final int SwitchMultiButton_typeface = 7;

        private styleable() {
        }
    }

    private R() {
    }
}
