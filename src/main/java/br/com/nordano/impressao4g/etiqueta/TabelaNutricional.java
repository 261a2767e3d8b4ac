/*
 * Holds one nutrition table as unitless strings and adds the unit suffix on each read. Amount
 * getters append " g" or " mg" and daily-value getters append " %". The energy getter converts a
 * numeric kcal value to a "kcal= kJ" text. A trans fat daily value of "**" marks a value that is
 * not established and is shown without " %". The two reset methods set groups of fields to "0".
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

public class TabelaNutricional {

    /**
     * Unit suffixes added by the getters. Each one starts with a space, so the stored value should
     * hold no unit.
     */
    class Symbols {
        private static final String mg = " mg";
        private static final String g = " g";
        private static final String kcal = " kcal";
        private static final String kJ = " kJ";
        private static final String cent = " %";
        private static final String doubleAsterik = "**";

    }

    /**
     * Each nutrient has two fields: the amount per portion (QtPorcao) and the daily value
     * (ValDiario). A field that was never set reads back as "null" plus its suffix, because of
     * string concatenation.
     */
    private String valorEnergeticoQtPorcao;
    private String valorEnergeticoValDiario;
    private String sodioQtPorcao;
    private String sodioValDiario;
    private String proteinasQtPorcao;
    private String proteinasValDiario;
    private String gordurasTotaisQtPorcao;
    private String gordurasTotaisValDiario;
    private String gorduraTransQtPorcao;
    private String gorduraTransValDiario;
    private String gorduraSaturadaQtPorcao;
    private String gorduraSaturadaValDiario;
    private String fibraAlimentarQtPorcao;
    private String fibraAlimentarValDiario;
    private String carboidratosQtPorcao;
    private String carboidratosValDiario;

    /**
     * True only when the trans fat daily value is exactly "**". Calling it before that field is
     * set throws NullPointerException, because equals is called on the field.
     */
    public Boolean isVDNaoEstabelecido() {
        return this.gorduraTransValDiario.equals(Symbols.doubleAsterik);
    }

    public String getValorEnergeticoQtPorcao() {
        // Accepts digits with an optional comma or dot decimal part. "100,5" becomes 100.5, which
        // gives round 101 kcal and 100.5*4.2=422.1, so "101 kcal= 422 kJ".
        if (!Strings.isNullOrEmpty(this.valorEnergeticoQtPorcao)
                && this.valorEnergeticoQtPorcao.matches("[\\d]+([,.][\\d]+)?")) {
            // The comma is replaced in the field itself, so later calls see "100.5" and still
            // format the same.
            this.valorEnergeticoQtPorcao = this.valorEnergeticoQtPorcao.replaceAll(",", ".");
            double valorEnergetico = Double.valueOf(this.valorEnergeticoQtPorcao);
            return String.format("%d kcal= %d kJ", Math.round(valorEnergetico), Math.round(valorEnergetico * 4.2));
        }

        // A value that is not numeric, such as "12 kcal", is returned unchanged and gets no
        // suffix.
        return this.valorEnergeticoQtPorcao;
    }

    public void setValorEnergeticoQtPorcao(String valorEnergeticoQtPorcao) {
        this.valorEnergeticoQtPorcao = valorEnergeticoQtPorcao;
    }

    public String getValorEnergeticoValDiario() {
        // The suffix is added on each read and never stored, so "5" reads as "5 %" every time.
        return this.valorEnergeticoValDiario + Symbols.cent;
    }

    public void setValorEnergeticoValDiario(String valorEnergeticoValDiario) {
        this.valorEnergeticoValDiario = valorEnergeticoValDiario;
    }

    public String getSodioQtPorcao() {
        return this.sodioQtPorcao + Symbols.mg;
    }

    public void setSodioQtPorcao(String sodioQtPorcao) {
        this.sodioQtPorcao = sodioQtPorcao;
    }

    public String getSodioValDiario() {
        return this.sodioValDiario + Symbols.cent;
    }

    public void setSodioValDiario(String sodioValDiario) {
        this.sodioValDiario = sodioValDiario;
    }

    public String getProteinasQtPorcao() {
        return this.proteinasQtPorcao + Symbols.g;
    }

    public void setProteinasQtPorcao(String proteinasQtPorcao) {
        this.proteinasQtPorcao = proteinasQtPorcao;
    }

    public String getProteinasValDiario() {
        return this.proteinasValDiario + Symbols.cent;
    }

    public void setProteinasValDiario(String proteinasValDiario) {
        this.proteinasValDiario = proteinasValDiario;
    }

    public String getGordurasTotaisQtPorcao() {
        return this.gordurasTotaisQtPorcao + Symbols.g;
    }

    public void setGordurasTotaisQtPorcao(String gordurasTotaisQtPorcao) {
        this.gordurasTotaisQtPorcao = gordurasTotaisQtPorcao;
    }

    public String getGordurasTotaisValDiario() {
        return this.gordurasTotaisValDiario + Symbols.cent;
    }

    public void setGordurasTotaisValDiario(String gordurasTotaisValDiario) {
        this.gordurasTotaisValDiario = gordurasTotaisValDiario;
    }

    public String getGorduraTransQtPorcao() {
        return this.gorduraTransQtPorcao + Symbols.g;
    }

    public void setGorduraTransQtPorcao(String gorduraTransQtPorcao) {
        this.gorduraTransQtPorcao = gorduraTransQtPorcao;
    }

    public String getGorduraTransValDiario() {
        // "**" is returned bare and any other value gets " %", so "2" reads as "2 %".
        if (this.isVDNaoEstabelecido()) {
            return gorduraTransValDiario;
        } else {
            return gorduraTransValDiario + Symbols.cent;
        }
    }

    public void setGorduraTransValDiario(String gorduraTransValDiario) {
        this.gorduraTransValDiario = gorduraTransValDiario;

    }

    public String getGorduraSaturadaQtPorcao() {
        return this.gorduraSaturadaQtPorcao + Symbols.g;
    }

    public void setGorduraSaturadaQtPorcao(String gorduraSaturadaQtPorcao) {
        this.gorduraSaturadaQtPorcao = gorduraSaturadaQtPorcao;
    }

    public String getGorduraSaturadaValDiario() {
        return this.gorduraSaturadaValDiario + Symbols.cent;
    }

    public void setGorduraSaturadaValDiario(String gorduraSaturadaValDiario) {
        this.gorduraSaturadaValDiario = gorduraSaturadaValDiario;
    }

    public String getFibraAlimentarQtPorcao() {
        return this.fibraAlimentarQtPorcao + Symbols.g;
    }

    public void setFibraAlimentarQtPorcao(String fibraAlimentarQtPorcao) {
        this.fibraAlimentarQtPorcao = fibraAlimentarQtPorcao;
    }

    public String getFibraAlimentarValDiario() {
        return this.fibraAlimentarValDiario + Symbols.cent;
    }

    public void setFibraAlimentarValDiario(String fibraAlimentarValDiario) {
        this.fibraAlimentarValDiario = fibraAlimentarValDiario;
    }

    public String getCarboidratosQtPorcao() {
        return this.carboidratosQtPorcao + Symbols.g;
    }

    public void setCarboidratosQtPorcao(String carboidratosQtPorcao) {
        this.carboidratosQtPorcao = carboidratosQtPorcao;
    }

    public String getCarboidratosValDiario() {
        return this.carboidratosValDiario + Symbols.cent;
    }

    public void setCarboidratosValDiario(String carboidratosValDiario) {
        this.carboidratosValDiario = carboidratosValDiario;
    }

    /**
     * Zeroes four fat fields and the trans fat amount. The trans fat daily value keeps its
     * setting, so an "**" marker survives.
     */
    public void resetGorduras() {
        setGorduraSaturadaQtPorcao("0");
        setGorduraSaturadaValDiario("0");
        setGordurasTotaisQtPorcao("0");
        setGordurasTotaisValDiario("0");
        setGorduraTransQtPorcao("0");
    }

    /**
     * After this call fiber reads "0 g", sodium reads "0 mg" and both daily values read "0 %".
     */
    public void resetFibraESodio() {
        setFibraAlimentarQtPorcao("0");
        setFibraAlimentarValDiario("0");
        setSodioQtPorcao("0");
        setSodioValDiario("0");
    }
}
