package com.solvador.graph;

import com.jjoe64.graphview.Viewport;

/**
 * Turns raw axis values into label text. isValueX is true for the x axis.
 */
public interface LabelFormatter extends com.jjoe64.graphview.LabelFormatter {
    /**
     * Sets the viewport of the system
     */
    void setViewport(Viewport viewport);
    
    /**
     * formats the given raw value from a graph's axis
     * 
     * @param isValueX  indicates if the value given is from the x or y axis
     */
    String formatLabel(double value, boolean isValueX);
}
