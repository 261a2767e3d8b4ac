/*
 * Holds the horizontal and vertical print offsets in millimetres, both zero by default, with
 * setters that return the same object so calls can be chained.
 */
package br.com.nordano.impressao4g.etiqueta;

public class ImpressaoSettings {
    private double xOffsetMm = 0d;
    private double yOffsetMm = 0d;

    public double getxOffsetMm() {
        return xOffsetMm;
    }

    public ImpressaoSettings setxOffsetMm(double xOffsetMm) {
        this.xOffsetMm = xOffsetMm;
        return this;
    }

    public double getyOffsetMm() {
        return yOffsetMm;
    }

    public ImpressaoSettings setyOffsetMm(double yOffsetMm) {
        this.yOffsetMm = yOffsetMm;
        return this;
    }
}
