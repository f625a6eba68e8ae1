/*
 * Holds the data of one ad click: the creative area, the tap position as an "x_y" string, a click
 * value, a click mode derived from a result code, the down and up touch coordinates, the clicked
 * view and a page URL. Instances come from ClickBeanBuilder through the private constructor, which
 * copies every field except the page URL; that one is set afterwards with setPageUrl. The setters
 * can later refine the position, touch points and mode on the same object.
 */
package sdk.ad.roll.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.ClickArea;

/**
 * Internal class, the model for a single click.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ClickBean {

    private ClickArea creativeType;
    private String position;
    private String clickValue;
    private int clickMode;
    /**
     * -999 marks a coordinate that was never recorded; both the builder and setTouchPoints use it
     * as that marker.
     */
    private float downX = -999, downY = -999, upX = -999, upY = -999;
    private View view;
    private String pageUrl;

    public String getClickValue() {
        return clickValue;
    }

    public int getClickMode() {
        return clickMode;
    }

    /**
     * Casting to int truncates toward zero, so (12.7, 40.2) becomes "12_40"; withPosition in the
     * builder formats the position the same way.
     */
    public void setPosition(float x, float y) {
        this.position = (int) x + "_" + (int) y;
    }

    public void setTouchPoints(float downX, float downY, float upX, float upY) {
        // -999 marks a value that is not set, so the current one is kept
        if (downX != -999) {
            this.downX = downX;
        }
        if (downY != -999) {
            this.downY = downY;
        }
        if (upX != -999) {
            this.upX = upX;
        }
        if (upY != -999) {
            this.upY = upY;
        }
    }

    /**
     * Maps a click result code to a mode: 5 or 7 give 1, 0 keeps the current mode (0 on a bean
     * built without withClickMode), and any other code, negatives included, gives 2.
     */
    public void setClickMode(int clickActRes) {
        switch (clickActRes) {
            case 5:
            case 7:
                this.clickMode = 1;
                break;
            case 0:
                break;
            default:
                this.clickMode = 2;
                break;
        }
    }


    /**
     * A missing creative type reads as GRAPHIC, so this getter never returns null.
     */
    public ClickArea getCreativeType() {
        return creativeType == null ? ClickArea.GRAPHIC : creativeType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }

    public String getPageUrl() {
        return pageUrl;
    }


    public float getDownY() {
        return downY;
    }

    public float getDownX() {
        return downX;
    }

    @Override
    @NonNull
    public String toString() {
        // Short keys are used here; CPP packs the down and up points as "downX_downY;upX_upY" and
        // prints -999.0 for any coordinate that was never set.
        return "ClickBean{" +
                "CA=" + creativeType +
                ", CP='" + position + '\'' +
                ", CVL='" + clickValue + '\'' +
                ", CPP='" + downX + "_" + downY + ";" + upX + "_" + upY + '\'' +
                '}';
    }

    /**
     * Copies every builder field except the page URL, which starts out null here.
     */
    private ClickBean(ClickBeanBuilder builder) {
        this.creativeType = builder.creativeType;
        this.position = builder.position;
        this.clickValue = builder.clickValue;
        this.clickMode = builder.clickMode;
        this.downX = builder.downX;
        this.downY = builder.downY;
        this.upX = builder.upX;
        this.upY = builder.upY;
        this.view = builder.view;

    }

    public static final class ClickBeanBuilder {
        private ClickArea creativeType;
        private String position;
        private String clickValue;
        private int clickMode;
        private float downX = -999, downY = -999, upX = -999, upY = -999;
        private View view;

        public ClickBeanBuilder() {
        }


        @NonNull
        public ClickBeanBuilder withPosition(float x, float y) {
            this.position = (int) x + "_" + (int) y;
            return this;
        }

        /**
         * Unlike setTouchPoints, this assigns all four values as given, so passing -999 stores the
         * unset marker instead of keeping an earlier value.
         */
        @NonNull
        public ClickBeanBuilder withTouchPoints(float downX, float downY, float upX, float upY) {
            {
                this.downX = downX;
                this.downY = downY;
                this.upX = upX;
                this.upY = upY;
            }
            return this;
        }

        /**
         * Uses the same code mapping as setClickMode; code 0 leaves the builder's mode at its
         * default 0 or at whatever an earlier call set.
         */
        @NonNull
        public ClickBeanBuilder withClickMode(int clickActRes) {
            switch (clickActRes) {
                case 5:
                case 7:
                    this.clickMode = 1;
                    break;
                case 0:
                    break;
                default:
                    this.clickMode = 2;
                    break;
            }
            return this;
        }

        @NonNull
        public ClickBeanBuilder withCreativeType(ClickArea creativeType) {
            this.creativeType = creativeType;
            return this;
        }

        @NonNull
        public ClickBeanBuilder withView(View view) {
            this.view = view;
            return this;
        }

        @NonNull
        public ClickBeanBuilder withClickValue(String clickValue) {
            this.clickValue = clickValue;
            return this;
        }

        @NonNull
        public ClickBean build() {
            return new ClickBean(this);
        }

    }
}
