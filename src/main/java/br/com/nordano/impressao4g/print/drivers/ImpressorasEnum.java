/*
 * Lists the supported printer families. Each entry pairs a display name, the PrintableLabel class
 * that drives it and a regular expression for recognising the printer's name. Several entries can
 * share a driver class, as ZebraZT230 and ZebraS4M do.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.PrintableLabel;

public enum ImpressorasEnum {
    /**
     * The OS-214 pattern below also matches a name such as "Argox OS-214TT PPLB", so this more
     * specific entry must come first for any lookup that takes the first match in declaration
     * order.
     */
    ArgoxOS214TTPPLB("Argox OS-214TT PPLB", ArgoxOS214TTPPLBDriverPrintable.class, "os(-|\\s)214TT\\sPPLB"),
    ArgoxOS214("Argox OS-214", ArgoxOS214DriverPrintable.class, "os(-|\\s)214"),
    DatamaxAllegro("Datamax Allegro", DatamaxAllegroDriverPrintable.class, "datamax[\\s]*?allegro"),
    DatamaxOneil("Datamax O'Neil", DatamaxOneilDriverPrintable.class, "o'neil"),
    Elgin("Elgin", ElginDriverPrintable.class, "l[-]?42|elgin"),
    ZebraGC420t("ZDesigner GC420t", ZebraGC420tDriverPrintable.class, "gc420t"),
    ZebraGK420t("ZDesigner GK420t", ZebraGK420tDriverPrintable.class, "gk420t"),
    ZebraTLP2844("ZDesigner TLP 2844", ZebraTLP2844DriverPrintable.class, "tlp[\\s]*?2844"),
    ZebraZT230("ZDesigner ZT230", ZebraZT230DrivePrintable.class, "zt230"),
    ZebraS4M("ZDesigner S4M", ZebraZT230DrivePrintable.class, "s4m"),
    PdfDriverPrintable("PDF", PdfDriverPrintable.class, ".pdf"),
    /**
     * The pattern .*? matches any name, even an empty one, so this entry acts as the catch-all.
     */
    Padrao("Padr\u00e3o", DefaultDriverPrintable.class, ".*?");

    private final Class<? extends PrintableLabel> driverClass;

    private final String regexp;

    private final String name;

    private ImpressorasEnum(String nome, Class<? extends PrintableLabel> driverClass, String regexp) {
        this.name = nome;
        this.driverClass = driverClass;
        this.regexp = regexp;

    }

    public Class<? extends PrintableLabel> getDriverClass() {
        return driverClass;
    }

    public String getRegexp() {
        return regexp;
    }

    public String getName() {
        return name;
    }

}
