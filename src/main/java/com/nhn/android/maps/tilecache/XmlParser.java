package com.nhn.android.maps.tilecache;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base for DOM parsers that build a result from a whole document.
 */
public abstract class XmlParser {
	public abstract Object getResult();

	public abstract void parseDocument(Document document);

	/**
	 * The first element of the name below parent, at any depth, or null.
	 */
	public Element findElement(Element parent, String name) {
		if (parent == null) {
			return null;
		}
		NodeList nodes = parent.getElementsByTagName(name);
		return nodes.getLength() > 0 ? (Element) nodes.item(0) : null;
	}

	/**
	 * The first direct child element of the name, or null.
	 */
	public Element findChild(Element parent, String name) {
		if (parent == null) {
			return null;
		}
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && name.equals(node.getNodeName())) {
				return (Element) node;
			}
		}
		return null;
	}

	public String getText(Element element) {
		return element == null ? null : element.getTextContent();
	}
}
