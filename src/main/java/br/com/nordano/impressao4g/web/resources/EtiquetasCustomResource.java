/*
 * Serves POST /etiquetas-custom/download, turning a base64 PNG label and layout numbers from a
 * multipart form into an A4 PDF. The image is decoded and wrapped in an EtiquetaTemplate at the
 * DPI_400_A4_CUSTOM reference. It is then rendered once to measure it and checked against the A4
 * page. Api builds the PDF as base64, which is decoded back into the response bytes. Unreadable
 * images and labels that overflow the page both get 400 with no body.
 */
package br.com.nordano.impressao4g.web.resources;

import br.com.nordano.impressao4g.cli.Api;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPDF;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference;
import br.com.nordano.impressao4g.pojo.OpcoesImpressao;
import br.com.nordano.impressao4g.pojo.OpcoesImpressao.Impressao;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/etiquetas-custom")
public class EtiquetasCustomResource {

	private static final Logger logger = Logger
			.getLogger(EtiquetasCustomResource.class);

	/**
	 * @param etiquetaPngBase64Input 
	 * Base64 image em png
	 * 
	 * @param dpiEtiqueta 
	 * Resolucao da etiqueta
	 * 
	 * @param etiquetaPadding 
	 * padding da etiqueta
	 * 
	 * @param pdfPadding 
	 * padding do pdf
	 * 
	 * @param isBorderEtiqueta 
	 * se borda sera colocado
	 * 
	 * @param quantidade 
	 * quantidade de etiquetas
	 */
	@POST
	@Path("/download")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces("application/pdf")
	public Response download(
			@FormDataParam("etiquetaPngBase64") String etiquetaPngBase64Input,
			@FormDataParam("dpiEtiqueta") Integer dpiEtiqueta,
			@FormDataParam("etiquetaPadding") Float etiquetaPadding,
			@FormDataParam("pdfPadding") Float pdfPadding,
			@FormDataParam("isBorderEtiqueta") Boolean isBorderEtiqueta,
			@FormDataParam("quantidade") Integer quantidade) {
		BufferedImage etiquetaPng = null;
		final byte[] etiquetaPngBytes = Base64.decodeBase64(etiquetaPngBase64Input);
		ByteArrayInputStream bais = new ByteArrayInputStream(etiquetaPngBytes);
		
		// Missing DPI and paddings become 0; isBorderEtiqueta and quantidade are passed on as
		// received, even when null.
		dpiEtiqueta = defaultNumber(dpiEtiqueta); 
		etiquetaPadding = defaultNumber(etiquetaPadding);
		pdfPadding = defaultNumber(pdfPadding);
		
		try {
			etiquetaPng = ImageIO.read(bais);
		} catch (IOException e) {
			logger.error("erro ao ler etiquetaPngBase64Input", e);
		}
		// ImageIO.read returns null when no reader recognizes the bytes, so non-image content and
		// read errors both end here as 400.
		if (etiquetaPng == null) {
			return Response.status(Status.BAD_REQUEST).build();
		}

		final double dpiPdf = EnumPixelReference.DPI_400_A4_CUSTOM.getDpi();
		final OpcoesImpressao opcoesImpressao = createOpcaoImpressao(dpiEtiqueta);

		final DrawableLabel etiquetaTemplate = 
				new EtiquetaTemplate(etiquetaPng, opcoesImpressao, dpiPdf);

		// Rendered without ruler only to measure the label; EtiquetaPDF.convertSizeImage turns its
		// pixel size into the units compared with PDFBox's A4 size in points.
		BufferedImage bufferedImage = etiquetaTemplate.renderPreview(false);

		// medidas da etiqueta
		final int etiquetaLargura = EtiquetaPDF.convertSizeImage(bufferedImage.getWidth());
		final int etiquetaAltura = EtiquetaPDF.convertSizeImage(bufferedImage.getHeight());

		// medida da folha
		final float pdfLargura = PDRectangle.A4.getWidth();
		final float pdfAltura = PDRectangle.A4.getHeight();

		// verifica se a etiqueta+paddings ultrapassa a medida da folha
		if (!cabeNaFolha(pdfAltura, pdfLargura, etiquetaAltura, etiquetaLargura, 
				EtiquetaPDF.px(etiquetaPadding, false), EtiquetaPDF.px(pdfPadding, false))) {
			return Response.status(Status.BAD_REQUEST).build();
		}
		
		final String etiquetaBase64 = 
				Api.etiquetasTemplateDownloadPdf(etiquetaTemplate, 
				etiquetaPadding, pdfPadding, isBorderEtiqueta, quantidade);

		return Response.ok(Base64.decodeBase64(etiquetaBase64)).build();
	}

	/**
	 * Only the print resolution is set; with no DPI sent it is 0.
	 */
	private OpcoesImpressao createOpcaoImpressao(Integer dpiEtiqueta) {
		OpcoesImpressao opcoesImpressao = new OpcoesImpressao();
		Impressao impressao = new Impressao();
		impressao.resolucaoDpi = dpiEtiqueta;
		opcoesImpressao.impressao = impressao;
		return opcoesImpressao;
	}

	/**
	 * The label fits when it plus both paddings is no larger than the page in each direction, e.g.
	 * width 500 + 20 + 30 = 550 against A4's roughly 595-point width passes.
	 */
	private boolean cabeNaFolha(final float alturaPdf, final float larguraPdf,
			final int alturaEtiqueta, final float larguraEtiqueta, 
			final float etiquetaPadding, final float pdfPadding) {
		float alturaEtiquetaWithPadding = alturaEtiqueta + etiquetaPadding + pdfPadding;
		float larguraEtiquetaWithPadding = larguraEtiqueta + etiquetaPadding + pdfPadding;

		if (alturaEtiquetaWithPadding > alturaPdf) {
			return false;
		}

		if (larguraEtiquetaWithPadding > larguraPdf) {
			return false;
		}

		return true;
	}

	/**
	 * These overloads map a missing form value to the zero of its type.
	 */
	private Float defaultNumber(Float number) {
		return number == null ? 0.0f : number;
	}

	private Integer defaultNumber(Integer number) {
		return number == null ? 0 : number;
	}

}
