package com.solvador.graph;

import com.jjoe64.graphview.series.DataPointInterface;

/**
 * Interface for defining a color dependent on its backing value. A function is
 * defined, that returns an RGB color.
 */
public interface ValueDependentColor<T extends DataPointInterface> extends com.jjoe64.graphview.ValueDependentColor<T> {
	/**
	 * @return A RGB color.
	 */
	int get(T data);
}
