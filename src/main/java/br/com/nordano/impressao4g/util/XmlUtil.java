/*
 * Parses XML namespace-aware and finds elements by local name in any namespace. It can read the
 * first match's text, or turn every match into a JAXB object of the given type. For JAXB, each
 * match is first copied into a fresh document with no namespaces.
 */
package br.com.nordano.impressao4g.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads SOAP replies: elements are found by their local name, whatever namespace they are in.
 */
public class XmlUtil {

  /**
   * Takes the first object that getObjectsByTag produces, so it throws in the same cases and is
   * empty when nothing matches.
   */
  public static <T> Optional<T> getObjectByTag(final String xml, final String tag, final Class<T> type) {
    return getObjectsByTag(xml, tag, type).stream().findFirst();
  }

  public static <T> Collection<T> getObjectsByTag(final String xml, final String tag, final Class<T> type) {
    final List<T> objects = new ArrayList<>();
    try {
      // The "*" wildcard only matches because parse sets namespace awareness; without it, nodes
      // would have no local name to compare.
      final NodeList elements = parse(xml).getElementsByTagNameNS("*", tag);
      // A new JAXB context and unmarshaller are built on every call.
      final Unmarshaller unmarshaller = JAXBContext.newInstance(type).createUnmarshaller();
      final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      for (int i = 0; i < elements.getLength(); i++) {
        // The pojo/totvs classes map unqualified names, so the element is copied without namespaces.
        final Document plain = builder.newDocument();
        plain.appendChild(withoutNamespace(plain, elements.item(i)));
        // Unmarshalling with the declared type accepts any element name, so the matched tag need
        // not be the type's root element.
        objects.add(unmarshaller.unmarshal(new DOMSource(plain), type).getValue());
      }
    } catch (JAXBException e) {
      throw new IllegalStateException(e);
    } catch (Exception e) {
      throw new IllegalArgumentException("XML inválido: " + xml, e);
    }
    return objects;
  }

  /**
   * Returns the text of the first match, which includes all of its descendants' text joined
   * together. Malformed or null input gives empty instead of throwing.
   */
  public static Optional<String> getValue(final String xml, final String tag) {
    try {
      final NodeList elements = parse(xml).getElementsByTagNameNS("*", tag);
      return elements.getLength() == 0 ? Optional.empty() : Optional.of(elements.item(0).getTextContent());
    } catch (Exception notXml) {
      return Optional.empty();
    }
  }

  private static Document parse(final String xml) throws Exception {
    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * Rebuilds an element tree recursively under the local names with a null namespace. Attributes
   * are not carried over, so a mapped type sees only child elements and text.
   */
  private static Node withoutNamespace(final Document target, final Node node) {
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      // Text and other non-element nodes are imported shallowly, which keeps their own data but
      // not any children.
      return target.importNode(node, false);
    }
    final Element copy = target.createElementNS(null, node.getLocalName());
    final NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      copy.appendChild(withoutNamespace(target, children.item(i)));
    }
    return copy;
  }
}
