package com.solvador.graph;

import com.solvador.graph.series.DataPointInterface;

/**
 * Interface for defining a color dependent on its backing value. A function is
 * defined, that returns an RGB color.
 */
public interface ValueDependentColor<T extends DataPointInterface> {
	/**
	 * @return A RGB color.
	 */
	int get(T data);
}
