/*
 * Robolectric tests of two chart helpers from this package used with GraphView.
 * DefaultLabelFormatter picks how many decimals to show from the visible axis range, and
 * UniqueLegendRenderer collapses series that share both colour and title.
 */
package com.solvador.graph;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Job 22: the chart helpers work with the GraphView library. */
@RunWith(RobolectricTestRunner.class)
public class GraphHelpersTest {

    @Test
    public void labelDigitsFollowTheAxisRange() {
        // With the English locale the decimal mark is a point and thousands are grouped with a
        // comma, which the expected strings rely on.
        Locale.setDefault(Locale.ENGLISH);
        GraphView graph = new GraphView(RuntimeEnvironment.getApplication());
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(0.5);
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        graph.getViewport().setMaxY(3000);
        DefaultLabelFormatter formatter = new DefaultLabelFormatter();
        graph.getGridLabelRenderer().setLabelFormatter(formatter);
        // The formatter reads the manual axis bounds through this viewport when choosing its
        // digits.
        formatter.setViewport(graph.getViewport());
        // An x range of 0 to 0.5 gives four decimals, so 0.123456 rounds to "0.1235"; a y range of
        // 0 to 3000 gives none, so 1234.56 becomes "1,235".
        assertEquals("0.1235", formatter.formatLabel(0.123456, true));
        assertEquals("1,235", formatter.formatLabel(1234.56, false));
    }

    @Test
    public void legendKeepsOneEntryPerColourAndTitle() {
        GraphView graph = new GraphView(RuntimeEnvironment.getApplication());
        // Three green series, two titled "profits" and one "donations", make two distinct
        // colour-and-title pairs, hence two legend entries.
        for (int i = 0; i < 3; i++) {
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[]{new DataPoint(0, i)});
            series.setTitle(i < 2 ? "profits" : "donations");
            series.setColor(Color.GREEN);
            graph.addSeries(series);
        }
        assertEquals(2, new UniqueLegendRenderer(graph).getAllSeries().size());
    }
}
