/*
 * Maps each label type to the DefaultDrawableLabel subclass that draws it, along with a Boolean
 * flag, and can resolve that class's nested Model class by reflection. Several constants share one
 * drawing class and differ only by name. The GPA, Walmart and Hortifruti entries reuse the Parana
 * or SC classes. A caller picks a constant, then uses getEtiquetaClass for the drawing class and
 * getEtiquetaModelClass for the matching data type.
 */
package br.com.nordano.impressao4g.etiqueta;

public enum EtiquetasEnum {
    EtiquetaA4Normal(EtiquetaA4Normal.class, false),
    Etiqueta50x120x2(Etiqueta50x120x2.class, true),
    Etiqueta50x160x2(Etiqueta50x160x2.class, true),
    EtiquetaOval50x30x2(EtiquetaOval50x30x2.class, true),
    Etiqueta25x40x4(Etiqueta25x40x4.class, true),
    Etiqueta30x40x2(Etiqueta30x40x2.class, true),
    Etiqueta100x100x1(Etiqueta100x100x1.class, true),
    EtiquetaNutricional50x100x2(EtiquetaNutricional50x100x2.class, true),
    EtiquetaNutricionalFornecedor50x100x2(EtiquetaNutricionalFornecedor50x100x2.class, true),
    EtiquetaNutricionalProduzidoDistribuido50x140x2(EtiquetaNutricionalProduzidoDistribuido50x140x2.class, true),
    EtiquetaGPA100x100x1(EtiquetaGPA100x100x1.class, true),
    EtiquetaNutricionalIngredientes50x120x2(EtiquetaNutricionalIngredientes50x120x2.class, true),
    EtiquetaA4Palete(EtiquetaA4Palete.class, false),
    EtiquetaPersonalizadax1(EtiquetaPersonalizadax1.class, true),
    EtiquetaA4GondolaParana(EtiquetaA4GondolaParana.class, false),
    EtiquetaIFCOParanaProdutor50x160x2(EtiquetaIFCOParanaProdutor50x160x2.class, true),
    EtiquetaIFCOParanaConsolidador50x160x2(EtiquetaIFCOParanaConsolidador50x160x2.class, true),
    EtiquetaParanaProdutor105x74x1(EtiquetaParanaProdutor105x74x1.class, true),
    EtiquetaParanaConsolidador105x74x1(EtiquetaParanaConsolidador105x74x1.class, true),
    EtiquetaParanaProdutorConsolidador105x74x1(EtiquetaParanaProdutorConsolidador105x74x1.class, true),
    EtiquetaSCProdutor50x120x2(EtiquetaSCProdutor50x120x2.class, true),
    /**
     * Reuses the Parana gondola class, so this constant draws and resolves its Model exactly as
     * EtiquetaA4GondolaParana does.
     */
    EtiquetaA4GondolaGPA(EtiquetaA4GondolaParana.class, false),
    EtiquetaIFCOProdutorGPA50x160x2(EtiquetaIFCOParanaProdutor50x160x2.class, true),
    EtiquetaIFCOConsolidadorGPA50x160x2(EtiquetaIFCOParanaConsolidador50x160x2.class, true),
    EtiquetaProdutorGPA105x74x1(EtiquetaParanaProdutor105x74x1.class, true),
    EtiquetaConsolidadorGPA105x74x1(EtiquetaParanaConsolidador105x74x1.class, true),
    EtiquetaNutricionalMarcaPropria50x180x2(EtiquetaNutricionalMarcaPropria50x180x2.class, true),
    EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2(EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2.class, true),
    EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1(EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1.class, true),
    EtiquetaIFCOWalmart50x160x2(EtiquetaIFCOParanaProdutor50x160x2.class, true),
    EtiquetaAngeloniProdutor50x120x2(EtiquetaAngeloniProdutor50x120x2.class, true),
    EtiquetaNutricionalGO50x100x2(EtiquetaNutricionalGO50x100x2.class, true),
    EtiquetaHortifrutiProdutor50x120x2(EtiquetaSCProdutor50x120x2.class, true),
    Etiqueta85x55x1(Etiqueta85x55x1.class, true),
    /**
     * The four A4 constants and these four GS1 constants are the only entries whose flag is false.
     * Every other entry passes true.
     */
    EtiquetaGS1CaixaPesoFixo100x100x1(EtiquetaGS1CaixaPesoFixo100x100x1.class, false),
    EtiquetaGS1PaletePesoFixo100x120x1(EtiquetaGS1PaletePesoFixo100x120x1.class, false),
    EtiquetaGS1CaixaPesoVariavel100x120x1(EtiquetaGS1CaixaPesoVariavel100x120x1.class, false),
    EtiquetaGS1PaletePesoVariavel100x120x1(EtiquetaGS1PaletePesoVariavel100x120x1.class, false);

    /**
     * Every declared constant passes a class literal, so this field holds a class for all of them.
     * Entries that share a class hold the same Class object.
     */
    private final Class<? extends DefaultDrawableLabel> etiquetaClass;

    /**
     * Stays null when the one-argument constructor is used. Each constant above calls the
     * two-argument form with an explicit value.
     */
    private Boolean isEtiquetaSettings;

    EtiquetasEnum(Class<? extends DefaultDrawableLabel> etiquetaClass) {
        this.etiquetaClass = etiquetaClass;
    }
    EtiquetasEnum(Class<? extends DefaultDrawableLabel> etiquetaClass, Boolean isEtiquetaSettings) {
        this.etiquetaClass = etiquetaClass;
        this.isEtiquetaSettings = isEtiquetaSettings;
    }

    public Class<? extends DefaultDrawableLabel> getEtiquetaClass() {
        return etiquetaClass;
    }

    /**
     * Returns the boxed value, which is null only for a constant built with the one-argument
     * constructor.
     */
    public Boolean getIsEtiquetaSettings() {
        return isEtiquetaSettings;
    }

    // Resolves the nested "Model" class declared inside the label class
    public Class<?> getEtiquetaModelClass(){
        try {
            // Nested classes use the binary name Outer$Model, e.g.
            // br.com.nordano.impressao4g.etiqueta.Etiqueta85x55x1$Model. A label without Model
            // fails here with an unchecked exception.
            return Class.forName(this.getEtiquetaClass().getName()+"$Model");
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so callers need no throws clause. For a shared class the
            // lookup follows the shared class: EtiquetaIFCOWalmart50x160x2 finds
            // EtiquetaIFCOParanaProdutor50x160x2$Model.
            throw new RuntimeException(e);
        }
    }
}
