package com.solvador.graph;

import android.util.Pair;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Legend that lists one entry per color and title combination.
 */
public class UniqueLegendRenderer extends LegendRenderer {

    public UniqueLegendRenderer(GraphView graphView) {
        super(graphView);
    }

    /**
     * removes double entries from series with the same color and title and only shows one.
     * @return List of Series without duplicates (based on color and title)
     */
    @Override
    protected List<Series> getAllSeries() {
        List<Series> series = super.getAllSeries();
        List<Series> result = new ArrayList<>();
        // The first series with a given (color, title) pair is kept and later ones are dropped.
        // The original series order is preserved.
        Set<Pair<Integer, String>> set = new HashSet<Pair<Integer, String>>();
        for (Series s : series) {
            Pair pair = new Pair<Integer, String>(s.getColor(), s.getTitle());
            if (!set.contains(pair)) {
                set.add(pair);
                result.add(s);
            }
        }
        return result;
    }
}
