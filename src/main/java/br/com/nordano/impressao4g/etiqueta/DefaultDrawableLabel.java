/*
 * Static factory methods that turn a label name and a JSON model into a concrete label by
 * reflection. The name is resolved through EtiquetasEnum, the model JSON is parsed with Gson using
 * dd/MM/yyyy dates, and a public constructor is invoked. That constructor takes (model, Boolean)
 * or (model, ImpressaoSettings), depending on the enum's settings flag. The four-argument build
 * also parses settings JSON, inverting and clamping its offsets, and writes a 300 dpi value into
 * the model when the printer mode matches the Datamax name. Listed reflection and JSON errors are
 * printed and yield null.
 */
package br.com.nordano.impressao4g.etiqueta;

import br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference;
import br.com.nordano.impressao4g.print.drivers.ImpressorasEnum;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Factory de DrawableLabel, encapsulando o conhecimento sobre as implementações concretas.
 */
public interface DefaultDrawableLabel extends DrawableLabel { 

	public static DefaultDrawableLabel build(final String etiqueta, final String objeto) {
	
		DefaultDrawableLabel drawableLabel = null;
		
		// valueOf runs outside the try, so an unknown name reaches the caller as
		// IllegalArgumentException instead of returning null.
		final EtiquetasEnum etiquetaEnum = EtiquetasEnum.valueOf(etiqueta);
		
		try {
			
			// getConstructor finds only public constructors, and Boolean.class matches a boxed
			// parameter, not a primitive boolean.
			final Constructor<? extends DefaultDrawableLabel> constructorDrawable = etiquetaEnum.getEtiquetaClass().getConstructor(etiquetaEnum.getEtiquetaModelClass(), Boolean.class);
			
			final Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();
			
			// This overload always passes true and never looks up a settings constructor.
			drawableLabel = constructorDrawable
				.newInstance(gson.fromJson(objeto, etiquetaEnum.getEtiquetaModelClass()), true);
			
		} catch (NoSuchMethodException | SecurityException | JsonSyntaxException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
		}
		
		// Null whenever one of the caught exceptions occurred.
		return drawableLabel;
	}
	
	public static boolean isEtiquetaSettings(EtiquetasEnum etiquetaEnum) {
		return etiquetaEnum.getIsEtiquetaSettings();
	}

	
	public static DefaultDrawableLabel build(final String etiqueta, String objeto, final String modePrinter, final String etiquetaSettings) {
		
		final EtiquetasEnum etiquetaEnum = EtiquetasEnum.valueOf(etiqueta);
		
		DefaultDrawableLabel drawableLabel = null;
		
		final Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();

		// Parsed before the try, so a malformed settings string propagates its exception instead
		// of being printed.
		final ImpressaoSettings impressaoSettings = getImpressaoSettings(etiquetaSettings, gson);

		try {
			
			final Constructor<? extends DefaultDrawableLabel> constructorDrawable = getConstructorEtiqueta(etiquetaEnum);
			// Must run before fromJson so the parsed model already carries the overridden dpi; any
			// existing "dpi" key is replaced.
			if(isWithDPI300(modePrinter)) {
				// para a Datamax o modelo é renderizado em 300 dpi
				objeto = setDPIInModel(objeto, EnumPixelReference.DPI_300);				
			}
			final Object objectModel = gson.fromJson(objeto, etiquetaEnum.getEtiquetaModelClass()); 
						
			drawableLabel = getInstanceEtiqueta(impressaoSettings, constructorDrawable, objectModel, etiquetaEnum);
			
		} catch (NoSuchMethodException | SecurityException | JsonSyntaxException | InstantiationException | IllegalAccessException |
            IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return drawableLabel;
	}

	public static DefaultDrawableLabel getInstanceEtiqueta(final ImpressaoSettings impressaoSettings,
			final Constructor<? extends DefaultDrawableLabel> constructorDrawable, 
			Object objectModel, final EtiquetasEnum etiquetaEnum) throws InstantiationException, IllegalAccessException,
			InvocationTargetException {
		// Uses the same flag as getConstructorEtiqueta, so the arguments always match the
		// signature that was looked up.
		if(isEtiquetaSettings(etiquetaEnum)) {
			return constructorDrawable.newInstance(objectModel, impressaoSettings);
		} else {
			return constructorDrawable.newInstance(objectModel, true);
		}
	}

	public static Constructor<? extends DefaultDrawableLabel> getConstructorEtiqueta(EtiquetasEnum etiquetaEnum) throws NoSuchMethodException {
		if(isEtiquetaSettings(etiquetaEnum)) {
			return etiquetaEnum.getEtiquetaClass().getConstructor(etiquetaEnum.getEtiquetaModelClass(), ImpressaoSettings.class);
		} else {
			return etiquetaEnum.getEtiquetaClass().getConstructor(etiquetaEnum.getEtiquetaModelClass(), Boolean.class);
		}
	}

	public static ImpressaoSettings getImpressaoSettings(final String etiquetaSettings, final Gson gson) {
		if(!Strings.isNullOrEmpty(etiquetaSettings)) {
			ImpressaoSettings settings = gson.fromJson(etiquetaSettings, ImpressaoSettings.class);
			// Zero is skipped, and any other y offset has its sign flipped, e.g. 12.5 becomes
			// -12.5, before both offsets are clamped.
			if(settings.getyOffsetMm() != 0) {
				settings.setyOffsetMm(settings.getyOffsetMm() * -1);
			}
			return settings
								.setyOffsetMm(limitaDeslocamento(settings.getyOffsetMm()))
								.setxOffsetMm(limitaDeslocamento(settings.getxOffsetMm()));
		} else {
			// A null or empty settings string gives default settings rather than null.
			return new ImpressaoSettings();
		}
	}
	
	/**
	 * Limita o deslocamento a 3cm/30mm para um lado ou para o outro.
	 * @param offset X ou Y
	 * @return 3cm(30mm) caso maior que tamanho, -3cm(-30mm) caso menor que tamanho
	 */
	public static double limitaDeslocamento(double offset) {
		// Clamps to the closed range [-30, 30], e.g. 45 gives 30, -31.2 gives -30 and 10 is
		// returned unchanged.
		if(offset > 30.0) {
			return 30.0;
		} else if(offset < -30.0) {
			return -30.0;
		}
		
		return offset;
	}

	public static String setDPIInModel(String objeto, EnumPixelReference dpi) {
		JSONObject jsonModel = new JSONObject(objeto);
		// Writes the enum constant name, e.g. "DPI_300", not the numeric dpi.
		jsonModel.put("dpi", dpi.name());
		return jsonModel.toString();
	}

	public static boolean isWithDPI300(final String modePrinter) {
		// Exact, case-sensitive match against the Datamax name; a null mode throws
		// NullPointerException.
		return modePrinter.equals(ImpressorasEnum.DatamaxOneil.getName());
	}

}
