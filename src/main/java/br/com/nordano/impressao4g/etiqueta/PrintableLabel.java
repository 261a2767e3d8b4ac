package br.com.nordano.impressao4g.etiqueta;

import br.com.nordano.impressao4g.print.drivers.ImpressorasEnum;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.stream.Stream;

/**
 * Representa a imagem de uma etiqueta com a busca de informacoes de como
 * imprimi-la.
 */
public interface PrintableLabel {

    /**
     * The printer driver is chosen from mode alone; nomeImpressora plays no part in this lookup.
     */
    static PrintableLabel build(String nomeImpressora, String mode, DrawableLabel drawableLabel) {

        // mode is used as a regex that must match a whole driver name; the first match in enum
        // order wins, and no match makes get() throw NoSuchElementException.
        ImpressorasEnum impressora = Stream.of(ImpressorasEnum.values())
                .filter(i -> i.getName().matches(mode)).findFirst().get();

        try {
            // Each driver class must declare a public constructor taking a DrawableLabel. Any
            // reflection failure, including an exception thrown by that constructor, surfaces as
            // IllegalStateException.
            Constructor<? extends PrintableLabel> constructorPrintable = impressora.getDriverClass()
                    .getConstructor(DrawableLabel.class);
            return constructorPrintable.newInstance(drawableLabel);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }

    }

    /** @return desenho dessa etiqueta. */
    DrawableLabel getDrawableLabel();

    /**
     * @return o DPI suportado pela etiqueta.
     */
    public int getSupportedDpi();

    /**
     * Imprime solicitando o nome da impressora usando o impressora id.
     * 
     * @param impressoraId
     * @param copia
     */
    void print(String impressoraId, int copia);

}
