package com.solvador.graph;

import com.jjoe64.graphview.Viewport;

import java.text.NumberFormat;

/**
 * Default label formatter. It formats the labels of the axes using
 * java.text.NumberFormat with a limit of significant fraction digit depending on the range.
 * For more detail check NumberFormat.setMaximumFractionDigits().
 */
public class DefaultLabelFormatter implements LabelFormatter {

    protected Viewport mViewport;

    /**
     * formatters used for formatting the labels
     */
    protected NumberFormat[] mNumberFormatter = new NumberFormat[2];

    /**
     * default label formatter
     */
    public DefaultLabelFormatter() {

    }

    /**
     * Default label formatter with given NumberFormats for x and y axes
     *
     * @param xFormat The NumberFormat used for the label formatting of the x axis
     * @param yFormat The NumberFormat used for the label formatting of the y axis
     */
    public DefaultLabelFormatter(NumberFormat xFormat, NumberFormat yFormat) {
        // Index 0 holds the y format and index 1 the x format, matching isValueX ? 1 : 0 below.
        // Note the constructor takes x first.
        this.mNumberFormatter[0] = yFormat;
        this.mNumberFormatter[1] = xFormat;
    }

    /**
     * Define the viewport
     *
     * @param mViewport the system's viewport
     */
    @Override
    public void setViewport(Viewport mViewport) {
        this.mViewport = mViewport;
    }

    /**
     * @param value the value to be formatted
     * @param isValueX indicates if the value used is the x (true) or y (false) axis one
     * @return value formatted in a string, and limits its maximum fraction digits depending on the
     * difference between the maximum and the minimum value of the axis.
     */
    @Override
    public String formatLabel(double value, boolean isValueX) {
        // Each axis formatter is created once and then reused. Its fraction digits are fixed from
        // the viewport range at the first call, so later range changes do not alter them.
        // setViewport must have been called before this point.
        if (mNumberFormatter[isValueX ? 1 : 0] == null) {
            mNumberFormatter[isValueX ? 1 : 0] = NumberFormat.getNumberInstance();
            double highestvalue = isValueX ? mViewport.getMaxX(false) : mViewport.getMaxY(false);
            double lowestvalue = isValueX ? mViewport.getMinX(false) : mViewport.getMinY(false);
            // Example: min 0 and max 0.5 give diff 0.5, so 4 fraction digits. Max 250 gives diff
            // 250, so 0 digits.
            double diff = highestvalue - lowestvalue;
            if (diff < 0.1) {
                mNumberFormatter[isValueX ? 1 : 0].setMaximumFractionDigits(6);
            } else if (diff < 1d) {
                mNumberFormatter[isValueX ? 1 : 0].setMaximumFractionDigits(4);
            } else if (diff < 20d) {
                mNumberFormatter[isValueX ? 1 : 0].setMaximumFractionDigits(3);
            } else if (diff < 100d) {
                mNumberFormatter[isValueX ? 1 : 0].setMaximumFractionDigits(1);
            } else {
                mNumberFormatter[isValueX ? 1 : 0].setMaximumFractionDigits(0);
            }
        }
        return mNumberFormatter[isValueX ? 1 : 0].format(value);
    }


}
