/*
 * Describes a colour adjustment as hue, saturation and lightness plus an optional RGBA part, and
 * checks it with ColorValidator. isValid asks whether every value is in range and isMatrixClose
 * whether all are neutral, with a null RGBA part passing both. Equality compares the three ints
 * and the RGBA part field by field, and two null parts count as equal.
 */
package com.veltetor.colormatrix.bean;

import colormatrix.ColorValidator;

/**
 * data bean class
 */
public class MatrixBean implements INoProGuard {

    /**
     * -1 is the default for each value when the no-arg constructor is used; the builder's fields
     * start at 0 instead, so unset builder values differ from unset bean values.
     */
    public int hue = -1;
    public int sat = -1;
    public int light = -1;
    public MatrixRgba rgba;

    public MatrixBean() {

    }

    public MatrixBean(int hue, int sat, int light, MatrixRgba rgba) {
        this.hue = hue;
        this.sat = sat;
        this.light = light;
        this.rgba = rgba;
    }


    /**
     * rgba stays null until one of the four colour setters runs; the first such call creates a
     * MatrixRgba whose other channels keep their -1 defaults, e.g. setRed(10) alone gives red 10
     * and green, blue and alpha -1.
     */
    public static class MatrixBeanBuilder {
        private int hue;
        private int sat;
        private int light;
        private MatrixRgba rgba;

        public MatrixBeanBuilder setHue(int hue) {
            this.hue = hue;
            return this;
        }

        public MatrixBeanBuilder setSat(int sat) {
            this.sat = sat;
            return this;
        }

        public MatrixBeanBuilder setLight(int light) {
            this.light = light;
            return this;
        }

        public MatrixBeanBuilder setRed(int red) {
            if (rgba == null) {
                rgba = new MatrixRgba();
            }
            rgba.red = red;
            return this;
        }

        public MatrixBeanBuilder setGreen(int green) {
            if (rgba == null) {
                rgba = new MatrixRgba();
            }
            rgba.green = green;
            return this;
        }

        public MatrixBeanBuilder setBlue(int blue) {
            if (rgba == null) {
                rgba = new MatrixRgba();
            }
            rgba.blue = blue;
            return this;
        }

        public MatrixBeanBuilder setAlpha(int alpha) {
            if (rgba == null) {
                rgba = new MatrixRgba();
            }
            rgba.alpha = alpha;
            return this;
        }

        public MatrixBean build() {
            // The builder's rgba object is handed over directly, so calling a colour setter after
            // build also changes that bean's rgba.
            return new MatrixBean(this.hue, this.sat, this.light, this.rgba);
        }
    }

    public boolean isValid() {
        // A null rgba is accepted, so in that case only hue, sat and light must pass the range
        // check.
        return (ColorValidator.isAllInRange(this.hue, this.sat, this.light) && (this.rgba == null || this.rgba.isValid()));
    }

    public boolean isMatrixClose() {
        return (this.rgba == null || this.rgba.isMatrixClose()) && (ColorValidator.isAllNeutral(hue, sat, light));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatrixBean matrix = (MatrixBean) o;
        return this.hue == matrix.hue && this.sat == matrix.sat && this.light == matrix.light
                && MatrixRgba.equals(this.rgba, matrix.rgba);
    }

    public static class MatrixRgba implements INoProGuard {

        public int red = -1;
        public int green = -1;
        public int blue = -1;
        public int alpha = -1;

        public boolean isValid() {
            return ColorValidator.isAllInRange(this.red, this.green, this.blue, this.alpha);
        }

        public boolean isMatrixClose() {
            return ColorValidator.isAllNeutral(this.red, this.green, this.blue, this.alpha);
        }

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MatrixRgba matrixRgba = (MatrixRgba) o;
            return this.red == matrixRgba.red && this.green == matrixRgba.green && this.blue == matrixRgba.blue && this.alpha == matrixRgba.alpha;
        }


        /**
         * Null-tolerant comparison used by MatrixBean.equals: the same reference, including both
         * null, is equal; exactly one null is unequal; otherwise the instance equals compares
         * field by field.
         */
        public static boolean equals(MatrixRgba matrixRgba1, MatrixRgba matrixRgba2) {

            if (matrixRgba1 == matrixRgba2) return true;

            if (matrixRgba1 == null || matrixRgba2 == null) return false;

            return matrixRgba1.equals(matrixRgba2);
        }
    }
}
