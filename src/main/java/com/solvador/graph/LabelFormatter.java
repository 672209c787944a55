package com.solvador.graph;

/**
 * Turns raw axis values into label text. isValueX is true for the x axis.
 */
public interface LabelFormatter {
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
