/*
 * Renders a label preview into a Swing window where the user can zoom, toggle a ruler, pick a
 * printer and print, and can also export the preview as PNG bytes. showPreview builds the whole
 * window on the Swing event thread. The private PreviewPanel holds the source image and a scaled
 * copy that setZoom rebuilds. Its preferred size follows the zoom, so the enclosing scroll pane
 * resizes with it. The ruler toggle re-renders through the DrawableLabel and swaps the new image
 * in, while printing goes through PrintableLabel.print with the chosen printer name and quantity.
 */
package br.com.nordano.impressao4g.view;

import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.print.drivers.ImpressorasEnum;

import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class PrintPreview {

	/**
	 * Defaults to 1:1
	 */
	private static final double IMAGE_SCALE = 1;

	/**
	 * Key shared by the panel's InputMap and ActionMap, which the Ctrl-wheel listener also looks
	 * up.
	 */
	public static final String PLUS = "plus";

	public static final String MINUS = "minus";
	
	/**
	 * Encodes the preview without ruler as PNG; if writing fails, the trace is printed and
	 * whatever bytes were written, possibly none, are returned.
	 */
	public byte[] renderPreviewByteArray(DrawableLabel drawableLabel) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedImage preview = drawableLabel.renderPreview(false);
		try {
			ImageIO.write(preview, "png", baos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return baos.toByteArray();
	}
	
	public void showPreview(
			final PrintableLabel label, 
			final boolean withRuler) {				
		// Builds the window later on the event dispatch thread, so this method returns before the
		// window exists.
		SwingUtilities.invokeLater(() -> {
			
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        System.out.println(Lists.newArrayList(ge.getAllFonts()));
			
			final BufferedImage previewImage = label.getDrawableLabel().renderPreview(withRuler);
			final Dimension labelDimension = new Dimension(
					(int)(previewImage.getWidth() * IMAGE_SCALE) , 
					(int)(previewImage.getHeight() * IMAGE_SCALE));
			
			final JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// The frame is 30 px wider and 80 px taller than the label, e.g. 600x300 gives
			// 630x380, but the minimum set below keeps it at least 550x200.
			frame.setPreferredSize(
					new Dimension(labelDimension.width + 30, 
					labelDimension.height + 80));
			frame.setMinimumSize(new Dimension(550, 200));
			frame.setLayout(new BorderLayout());
			
			final PreviewPanel preview = new PreviewPanel(previewImage);
			preview.setPreferredSize(labelDimension);
			// Opens at 70%: the panel's preferred size follows the zoom, so a 1000 px wide preview
			// becomes a 700 px wide panel.
			preview.setZoom(0.7f);
			
			final JScrollPane scrollPane = new JScrollPane(preview);
			scrollPane.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setBounds(50, 30, 300, 50);
			
			final JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout(0, 0));
			mainPanel.add(scrollPane, BorderLayout.CENTER);
			
			final JPanel buttonPanel = new JPanel();
			
			final JToggleButton rulerButton = new JToggleButton("Régua");
			rulerButton.setSelected(withRuler);
			// Re-renders with the new ruler state; setPreviewImage rescales it at the current
			// zoom.
			rulerButton.addActionListener((actionEvent) -> {
				final AbstractButton abstractButton = (AbstractButton) actionEvent.getSource();
				final boolean withRulerSelected = abstractButton.getModel().isSelected();
				
				final BufferedImage newPreviewImage = label.getDrawableLabel().renderPreview(withRulerSelected);
				preview.setPreviewImage(newPreviewImage);
				scrollPane.invalidate();
				scrollPane.repaint();
				
			});
			buttonPanel.add(rulerButton);
			
			final JComboBox<String> comboPrinters = new JComboBox<>(lookupPrinters().stream().toArray(String[]::new));
			// Preselects the default print service; a name not in the list leaves the selection
			// unchanged.
			comboPrinters.setSelectedItem(PrinterJob.getPrinterJob().getPrintService().getName());
			buttonPanel.add(comboPrinters);
			
			final JComboBox<String> comboDrivers = new JComboBox<>(lookupDrivers().stream().toArray(String[]::new));
			comboDrivers.setSelectedItem( guessDriver(PrinterJob.getPrinterJob().getPrintService().getName()));
			buttonPanel.add(comboDrivers);
			
			final JTextField quantidadeEtiquetas = new JTextField(label.getDrawableLabel().getEtiquetasPorPagina()+"", 5);
			buttonPanel.add(quantidadeEtiquetas);
			
			final JButton printButton = new JButton("Print");
			// Any failure, including quantity text that is not an integer, is printed and shown in
			// an error dialog rather than escaping the listener.
			printButton.addActionListener((event) -> {
				try {
					label.print(comboPrinters.getSelectedItem().toString(), Integer.parseInt(quantidadeEtiquetas.getText()));
				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(frame, ex.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
				}
			});
			buttonPanel.add(printButton);
			
			mainPanel.add(buttonPanel, BorderLayout.SOUTH);
			
			frame.add(mainPanel);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}

	private List<String> lookupPrinters() {
		List<String> printers = new ArrayList<>();
		final PrintService[] impressoras = PrinterJob.lookupPrintServices();

		for (final PrintService p : impressoras) {
			printers.add(p.getName());
		}

		return printers;
	}
	
	private List<String> lookupDrivers() {
		return Stream.of(ImpressorasEnum.values())
				.map(ImpressorasEnum::getName)
				.collect(Collectors.toList());
	}
	
	/**
	 * Tests each driver's pattern case-insensitively anywhere in the name and returns the first
	 * match in declaration order; with no match, Optional.get throws NoSuchElementException.
	 */
	private String guessDriver(String nomeImpressora) {
		ImpressorasEnum impressora = Stream.of(ImpressorasEnum.values())
			.filter(imp -> Pattern.compile(imp.getRegexp(), Pattern.CASE_INSENSITIVE).matcher(nomeImpressora).find())
			.findFirst()
			.get();
		
		return impressora.getName();
	}

	private class PreviewPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private Image previewImage;
		private Image scaled;
		private float zoom = 1;
		private Dimension scaledSize;

		public PreviewPanel(BufferedImage previewImage) {
			this.previewImage = previewImage;
			this.scaled = this.previewImage;
			this.scaledSize = new Dimension(this.previewImage.getWidth(this),
					this.previewImage.getHeight(this));

			// Bindings in WHEN_IN_FOCUSED_WINDOW fire whichever component of the frame has focus.
			InputMap im = getInputMap(WHEN_IN_FOCUSED_WINDOW);
			ActionMap am = getActionMap();

			im.put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, 0), PLUS);
			im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS,
					InputEvent.SHIFT_DOWN_MASK), PLUS);
			im.put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0), MINUS);

			am.put(PLUS, new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setZoom(getZoom() + 0.1f);
				}
			});
			am.put(MINUS, new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setZoom(getZoom() - 0.1f);
				}
			});

			// Works only with Ctrl held: wheel up (negative rotation) zooms in and any other
			// rotation zooms out; the actions ignore their event, so null is passed.
			addMouseWheelListener((e) -> {
				if (e.isControlDown()) {
					JComponent component = (JComponent) e.getComponent();

					if (e.getWheelRotation() < 0) {
						Action action = component.getActionMap().get(PLUS);
						if (action != null) {
							action.actionPerformed(null);
						}
					} else {
						Action action = component.getActionMap().get(MINUS);
						if (action != null) {
							action.actionPerformed(null);
						}
					}
				}
			});

			setFocusable(true);
			requestFocusInWindow();
		}

		public float getZoom() {
			return zoom;
		}

		/**
		 * Rebuilds only when the value changes and clamps negatives to 0; sizes are floored, e.g.
		 * a 1000x500 image at 0.5 gives 500x250.
		 */
		public void setZoom(float value) {
			if (zoom != value) {
				zoom = value;
				if (zoom < 0) {
					zoom = 0;
				}

				// at least one pixel, so a zoom of 0 still scales
				int width = Math.max(1, (int) Math.floor(previewImage.getWidth(this)
						* zoom));
				int height = Math.max(1, (int) Math.floor(previewImage.getHeight(this)
						* zoom));

				scaled = previewImage.getScaledInstance(width, height,
						Image.SCALE_SMOOTH);

				scaledSize = new Dimension(width, height);
				// Centres the scaled image in the viewport: a 500 px wide image in a 300 px view
				// puts viewRect.x at 250 - 150 = 100.
				if (getParent() instanceof JViewport) {

					int centerX = width / 2;
					int centerY = height / 2;

					JViewport parent = (JViewport) getParent();
					Rectangle viewRect = parent.getViewRect();

					viewRect.x = centerX - viewRect.width / 2;
					viewRect.y = centerY - viewRect.height / 2;

					scrollRectToVisible(viewRect);
				}

				invalidate();
				repaint();
			}
		}

		/**
		 * Returns the zoomed size, so the scroll pane's scroll bars follow the zoom.
		 */
		@Override
		public Dimension getPreferredSize() {
			return scaledSize;
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			if (scaled != null) {
				g.drawImage(scaled, 0, 0, this);
			}
		}

		/**
		 * Because setZoom ignores unchanged values, stepping away and back forces a rescale of the
		 * new image. The zoom ends at (z - 0.1) + 0.1 in float, and for z below 0.1 the first step
		 * clamps to 0, so it ends at 0.1.
		 */
		public PreviewPanel setPreviewImage(Image previewImage) {
			this.previewImage = previewImage;
			// zoom out and back in to rebuild the scaled image
			setZoom(getZoom()-0.1f);
			setZoom(getZoom()+0.1f);
			return this;
		}

	}

}
